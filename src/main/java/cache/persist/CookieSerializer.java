/*
 * Converts an OkHttp Cookie to a hex string and back, using Java serialization of this wrapper.
 * encode stores the cookie in the transient field and serializes the wrapper. The private
 * writeObject then writes the cookie's parts in a fixed order, and the hex text can sit in
 * string-only storage. decode turns the hex back into bytes and deserializes them. readObject
 * rebuilds the cookie from the same order, so the two methods must change together.
 */
package cache.persist;

import okhttp3.Cookie;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CookieSerializer implements Serializable {
    public static final long serialVersionUID = -8594045714036645534L;

    public static final String TAG = CookieSerializer.class.getSimpleName();
    /**
     * Written in place of the expiry for non-persistent cookies, so readObject knows to leave the
     * expiry unset.
     */
    public static long noExpiry = -1L;
    /**
     * Transient because the Cookie is written field by field in writeObject rather than by default
     * serialization.
     */
    public transient Cookie cookie;

    public static byte[] hexToBytes(String hexdata) {
        int len = hexdata.length();
        byte[] data = new byte[(len / 2)];
        for (int i = 0; i < len; i += 2) {
            // Each pair of hex digits becomes one byte; for example, "0aff" gives 0x0a = 10 and
            // 0xff = -1 as a signed byte. An odd-length string makes charAt run past the end and
            // throw.
            data[i / 2] = (byte) ((Character.digit(hexdata.charAt(i), 16) << 4) + Character.digit(hexdata.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Reads in exactly the order writeObject wrote: name, value, expiry, domain, path, then the
     * secure, httpOnly and hostOnly flags.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Cookie.Builder builder = new Cookie.Builder();
        builder.name((String) in.readObject());
        builder.value((String) in.readObject());
        long expiresAt = in.readLong();
        if (expiresAt != noExpiry) {
            builder.expiresAt(expiresAt);
        }
        String domain = (String) in.readObject();
        builder.domain(domain);
        builder.path((String) in.readObject());
        if (in.readBoolean()) {
            builder.secure();
        }
        if (in.readBoolean()) {
            builder.httpOnly();
        }
        // hostOnlyDomain replaces the domain set above and marks the cookie host-only, so a cookie
        // that was host-only is restored as host-only.
        if (in.readBoolean()) {
            builder.hostOnlyDomain(domain);
        }
        this.cookie = builder.build();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(this.cookie.name());
        out.writeObject(this.cookie.value());
        // Only a persistent cookie writes its real expiry; any other writes noExpiry.
        out.writeLong(this.cookie.persistent() ? this.cookie.expiresAt() : noExpiry);
        out.writeObject(this.cookie.domain());
        out.writeObject(this.cookie.path());
        out.writeBoolean(this.cookie.secure());
        out.writeBoolean(this.cookie.httpOnly());
        out.writeBoolean(this.cookie.hostOnly());
    }

    // Serializes the cookie and returns it as a hex string, or null on failure
    public String encode(Cookie cookie) {
        this.cookie = cookie;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(bytes);
            // Serializing this wrapper invokes the private writeObject above.
            objectOutputStream.writeObject(this);
        } catch (IOException e) {
            return null;
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return bytesToHex(bytes.toByteArray());
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 255 turns a signed byte into 0 to 255. Values below 16 get a leading
            // zero, so -1 becomes "ff" and 10 becomes "0a", always two characters per byte.
            int input = b & 255;
            if (input < 16) {
                stringBuilder.append('0');
            }
            stringBuilder.append(Integer.toHexString(input));
        }
        return stringBuilder.toString();
    }

    // Returns null when the stored data can't be read back
    public Cookie decode(String encodedCookie) {
        // Hex conversion happens before the try, so an exception it throws is not turned into a
        // null result.
        ByteArrayInputStream bais = new ByteArrayInputStream(hexToBytes(encodedCookie));
        Cookie cookie = null;
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(bais);
            cookie = ((CookieSerializer) objectInputStream.readObject()).cookie;
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return cookie;
    }
}

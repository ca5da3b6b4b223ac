/*
 * Computes an HMAC-SHA256 of a string under a string key and renders the 32-byte tag either as
 * Base64 or as lowercase hex, using toHex for the hex form. Both methods catch any exception and
 * print it. On failure the Base64 form returns null and the hex form returns "".
 */
package app.screen.util;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    public static String hmacSha256Base64(String value, String key) {
        String type = "HmacSHA256";
        String value1 = null;
        try {
            Mac mac = Mac.getInstance(type);
            // Key bytes come from the platform default charset, while the message in this method
            // is encoded as UTF-8.
            SecretKeySpec secret = new SecretKeySpec(key.getBytes(), type);
            mac.init(secret);
            byte[] bytes = mac.doFinal(value.getBytes("UTF-8"));
            // NO_WRAP keeps the 44-character Base64 of the 32-byte tag on one line, with no line
            // breaks.
            value1 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            System.out.println("Error HmacSHA256 ===========" + e.getMessage());
        }
        return value1;
    }

    public static String hmacSha256Hex(String value, String key) {
        String type = "HmacSHA256";
        String string = "";
        try {
            Mac mac = Mac.getInstance(type);
            SecretKeySpec secret = new SecretKeySpec(key.getBytes(), type);
            mac.init(secret);
            byte[] bytes = mac.doFinal(value.getBytes());
            string = toHex(bytes);
        } catch (Exception e) {
            System.out.println("Error HmacSHA256 ===========" + e.getMessage());
        }
        return string;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes to 0–255. A single hex digit gets a leading
            // '0', so each byte yields exactly two characters: -1 gives "ff" and 10 gives "0a". A
            // null array yields "".
            int b = bytes[i] & 0xFF;
            String hex = Integer.toHexString(b);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toLowerCase();
    }
}

/*
 * Reads the install channel and version from the app's manifest metadata or package info into
 * static fields that the get methods then return. initChannelAndVersion or initEmbedAndAnchor must
 * run first, and whichever read runs last decides the stored channel and version. getDeviceId
 * joins the hardware and settings identifiers it can read into one labelled string, hashes it with
 * md5 and caches the hex result for the process. The remaining helpers report the hash of an app's
 * first signing certificate and whether the screen projection classes can be loaded.
 */
package app.screen.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;

public class DeviceUtils2 {
	public static final String EMPTY = "";
	
	public static final String PLATFORM = "android";

	public static final String CHANNEL_KEY = "UMENG_CHANNEL";
	/**
	 * Shared by readChannel and readEmbedChannel and returned by getChannel; it holds EMPTY until
	 * a read runs.
	 */
	public static String channel = DeviceUtils2.EMPTY;
	public static String version = DeviceUtils2.EMPTY;
	public static String deviceId = "";
	public static final String FLAVOR = "acme";
	public static String readChannel(Context context) {
		if (context == null) return DeviceUtils2.EMPTY;

		try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager()
                .getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, so this throws and the
            // catch resets channel. A missing key yields null, which the check below turns into
            // EMPTY.
            channel = appInfo.metaData.getString(CHANNEL_KEY);
		}catch (Throwable e) {
				e.printStackTrace();
				channel = DeviceUtils2.EMPTY;
		}

		if (TextUtils.isEmpty(channel)) {
			channel = DeviceUtils2.EMPTY;
		}
		return channel;
	}

	/*渠道*/
	public static String readEmbedChannel(Context context) {
		// The suffix is always added, even when no channel was found: a channel of "store" becomes
		// "store_embed", and a missing one becomes "_embed".
		channel = readChannel(context) + "_embed";
		return channel;
	}

	public static String readVersionName(Context context) {
		if (context == null) return DeviceUtils2.EMPTY;
		try {
			PackageManager pm = context.getApplicationContext().getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
			// If the lookup throws, version keeps whatever an earlier read left in it.
			version = pinfo.versionName;
		} catch(Throwable e) {
			e.printStackTrace();  
		}

		if (TextUtils.isEmpty(version)) {
			version = DeviceUtils2.EMPTY;
		}
		return version;
	}

	/*版本*/
	public static String readAnchorVersion(Context context) {
		if (context == null) return DeviceUtils2.EMPTY;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Writes the same version field that readVersionName fills, so the later of the two
			// init methods decides what getVersion returns.
			version = appInfo.metaData.getString("ANCHOR_VERSION");
		} catch (Exception e) {
			e.printStackTrace();
			version = DeviceUtils2.EMPTY;
		}

		if (TextUtils.isEmpty(version)) {
			version = DeviceUtils2.EMPTY;
		}
		return version;
	}

	/*平台*/
	public static String  getPlatform(){
		return PLATFORM;
	}

	/*渠道*/
	public static String getChannel(Context context) {
		return channel;
	}
	public static String getFlavor(Context context)
	{
		return FLAVOR;
	}

	/*版本*/
	public static String getVersion(Context context) {
		return version;
	}

	/*一机一码*/
	public static String getDeviceId(Context context) {
		// Built once per process; later calls return the cached hash even if a different context
		// is passed.
		if(TextUtils.isEmpty(DeviceUtils2.deviceId)) {
			String id = "";
			try {
				final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				final String tmDevice;
				tmDevice = tm.getDeviceId();
				// Each block below appends a labelled part and swallows its own exception, so an
				// unreadable source drops out of the string, which takes the form "IMEI No :<imei>
				// serial :<serial> serial2 :<serial> android ID :<id>".
				id = "" + "IMEI No :";
				if(tmDevice != null){
					id = id + tmDevice;
				}
			} catch (Exception e) {
			}


			//通过反射读取系统序列号
			try {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class, String.class);
				// SystemProperties is reached by reflection; the static get is invoked with the
				// class as receiver, which reflection ignores for static methods.
				String serial = (String) get.invoke(c, "ro.serialno", "unknown");
				id = id + " serial :";
				if(serial != null){
					id = id + serial;
				}
			} catch (Exception e) {
			}

			//再次反射读取序列号
			try {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method[] ms = c.getMethods();
				Method m = c.getMethod("get", String.class, String.class);
				Object[] obj = {new String("ro.serialno"), new String("Unknown")};
				String serial = (String)m.invoke(c, obj);
				id = id + " serial2 :";
				if(serial != null){
					id = id + serial;
				}
			} catch (Exception e) {
			}

			try {
				final String androidId = Settings.Secure
						.getString(context.getContentResolver(),
								Settings.Secure.ANDROID_ID);
				// Unlike the other parts, this label is added only when an ID was returned.
				if(androidId != null){
					id = id + " android ID :";
					id = id + androidId;
				}
			} catch (Exception e) {
			}
			DeviceUtils2.deviceId = md5(id);
		}
		return DeviceUtils2.deviceId;
	}

	public static void initChannelAndVersion(Context context) {
		readChannel(context);
		readVersionName(context);
	}

	/*渠道、版本初始化融合*/
	public static void initEmbedAndAnchor(Context context) {
		readEmbedChannel(context);
		readAnchorVersion(context);
	}

	public static int getSignatureHash(Context context, String pakName) {
		// context is dereferenced outside the try, so a null context throws instead of returning
		// 0.
		final PackageManager pm = context.getApplicationContext().getPackageManager();
		int hash = 0;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(pakName, PackageManager.GET_SIGNATURES);  
			// Any failure, such as an unknown package name, leaves hash at 0, which callers cannot
			// tell apart from a real hash of 0.
			hash = packageInfo.signatures[0].hashCode();

		} catch(Throwable e) {  
			e.printStackTrace();
		} 
		return hash;
	}

	public static String md5(String msg){

		byte[] msgByte = new byte[0];

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset. If the digest throws, msgByte stays
			// empty and the method returns an empty string.
			msgByte = md.digest(msg.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}

		StringBuilder sb = new StringBuilder(msgByte.length * 2);
		for(byte ch : msgByte) {
			int k = ch & 0xFF;
			// Pads small values so each byte gives two hex characters: 0x0A gives k = 10, written
			// "0a", while 0xFF gives "ff", so a 16-byte digest becomes 32 characters.
			if(k < 0x10) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(k));
		}

		return sb.toString();
	}

	/**
	 *
	 * check system contains mediaprojection
	 * <p>
	 * return {@code true} if android version >= L and the projection classes can be loaded
	 */
	public static boolean supportsMediaProjection() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return false;
		}
		try {
			Class.forName("android.media.projection.MediaProjection");
			Class.forName("android.hardware.display.VirtualDisplay");
			Class.forName("android.media.projection.MediaProjectionManager");
			return true;
		} catch (Throwable e) {
			return false;
		}
	}
}

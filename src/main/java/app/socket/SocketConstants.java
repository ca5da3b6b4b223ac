/*
 * Build metadata for the socket module as compile-time constants: the package name, version
 * fields, a release build type with debugging off, and an empty flavor.
 */
package app.socket;

public final class SocketConstants {
    public static final String packageName = "com.example.libsocket";
    @Deprecated
    public static final String legacyPackageName = "com.example.libsocket";
    public static final int versionCode = -1;
    public static final String versionName = "";

    public static final String buildType = "release";
    public static final boolean debugEnabled = false;

    public static final String flavor = "";
}

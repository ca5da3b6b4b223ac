/*
 * Compile-time constants for a release build: debugging off, an empty flavor and version name, and
 * a version code of -1.
 */
package app.api;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.sellavo.libbiz";

    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "com.sellavo.libbiz";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}

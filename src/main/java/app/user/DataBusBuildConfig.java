/*
 * Compile-time build constants for a library package: a non-debug release build with no flavor,
 * version code -1 and an empty version name.
 */
package app.user;

public final class DataBusBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sellavo.libdatabus";
  @Deprecated
  public static final String APPLICATION_ID = "com.sellavo.libdatabus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}

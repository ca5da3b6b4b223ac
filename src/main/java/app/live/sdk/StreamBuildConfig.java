/*
 * Compile-time constants describing this library module's build: a release type with DEBUG false,
 * plus its application and library package id.
 */
package app.live.sdk;

public final class StreamBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.libapi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.example.libapi";
}

/*
 * Holds compile-time build constants for the logging library, describing a release build with
 * DEBUG off; every field is static final.
 */
package app.log;

public final class LogBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.liblog";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.example.liblog";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}

/*
 * Holds compile-time build constants for the login library, describing a release build with DEBUG
 * off; every field is static final.
 */
package app.login2;

public final class LoginBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.liblogin";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.example.liblogin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}

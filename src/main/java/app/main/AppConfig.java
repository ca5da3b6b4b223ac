/*
 * Compile-time constants for the application build: its identifier, release build type, empty
 * flavor, and version code and name.
 */
package app.main;

public final class AppConfig {

  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sellavo.dalin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "2.9.0";
}

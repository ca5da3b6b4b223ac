/*
 * Compile-time build constants for the streaming library module; the legacy and current
 * application ids are equal, the version code is -1 and the version name is empty.
 */
package app.stream;

public final class StreamConfig {

  public static final boolean DEBUG = false;
  /**
   * @deprecated 可以使用 {@link #APPLICATION_ID} 代替
   */
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.sellavo.libstream";
  public static final String APPLICATION_ID = "com.sellavo.libstream";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}

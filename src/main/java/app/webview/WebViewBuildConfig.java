/*
 * Compile-time build constants for a web-view library package: a non-debug release build with no
 * flavor, version code -1 and an empty version name.
 */
package app.webview;

public final class WebViewBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sellavo.libwebview";
  @Deprecated
  public static final String APPLICATION_ID = "com.sellavo.libwebview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}

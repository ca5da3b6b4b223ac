/* Stand-in for the install-tracking SDK's callback (sdk.trace.install.core). */
package sdk.trace.install.core;

public interface InstallCallback {
    void onInstall(InstallData installData);

    void onError(int code, String msg);
}

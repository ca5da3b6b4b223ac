/* Stand-in for the install-tracking SDK (sdk.trace.install.core): there is no tracking service here, so an install carries no invite code (empty params). */
package sdk.trace.install.core;

public class InstallTracker {
    public static void getInstallTrace(InstallCallback callback) {
        callback.onInstall(new InstallData(""));
    }
}

/* Stand-in for the install-tracking SDK's InstallData (sdk.trace.install.core): the parameters an install was traced with. */
package sdk.trace.install.core;

public class InstallData {
    private final String params;

    public InstallData(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}

/*
 * Delivers a failed log-path lookup on the main-thread handler, passing the lookup's code and
 * message and the owner's record id to the owner's upload callback.
 */
package app.upload;

public class LogFailureNotifier implements Runnable {
    public final LogPathCallback owner;
    public final String code;
    public final String message;

    public LogFailureNotifier(LogPathCallback logPathCallback, String code, String message) {
        this.owner = logPathCallback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        LogPathCallback logPathCallback = this.owner;
        // The callback is not null-checked here because LogPathCallback checks it before posting
        // this.
        logPathCallback.callback.onFailure(this.code, this.message, logPathCallback.recordId);
    }
}

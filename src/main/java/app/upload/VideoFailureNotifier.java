/*
 * Delivers a failed video-path lookup on the main-thread handler, passing the lookup's code and
 * message and the owner's record id to the owner's upload callback.
 */
package app.upload;

public class VideoFailureNotifier implements Runnable {
    public final VideoPathCallback owner;
    public final String code;
    public final String message;

    public VideoFailureNotifier(VideoPathCallback owner, String code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        VideoPathCallback videoPathCallback = this.owner;
        // The callback is not null-checked here because VideoPathCallback checks it before posting
        // this.
        videoPathCallback.callback.onFailure(this.code, this.message, videoPathCallback.recordId);
    }

}

/*
 * Push-stream control: start with a URL and key, stop, pause, resume and release, plus two
 * listener interfaces for reporting stream state, error codes, reconnection and network speed.
 */
package app.live.sdk.stream;

public interface StreamControl {

    void startStream(String url, String streamKey);

    void stopStream();

    void pauseStream();

    void resumeStream();

    void release();

    void setPushUrl(String rtmp);

    interface  StreamStateListener{
        void onStreamStarted();
        void onStreamStopped();
        void onStreamPaused();
        void onStreamError(int code);
        void onReconnectChanged(boolean isReconnecting);
    }

    interface NetworkSpeedListener{
        void onSpeedChanged(int kbps);
        void onSpeedUnavailable();
    }

    void setStreamStateListener(StreamStateListener listener);

    void setStreamNetworkSpeedListener(NetworkSpeedListener listener);

}

package app.im;

public interface MessageCallback {
    /**
     * Completion of sendMessage or sendCustomMessage. Failures carry a numeric code.
     */
    void onSuccess(String result);
    void onFailure(int errorCode, String errorMessage);
}

package app.faceverify2;

/**
 * Outcome of a face verification started by {@link FaceVerifyManager}. Callers override what
 * they need; both default to doing nothing.
 */
public class FaceVerifyCallback {

    /**
     * @param orderNo the verification's order number, which the server's /live/face/cert checks
     */
    public void onSuccess(String orderNo) {
    }

    public void onFailure() {
    }
}

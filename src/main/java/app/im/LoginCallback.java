/*
 * Receives success or a coded failure from IM login and room operations.
 */
package app.im;

public interface LoginCallback {
    void onSuccess();
    void onFailure(String code, String message);
}

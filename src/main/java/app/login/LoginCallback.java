/*
 * Receives the outcome of a user info refresh, success or an error message.
 */
package app.login;

public interface LoginCallback {
    void onSuccess();
    void onError(String msg);
}

/*
 * Deprecated listener whose failure carries two strings and success one.
 */
package app.upload;

@Deprecated
public interface UploadListener {
    void onFailure(String str, String str2);

    void onSuccess(String str);
}

/*
 * Declares two no-argument callbacks, onClick and onFinish, for implementers to supply.
 */
package app.gift.dialog.callback;

public interface DialogListener {
    void onClick();
    void onFinish();
}

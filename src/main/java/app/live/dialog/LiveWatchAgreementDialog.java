/*
 * Modal confirmation whose only way out is the confirm button, because back presses and outside
 * taps are turned off; the tap closes the dialog and then notifies the listener.
 */
package app.live.dialog;

import android.app.Dialog;
import android.content.Context;

import com.sellavo.libstream.R;

/**
 * 观看直播的文明公约，确认后回调
 */
public class LiveWatchAgreementDialog extends Dialog {
    public AgreementListener listener;

    public LiveWatchAgreementDialog(Context context) {
        super(context, R.style.pl_libres_Base_DiyDialog);
        setContentView(R.layout.pl_libstream_dialog_watch_agreement);
        setCancelable(false);
        findViewById(R.id.tv_watch_agreement_confirm).setOnClickListener(v -> {
            dismiss();
            // The listener is read when the tap happens, so setListener may be called at any time
            // before it; with none set the dialog just closes.
            if (listener != null) listener.onConfirm();
        });
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    public interface AgreementListener {
        void onConfirm();
    }
}

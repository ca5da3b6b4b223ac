package app.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellavo.libsetting.R;

/**
 * Asks before a number already holding an account (its avatar and nickname shown) is bound to this
 * sign-in; confirm goes on to the code request.
 */
public class BindPhoneDialog extends Dialog {
    public BindConfirmListener confirmListener;

    public interface BindConfirmListener {
        void onConfirm();
    }

    public BindPhoneDialog(Context context, String avatar, String nickname) {
        super(context, R.style.DiyDialog);
        setContentView(R.layout.pl_libsetting_dialog_bind_phone);
        Glide.with(context).load(avatar).into((ImageView) findViewById(R.id.iv_bind_avatar));
        ((TextView) findViewById(R.id.tv_bind_nickname)).setText(nickname);
        findViewById(R.id.tv_bind_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_bind_confirm).setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    public void setConfirmListener(BindConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}

/*
 * Prompt shown when leaving a live room, built through Builder. createDialog inflates the layout,
 * loads the anchor's icon with a default on failure, and wires the two buttons. Each button
 * dismisses the dialog first and then calls the listener, if one is set.
 */
package app.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellavo.libstream.R;

/**
 * 退出直播间时提示关注主播：关注并退出，或直接退出
 */
public class CloseRoomDialog extends Dialog {

    public CloseRoomDialog(Context context) {
        // Applies the base dialog style; the content view is set by the Builder, not here.
        super(context, R.style.pl_libres_Base_DiyDialog);
    }

    public static class Builder {
        public Context context;
        public CloseListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The listener field is read only when a button is tapped, so a listener set after
         * createDialog still hears the choice.
         */
        public Builder setListener(CloseListener listener) {
            this.listener = listener;
            return this;
        }

        public CloseRoomDialog createDialog(String anchorIcon) {
            CloseRoomDialog dialog = new CloseRoomDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.pl_libstream_dialog_close_room, null);
            Glide.with(context).load(anchorIcon).placeholder(R.drawable.ic_default_icon).error(R.drawable.ic_default_icon)
                    .into((ImageView) layout.findViewById(R.id.iv_close_room_anchor_icon));
            layout.findViewById(R.id.tv_close_room_follow).setOnClickListener(v -> {
                // Dismisses before calling back, so the listener runs with the dialog already
                // closing.
                dialog.dismiss();
                // onConfirm is the follow-and-leave choice; doing the follow is left to the
                // listener.
                if (listener != null) listener.onConfirm();
            });
            layout.findViewById(R.id.tv_close_room_exit).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onClose();
            });
            dialog.setContentView(layout);
            return dialog;
        }

        public interface CloseListener {
            void onConfirm();

            void onClose();
        }
    }
}

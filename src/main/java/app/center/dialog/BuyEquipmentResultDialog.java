/*
 * Shows the outcome of an item purchase in a plain dialog. The constructor fills the title and
 * message, shows at most one preview chosen from the success and isMount flags, and closes on the
 * confirm tap.
 */
package app.center.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.user.UserManager;

import com.bumptech.glide.Glide;
import com.sellavo.libcenter.R;
import com.sellavo.libuikit.layout.HeadFrameLayout;

/**
 * Result of buying a mount or head frame: title, message and, on success, the item (the mount's
 * icon, or the head frame, static or SVGA, around the user's avatar).
 */
public class BuyEquipmentResultDialog extends Dialog {

    public BuyEquipmentResultDialog(@NonNull Context context, String title, String message, String imageUrl, boolean success, boolean isMount) {
        super(context);
        setContentView(R.layout.pl_libcenter_dialog_buy_equipment_result);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_result_msg)).setText(message);
        ImageView mountView = findViewById(R.id.iv_result_mount);
        HeadFrameLayout frameView = findViewById(R.id.ll_result_head_frame);
        // A preview shows only on success: the mount view when isMount is set, the frame view
        // otherwise. On failure both are GONE and imageUrl goes unused.
        mountView.setVisibility(success && isMount ? View.VISIBLE : View.GONE);
        frameView.setVisibility(success && !isMount ? View.VISIBLE : View.GONE);
        if (success && isMount) {
            Glide.with(context).load(imageUrl).into(mountView);
        } else if (success) {
            // Draws the frame at 80 by 80 around the current user's avatar, falling back to the
            // default icon. The user live data must already hold a value, since getValue() is
            // dereferenced directly.
            frameView.showFrame(80, 80, UserManager.getInstance().getUserInfoLiveData().getValue().avatar, imageUrl, R.drawable.ic_default_icon);
        }
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> dismiss());
    }
}

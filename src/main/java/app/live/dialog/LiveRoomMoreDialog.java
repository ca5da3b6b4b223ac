/*
 * Bottom-sheet "more" menu for a live room, built only through its Builder. createDialog inflates
 * the layout, pins the window to the bottom edge at full width, and wires the two rows: report
 * closes the menu and then opens a report dialog for the builder's live id, while cancel only
 * closes it.
 */
package app.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.sellavo.libstream.R;
import com.sellavo.libstream.dialog.LiveRoomReportDialog;

/**
 * 直播间“更多”菜单：举报直播间
 */
public class LiveRoomMoreDialog extends Dialog {

    public LiveRoomMoreDialog(Context context) {
        super(context, R.style.pl_libgift_BottomDialog);
    }

    public static class Builder {
        public Context context;
        public String liveId;

        public Builder(Context context, String liveId) {
            this.context = context;
            this.liveId = liveId;
        }

        public LiveRoomMoreDialog createDialog() {
            LiveRoomMoreDialog dialog = new LiveRoomMoreDialog(context);
            dialog.setContentView(R.layout.pl_libstream_dialog_live_room_more);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The menu is dismissed before the report dialog is shown, so the two are never on
            // screen together. The third argument, 1, is passed unchanged.
            dialog.findViewById(R.id.tv_live_room_more_report).setOnClickListener(v -> {
                dialog.dismiss();
                new LiveRoomReportDialog(context, liveId, 1).show();
            });
            dialog.findViewById(R.id.tv_live_room_more_cancel).setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }
}

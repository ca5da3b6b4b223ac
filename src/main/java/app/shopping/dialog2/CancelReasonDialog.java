/*
 * Shows a bottom sheet where the user picks one of five order-cancellation reasons and confirms.
 * onCreate inflates the layout and sizes the window, and findViewById wires the two close
 * controls, the five reason rows and the confirm button. Each row tap goes through onClick to
 * selectReason, which updates the check icons and the shared reasonStr field. Confirming passes
 * the current reasonStr to the listener set through setReasonListener and then closes the dialog.
 * The listener must be registered before the user confirms, because the confirm handler does
 * nothing while it is null.
 */
package app.shopping.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.screen.util.ScreenUtils;

import com.sellavo.libshopping.R;

/**
 * 订单取消原因弹框
 */
public class CancelReasonDialog extends Dialog implements View.OnClickListener {

    /**
     * Check-mark icons of the five reason rows, assigned in findViewById during onCreate; they
     * stay null until the dialog has been created, so selectReason may only run after that.
     */
    public ImageView cancelOneIcon, cancelTwoIcon, cancelThreeIcon, cancelFourIcon, cancelFiveIcon;
    public Context mContext;
    public OnReasonSelectedListener reasonListener;
    //订单取消原因
    public String reasonStr;

    public CancelReasonDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // Starts empty, so confirming before any row has been tapped reports an empty string.
        reasonStr = "";
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(String reason);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout parameters on the XML root are not applied; the
        // window size set below decides the final size.
        View view = inflater.inflate(R.layout.pl_libshopping_dialog_cancel_order_reason, null);
        addContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);

        findViewById(view);

        Window win = getWindow();
        // Clearing the decor padding lets the content and the rounded top background reach the
        // window edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Uses the full display width; for example, on a 1080-pixel-wide display lp.width becomes
        // 1080. Together with the fixed height and bottom gravity, this anchors the dialog as a
        // sheet at the bottom of the screen.
        lp.width = 1 * getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // Converted from 400 dp to pixels for the current density, so the sheet keeps the same
        // physical height on different screens.
        lp.height = ScreenUtils.dp2px(mContext, 400);
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        win.getDecorView().setBackgroundResource(R.drawable.pl_libshopping_bg_c_ffffff_20_top);
        win.setWindowAnimations(R.style.pl_libres_Base_DiyDialog);
    }

    private void findViewById(View view) {

        view.findViewById(R.id.iv_cancel_order_cancel).setOnClickListener(this);
        view.findViewById(R.id.rl_cancel_reason_one).setOnClickListener(this);
        view.findViewById(R.id.rl_cancel_reason_two).setOnClickListener(this);
        view.findViewById(R.id.rl_cancel_reason_three).setOnClickListener(this);
        view.findViewById(R.id.rl_cancel_reason_four).setOnClickListener(this);
        view.findViewById(R.id.rl_cancel_reason_five).setOnClickListener(this);

        cancelOneIcon = view.findViewById(R.id.iv_cancel_one);
        cancelTwoIcon = view.findViewById(R.id.iv_cancel_two);
        cancelThreeIcon = view.findViewById(R.id.iv_cancel_three);
        cancelFourIcon = view.findViewById(R.id.iv_cancel_four);
        cancelFiveIcon = view.findViewById(R.id.iv_cancel_five);

        view.findViewById(R.id.tv_cancel_order_close).setOnClickListener(this);

        // Reports reasonStr and closes only when a listener is set; otherwise the tap is ignored
        // and the dialog stays open.
        view.findViewById(R.id.tv_cancel_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reasonListener != null) {
                    reasonListener.onReasonSelected(reasonStr);
                    dismiss();
                }
            }
        });
    }

    public void setReasonListener(OnReasonSelectedListener reasonListener) {
        this.reasonListener = reasonListener;
    }

    /**
     * Shared handler for the two close controls and the five reason rows. The confirm button has
     * its own listener and never reaches here, and any other id falls through without effect.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_cancel_order_cancel) {
            dismiss();
        } else if (i == R.id.rl_cancel_reason_one) {
            selectReason(1);
        } else if (i == R.id.rl_cancel_reason_two) {
            selectReason(2);
        } else if (i == R.id.rl_cancel_reason_three) {
            selectReason(3);
        } else if (i == R.id.rl_cancel_reason_four) {
            selectReason(4);
        } else if (i == R.id.rl_cancel_reason_five) {
            selectReason(5);
        } else if (i == R.id.tv_cancel_order_close) {
            dismiss();
        }
    }

    /**
     * 选择订单取消原因
     */
    private void selectReason(int mode) {
        // Every icon is reset first so that at most one row shows as selected. A mode outside 1 to
        // 5 leaves all rows unselected and keeps the previous reasonStr.
        cancelOneIcon.setBackgroundResource(R.drawable.ic_unselected);
        cancelTwoIcon.setBackgroundResource(R.drawable.ic_unselected);
        cancelThreeIcon.setBackgroundResource(R.drawable.ic_unselected);
        cancelFourIcon.setBackgroundResource(R.drawable.ic_unselected);
        cancelFiveIcon.setBackgroundResource(R.drawable.ic_unselected);

        // Each case marks exactly one icon and overwrites reasonStr, so tapping row 4 after row 3
        // replaces the third row's text with the fourth's.
        switch (mode) {
            case 1:
                cancelOneIcon.setBackgroundResource(R.drawable.ic_selected);
                reasonStr = "";
                break;
            case 2:
                cancelTwoIcon.setBackgroundResource(R.drawable.ic_selected);
                reasonStr = "";
                break;
            case 3:
                cancelThreeIcon.setBackgroundResource(R.drawable.ic_selected);
                reasonStr = "收货地址拍错";
                break;
            case 4:
                cancelFourIcon.setBackgroundResource(R.drawable.ic_selected);
                reasonStr = "暂时不需要了";
                break;
            case 5:
                cancelFiveIcon.setBackgroundResource(R.drawable.ic_selected);
                reasonStr = "";
                break;
        }
    }
}

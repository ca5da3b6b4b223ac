/*
 * Shows a confirmation dialog whose title, message and two button labels come from the constructor
 * and are applied when the dialog is first created. onCreate inflates the layout. bindViews then
 * looks up the views, wires their clicks and calls fillContent, and applyWindowStyle sizes and
 * decorates the window. The close icon dismisses the dialog through onClick. The left and right
 * buttons only forward to the ButtonListener, so closing the dialog after a button press is left
 * to the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sellavo.libuikit.R;

/**
 * 确认弹窗
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener{

    /**
     * Only stores the arguments, and no view exists yet. Any of the strings or the listener may be
     * null here; they are checked when the views are filled and clicked.
     */
    public ConfirmDialog(@NonNull Context context, String title, String message, String leftStr, String rightStr, ButtonListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        leftButtonText = leftStr;
        rightButtonText = rightStr;
        this.listener = listener;
    }
    public Context context;
    public TextView titleView,messageView,leftButton,rightButton;
    public String title;
    public String message;
    public String leftButtonText;
    public String rightButtonText;

    /**
     * Both callbacks receive this dialog as the DialogInterface, so the implementer can dismiss
     * it.
     */
    public interface ButtonListener{
        void onLeftClick(DialogInterface dialog);
        void onRightClick(DialogInterface dialog);
    }

    public ButtonListener listener;



    /**
     * 设置窗体样式
     */
    private void applyWindowStyle() {
        Window window = getWindow();
        // 去掉默认内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the width to 83% of the display width, truncated by the int cast; for a
        // 1080-pixel-wide display this gives 896.
        layoutParams.width = (int) ((double) window.getWindowManager().getDefaultDisplay().getWidth() * 0.83D);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // 自定义背景
        window.getDecorView().setBackgroundResource(R.drawable.pl_libuikit_ffffff_12);
        window.setWindowAnimations(R.style.DiyDialog);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 弹窗显示,获取LayoutInflater加载布局xml文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pl_libuikit_dialog_buy_equipment, null);
        this.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);

        // Views are bound and filled only here, so changing the public text fields after the first
        // show does not update what is displayed.
        bindViews(view);
        applyWindowStyle();
    }

    private void bindViews(View view){
        // 关闭
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(this);
        // 标题
        titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        // 主要信息
        messageView = (TextView) view.findViewById(R.id.tv_result_msg);
        leftButton = (TextView) view.findViewById(R.id.tv_dialog_left_button);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the button does nothing rather than failing.
                if (listener != null){
                    listener.onLeftClick(ConfirmDialog.this);
                }
            }
        });
        rightButton = (TextView) view.findViewById(R.id.tv_dialog_right_button);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onRightClick(ConfirmDialog.this);
                }
            }
        });
        fillContent();
    }

    /**
     * Empty and null strings are treated alike as absent. The title falls back to a string
     * resource, while the message and each button are set to GONE so they take no layout space.
     */
    private void fillContent(){
        // 标题
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }else {
            titleView.setText(context.getResources().getString(R.string.reminder_tips_title));
        }
        // 内容
        if (!TextUtils.isEmpty(message)){
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }else {
            messageView.setVisibility(View.GONE);
        }
        // 按钮1
        if (!TextUtils.isEmpty(leftButtonText)){
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftButtonText);
        }else {
            leftButton.setVisibility(View.GONE);
        }
        // 按钮2
        if (!TextUtils.isEmpty(rightButtonText)){
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightButtonText);
        }else {
            rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close icon is routed here; the two buttons have their own listeners set in
        // bindViews.
        if (id == R.id.iv_dialog_close) {
            dismiss();
        }
    }
}

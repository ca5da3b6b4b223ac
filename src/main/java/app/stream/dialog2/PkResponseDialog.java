/*
 * Shows a centered PK dialog with an anchor's avatar and either accept and refuse buttons or a
 * waiting countdown. Avatar URL, user id and nickname come in through the constructor. The mode is
 * set with setInviteeMode before show(), because onCreate reads it once while binding views. Every
 * button only reports to the listener with the stored userId, and the dialog never dismisses
 * itself, so the listener owns closing it. In waiting mode the countdown reports onRefuse when it
 * runs out, and the timer is cancelled when the window detaches.
 */
package app.stream.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestBuilder;

import com.sellavo.libstream.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Has two modes. inviteeMode true shows accept and refuse buttons. false hides confirm and shows a
 * 60 s countdown in the message view.
 */
public class PkResponseDialog extends Dialog {
    public ImageView cancelIcon;
    public RoundedImageView anchorIcon;
    public TextView titleView, messageView, cancelButton, confirmButton;

    public Context context;
    public String avatarUrl;
    public String userId;
    public String nickname;

    /**
     * Stays null in invitee mode; it is created only on the waiting path of bindViews.
     */
    public CountDownTimer countDownTimer;
    /**
     * True from the first tick until the countdown finishes.
     */
    public boolean isCounting = false;
    /**
     * Read once, in bindViews during onCreate; changing it after show() does not redraw the views.
     */
    public boolean inviteeMode = true;

    /**
     * 点击结果回调
     */
    public interface ResponseListener {
        void onConfirm(String userId);

        void onRefuse(String userId);
    }

    /**
     * Read at click time, so it may be set before or after show(). While it is null, clicks and
     * the countdown's end do nothing.
     */
    public ResponseListener listener;

    /**
     * Only stores the values; nothing is shown until onCreate binds them to the views.
     */
    public PkResponseDialog(@NonNull Context context, String avatarUrl, String userId, String nickname) {
        super(context);
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.userId = userId;
        this.nickname = nickname;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pl_libstream_dialog_pk_response, null);
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        // bindViews reads inviteeMode and may start the countdown, so the mode must be set before
        // show().
        bindViews(layout);
        configureWindow();
        initContext(context);
        onViewsReady();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers invitee mode, which has no timer. Cancelling stops ticks from
        // writing to a detached view and stops onFinish from reporting onRefuse after the dialog
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 配置窗口属性
     */
    private void configureWindow() {
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        Display d = win.getWindowManager().getDefaultDisplay();// 获取屏幕宽、高用
        // For a 1080-pixel-wide display this gives (int)(1080 * 0.75) = 810 pixels.
        lp.width = (int) (d.getWidth() * 0.75); // 宽度为屏幕的75%
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        win.getDecorView().setBackgroundResource(R.drawable.pl_libstream_bg_white_16);
        win.setWindowAnimations(R.style.pl_libgift_DiyDialog);
    }

    /**
     * 绑定控件
     *
     * @param view
     */
    private void bindViews(View view) {
        cancelIcon = view.findViewById(R.id.iv_pk_response_cancel);
        anchorIcon = view.findViewById(R.id.iv_pk_response_anchor_icon);
        titleView = view.findViewById(R.id.tv_pk_response_title);
        messageView = view.findViewById(R.id.tv_pk_response_message);
        cancelButton = view.findViewById(R.id.tv_pk_response_cancel);
        confirmButton = view.findViewById(R.id.tv_pk_response_confirm);

        //数据回填
        ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(context).load(avatarUrl).placeholder(R.drawable.ic_default_icon)).error(R.drawable.ic_default_icon)).into(anchorIcon);

        // The close icon and the cancel button both report onRefuse, in either mode.
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefuse(userId);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefuse(userId);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(userId);
                }
            }
        });

        //不同模式下逻辑区分
        if (inviteeMode) {
            //收到邀请：显示接受和拒绝
            confirmButton.setVisibility(View.VISIBLE);
            // In invitee mode the title is the inviter's nickname in curly quotes, for example
            // “Alex”.
            titleView.setText("“" + nickname + "”");
            titleView.setTextColor(context.getResources().getColor(R.color.c_0e7de7));
            messageView.setText(R.string.send_pk_invite);
            messageView.setTextColor(context.getResources().getColor(R.color.c_161616));
            cancelButton.setText(R.string.refuse);
            confirmButton.setText(R.string.accept);
        } else {
            //等待对方确认
            titleView.setText(R.string.waiting_for_confirmation);
            titleView.setTextColor(context.getResources().getColor(R.color.c_161616));
            messageView.setTextColor(context.getResources().getColor(R.color.c_0e7de7));
            // Hiding confirm leaves only the refuse paths: the close icon, the cancel button and
            // the timeout.
            confirmButton.setVisibility(View.GONE);
            // createCountdownTimer only creates the timer. start() is what begins ticking.
            createCountdownTimer();
            countDownTimer.start();
        }
    }

    //设置回调
    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * 创建60秒倒计时器
     */
    private void createCountdownTimer() {
        // Runs 60,000 ms and ticks every 1,000 ms. Integer division shows whole seconds left, so
        // 42,700 ms left reads "42s".
        countDownTimer = new CountDownTimer(60*1000, 1000) {

            public void onTick(long millisUntilFinished) {
                isCounting = true;
                messageView.setText(millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                isCounting = false;
                // When the time runs out it reports onRefuse, just as a tap on cancel would; in
                // PkAnchorListDialog that withdraws the invite.
                countDownTimer.cancel();
                if (listener != null) {
                    listener.onRefuse(userId);
                }
            }
        };
    }

    /**
     * A boxed Boolean: passing null throws NullPointerException when it is unboxed into the
     * primitive field.
     */
    public void setInviteeMode(Boolean inviteeMode) {
        this.inviteeMode = inviteeMode;
    }

    private void initContext(Context ctx) {

    }

    private void onViewsReady() {

    }

}

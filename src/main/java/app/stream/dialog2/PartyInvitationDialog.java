/*
 * Builds a centred confirmation dialog that shows a user's avatar and nickname with an invite
 * action. Close and cancel only dismiss. Confirm calls sendInvite, which asks LivePartyRepository
 * to invite the user with type 0. Both repository outcomes become a BaseResponse dispatched
 * through inviteResult, and its observer, registered in onCreate, reads errCode to pick the toast
 * text.
 */
package app.stream.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import api.liveparty.LivePartyRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;
import app.screen.util.ToastUtils;

import com.sellavo.libstream.R;
import com.sellavo.libutils.arch.LiveCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;

/**
 * Confirm invites userId into the live room roomId. Any answer, success or error, dismisses the
 * dialog and shows a toast.
 */
public class PartyInvitationDialog extends Dialog {
    public String userId;
    public String roomId;
    public String avatarUrl;
    public String nickname;
    public Context context;
    public RoundedImageView userIcon;
    public TextView userNameView;
    public ImageView closeButton;
    public TextView titleView;
    public TextView cancelView;
    public TextView confirmView;
    /**
     * Joins both repository callbacks into one path: sendInvite dispatches into it, and the
     * observer added in observeInviteResult reacts on it.
     */
    public LiveCallback<BaseResponse> inviteResult = new LiveCallback<>();

    public PartyInvitationDialog(@NonNull Context context, String avatarUrl, String userId, String nickname, String roomId) {
        super(context);
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.userId = userId;
        this.nickname = nickname;
        this.roomId = roomId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.pl_libstream_dialog_party_invitation_into_live, null);
        addContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootView);
        bindViews(rootView);
        configureWindow();
        observeInviteResult();
        initData();
    }

    private void initData() {

    }

    private void bindViews(View rootView) {
        closeButton = rootView.findViewById(R.id.iv_party_invitation_cancel);
        userIcon = rootView.findViewById(R.id.iv_invitation_user_icon);
        userNameView = rootView.findViewById(R.id.tv_invitation_user_name);
        titleView = rootView.findViewById(R.id.tv_party_invitation_title);
        titleView.setText(R.string.invite_user_into_live);
        cancelView = rootView.findViewById(R.id.tv_party_invitation_cancel);
        confirmView = rootView.findViewById(R.id.tv_party_invitation_confirm);
        confirmView.setText(R.string.invite);

        // Glide shows ic_default_icon while the avatar loads, and keeps it if avatarUrl fails to
        // load.
        Glide
                .with(context)
                .load(avatarUrl)
                .placeholder(R.drawable.ic_default_icon)
                .error(R.drawable.ic_default_icon)
                .into(userIcon);
        userNameView.setText(nickname);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new request; the dialog stays open until a result is
                // dispatched and the observer dismisses it.
                sendInvite(userId, roomId, 0);
            }
        });
    }

    private void observeInviteResult() {
        // observeForever is not tied to a lifecycle, so this observer receives every dispatch on
        // inviteResult without depending on the dialog's state.
        inviteResult.observeForever(new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                dismiss();
                // errCode 0 counts as success. Any other code shows errMsg, or the generic failure
                // string when errMsg is null or empty, since TextUtils.isEmpty covers both cases.
                if (baseResponse.errCode == 0) {
                    ToastUtils.show(context, context.getResources().getString(R.string.success));
                } else {
                    ToastUtils.show(context, TextUtils.isEmpty(baseResponse.errMsg) ? context.getResources().getString(R.string.failure) : baseResponse.errMsg);
                }

            }
        });
    }

    private void configureWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is 65% of the display: 1080px gives (int)702.0 = 702px. The height attribute
        // is not changed here.
        attributes.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.65);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundResource(R.drawable.pl_libstream_bg_white_12);
        window.setWindowAnimations(R.style.pl_libgift_DiyDialog);
    }

    public void sendInvite(String userId, String roomId, int inviteType) {
        // inviteType is forwarded as given; the confirm button passes 0.
        LivePartyRepository.getInstance().inviteUser(null, userId, roomId, inviteType, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse response) {
                inviteResult.dispatch(response);
            }

            @Override
            public void onError(String tag, String errorCode, String errorText) {
                // Errors are reshaped into a BaseResponse so the observer handles both paths the
                // same way. A numeric errorCode such as "403" becomes 403. A null or non-numeric
                // one such as "timeout" makes parseInt throw, and the code falls back to -1.
                BaseResponse response = new BaseResponse();
                try {
                    response.errCode = Integer.parseInt(errorCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errorText;
                inviteResult.dispatch(response);
            }
        });
    }
}

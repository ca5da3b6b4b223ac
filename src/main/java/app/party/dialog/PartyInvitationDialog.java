/*
 * The constructor only stores the anchor's details; onCreate reads them on first show to fill the
 * avatar, name and fixed texts and to wire three click targets. The cancel icon and the cancel
 * text both report a reject, and confirm reports an accept, each passing the stored userId. No
 * click closes the dialog itself, so closing is left to the listener.
 */
package app.party.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.sellavo.libstream.R;

/**
 * The invitee's side of a party invite: the inviting anchor's avatar and name, with accept and
 * reject; the listener receives the anchor's user id.
 */
public class PartyInvitationDialog extends Dialog {
    public String avatarUrl;
    public String userId;
    public String nickname;
    /**
     * Read at click time, so it must be set before the user taps; the handlers call it without a
     * null check.
     */
    public InviteListener listener;

    public interface InviteListener {
        void onAccept(String userId);

        void onReject(String userId);
    }

    public PartyInvitationDialog(@NonNull Context context, String avatarUrl, String userId, String nickname) {
        super(context);
        this.avatarUrl = avatarUrl;
        this.userId = userId;
        this.nickname = nickname;
    }

    public void setListener(InviteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libstream_dialog_party_invitation_into_live);
        // Outside taps no longer close the dialog, but back still can, and it does so without
        // calling either listener method.
        setCanceledOnTouchOutside(false);
        // The default icon is shown while the avatar loads and again if the load fails.
        Glide.with(getContext()).load(avatarUrl).placeholder(R.drawable.ic_default_icon).error(R.drawable.ic_default_icon)
                .into((ImageView) findViewById(R.id.iv_invitation_user_icon));
        ((TextView) findViewById(R.id.tv_invitation_user_name)).setText(nickname);
        ((TextView) findViewById(R.id.tv_party_invitation_title)).setText(R.string.party_invite_you_into_live);
        ((TextView) findViewById(R.id.tv_party_invitation_cancel)).setText(R.string.refuse);
        ((TextView) findViewById(R.id.tv_party_invitation_confirm)).setText(R.string.accept);
        findViewById(R.id.iv_party_invitation_cancel).setOnClickListener(v -> listener.onReject(userId));
        findViewById(R.id.tv_party_invitation_cancel).setOnClickListener(v -> listener.onReject(userId));
        findViewById(R.id.tv_party_invitation_confirm).setOnClickListener(v -> listener.onAccept(userId));
    }
}

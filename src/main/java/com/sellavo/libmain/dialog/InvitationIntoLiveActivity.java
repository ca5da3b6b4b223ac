/*
 * Shows a PartyInvitationDialog for a live-party invitation passed as the serializable "inviteMsg"
 * extra, and closes at once when the extra is absent. Rejecting sends refuseInvite and closes.
 * Accepting calls leaveParty with the invitation's live id, then opens the invited live room and
 * closes. Both repository calls ignore their results and errors.
 */
package com.sellavo.libmain.dialog;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import api.liveparty.LivePartyRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;
import app.party.dialog.PartyInvitationDialog;
import app.router.RouterNavigator;

import com.sellavo.libbiz.model.im.LivePartyInviteMessage;

public class InvitationIntoLiveActivity extends Activity {
    /**
     * Non-null whenever the dialog is shown, because showInviteDialog is only called when the
     * extra is present.
     */
    public LivePartyInviteMessage.ExtraBean inviteExtra;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inviteExtra = (LivePartyInviteMessage.ExtraBean) getIntent().getSerializableExtra("inviteMsg");
        if (inviteExtra != null) {
            showInviteDialog(
                    inviteExtra.getLive_user_avatar(),
                    inviteExtra.getLive_userid(),
                    inviteExtra.getLive_user_nickname(),
                    inviteExtra.getLiveid());
        } else {
            finish();
        }
    }

    private void showInviteDialog(String inviteIcon, String inviteUserId, String inviteUserName, final String inviteLiveId) {
        final PartyInvitationDialog dialog = new PartyInvitationDialog(InvitationIntoLiveActivity.this, inviteIcon, inviteUserId, inviteUserName);
        dialog.setListener(new PartyInvitationDialog.InviteListener() {
            @Override
            public void onReject(String userId) {
                dialog.dismiss();
                // The refusal uses the id that the dialog reports, and finish follows without
                // waiting for the server.
                refuseInvite(userId);
                finish();
            }

            @Override
            public void onAccept(String userId) {
                dialog.dismiss();
                leaveParty(inviteLiveId);
                RouterNavigator.openLiveRoom(inviteExtra.getLive_pull_url(),
                        inviteExtra.getLive_cover(),
                        inviteExtra.getLive_password(),
                        Integer.parseInt(inviteExtra.getLiveid()),
                        Integer.parseInt(inviteExtra.getLive_chatid()));
                finish();
            }
        });
        dialog.show();
    }



    public void leaveParty(String liveId) {
        // Fire-and-forget: both callbacks are empty, so the caller goes on whether or not the
        // server call succeeds.
        LivePartyRepository.getInstance().leaveParty(null, liveId, new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(String tag, BaseResponse response) {
            }

            @Override
            public void onError(String tag, String code, String message) {

            }
        });
    }

    public void refuseInvite(String anchorId) {
        // Like leaveParty, the result is ignored and no error reaches the user.
        LivePartyRepository.getInstance().refuseInvite(null, anchorId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse response) {
            }

            @Override
            public void onError(String tag, String code, String message) {
            }
        });
    }
}

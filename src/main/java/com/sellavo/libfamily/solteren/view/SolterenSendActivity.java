/*
 * Collects a coin amount, a count, an optional remark and an anchor, checks them against each
 * other and the user's coin balance, then asks SolterenSendViewModel to send the solteren. The
 * anchor comes back from ChooseAnchorActivity through onActivityResult, matched by requestCode.
 * observeSendResult creates the view model and watches sendResult. On success it hands a
 * group_family_solteren message, with the current user as sender, to the IM manager's group text
 * callback and closes; on failure it shows the server's message. A balance not above the amount
 * opens a dialog leading to the coin payment screen.
 */
package com.sellavo.libfamily.solteren.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.im.ImManagerImpl;
import app.router.RouterNavigator;
import app.screen.util.ToastUtils;
import app.user.UserManager;
import app.dialog.ConfirmDialog;

import com.sellavo.libbiz.model.family.FamilySolterenSendModel;
import com.sellavo.libbiz.model.im.BaseRoomMessage;
import com.sellavo.libbiz.model.im.group.GroupTextMessage;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.solteren.viewmodel.SolterenSendViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

/**
 * Form for sending a family solteren: a coin amount, a count, an optional remark and an anchor
 * picked in ChooseAnchorActivity.
 */
public class SolterenSendActivity extends BaseActivity {
    public EditText coinInput;
    public EditText countInput;

    public EditText remarkInput;

    public TextView sendView;

    public SolterenSendViewModel viewModel;

    /**
     * Set only from the anchor picker's result; the send button stops with a prompt while it is
     * empty.
     */
    public String anchorId;
    public TextView anchorNameView;
    public String anchorName;
    /**
     * Identifies the anchor picker's result: the same value is passed to startActivityForResult
     * and checked in onActivityResult.
     */
    public final int requestCode = 1001;

    private void initViews() {
        coinInput = (EditText) findViewById(R.id.et_solteren_coin);
        countInput = (EditText) findViewById(R.id.et_solteren_count);
        anchorNameView = (TextView) findViewById(R.id.tv_anchor_name);

        anchorNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are sent; the picker reads the family id itself and returns anchorName
                // and anchorId.
                startActivityForResult(new Intent(SolterenSendActivity.this, ChooseAnchorActivity.class),requestCode);
            }
        });
        remarkInput = (EditText) findViewById(R.id.et_solteren_remark);

        sendView = (TextView) findViewById(R.id.tv_solteren_send);

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String coin = coinInput.getText().toString().trim();
                // Checks run in the order coin, count, anchor, so only the first missing field is
                // reported. The count is passed on as text without being parsed.
                if(TextUtils.isEmpty(coin)){
                    ToastUtils.show(SolterenSendActivity.this, getResources().getString(R.string.input_coin));
                    return;
                }

                String count = countInput.getText().toString().trim();
                if(TextUtils.isEmpty(count)){
                    ToastUtils.show(SolterenSendActivity.this, getResources().getString(R.string.input_solteren_number));
                    return;
                }

                String remark = remarkInput.getText().toString().trim();

                // A blank remark is replaced by a default string, which makes the remark optional.
                if(TextUtils.isEmpty(remark)){
                    remark = getResources().getString(R.string.watch_live_together);
                }

                if(TextUtils.isEmpty(anchorId)){
                    ToastUtils.show(SolterenSendActivity.this, getResources().getString(R.string.choose_anchor));
                    return;
                }

                int userCoin = UserManager.getInstance().getUserInfoLiveData().getValue().coin;

                boolean enough;
                try {
                    // The balance must be strictly greater than the amount: with 100 coins,
                    // sending 100 counts as not enough. Text that does not parse as an int, such
                    // as a value beyond int range, is also treated as not enough and leads to the
                    // charge dialog.
                    enough = userCoin > Integer.parseInt(coin);
                } catch (NumberFormatException e) {
                    enough = false;
                }
                if(enough){

                    // viewModel is assigned in observeSendResult, which onCreate calls right after
                    // initViews, so it is set before any click can arrive.
                    viewModel.sendSolteren(coin,count,anchorId,remark);
                }else{
                    promptCharge();
                }

            }
        });
    }

    private void observeSendResult() {
        viewModel = ViewModelProviders.of(this).get(SolterenSendViewModel.class);
        viewModel.sendResult.observe(this, new Observer<FamilySolterenSendModel>() {
            @Override
            public void onChanged(FamilySolterenSendModel model) {
                // Success is errCode 0. The activity closes only on success, so a failed send
                // leaves the form filled for another try.
                if(model.errCode == 0){
                    GroupTextMessage textMessage = new GroupTextMessage();
                    // The message carries the server's returned data as its extra, the type
                    // group_family_solteren and empty text.
                    textMessage.setExtra(model.getData());
                    textMessage.setMsgType("group_family_solteren");
                    textMessage.setTxt("");

                    //发送者
                    BaseRoomMessage.UserBean sender = textMessage.from;

                    sender.level = UserManager.getInstance().getUserInfoLiveData().getValue().level;
                    sender.avatar = UserManager.getInstance().getUserInfoLiveData().getValue().avatar;
                    sender.experience = Integer.parseInt(UserManager.getInstance().getUserInfoLiveData().getValue().experience);
                    sender.isvalid = Integer.parseInt(UserManager.getInstance().getUserInfoLiveData().getValue().isValid);
                    sender.nickname = UserManager.getInstance().getUserInfoLiveData().getValue().nickname;
                    sender.userid = Integer.parseInt(UserManager.getInstance().getUserId());
                    sender.is_guardian = 0;
                    sender.mountid = "0";
                    sender.isadmin = 0;
                    sender.age = UserManager.getInstance().getUserInfoLiveData().getValue().age;
                    sender.family_member_type = UserManager.getInstance().getUserInfoLiveData().getValue().family.getMember_type();

                    // The message is dispatched through the IM manager's group text callback
                    // before the success toast and finish.
                    ImManagerImpl.getInstance().groupTextCallbacks.callback.dispatch(textMessage);

                    ToastUtils.show(SolterenSendActivity.this, getString(R.string.success));

                    finish();
                }else{
                    // A failure that carries no message falls back to the generic failure string.
                    ToastUtils.show(SolterenSendActivity.this, TextUtils.isEmpty(model.errMsg) ? getString(R.string.failure) : model.errMsg);
                }
            }
        });
    }


    /**
     * The left button only dismisses the dialog; the right one dismisses it and then opens the
     * coin payment route.
     */
    private void promptCharge() {

        ConfirmDialog dialog = new ConfirmDialog(this,
                getString(R.string.reminder_tips_title),
                getString(R.string.coin_not_enough),
                getString(R.string.cancel),
                getString(R.string.center_account_charge),
                new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onLeftClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(DialogInterface dialog) {
                        dialog.dismiss();
                        RouterNavigator.openPayCoin();
                    }
                });

        dialog.show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // this.requestCode is needed because the parameter shadows the field. Other requests and
        // cancelled picks leave the chosen anchor unchanged.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK){
            // With RESULT_OK the picker's intent carries both anchorName and anchorId, so both are
            // read together.
            anchorName = data.getStringExtra("anchorName");
            anchorNameView.setText(anchorName);
            anchorId = data.getStringExtra("anchorId");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libfamily_activity_solteren_send);

        // Views are found and click handlers set before the view model exists; observeSendResult
        // then supplies viewModel for the send handler.
        initViews();
        observeSendResult();
    }
}

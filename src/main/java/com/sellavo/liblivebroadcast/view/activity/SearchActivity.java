/*
 * Runs a search screen whose rows carry users and live rooms. The search key sends the trimmed
 * query to SearchViewModel, and observers on its LiveData fill the list, flip follow state and
 * route into rooms. Tapping a live row only loads room info. The roomInfo observer then picks a
 * path from live type 4, the encryption flag and whether the current user owns the room:
 * joinLiveRoom, whose joinResult observer opens the stream room; a password dialog whose accepted
 * result calls enterLiveRoom; or a direct viewer route. liveRoomInfo and keyword carry state from
 * one callback to the next.
 */
package com.sellavo.liblivebroadcast.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PasswordDialog;
import app.router.RouterNavigator;
import app.screen.util.KeyboardUtils;
import app.screen.util.ToastUtils;
import app.user.UserManager;

import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.search.SearchListModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;
import com.sellavo.liblivebroadcast.R;
import com.sellavo.liblivebroadcast.view.adapter.SearchAdapter;
import com.sellavo.liblivebroadcast.viewmodel.SearchViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchAdapter.OnSearchActionListener {

    public EditText searchInput;
    public RecyclerView recyclerView;
    public SearchAdapter adapter;
    /**
     * Backing list handed to the adapter; the search observer refills this same list in place with
     * clear and addAll instead of replacing it.
     */
    public List<SearchListModel.DataBean> searchList = new ArrayList<>();
    public TextView emptyView;
    public SearchViewModel viewModel;
    /**
     * Builder from the most recent showPasswordDialog call; the passwordResult observer dismisses
     * through it once the password is accepted.
     */
    public PasswordDialog.Builder passwordDialog;
    /**
     * Room info from the last successful roomInfo result; enterLiveRoom and the password confirm
     * handler read it, so they must run only after that observer has set it.
     */
    public SearchLiveRoomInfoModel.DataBean liveRoomInfo;
    /**
     * Starts empty; the password dialog's confirm handler stores the typed password here, and it
     * is then passed on to joinLiveRoom and openLiveRoom.
     */
    public String keyword = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libbroadcast_activity_search);
        // Views are wired before observers are attached; the editor listener reads viewModel only
        // when the user acts, by which time observeViewModel has assigned it.
        initViews();
        observeViewModel();
    }

    public void initViews() {
        searchInput = findViewById(R.id.et_search_input);
        emptyView = findViewById(R.id.tv_search_empty);

        findViewById(R.id.search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.rv_search_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(R.layout.pl_libbroadcast_adapter_search, searchList, this);
        recyclerView.setAdapter(adapter);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action or an unspecified action runs a query; blank or
                // whitespace-only text shows a hint and returns false, leaving the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                        ToastUtils.show(SearchActivity.this, R.string.search_user_hint);
                        return false;
                    }
                    // Returning true after sending the trimmed query marks the action handled, and
                    // the keyboard is hidden once the query is sent.
                    viewModel.search(searchInput.getText().toString().trim());
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onFollowClick(boolean isFollowed, int userId, int position) {
        // Followed rows go to unfollowUser and unfollowed rows go to followUser. Both
        // pass the row position so followChangedPosition can report which row to update.
        if (isFollowed) {
            viewModel.unfollowUser(userId, position);
        } else {
            viewModel.followUser(userId, position);
        }
    }

    @Override
    public void onUserClick(int userId) {
        RouterNavigator.openPersonalHomePage(userId);
    }

    /**
     * Only loads room info; whether to join, ask for a password or open a viewer route is decided
     * later in the roomInfo observer.
     */
    @Override
    public void onLiveClick(int liveId) {
        viewModel.loadRoomInfo(liveId);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(searchInput);
    }

    private void observeViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this activity, so every observer
        // below reads the same instance and it outlives configuration changes.
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        viewModel.searchResult.observe(this, new Observer<SearchListModel>() {
            @Override
            public void onChanged(SearchListModel searchListModel) {
                // errCode 0 is success; a non-empty result replaces all rows, while an empty one
                // only swaps in the empty view and leaves searchList as it was. Any other code
                // shows errMsg.
                if (searchListModel.errCode == 0) {
                    if (searchListModel.getData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        searchList.clear();
                        searchList.addAll(searchListModel.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(SearchActivity.this, searchListModel.errMsg);
                }
            }
        });
        viewModel.followChangedPosition.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // -1 reports a failed follow change; any other value is a row index from
                // onFollowClick, and that row's has_attention is flipped locally, 1 to 0 or 0 to
                // 1, without a new search.
                if (integer != -1) {
                    SearchListModel.DataBean dataBean = adapter.getData().get(integer);
                    if (dataBean.getHas_attention() == 1) {
                        dataBean.setHas_attention(0);
                    } else {
                        dataBean.setHas_attention(1);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(SearchActivity.this, R.string.failure);
                }
            }
        });
        viewModel.roomInfo.observe(this, new Observer<SearchLiveRoomInfoModel>() {
            @Override
            public void onChanged(SearchLiveRoomInfoModel searchLiveRoomInfoModel) {
                if (searchLiveRoomInfoModel.errCode == 0) {
                    liveRoomInfo = searchLiveRoomInfoModel.getData();
                    // Live type 4 is checked before encryption, so these rooms never reach the
                    // password dialog. The owner check compares the user id string with "" +
                    // live_userid, e.g. "42" against 42; the owner joins through joinLiveRoom,
                    // anyone else opens the party room with an empty third argument.
                    if(liveRoomInfo.getLive_type() ==4){
                        if(UserManager.getInstance().getUserId().equals(""+liveRoomInfo.getLive_userid())){
                            viewModel.joinLiveRoom(liveRoomInfo.getLiveid(),keyword);
                        }else{
                            RouterNavigator.openPartyRoom(liveRoomInfo.getLive_pull_url(),liveRoomInfo.getLive_cover(),"",liveRoomInfo.getLiveid(),liveRoomInfo.getLive_chatid());
                        }

                    }else if(liveRoomInfo.getLive_encrypt() == 1){
                        // Encryption flag 1 waits for the password dialog; any other value goes
                        // straight to enterLiveRoom.
                        showPasswordDialog();
                    }else {
                        enterLiveRoom();
                    }

                } else {
                    // A null or empty errMsg falls back to the generic failure string.
                    ToastUtils.show(SearchActivity.this, TextUtils.isEmpty(searchLiveRoomInfoModel.errMsg)?getString(R.string.failure):searchLiveRoomInfoModel.errMsg);
                }
            }
        });

        viewModel.joinResult.observe(this, new Observer<JoinLiveRoomModel>() {
            @Override
            public void onChanged(JoinLiveRoomModel joinLiveRoomModel) {
                if(joinLiveRoomModel.errCode == 0){
                    JoinLiveRoomModel.DataBean.LiveBean liveBean = joinLiveRoomModel.getData().getLive();
                    int status = liveBean.getLive_status();//直播间状态 1为开播
                    // Only status 1 opens the stream room with the join data's live fields; any
                    // other status shows the room-closed toast.
                    if(status == 1){
                        int roomid = liveBean.getLiveid();
                        int audienceNum = liveBean.getLive_audience_now_num();
                        int chatid = liveBean.getLive_chatid();
                        String roomName = liveBean.getLive_name();
                        String pushUrl = liveBean.getLive_push_url();
                        String roomPicture = liveBean.getLive_cover();
                        int guardianMembers = liveBean.getLive_guardian_num();
                        String pkTag = liveBean.getPk_tag();
                        int live_rank = liveBean.getLive_rank();
                        boolean  isExistWish = joinLiveRoomModel.getData().getWish_gift().size()>0;

                        RouterNavigator.openStreamRoom(roomid,chatid,roomName,pushUrl,
                                roomPicture,status,audienceNum,guardianMembers,pkTag,live_rank,isExistWish);
                    }else {
                        ToastUtils.show(SearchActivity.this,R.string.live_room_close_title);
                    }
                }else{
                    ToastUtils.show(SearchActivity.this, TextUtils.isEmpty(joinLiveRoomModel.errMsg)?getResources().getString(R.string.failure):joinLiveRoomModel.errMsg);
                }
            }
        });

        viewModel.passwordResult.observe(this, new Observer<PasswordVerifyModel>() {
            @Override
            public void onChanged(PasswordVerifyModel passwordVerifyModel) {
                if(passwordVerifyModel.errCode == 0){
                    // Verify 1 enters the room and then dismisses the dialog; any other value
                    // keeps the dialog open with a password_error toast so the user can retry.
                    if(passwordVerifyModel.getData().getVerify() == 1){
                        enterLiveRoom();
                        passwordDialog.dismiss();
                    }else{
                        ToastUtils.show(SearchActivity.this,getString(R.string.password_error));
                    }
                }else {
                    ToastUtils.show(SearchActivity.this,passwordVerifyModel.errMsg+"");
                }
            }
        });
    }

    /**
     * Used when a room needs no password or once the password is accepted; the owner goes through
     * joinLiveRoom, whose joinResult observer opens the stream room, and anyone else opens the
     * viewer route with keyword as the third argument.
     */
    private void enterLiveRoom() {
        if(UserManager.getInstance().getUserId().equals(""+liveRoomInfo.getLive_userid())){
            viewModel.joinLiveRoom(liveRoomInfo.getLiveid(),keyword);
        }else{
            RouterNavigator.openLiveRoom(liveRoomInfo.getLive_pull_url(),liveRoomInfo.getLive_cover(),keyword,liveRoomInfo.getLiveid(),liveRoomInfo.getLive_chatid());
        }
    }

    /**
     * A new builder is made on each call and kept in passwordDialog. Confirm stores the password
     * in keyword before verifyPassword, so a later enterLiveRoom passes it on; the dialog stays
     * open until the passwordResult observer dismisses it. Cancel only dismisses.
     */
    private void showPasswordDialog() {
        passwordDialog = new PasswordDialog.Builder(this);
        passwordDialog.setInputListener(new PasswordDialog.Builder.InputListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog, String password) {
                keyword = password;
                viewModel.verifyPassword(liveRoomInfo.getLiveid(),password);
            }
        });
        passwordDialog.build().show();
    }
}

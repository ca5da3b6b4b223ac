/*
 * Runs a family group chat screen: a horizontal strip of online members, a reversed message list
 * fed by paged history and live group-text callbacks, a text input, a mute-all toggle, and taps on
 * broadcast messages that lead into a live room. onCreate calls initViews before observeViewModel,
 * because every LiveData observer writes into adapters and views that initViews creates. Requests
 * go out through FamilyGroupViewModel, and each answer comes back on its own LiveData, where an
 * observer updates the UI or, for most of them, toasts errMsg or a generic failure string.
 * Successful sends, bans and unbans become a local GroupTextMessage in buildAndSendMessage and are
 * handed to the same group-text callback that messageObserver watches, which feeds addMessage.
 * Paging state lives in lastMsgId, outgoing text in pendingText, and the group mute state in
 * allForbidden.
 */
package com.sellavo.libfamily.chatgroup.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.dialog.ConfirmDialog;
import app.im.ImManagerImpl;
import app.router.RouterNavigator;
import app.screen.util.ToastUtils;
import app.user.UserManager;

import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.family.FamilyGroupBanStatusModel;
import com.sellavo.libbiz.model.family.FamilyGroupMessage;
import com.sellavo.libbiz.model.family.FamilyGroupOnlineModel;
import com.sellavo.libbiz.model.family.FamilyGroupSendMsgModel;
import com.sellavo.libbiz.model.im.group.GroupTextMessage;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.chatgroup.view.adapter.FamilyGroupMessageAdapter;
import com.sellavo.libfamily.chatgroup.view.adapter.FamilyGroupOnlineAdapter;
import com.sellavo.libfamily.chatgroup.viewmodel.FamilyGroupViewModel;
import com.sellavo.libfamily.solteren.view.SolterenSendActivity;
import com.sellavo.libuikit.Base.BaseStreamLiveActivity;
import com.sellavo.libuikit.layout.decoration.GridSpacingItemDecoration;
import com.sellavo.libuikit.widget.recyclerview.TryLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

@Route(path = "/dl_libfamily/chatgroup")
public class FamilyChatGroupActivity extends BaseStreamLiveActivity implements View.OnClickListener {
    /**
     * Created in observeViewModel, after initViews, so the listeners set up in initViews only
     * reach it on later user actions.
     */
    public FamilyGroupViewModel viewModel;
    public RecyclerView onlineRecyclerView;
    public TextView onlineNumberText;
    public FamilyGroupOnlineAdapter onlineAdapter;
    public RecyclerView chatRecyclerView;
    public FamilyGroupMessageAdapter messageAdapter;
    public LinearLayoutManager messageLayoutManager;
    /**
     * Pulling down asks for the next history page; load-more at the bottom is disabled.
     */
    public SmartRefreshLayout refreshLayout;
    public EditText inputEditText;
    public LinearLayout morePanel;
    public ImageView moreButton;
    /**
     * The base activity's toolbar subtitle view, reused as the mute-all/unmute toggle and shown
     * only for member types 1 and 2.
     */
    public AppCompatTextView forbidSpeechButton;
    public LinearLayout solterenLayout;

    /**
     * Number of messages requested per history page, both for the first load and for each pull.
     */
    public final int pageSize = 20;
    /**
     * Paging cursor: "0" means no page has arrived yet, so the next result replaces the list;
     * after each non-empty page it holds the msgid of that page's last item.
     */
    public String lastMsgId = "0";
    /**
     * Trimmed text of the latest send request, kept until sendMsgLiveData answers, because the
     * response carries only the id and time; a later send replaces it.
     */
    public String pendingText = "";
    /**
     * Mirrors the server's mute-all state; it picks whether the toggle unbans directly or opens
     * the confirm dialog first.
     */
    public boolean allForbidden = false;
    /**
     * Content of the broadcast message last tapped, passed on when a live room is opened for a
     * non-owner.
     */
    public String selectedText = "";

    /**
     * Registered with observeForever, so it gets every group text message, including the ones
     * built locally by buildAndSendMessage, until onDestroy removes it.
     */
    public Observer<GroupTextMessage> messageObserver = new Observer<GroupTextMessage>() {
        @Override
        public void onChanged(GroupTextMessage chatRoomMessage) {
            //消息设置自己的ID
            chatRoomMessage.setSelfId(UserManager.getInstance().getUserId());

            // addMessage relies on messageAdapter, which exists because initViews runs before this
            // observer is registered.
            addMessage(chatRoomMessage);
        }
    };


    /**
     * Builds the horizontal online-member list; clicks on an avatar open that user's profile.
     */
    private void initOnlineList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        onlineRecyclerView.setLayoutManager(linearLayoutManager);
        onlineAdapter = new FamilyGroupOnlineAdapter(R.layout.pl_libfamily_adapter_group_online);

        onlineAdapter.setUserClickListener(new FamilyGroupOnlineAdapter.UserClickListener() {
            @Override
            public void onUserClick(String userId) {
                //如果自己是家长或者管理，点击可以禁言
                if (UserManager.getInstance().getUserInfoLiveData().getValue().family.getMember_type() == 1 || UserManager.getInstance().getUserInfoLiveData().getValue().family.getMember_type() == 2) {
                    // Member types 1 and 2 open the profile in "mute" mode, others the plain page;
                    // Integer.parseInt throws on a non-numeric id.
                    RouterNavigator.openPersonalHomeMuted(Integer.parseInt(userId), "mute");
                } else {//普通成员点击只可以访问个人主页
                    RouterNavigator.openPersonalHomePage(Integer.parseInt(userId));
                }
            }
        });

        onlineRecyclerView.setAdapter(onlineAdapter);
    }

    /**
     * Sets up the message list so the newest message sits at adapter index 0 and at the bottom of
     * the screen.
     */
    private void initMessageList() {
        chatRecyclerView.setOnClickListener(this);
        messageLayoutManager = new TryLinearLayoutManager(this);
        messageLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // stackFromEnd plus reverseLayout makes position 0 the bottom row, so addMessage inserts
        // at 0 and older pages appended by addData show up above.
        messageLayoutManager.setStackFromEnd(true);
        messageLayoutManager.setReverseLayout(true);
        chatRecyclerView.setLayoutManager(messageLayoutManager);
        chatRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 30, true));
        messageAdapter = new FamilyGroupMessageAdapter(this);
        // The adapter's own load-more is off; older history comes only from the refresh layout's
        // pull.
        messageAdapter.setEnableLoadMore(false);

        //用户点击消息回调
        messageAdapter.setMessageClickListener(new FamilyGroupMessageAdapter.MessageClickListener() {
            @Override
            public void onUserClick(String userid) {
                //自己是家长或者管理
                if (UserManager.getInstance().getUserInfoLiveData().getValue().family.getMember_type() == 1 || UserManager.getInstance().getUserInfoLiveData().getValue().family.getMember_type() == 2) {
                    RouterNavigator.openPersonalHomeMuted(Integer.parseInt(userid), "mute");
                } else {//普通成员点击只可以访问个人主页
                    RouterNavigator.openPersonalHomePage(Integer.parseInt(userid));
                }
            }

            @Override
            public void onSolterenClick(String liveid, String content) {

                // Stored before the room search because the search answer arrives later on
                // searchRoomLiveData, where the room is opened with this text.
                selectedText = content;

                //点击福利广播，先获取房间信息，再进入房间
                viewModel.searchLiveRoom(Integer.parseInt(liveid));
            }
        });

        chatRecyclerView.setAdapter(messageAdapter);
    }

    /**
     * Pull-down is the only paging gesture, and each pull reuses the current lastMsgId cursor.
     */
    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Requests pageSize messages after lastMsgId; the answer lands on messageLiveData,
                // which stops the refresh animation.
                viewModel.loadMessages(lastMsgId, pageSize);
            }
        });
    }

    /**
     * Binds views and wires their listeners; it assumes the user info LiveData already holds a
     * value with a family, or the member type checks throw.
     */
    private void initViews() {
        // Must be read before the member-type check, since the same view is either turned into the
        // toggle or hidden.
        forbidSpeechButton = getSubtitleView();
        if (UserManager.getInstance().getUserInfoLiveData().getValue().family.getMember_type() == 1 || UserManager.getInstance().getUserInfoLiveData().getValue().family.getMember_type() == 2) {
            forbidSpeechButton.setVisibility(View.VISIBLE);
            forbidSpeechButton.setText(getString(R.string.forbidden_speech_all));
            forbidSpeechButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unmuting goes straight to the view model, while muting first asks for
                    // confirmation in showBanAllDialog.
                    if (allForbidden) {
                        //恢复群发言
                        viewModel.unbanGroup();
                    } else {
                        //禁言群
                        showBanAllDialog();
                    }
                }
            });
        } else {
            forbidSpeechButton.setVisibility(View.GONE);
        }

        onlineRecyclerView = findViewById(R.id.rv_chat_group_online);
        onlineNumberText = findViewById(R.id.tv_chat_group_online_number);
        initOnlineList();

        chatRecyclerView = findViewById(R.id.rv_chat_group);
        initMessageList();

        refreshLayout = findViewById(R.id.sf_chat_group);
        initRefresh();

        inputEditText = findViewById(R.id.et_chat_group);

        moreButton = findViewById(R.id.iv_chat_more);
        moreButton.setOnClickListener(this);
        morePanel = findViewById(R.id.ll_chat_group_more);

        // Touching the input closes the more panel, restores its icon, and jumps to the newest
        // message so the list stays visible above the keyboard.
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (morePanel.getVisibility() == View.VISIBLE) {
                    morePanel.setVisibility(View.GONE);
                    moreButton.setBackground(getResources().getDrawable(R.drawable.ic_chat_group_more));
                }

                inputEditText.requestFocus();
                messageLayoutManager.scrollToPosition(0);
                // Returning false lets the EditText still handle the touch itself, such as cursor
                // placement and showing the keyboard.
                return false;
            }
        });

        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's send action is consumed; other actions return false and keep
                // their default handling.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    // An empty field sends nothing, but the field is cleared and the action still
                    // counts as consumed.
                    if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
                        pendingText = inputEditText.getText().toString().trim();
                        viewModel.sendMessage(pendingText);
                    }
                    inputEditText.setText("");
                    return true;
                }
                return false;
            }
        });

        solterenLayout = findViewById(R.id.ll_chat_group_solteren);
        solterenLayout.setOnClickListener(this);
    }


    /**
     * Registers the IM callback, fires the initial requests, then attaches an observer for each
     * view-model result.
     */
    private void observeViewModel() {
        // observeForever ignores the activity lifecycle, so onDestroy must remove this observer or
        // incoming messages keep reaching a destroyed screen.
        ImManagerImpl.getInstance().groupTextCallbacks.callback.observeForever(messageObserver);

        viewModel = ViewModelProviders.of(this).get(FamilyGroupViewModel.class);
        // A page already held by a retained view model belongs to an earlier screen instance.
        final FamilyGroupMessage cachedMessages = viewModel.messageLiveData.getValue();

        // The first page uses cursor "0", so its result replaces the adapter data instead of
        // appending to it.
        viewModel.loadMessages(lastMsgId, pageSize);

        // Marks the group as read on entry; onDestroy does it again so messages seen while the
        // screen was open are covered.
        viewModel.markMessagesRead();
        viewModel.getBanStatus();
        viewModel.getOnlineList();

        viewModel.onlineLiveData.observe(this, new Observer<FamilyGroupOnlineModel>() {
            @Override
            public void onChanged(FamilyGroupOnlineModel familyGroupOnlineModel) {
                // A failed or empty online list leaves the previous strip and count unchanged.
                if (familyGroupOnlineModel.errCode == 0) {
                    if (familyGroupOnlineModel.getListData().size() > 0) {
                        onlineAdapter.setNewData(familyGroupOnlineModel.getListData());
                        // Appending "" makes the count a String; TextView.setText(int) would treat
                        // it as a string resource id.
                        onlineNumberText.setText(familyGroupOnlineModel.getData().getCount() + "");
                    }
                }
            }
        });

        viewModel.messageLiveData.observe(this, new Observer<FamilyGroupMessage>() {
            @Override
            public void onChanged(FamilyGroupMessage familyGroupMessage) {
                // A retained view model redelivers its old value to a new observer; skipping that
                // exact object stops a stale page from filling the list or moving lastMsgId, and
                // also leaves the refresh animation alone.
                if (familyGroupMessage == cachedMessages) {
                    return;
                }
                //滑动加载
                refreshLayout.finishRefresh();
                if (familyGroupMessage.errCode == 0) {
                    if (familyGroupMessage.getListData().size() > 0) {
                        // While the cursor is still "0", the page replaces the list and scrolls to
                        // the newest row; later pages are appended.
                        if (lastMsgId.equals("0")) {

                            List<GroupTextMessage> listData = familyGroupMessage.getListData();
                            for (GroupTextMessage bean : listData) {
                                bean.setSelfId(UserManager.getInstance().getUserId());
                            }
                            messageAdapter.setNewData(listData);
                            messageLayoutManager.scrollToPosition(0);
                        } else {
                            List<GroupTextMessage> listData = familyGroupMessage.getListData();
                            for (GroupTextMessage bean : listData) {
                                bean.setSelfId(UserManager.getInstance().getUserId());
                            }
                            // Appended items go to the end of the adapter, which the reversed
                            // layout draws above what is already shown.
                            messageAdapter.addData(listData);
                        }
                        // For example, a 20-item page whose last item has msgid 981 sets lastMsgId
                        // to "981", so the next pull calls loadMessages("981", 20).
                        lastMsgId = familyGroupMessage.getListData().get(familyGroupMessage.getListData().size() - 1).getExtra().getMsgid() + "";
                    } else {
                        // An empty page means there is nothing more to fetch, so pull-to-refresh
                        // is switched off for the rest of this screen.
                        refreshLayout.setEnableRefresh(false);
                    }
                } else {
                    ToastUtils.show(FamilyChatGroupActivity.this, TextUtils.isEmpty(familyGroupMessage.errMsg) ? getString(R.string.failure) : familyGroupMessage.errMsg);
                }
            }
        });

        viewModel.sendMsgLiveData.observe(this, new Observer<FamilyGroupSendMsgModel>() {
            @Override
            public void onChanged(FamilyGroupSendMsgModel familyGroupSendMsgModel) {
                if (familyGroupSendMsgModel.errCode == 0) {
                    // The server confirmed the send, so a local copy is built from pendingText
                    // plus the returned id and time.
                    buildAndSendMessage("group_family_txt", pendingText, familyGroupSendMsgModel);
                } else {
                    ToastUtils.show(FamilyChatGroupActivity.this, TextUtils.isEmpty(familyGroupSendMsgModel.errMsg) ? getString(R.string.failure) : familyGroupSendMsgModel.errMsg);
                }
            }
        });

        viewModel.banResultLiveData.observe(this, new Observer<FamilyGroupSendMsgModel>() {
            @Override
            public void onChanged(FamilyGroupSendMsgModel familyGroupSendMsgModel) {
                if (familyGroupSendMsgModel.errCode != 0) {
                    ToastUtils.show(FamilyChatGroupActivity.this, TextUtils.isEmpty(familyGroupSendMsgModel.errMsg) ? getString(R.string.failure) : familyGroupSendMsgModel.errMsg);
                    return;
                }
                // A "group_family_banall" notice with empty text goes through the group callback,
                // then the flag and label switch to the unmute state.
                buildAndSendMessage("group_family_banall", "", familyGroupSendMsgModel);
                allForbidden = true;
                forbidSpeechButton.setText(getString(R.string.forbidden_speech_cancel));
            }
        });

        viewModel.unbanResultLiveData.observe(this, new Observer<FamilyGroupSendMsgModel>() {
            @Override
            public void onChanged(FamilyGroupSendMsgModel familyGroupSendMsgModel) {
                if (familyGroupSendMsgModel.errCode != 0) {
                    ToastUtils.show(FamilyChatGroupActivity.this, TextUtils.isEmpty(familyGroupSendMsgModel.errMsg) ? getString(R.string.failure) : familyGroupSendMsgModel.errMsg);
                    return;
                }
                // Mirrors the ban path: it posts an unban notice and puts the toggle back to the
                // mute-all label.
                buildAndSendMessage("group_family_unbanall", "", familyGroupSendMsgModel);
                allForbidden = false;
                forbidSpeechButton.setText(getString(R.string.forbidden_speech_all));
            }
        });

        viewModel.banStatusLiveData.observe(this, new Observer<FamilyGroupBanStatusModel>() {
            @Override
            public void onChanged(FamilyGroupBanStatusModel familyGroupBanStatusModel) {
                if (familyGroupBanStatusModel.errCode == 0) {

                    // Data equal to 1 means muted; any other value counts as not muted, and a
                    // failed query leaves the current state untouched.
                    allForbidden = familyGroupBanStatusModel.getData() == 1;

                    if (allForbidden) {
                        forbidSpeechButton.setText(getString(R.string.forbidden_speech_cancel));
                    } else {
                        forbidSpeechButton.setText(getString(R.string.forbidden_speech_all));
                    }
                }
            }
        });

        // Room search and join observers hang off the same view model, so they are registered only
        // after it exists.
        observeLiveRoom();
    }

    /**
     * Requires liveRoomInfo, which the searchRoomLiveData observer sets just before calling this
     * method.
     */
    private void enterLiveRoom() {
        // The room owner joins as host, and any other user opens the viewer with the selected
        // solteren text.
        if (UserManager.getInstance().getUserId().equals(liveRoomInfo.getLive_userid() + "")) {
            viewModel.joinLiveRoom(liveRoomInfo.getLiveid(), liveParam);
        } else {
            RouterNavigator.openLiveRoomWithRedPacket(liveRoomInfo.getLive_pull_url(), liveRoomInfo.getLive_cover(), liveParam, liveRoomInfo.getLiveid(), liveRoomInfo.getLive_chatid(), selectedText);
        }
    }


    /**
     * 禁言全体成员
     */
    private void showBanAllDialog() {
        // Only the confirm button calls banGroup; its result comes back on banResultLiveData,
        // which updates allForbidden.
        new ConfirmDialog(this, getString(R.string.reminder_tips_title), getString(R.string.confirm_open_ban_all), getString(R.string.cancel), getString(R.string.confirm),
                new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onLeftClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(DialogInterface dialog) {
                        dialog.dismiss();
                        viewModel.banGroup();
                    }
                }
        ).show();
    }

    /////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////福利直播///////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////

    public SearchLiveRoomInfoModel.DataBean liveRoomInfo;
    /**
     * Extra parameter passed to joinLiveRoom and to the non-party room opener.
     */
    public String liveParam = "";

    /**
     * Handles the two-step entry from a broadcast message: the search result picks the route, and
     * an owner's join result opens the stream room.
     */
    private void observeLiveRoom() {
        viewModel.searchRoomLiveData.observe(this, new Observer<SearchLiveRoomInfoModel>() {
            @Override
            public void onChanged(SearchLiveRoomInfoModel searchLiveRoomInfoModel) {
                if (searchLiveRoomInfoModel.errCode == 0) {

                    liveRoomInfo = searchLiveRoomInfoModel.getData();

                    // Live type 4 rooms open through the party room route for viewers; every other
                    // type goes through enterLiveRoom.
                    if (liveRoomInfo.getLive_type() == 4) {
                        // The owner check compares the current user id string with live_userid
                        // turned into text, so both sides must use the same decimal form.
                        if (UserManager.getInstance().getUserId().equals(liveRoomInfo.getLive_userid() + "")) {
                            viewModel.joinLiveRoom(liveRoomInfo.getLiveid(), liveParam);
                        } else {
                            RouterNavigator.openPartyRoomWithRedPacket(liveRoomInfo.getLive_pull_url(), liveRoomInfo.getLive_cover(), "", liveRoomInfo.getLiveid(), liveRoomInfo.getLive_chatid(), selectedText);
                        }
                    } else {
                        enterLiveRoom();
                    }
                } else {
                    ToastUtils.show(FamilyChatGroupActivity.this, TextUtils.isEmpty(searchLiveRoomInfoModel.errMsg) ? getString(R.string.failure) : searchLiveRoomInfoModel.errMsg);
                }
            }
        });

        viewModel.joinRoomLiveData.observe(this, new Observer<JoinLiveRoomModel>() {
            @Override
            public void onChanged(JoinLiveRoomModel joinLiveRoomModel) {
                if (joinLiveRoomModel.errCode == 0) {
                    JoinLiveRoomModel.DataBean.LiveBean live = joinLiveRoomModel.getData().getLive();
                    int live_status = live.getLive_status();

                    // Only a room whose live status is 1 is opened for the owner; any other status
                    // shows the room-closed toast.
                    if (live_status == 1) {
                        int liveid = live.getLiveid();
                        String live_name = live.getLive_name();
                        int live_rank = live.getLive_rank();
                        String pk_tag = live.getPk_tag();
                        int live_chatid = live.getLive_chatid();
                        int live_guardian_num = live.getLive_guardian_num();
                        int live_audience_now_num = live.getLive_audience_now_num();
                        String live_push_url = live.getLive_push_url();
                        String live_cover = live.getLive_cover();

                        // The last argument is true when the join response lists at least one wish
                        // gift.
                        RouterNavigator.openStreamRoom(liveid, live_chatid, live_name, live_push_url, live_cover, live_status, live_audience_now_num, live_guardian_num, pk_tag, live_rank, (joinLiveRoomModel.getData().getWish_gift().size() > 0));
                    } else {
                        ToastUtils.show(FamilyChatGroupActivity.this, R.string.live_room_close_title);
                    }

                } else {
                    ToastUtils.show(FamilyChatGroupActivity.this, TextUtils.isEmpty(joinLiveRoomModel.errMsg) ? getResources().getString(R.string.failure) : joinLiveRoomModel.errMsg);
                }
            }
        });
    }

    /**
     * Handles clicks on the message list, the more button and the broadcast entry; ids are
     * compared with if/else because they are not compile-time constants.
     */
    @Override
    public void onClick(View view) {
        // 库模块中的 R.id 不是常量，不能用于 switch
        int id = view.getId();
        // Tapping the message list closes the more panel and hides the keyboard.
        if (id == R.id.rv_chat_group) {
            if (morePanel.getVisibility() == View.VISIBLE) {
                morePanel.setVisibility(View.GONE);
                moreButton.setBackground(getResources().getDrawable(R.drawable.ic_chat_group_more));
            }
            app.screen.util.KeyboardUtils.hideSoftInput(inputEditText);
        } else if (id == R.id.iv_chat_more) {
            app.screen.util.KeyboardUtils.hideSoftInput(inputEditText);
            // The more button toggles the panel and swaps its icon, always hiding the keyboard
            // first so the two do not overlap.
            if (morePanel.getVisibility() == View.GONE) {
                morePanel.setVisibility(View.VISIBLE);
                moreButton.setBackground(getResources().getDrawable(R.drawable.ic_chat_group_close_more));
            } else {
                morePanel.setVisibility(View.GONE);
                moreButton.setBackground(getResources().getDrawable(R.drawable.ic_chat_group_more));
            }
        } else if (id == R.id.ll_chat_group_solteren) {
            //只有家长和管理员可以号召
            if (UserManager.getInstance().getUserInfoLiveData().getValue().family.getMember_type() == 1 || UserManager.getInstance().getUserInfoLiveData().getValue().family.getMember_type() == 2) {
                // Only member types 1 and 2 may open SolterenSendActivity; others get a toast.
                startActivity(new Intent(FamilyChatGroupActivity.this, SolterenSendActivity.class));
            } else {
                ToastUtils.show(FamilyChatGroupActivity.this, getString(R.string.only_patriarch_admin_send));
            }
        }
    }

    /**
     * Sets the layout before initViews, because initViews looks up every view by id.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libfamily_activity_chat_group);

        setToolbarTitle(getString(R.string.family_chat_group));
        initViews();
        observeViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Marks messages read again on exit, which needs viewModel, set in observeViewModel.
        viewModel.markMessagesRead();
        ImManagerImpl.getInstance().groupTextCallbacks.callback.removeObserver(messageObserver);
    }


    /**
     * Builds a local GroupTextMessage from a successful server response and the current user's
     * profile, then dispatches it like an incoming message.
     */
    private void buildAndSendMessage(String msgType, String txt, FamilyGroupSendMsgModel familyGroupSendMsgModel) {
        GroupTextMessage familyGroupMessage = new GroupTextMessage();

        //构造消息ID，发送时间等数据
        familyGroupMessage.getExtra().setMsgid(familyGroupSendMsgModel.getData().getMsgid());
        familyGroupMessage.getExtra().setSendtime(familyGroupSendMsgModel.getData().getSendtime());
        familyGroupMessage.getExtra().setIsshowtime(familyGroupSendMsgModel.getData().isIsshowtime());

        familyGroupMessage.setMsgType(msgType);
        familyGroupMessage.setTxt(txt);

        familyGroupMessage.from.level = UserManager.getInstance().getUserInfoLiveData().getValue().level;
        familyGroupMessage.from.avatar = UserManager.getInstance().getUserInfoLiveData().getValue().avatar;
        // experience, isValid and the user id are strings in user info; Integer.parseInt throws if
        // any of them is not a plain integer.
        familyGroupMessage.from.experience = Integer.parseInt(UserManager.getInstance().getUserInfoLiveData().getValue().experience);
        familyGroupMessage.from.isvalid = Integer.parseInt(UserManager.getInstance().getUserInfoLiveData().getValue().isValid);
        familyGroupMessage.from.nickname = UserManager.getInstance().getUserInfoLiveData().getValue().nickname;
        familyGroupMessage.from.userid = Integer.parseInt(UserManager.getInstance().getUserId());
        // Guardian, mount and admin fields are fixed defaults here, not read from user info.
        familyGroupMessage.from.is_guardian = 0;
        familyGroupMessage.from.mountid = "0";
        familyGroupMessage.from.isadmin = 0;
        familyGroupMessage.from.age = UserManager.getInstance().getUserInfoLiveData().getValue().age;
        familyGroupMessage.from.family_member_type = UserManager.getInstance().getUserInfoLiveData().getValue().family.getMember_type();

        // Passing it to the shared group-text callback lets messageObserver receive the sender's
        // own messages on the same path as everyone else's.
        ImManagerImpl.getInstance().groupTextCallbacks.callback.dispatch(familyGroupMessage);
    }

    /**
     * Puts a message at the bottom of the reversed list; it is called from messageObserver for
     * each group text message.
     */
    public void addMessage(GroupTextMessage textMessage) {
        // Index 0 is the newest slot; notifyDataSetChanged rebinds every row because the insert
        // shifts all positions.
        messageAdapter.getData().add(0, textMessage);
        messageAdapter.notifyDataSetChanged();

        // Only the current user's own messages force a scroll to the newest row, so someone
        // reading older history is not moved by others' messages.
        if (UserManager.getInstance().getUserId().equals("" + textMessage.from.userid)) {
            messageLayoutManager.scrollToPosition(0);
        }
    }


}

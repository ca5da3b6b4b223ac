/*
 * Shows the conversation with the official account as a reversed list of system messages. History
 * is paged in by pull-to-refresh, and live messages are added as they arrive. onCreate reads
 * friendId, then finds the views, builds the list, sets up refresh and starts loading, in that
 * order because each step uses fields that the earlier ones set. lastMsgId is the paging cursor:
 * it starts at "0" and later holds the id of the last message received. A forever observer on the
 * IM callback feeds addMessage until onDestroy removes it.
 */
package com.sellavo.libcenter.chat.officialchat.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.im.ImManagerImpl;
import app.screen.util.DensityUtils;
import app.screen.util.ToastUtils;
import app.user.UserManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.sellavo.libbiz.model.chat.OfficialChatHistoryMsgModel;
import com.sellavo.libbiz.model.im.user.SysOfficialMessage;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.chat.officialchat.viewmodel.OfficialChatViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libstream.widget.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collection;

public class OfficialChatActivity extends BaseActivity {
    public OfficialChatViewModel viewModel;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public OfficialChatAdapter adapter;
    public String friendId = "";
    public LinearLayoutManager layoutManager;
    public final int pageSize = 20;
    public String lastMsgId = "0";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libcenter_activity_official_chat);
        setToolbarTitle(getString(R.string.official_title));
        
        friendId = getIntent().getStringExtra("friendId");
        
        initViews();
        initRecyclerView();
        initRefresh();
        initData();
    }

    private void initData() {
        //注册回调
        ImManagerImpl.getInstance().sysOfficialCallbacks.callback.observeForever(messageObserver);

        // The first history request goes out before historyLiveData is observed. LiveData hands a
        // new observer its latest value on attach, so an early result is still delivered.
        viewModel = ViewModelProviders.of(this).get(OfficialChatViewModel.class);

        viewModel.loadHistory(lastMsgId, friendId, pageSize);

        viewModel.markAsRead(friendId);

        viewModel.historyLiveData.observe(this, new Observer<OfficialChatHistoryMsgModel>() {
            @Override
            public void onChanged(OfficialChatHistoryMsgModel officialChatHistoryMsgModel) {
                refreshLayout.finishRefresh();
                if (officialChatHistoryMsgModel.errCode == 0) {
                    if (officialChatHistoryMsgModel.getListData().size() > 0) {
                        // A lastMsgId of "0" marks the first page, which replaces the list and
                        // scrolls to position 0, the bottom in this reversed layout. Later pages
                        // are appended at the end, which shows above the rows already loaded.
                        if (lastMsgId.equals("0")) {
                            adapter.setNewData(officialChatHistoryMsgModel.getListData());
                            layoutManager.scrollToPosition(0);
                        } else {
                            adapter.addData((Collection) officialChatHistoryMsgModel.getListData());
                        }
                        // The cursor for the next pull becomes the msgid of this page's last item;
                        // for a page of 20, that is element 19.
                        lastMsgId = "" + officialChatHistoryMsgModel.getListData().get(officialChatHistoryMsgModel.getListData().size() - 1).getExtra().getMsgid();

                    } else {
                        // An empty page switches pull-to-refresh off, so this screen makes no
                        // further history requests.
                        refreshLayout.setEnableRefresh(false);
                    }
                } else {
                    ToastUtils.show(OfficialChatActivity.this, TextUtils.isEmpty(officialChatHistoryMsgModel.errMsg) ? getString(R.string.failure) : officialChatHistoryMsgModel.errMsg);
                }
            }
        });
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.sf_official_chat);
        recyclerView = findViewById(R.id.rv_official_chat);
    }


    private void initRecyclerView() {
        adapter = new OfficialChatAdapter(R.layout.pl_libcenter_adapter_official_msg);
        adapter.setEnableLoadMore(false);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout with stack-from-end puts position 0 at the bottom, and higher positions
        // stack upward.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 16)));
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Each pull fetches the page after lastMsgId. viewModel is only assigned in
                // initData, which onCreate runs after this listener is attached.
                viewModel.loadHistory(lastMsgId, friendId, pageSize);
            }
        });
    }

    public void addMessage(SysOfficialMessage info) {
        // 简单的刷新整个消息列表
        adapter.getData().add(0, info);
        // Inserting at index 0 puts the new message at the bottom of the reversed list, and the
        // full redraw rebinds every row.
        adapter.notifyDataSetChanged();
    }

    // 接收消息回调
    public Observer<SysOfficialMessage> messageObserver = new Observer<SysOfficialMessage>() {
        @Override
        public void onChanged(SysOfficialMessage msg) {
            msg.setSelfId(UserManager.getInstance().getUserId());
            addMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // observeForever has no lifecycle owner, so without this removal the IM callback would
        // keep holding and calling this destroyed activity.
        ImManagerImpl.getInstance().sysOfficialCallbacks.callback.removeObserver(messageObserver);
    }
}

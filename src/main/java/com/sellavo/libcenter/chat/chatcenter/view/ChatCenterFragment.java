/*
 * Shows the chat center conversation list as a pull-to-refresh list on BaseRefreshListFragment,
 * supplying the adapter, layout manager, recycler view, refresh layout, status view and view model
 * that the base class asks for. Data comes from a ChatCenterViewModel obtained from the hosting
 * activity. Tapping a row clears its unread count on screen, and for the official account row it
 * also opens OfficialChatActivity with that user id.
 */
package com.sellavo.libcenter.chat.chatcenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.chat.ChatCenterMsgListModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.chat.chatcenter.viewmodel.ChatCenterViewModel;
import com.sellavo.libcenter.chat.officialchat.view.OfficialChatActivity;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ChatCenterFragment  extends BaseRefreshListFragment<ChatCenterViewModel, ChatCenterMsgListModel> {

    public static ChatCenterFragment newInstance(){
        Bundle args = new Bundle();

        ChatCenterFragment fragment = new ChatCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initView(View view) {
        super.initView(view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data at the tapped position and cast
                // to the row type that ChatCenterAdapter binds.
                ChatCenterMsgListModel.DataBean.ListBean listBean = (ChatCenterMsgListModel.DataBean.ListBean) adapter.getData().get(position);
                // The unread count is zeroed only in memory and the list is redrawn, so the badge
                // disappears at once; the next load brings its own counts.
                listBean.setUnread_count(0);
                adapter.notifyDataSetChanged();

                // Only the row whose user id is "dalin_official" navigates. OfficialChatActivity
                // reads the friendId extra to know which conversation to load.
                if (listBean.getUserid().equals("dalin_official")) {
                    Intent intent = new Intent(getActivity(), OfficialChatActivity.class);
                    intent.putExtra("friendId",listBean.getUserid());
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libcenter_fragment_only_recycler;
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        if (statusLayoutManager!=null){
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_datas),R.drawable.no_data);
        }
        // Clearing the adapter data keeps old rows from showing behind the empty state.
        adapter.setNewData((List) null);
    }

    @Override
    public void initData() {

    }



    @Override
    public BaseQuickAdapter createAdapter() {
        return new ChatCenterAdapter(R.layout.pl_libcenter_adapter_chat_center);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    }

    @Override
    public RecyclerView createRecyclerView() {
        // The recycler and refresh views are looked up in rootView, so their ids must exist in the
        // layout from getLayoutId.
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.sf_layout);
    }

    @Override
    public ChatCenterViewModel createViewModel() {
        // Because it is scoped to the activity, the view model outlives fragment recreation and is
        // shared with anything else in that activity that asks for the same class.
        return ViewModelProviders.of(getActivity()).get(ChatCenterViewModel.class);
    }
}

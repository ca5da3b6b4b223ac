/*
 * Shows a bottom sheet that lists online anchors page by page. It lets the host pick one and a PK
 * duration, sends the invitation, and then shows a waiting dialog until the other side agrees or
 * refuses. Results arrive through LiveData on a view model taken from the hosting
 * FragmentActivity, and through PK callbacks on the IM singleton. Observers for both are added
 * when the window attaches and removed when it detaches. pageIndex is shared by the refresh and
 * load-more listeners and the list observer, which uses it to choose between replacing and
 * appending. selectedAnchor carries the chosen anchor from the duration picker to the observer
 * that opens the waiting dialog.
 */
package app.stream.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.im.ImManagerImpl;
import app.live.util.ViewModelUtils;
import app.dialog.ButtonDialog;
import app.net.BaseResponse;
import app.screen.util.ScreenUtils;
import app.screen.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.im.PKResponseModel;
import com.sellavo.libbiz.model.pk.PkOnlineAnchorModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.stream.dialog.adapter.StreamPkAnchorListAdapter;
import com.sellavo.libstream.stream.dialog.viewmodel.StreamPkAnchorViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collection;

/**
 * PK主播列表的Dialog
 *
 */
public class PkAnchorListDialog extends Dialog {

    /**
     * Must be a FragmentActivity, because loadViewModel casts it to obtain the shared view model.
     */
    public Context context;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyView;

    /**
     * 分页
     */
    public int pageIndex = 1;

    //普通RecyclerAdapter
    public StreamPkAnchorListAdapter adapter;

    //PK主播列表的ViewModel
    public StreamPkAnchorViewModel viewModel;

    /**
     * Set by a duration button and cleared by the cancel button. userInfoObserver reads it when
     * the invite result comes back; if it is null then, no waiting dialog opens.
     */
    public PkOnlineAnchorModel.DataBean.ListBean selectedAnchor;
    /**
     * The latest waiting dialog. Each successful invite replaces the reference, and the agree and
     * refuse observers dismiss whichever one it points to.
     */
    public PkResponseDialog responseDialog;
    /**
     * Only stores the context; views, the adapter and the view model are all created in onCreate.
     */
    public PkAnchorListDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * show() runs onCreate before the window attaches, so viewModel already exists here.
     * observeForever is not tied to a lifecycle, so each registration needs its removeObserver in
     * onDetachedFromWindow. Because the view model belongs to the activity, these LiveData may
     * already hold a value from earlier use, and observeForever delivers it at once.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 注册订阅者
        viewModel.anchorListCallback.observeForever(anchorListObserver);
        viewModel.resultCallback.observeForever(userInfoObserver);
        ImManagerImpl.getInstance().pkCallbacks.refuseCallback.observeForever(refuseObserver);
        ImManagerImpl.getInstance().pkCallbacks.agreeCallback.observeForever(agreeObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pl_libstream_dialog_pk_anchor_list, null);
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The same inflated view is added and then set as the content, so setContentView decides
        // the final content.
        setContentView(layout);

        // bindViews must come first because it creates the adapter and finds refreshLayout, which
        // bindListeners wires. loadViewModel fires the first request, and its answer is delivered
        // to the observers registered on attach.
        bindViews(layout);
        configureWindow();
        loadViewModel(context);
        bindListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the IM observers matters most: that singleton outlives this dialog, and a
        // left-behind agreeObserver would still start a PK and dismiss a dialog that is gone.
        super.onDetachedFromWindow();
        // 取消订阅者注册
        viewModel.anchorListCallback.removeObserver(anchorListObserver);
        viewModel.resultCallback.removeObserver(userInfoObserver);
        ImManagerImpl.getInstance().pkCallbacks.refuseCallback.removeObserver(refuseObserver);
        ImManagerImpl.getInstance().pkCallbacks.agreeCallback.removeObserver(agreeObserver);
    }

    /**
     * 配置窗口的属性
     */
    private void configureWindow() {
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        // The width is the full display width and the height is half the screen height: a
        // 1920-pixel-tall screen gives 960. Zero decor padding lets the rounded background reach
        // the edges.
        WindowManager.LayoutParams lp = win.getAttributes();
        Display d = win.getWindowManager().getDefaultDisplay();// 获取屏幕宽、高用
        lp.width = d.getWidth() * 1; // 宽度填充屏幕
        lp.height = ScreenUtils.getScreenHeight(context) / 2; // 高度设置为屏幕的1/2
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        //这里设置要不要背景，显示圆角
        win.getDecorView().setBackgroundResource(R.drawable.pl_libstream_bg_pk_anchor_list);
        win.setWindowAnimations(R.style.pl_libgift_BottomDialog);
    }

    /**
     * 注入控件，获得控件的实例
     *
     * @param view
     */
    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.pk_anchor_list_refreshLayout);
        recyclerView = view.findViewById(R.id.rv_stream_pk_anchor_list);
        emptyView = view.findViewById(R.id.tv_pk_anchor_list_empty);

        // A vertical list. The adapter starts with no items until updateEmptyState hands it the
        // first page.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 初始化adapter
        adapter = new StreamPkAnchorListAdapter(null);
        // 设置adapter
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh resets to page 1. Further pages are requested through the adapter's
        // load-more listener set in bindListeners.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    private void loadViewModel(Context context) {
        // The cast throws unless the context is a FragmentActivity. The first request asks for
        // page 1 with 20 items, matching pageIndex's starting value.
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, StreamPkAnchorViewModel.class);
        viewModel.fetchOnlineAnchors(1, 20);
    }

    /**
     * 根据主播列表的返回结果，更新视图
     *
     * @param anchorModel
     */
    private void updateEmptyState(PkOnlineAnchorModel anchorModel) {
        // Called only for page 1. A null model, a null list or an empty list hides the list and
        // shows emptyView. A non-empty list replaces the adapter's data, so a refresh discards
        // earlier pages.
        if (anchorModel == null) {
            // 列表内容为空时，显示空页面
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (anchorModel.getData().getList() != null && anchorModel.getData().getList().size() > 0) {
                // 已经拿到列表的数据
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.setNewData(anchorModel.getData().getList());
            } else {
                // 列表内容为空时，显示空页面
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        }
    }

    private void bindListeners() {
        // 设置下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // pageIndex设置为1
                pageIndex = 1;
                // 重新获取数据
                if (viewModel != null) {
                    // Resetting pageIndex before the request makes anchorListObserver treat the
                    // answer as page 1 and replace the list.
                    viewModel.fetchOnlineAnchors(pageIndex, 20);
                }
            }
        });

        // 设置加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex加一
                pageIndex++;
                if (viewModel != null) {
                    viewModel.fetchOnlineAnchors(pageIndex, 20);
                }
            }
        }, recyclerView);
        //处理用户点击
        adapter.setListener(new StreamPkAnchorListAdapter.OnPkClickListener() {
            @Override
            public void onPkClick(PkOnlineAnchorModel.DataBean.ListBean listBean) {
                // Tapping an anchor's PK button opens the duration picker for that anchor.
                showInviteTimeDialog(listBean);
            }
        });
    }

    private void setAdapterData(PkOnlineAnchorModel anchorModel) {
        // Going through the raw BaseQuickAdapter type and the Collection cast satisfies addData's
        // generic signature. The observer calls this only for pages after the first and only with
        // a non-null list.
        BaseQuickAdapter baseAdapter = adapter;
        if (baseAdapter == null) {
            return;
        }
        baseAdapter.addData((Collection) anchorModel.getData().getList());
    }

    /**
     * 选择邀请时间
     * @param listBean
     */
    private void showInviteTimeDialog(PkOnlineAnchorModel.DataBean.ListBean listBean) {
        // The three duration buttons pass 600, 1200 and 1800 to applyPk, which is the minute count
        // in each label times 60; for example 20 × 60 = 1200.
        ButtonDialog.Builder builder = new ButtonDialog.Builder(context);
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling only toasts the anchor's nickname and clears the selection; no
                // request is sent.
                ToastUtils.show(context, listBean.getNickname());
                selectedAnchor = null;
            }
        });
        builder.setAlbumButton(context.getString(R.string.minute_10), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                viewModel.applyPk(listBean.getUserid(), 600);
                // Stored so that userInfoObserver knows whom the waiting dialog is for once
                // applyPk's result comes back.
                selectedAnchor = listBean;
            }
        });
        builder.setOrgButton(context.getString(R.string.minute_20), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                viewModel.applyPk(listBean.getUserid(), 1200);
                selectedAnchor = listBean;
            }
        });
        builder.setReportButton(context.getString(R.string.minute_30), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                viewModel.applyPk(listBean.getUserid(), 1800);
                selectedAnchor = listBean;
            }
        });

        // The picker opens on top of this list, which stays open underneath.
        builder.build().show();
    }

    /**
     * 展示邀请 PK 弹窗
     *
     * @param anchorIcon  img
     * @param anchorId    id
     * @param anchorName  name
     */
    private void showPkInviteDialog(String anchorIcon,String anchorId,String anchorName){
        // Opens the waiting side of PkResponseDialog, with inviteeMode false. Touch-outside and
        // the back key are both blocked, so it closes only through the listener or the observers
        // below.
        responseDialog = new PkResponseDialog(context, anchorIcon, anchorId, anchorName);
        responseDialog.setInviteeMode(false);
        responseDialog.setCanceledOnTouchOutside(false);
        responseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // The confirm button is hidden in waiting mode, so the refuse path is the one that fires:
        // from the cancel icon, the cancel button or the end of the countdown. It withdraws the
        // invite with cancelPk for the anchorId given above.
        responseDialog.setListener(new PkResponseDialog.ResponseListener() {

            @Override
            public void onConfirm(String userId) {
                responseDialog.dismiss();
            }

            @Override
            public void onRefuse(String userId) {
                responseDialog.dismiss();
                viewModel.cancelPk(userId);
            }
        });
        responseDialog.show();
    }
    //监听在线主播的数据回调
    public Observer<PkOnlineAnchorModel> anchorListObserver = new Observer<PkOnlineAnchorModel>() {
        @Override
        public void onChanged(PkOnlineAnchorModel anchorModel) {
            // On error the refresh spinner stops, a load-more step is undone (pageIndex never
            // drops below 1) and the adapter shows its load-more failure state.
            if (anchorModel.errCode != 0) {
                refreshLayout.finishRefresh();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                adapter.loadMoreFail();
                return;
            }
            // Page 1 replaces the list. A non-empty page re-arms load-more, while an empty one
            // ends it.
            if (1 == pageIndex) {
                refreshLayout.finishRefresh();
                if (anchorModel.getData().getList() != null && anchorModel.getData().getList().size()> 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
                updateEmptyState(anchorModel);
            } else {
                // Later pages are appended. An empty page ends load-more; a null list marks the
                // load as failed and appends nothing.
                if (anchorModel.getData().getList() != null && anchorModel.getData().getList().size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
                if (anchorModel.getData().getList() != null) {
                    setAdapterData(anchorModel);

                } else {
                    adapter.loadMoreFail();
                }
            }

        }
    };
    //监听发起PK邀请的结果
    public Observer<BaseResponse> userInfoObserver = new Observer<BaseResponse>() {
        @Override
        public void onChanged(BaseResponse baseResponse) {
            // A failed invite only shows the server's message; no waiting dialog opens.
            if (baseResponse.errCode != 0) {
                ToastUtils.show(context, baseResponse.errMsg);
                return;
            }
            if (selectedAnchor != null) {
                // A successful invite opens the waiting dialog with the selected anchor's avatar,
                // id and nickname.
                showPkInviteDialog(selectedAnchor.getAvatar(), selectedAnchor.getUserid(), selectedAnchor.getNickname());
            }
        }
    };

    //对方拒绝PK
    public Observer<PKResponseModel> refuseObserver = new Observer<PKResponseModel>() {
        @Override
        public void onChanged(PKResponseModel pkResponseModel) {
            // Closes the waiting dialog if one was opened; selectedAnchor keeps its value.
            if (responseDialog != null) {
                responseDialog.dismiss();
            }
            ToastUtils.show(context, context.getResources().getString(R.string.other_side_refuse_pk));
        }
    };

    public Observer<PKResponseModel> agreeObserver = new Observer<PKResponseModel>() {
        @Override
        public void onChanged(PKResponseModel pkResponseModel) {
            if (responseDialog != null) {
                responseDialog.dismiss();
            }
            ToastUtils.show(context, context.getResources().getString(R.string.other_side_agree_pk));
            //开始PK
            viewModel.startPk("" + pkResponseModel.getExtra().getTo_userid(), Integer.parseInt(pkResponseModel.getExtra().getDuration()));
            // Dismissing the list detaches its window, which removes all four observers.
            dismiss();
        }
    };
}

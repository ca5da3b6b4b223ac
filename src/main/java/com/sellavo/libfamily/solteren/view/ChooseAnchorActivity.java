/*
 * Shows the family's anchors in a paged list and returns the tapped anchor's nickname and user id
 * to the caller as an activity result. onCreate reads the family id and builds the adapter, then
 * calls observeAnchors. The observer there fills or extends the adapter from each loaded page and
 * advances page. The adapter's load-more listener requests the next page through the same view
 * model, so page is shared by the observer and that listener, and it moves forward only after a
 * non-empty successful page.
 */
package com.sellavo.libfamily.solteren.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import data.list.LoadEvent;
import app.user.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.family.FamilyAnchorModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.view.adapter.FamilyAnchorAdapter;
import com.sellavo.libfamily.home.viewmodel.FamilyAnchorViewModel;
import com.sellavo.libuikit.Base.BaseActivity;

import java.util.Collection;
import java.util.List;

public class ChooseAnchorActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public FamilyAnchorViewModel viewModel;

    public String userId;
    public FamilyAnchorAdapter adapter;
    public View noDataView;
    /**
     * Next page to request. It starts at 1 and is incremented once per non-empty page, so after
     * the first page arrives, load-more asks for page 2.
     */
    public int page = 1;

    public String anchorName;

    public String anchorId;

    //加载主播列表并监听结果
    private void observeAnchors() {
        // The factory builds the view model with the family id and the mode string "1", so userId
        // must be set before this call.
        viewModel = ViewModelProviders.of(this, new MyViewModelFactory(getApplication(),userId,"1"))
                .get(FamilyAnchorViewModel.class);
        // A page already held by a retained view model belongs to an earlier screen instance.
        final FamilyAnchorModel cachedAnchors = viewModel.getListLiveData().getValue();
        viewModel.loadData(page, LoadEvent.EVENT_PULL_TO_REFRESH);
        viewModel.getListLiveData().observe(this, new Observer<FamilyAnchorModel>() {
            @Override
            public void onChanged(FamilyAnchorModel model) {
                // Compared by reference: observing delivers the value already held, and skipping
                // it keeps a stale page from being shown or from advancing page before the fresh
                // request answers.
                if (model == cachedAnchors) {
                    return;
                }
                // A response with a nonzero error code leaves the list and page unchanged; a later
                // page's failure shows the footer's retry.
                if(model.errCode == 0){
                    if(model.getListData().size() > 0){
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        // For the first result page is still 1, so the rows replace the adapter
                        // contents; later pages are appended and the load-more footer is settled.
                        if(page == 1){
                            adapter.setNewData(model.getListData());
                        }else{
                            adapter.addData((Collection) model.getListData());
                            adapter.loadMoreComplete();
                        }
                        page++;
                    }else {
                        // An empty page ends paging. Only an empty first page swaps the list for
                        // the empty view, while an empty later page keeps the rows already shown.
                        if(page == 1){
                            recyclerView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                        }else {
                            recyclerView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                        }

                        adapter.loadMoreEnd(true);
                        adapter.loadMoreFail();
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The current user's family id is read before observeAnchors, which passes it to the view
        // model.
        userId = UserManager.getInstance().getUserInfoLiveData().getValue().family.getId();

        setContentView(R.layout.pl_libfamily_activity_choose_anchor);

        noDataView = findViewById(R.id.layout_no_data);

        recyclerView = (RecyclerView) findViewById(R.id.rv_choose_anchor);
        //设置列表布局管理
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before observeAnchors, because its observer writes to it; it
        // starts with no data.
        adapter = new FamilyAnchorAdapter(R.layout.pl_libfamily_adapter_family_anchor, null);

        //监听主播列表
        observeAnchors();

        //分页加载主播列表
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current value of page, which the observer has already moved past the
                // last page shown.
                viewModel.loadData(page,LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
            }
        },recyclerView);

        //选中主播后返回结果
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's own data list, which holds every page appended so
                // far.
                List<FamilyAnchorModel.DataBean.ListBean> data = adapter.getData();
                anchorName = data.get(position).getNickname();
                anchorId = data.get(position).getUserid();
                Intent intent = new Intent();
                // These keys must match the ones SolterenSendActivity reads in onActivityResult.
                intent.putExtra("anchorName",anchorName);
                intent.putExtra("anchorId",anchorId);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });


        recyclerView.setAdapter(adapter);

    }

    /**
     * create ignores modelClass and builds a FamilyAnchorViewModel from the stored application,
     * user id and mode.
     */
    public class MyViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        public Application application;
        public String userId;

        public String mode;

        public MyViewModelFactory(Application application, String userId , String mode) {
            this.application = application;
            this.userId = userId;
            this.mode = mode;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new FamilyAnchorViewModel(application, userId,mode);
        }
    }
}

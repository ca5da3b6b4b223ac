/*
 * Shows the claim dialog for one red packet. onCreate inflates the layout, binds the views, sizes
 * the window and subscribes to two LiveData results of an activity-scoped
 * SolterenReceivedViewModel, then requests the claim. The claim result switches between a received
 * panel, which shows an icon and coin count, and an unreceived panel. Either detail link hides
 * both panels and loads the claimer list into the detail panel's RecyclerView. The observers are
 * kept in fields so onStop can remove them and onStart can add them back; the context must be a
 * FragmentActivity because it is cast for both the ViewModel and the lifecycle owner.
 */
package app.stream.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellavo.libbiz.model.solteren.SolterenRedPacketDetailModel;
import com.sellavo.libbiz.model.solteren.SolterenRedPacketGetModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.adapter.SolterenReceivedAdapter;
import com.sellavo.libstream.dialog.viewmodel.SolterenReceivedViewModel;

/**
 * 红包领取弹窗
 */

public class SolterenRedPacketDialog extends Dialog implements View.OnClickListener {

    /**
     * Used to inflate the layout, for Glide and string lookups, and cast to FragmentActivity as
     * the ViewModel scope and LiveData owner.
     */
    public Context context;
    public SolterenReceivedViewModel viewModel;
    /**
     * Replaced by the constructor argument; passed as-is to both loadRedPacketGet and
     * loadRedPacketDetail.
     */
    public String redPacketId = "";

    public SolterenRedPacketDialog(@NonNull Context context, String id) {
        super(context);
        this.context = context;
        this.redPacketId = id;
    }

    /**
     * These view fields are filled by bindViews during onCreate and are null before it runs.
     */
    public RelativeLayout receivedLayout;
    public RelativeLayout unReceivedLayout;
    public RelativeLayout detailLayout;
    public ImageView giftIcon;
    public TextView giftCountText;
    public TextView carveUpText;
    public TextView toDetailText;
    public TextView toDetailUnText;
    public ImageView closeIcon;
    public ImageView detailCloseIcon;
    public TextView detailMsgText;
    public RecyclerView detailList;

    public SolterenReceivedAdapter adapter;

    /**
     * True only while getObserver is being registered. If the activity is already started,
     * LiveData delivers any value it holds synchronously inside observe, and the observer returns
     * early on that value.
     */
    private boolean attaching;
    private Observer<SolterenRedPacketGetModel> getObserver;
    private Observer<SolterenRedPacketDetailModel> detailObserver;

    /**
     * The first onStart after onCreate adds nothing, because LiveData ignores a repeat observe of
     * the same observer with the same owner. After an onStop, this re-adds both observers. The
     * claim observer is guarded so a stored claim result is not replayed. The detail observer is
     * not guarded, so the latest detail value is delivered again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        attaching = true;
        viewModel.redPacketGetResult.observe((FragmentActivity) context, getObserver);
        attaching = false;
        viewModel.redPacketDetailResult.observe((FragmentActivity) context, detailObserver);
    }

    /**
     * The LiveData belong to the activity-scoped ViewModel and outlive this dialog, so the
     * observers are removed to stop updates to a stopped or dismissed dialog.
     */
    @Override
    protected void onStop() {
        super.onStop();
        viewModel.redPacketGetResult.removeObserver(getObserver);
        viewModel.redPacketDetailResult.removeObserver(detailObserver);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both detail links lead to the same detail view, whether the claim succeeded or not. The
        // close icon is hidden here because the detail panel has its own close icon.
        if (id == R.id.tv_solteren_to_detail || id == R.id.tv_solteren_to_detail_un) {
            receivedLayout.setVisibility(View.GONE);
            unReceivedLayout.setVisibility(View.GONE);
            closeIcon.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
            // The list arrives asynchronously through detailObserver.
            viewModel.loadRedPacketDetail(redPacketId);
        } else if (id == R.id.iv_solteren_close || id == R.id.iv_solteren_details_close) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.pl_libstream_dialog_live_room_solteren, null);
        addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(v);
        // bindViews must run before observeData: the observers write to the bound views, and the
        // detail observer relies on the adapter that setupList creates inside bindViews.
        bindViews(v);
        setupWindow();
        observeData(context);
        reserved();
    }

    /**
     * The ViewModel and both observers are scoped to the activity, not to this dialog. They are
     * removed in onStop and added again in onStart; a get value held before observing is skipped.
     */
    private void observeData(Context context) {
        FragmentActivity activity = (FragmentActivity) context;
        viewModel = ViewModelProviders.of(activity).get(SolterenReceivedViewModel.class);
        // The request is issued after observing, so only its result reaches the observer.
        attaching = true;
        // The observer is assigned to a field inside the call so that onStart and onStop can refer
        // to the same instance.
        viewModel.redPacketGetResult.observe(activity, getObserver = new Observer<SolterenRedPacketGetModel>() {
            @Override
            public void onChanged(SolterenRedPacketGetModel solterenRedPacketGetModel) {
                if (attaching) {
                    return;
                }
                // An errCode of 0 with a nonzero coin shows the received panel. A nonzero errCode,
                // or a coin of 0, shows the unreceived panel.
                if (solterenRedPacketGetModel.errCode == 0) {
                    if (solterenRedPacketGetModel.getData().getCoin() != 0) {
                        // An isfirst of 1 selects the success text, and any other value selects
                        // the already-claimed text. The icon and count are set the same way in
                        // both branches.
                        if (solterenRedPacketGetModel.getData().getIsfirst() == 1) {
                            getReceivedLayout(SolterenRedPacketDialog.this).setVisibility(View.VISIBLE);
                            getUnReceivedLayout(SolterenRedPacketDialog.this).setVisibility(View.GONE);
                            getCloseIcon(SolterenRedPacketDialog.this).setVisibility(View.VISIBLE);
                            getDetailLayout(SolterenRedPacketDialog.this).setVisibility(View.GONE);
                            getCarveUpText(SolterenRedPacketDialog.this).setText(R.string.carve_up_solteren_success);

                            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
                                    .load(solterenRedPacketGetModel.getData().getIcon())
                                    .placeholder(R.drawable.default_gift_icon))
                                    .error(R.drawable.default_gift_icon))
                                    .into(getGiftIcon(SolterenRedPacketDialog.this));

                            // For example, a coin value of 5 is shown as "X5".
                            getGiftCountText(SolterenRedPacketDialog.this).setText("X"+solterenRedPacketGetModel.getData().getCoin());
                        } else {
                            getReceivedLayout(SolterenRedPacketDialog.this).setVisibility(View.VISIBLE);
                            getUnReceivedLayout(SolterenRedPacketDialog.this).setVisibility(View.GONE);
                            getCloseIcon(SolterenRedPacketDialog.this).setVisibility(View.VISIBLE);
                            getDetailLayout(SolterenRedPacketDialog.this).setVisibility(View.GONE);
                            getCarveUpText(SolterenRedPacketDialog.this).setText(R.string.carve_uped_solteren);

                            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
                                    .load(solterenRedPacketGetModel.getData().getIcon())
                                    .placeholder(R.drawable.default_gift_icon))
                                    .error(R.drawable.default_gift_icon))
                                    .into(getGiftIcon(SolterenRedPacketDialog.this));

                            getGiftCountText(SolterenRedPacketDialog.this).setText("X"+solterenRedPacketGetModel.getData().getCoin());
                        }
                    } else {
                        getReceivedLayout(SolterenRedPacketDialog.this).setVisibility(View.GONE);
                        getUnReceivedLayout(SolterenRedPacketDialog.this).setVisibility(View.VISIBLE);
                        getCloseIcon(SolterenRedPacketDialog.this).setVisibility(View.VISIBLE);
                        getDetailLayout(SolterenRedPacketDialog.this).setVisibility(View.GONE);
                    }
                } else {
                    getReceivedLayout(SolterenRedPacketDialog.this).setVisibility(View.GONE);
                    getUnReceivedLayout(SolterenRedPacketDialog.this).setVisibility(View.VISIBLE);
                    getCloseIcon(SolterenRedPacketDialog.this).setVisibility(View.VISIBLE);
                    getDetailLayout(SolterenRedPacketDialog.this).setVisibility(View.GONE);
                }
            }
        });
        attaching = false;
        viewModel.loadRedPacketGet(redPacketId);
        // The detail list only changes on errCode 0 with a non-empty list. An error or an empty
        // list leaves the previous list and message as they are.
        viewModel.redPacketDetailResult.observe(activity, detailObserver = new Observer<SolterenRedPacketDetailModel>() {
            @Override
            public void onChanged(SolterenRedPacketDetailModel solterenRedPacketDetailModel) {
                if (solterenRedPacketDetailModel.errCode == 0 && solterenRedPacketDetailModel.getListData().size() > 0) {
                    adapter.setNewData(solterenRedPacketDetailModel.getListData());
                    // The message is shown only when count equals grab_count. Count and duration
                    // are passed in that order to the solteren_detail_msg format, so count 10 and
                    // duration 3 fill its first and second placeholders.
                    if (solterenRedPacketDetailModel.getData().getCount() == solterenRedPacketDetailModel.getData().getGrab_count()) {
                        String msg = solterenRedPacketDetailModel.getData().getCount() + "个红包" + solterenRedPacketDetailModel.getData().getDuration() + "分内领完";
                        getDetailMsgText(SolterenRedPacketDialog.this).setVisibility(View.VISIBLE);
                        String format = String.format(context.getString(R.string.solteren_detail_msg), solterenRedPacketDetailModel.getData().getCount(), solterenRedPacketDetailModel.getData().getDuration());
                        getDetailMsgText(SolterenRedPacketDialog.this).setText(format);
                    } else
                        getDetailMsgText(SolterenRedPacketDialog.this).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A vertical linear list whose adapter is created here, before any detail result can reach
     * setNewData.
     */
    private void setupList() {
        detailList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SolterenReceivedAdapter(R.layout.pl_libstream_adapter_item_solteren_detail);
        detailList.setAdapter(adapter);
    }

    /**
     * Zero decor padding with a MATCH_PARENT width lets the dialog span the screen width. It is
     * centered, its height wraps the content, and the transparent decor background leaves only the
     * inflated layout visible.
     */
    private void setupWindow() {
        Window dialogWindow;
        dialogWindow = this.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager manager = dialogWindow.getWindowManager();
        Display d = manager.getDefaultDisplay();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundResource(R.drawable.transparent);
        dialogWindow.setWindowAnimations(
                R.style.pl_libgift_BottomDialog);
    }


    /**
     * All four clickable views share this dialog as their listener, and onClick tells them apart
     * by view id.
     */
    private void bindViews(View v) {
        receivedLayout = v.findViewById(R.id.rl_solteren_received);
        unReceivedLayout = v.findViewById(R.id.rl_solteren_un_received);
        detailLayout = v.findViewById(R.id.rl_solteren_detail);
        giftIcon = v.findViewById(R.id.iv_solteren_gift_icon);
        giftCountText = v.findViewById(R.id.tv_solteren_gift_number);
        carveUpText = v.findViewById(R.id.tv_carve_up_solteren);
        toDetailText = v.findViewById(R.id.tv_solteren_to_detail);
        toDetailText.setOnClickListener(this);
        toDetailUnText = v.findViewById(R.id.tv_solteren_to_detail_un);
        toDetailUnText.setOnClickListener(this);
        closeIcon = v.findViewById(R.id.iv_solteren_close);
        closeIcon.setOnClickListener(this);
        detailCloseIcon = v.findViewById(R.id.iv_solteren_details_close);
        detailCloseIcon.setOnClickListener(this);
        detailMsgText = v.findViewById(R.id.tv_solteren_detail_msg);
        detailList = v.findViewById(R.id.rv_solteren_detail);
        setupList();
    }

    private void reserved() {

    }

    /**
     * These static accessors return the fields directly; the anonymous observers use them to reach
     * the dialog's views.
     */
    public static RelativeLayout getReceivedLayout(SolterenRedPacketDialog dialog) {
        return dialog.receivedLayout;
    }

    public static RelativeLayout getUnReceivedLayout(SolterenRedPacketDialog dialog) {
        return dialog.unReceivedLayout;
    }

    public static ImageView getCloseIcon(SolterenRedPacketDialog dialog) {
        return dialog.closeIcon;
    }

    public static RelativeLayout getDetailLayout(SolterenRedPacketDialog dialog) {
        return dialog.detailLayout;
    }

    public static TextView getCarveUpText(SolterenRedPacketDialog dialog) {
        return dialog.carveUpText;
    }


    public static ImageView getGiftIcon(SolterenRedPacketDialog dialog) {
        return dialog.giftIcon;
    }

    public static TextView getGiftCountText(SolterenRedPacketDialog dialog) {
        return dialog.giftCountText;
    }

    public static TextView getDetailMsgText(SolterenRedPacketDialog dialog) {
        return dialog.detailMsgText;
    }
}

/*
 * Shows a bottom-anchored dialog summarising gifts received in a stream. It displays a profit
 * figure, a person count and a scrolling list of gift rows, or an empty-state text when there are
 * no gifts. onCreate inflates the layout, binds the views and adapter, sizes the window, then gets
 * the StreamViewModel from the host activity and asks it to load data for streamId. Results arrive
 * through the view model's giftCallback, which giftObserver watches only while the dialog is
 * attached to a window. Each result rewrites the header texts and the gifts list that the adapter
 * renders.
 */
package app.stream.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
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

import app.live.util.ViewModelUtils;
import app.screen.util.ScreenUtils;

import com.sellavo.libbiz.model.stream.StreamBottomGiftModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.stream.dialog.adapter.StreamBottomGiftAdapter;
import com.sellavo.libstream.stream.viewmodel.StreamViewModel;

import java.util.ArrayList;
import java.util.List;

public class BottomGiftDialog extends Dialog {

    public TextView profitView;
    public TextView personNumView;
    public RecyclerView giftList;
    public TextView emptyView;
    /**
     * Handed to the adapter in bindViews; the observer refills this same list and then calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    public List<StreamBottomGiftModel.DataBean.ListBean> gifts = new ArrayList<>();
    public StreamBottomGiftAdapter giftAdapter;
    public Context context;
    public String streamId;

    public BottomGiftDialog(@NonNull Context context, String streamId) {
        super(context, R.style.pl_libgift_TransparentDialog);
        this.context = context;
        this.streamId = streamId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.pl_libstream_stream_bottom_gift_dialog, null);
        addContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(rootView);

        bindViews(rootView);
        configureWindow();
        bindViewModel(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // viewModel is assigned in onCreate, which Dialog runs before the window is attached, so
        // it is set by the time this runs. observeForever ignores lifecycles, so the matching
        // removeObserver in onDetachedFromWindow is what stops updates after the dialog closes.
        viewModel.giftCallback.observeForever(giftObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.giftCallback.removeObserver(giftObserver);
    }

    private void bindViews(View rootView) {
        profitView = (TextView) rootView.findViewById(R.id.tv_receive_gifts_money);
        personNumView = (TextView) rootView.findViewById(R.id.tv_receive_gifts_person_num);
        giftList = (RecyclerView) rootView.findViewById(R.id.rv_stream_bottom_gift_dialog);
        emptyView = (TextView) rootView.findViewById(R.id.tv_bottom_gift_empty);
        giftAdapter = new StreamBottomGiftAdapter(gifts);
        giftList.setLayoutManager(new LinearLayoutManager(getContext()));
        giftList.setAdapter(giftAdapter);
    }

    private void configureWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // With BOTTOM gravity, y is the pixel offset up from the screen's bottom edge, so the
        // 240dp-high dialog sits 150px above it. The width is 95% of the display: a 1080px-wide
        // display gives (int)1026.0 = 1026px.
        attributes.y = 150;
        attributes.height = ScreenUtils.dp2px(context, 240);
        attributes.width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.95);
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundResource(R.drawable.pl_libstream_stream_bottom_gift_dialog_bg);
        window.setWindowAnimations(R.style.pl_libgift_BottomDialog);
    }

    public Observer<StreamBottomGiftModel> giftObserver = new Observer<StreamBottomGiftModel>() {
        @Override
        public void onChanged(StreamBottomGiftModel bottomGiftModel) {
            // Concatenating with an empty string makes the argument a String, so setText shows the
            // value as text whatever type the getter returns.
            profitView.setText(bottomGiftModel.getData().getProfit() + "");
            personNumView.setText(bottomGiftModel.getData().getUser_num() + "");
            // In the empty branch the gifts list keeps its previous contents and is only hidden
            // behind emptyView.
            if (bottomGiftModel.getData().getListX().size() > 0) {
                giftList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                gifts.clear();
                gifts.addAll(bottomGiftModel.getData().getListX());
                giftAdapter.notifyDataSetChanged();
            } else {
                giftList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    };

    public StreamViewModel viewModel;
    private void bindViewModel(Context context) {
        // The constructor's context must be a FragmentActivity, or this cast throws
        // ClassCastException. The request is sent from onCreate, before giftObserver is registered
        // in onAttachedToWindow.
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, StreamViewModel.class);
        viewModel.requestBottomGift(streamId);
    }
}

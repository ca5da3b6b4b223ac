/*
 * A bottom-anchored, full-width dialog holding four panels; each switch shows one and hides the
 * other three when a LiveData in StreamWishListViewModel emits true. onCreate inflates the layout,
 * binds the panels, styles the window and fetches the view model. onAttachedToWindow, which runs
 * afterwards, registers the observers with observeForever, and onDetachedFromWindow removes them.
 * Three callbacks lead to the second panel, one each leads to the third, fourth and first, and the
 * delete callback dismisses the dialog. False values are ignored.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.live.util.ViewModelUtils;
import app.log.LogUtil;

import com.sellavo.libstream.R;
import com.sellavo.libstream.stream.dialog.layout.StreamWishListFourLayout;
import com.sellavo.libstream.stream.dialog.layout.StreamWishListOneLayout;
import com.sellavo.libstream.stream.dialog.layout.StreamWishListThreeLayout;
import com.sellavo.libstream.stream.dialog.layout.StreamWishListTwoLayout;
import com.sellavo.libstream.stream.dialog.viewmodel.StreamWishListViewModel;

public class StreamWishListDialog extends Dialog {
    public Context context;
    public StreamWishListViewModel viewModel;

    public StreamWishListOneLayout oneLayout;
    public StreamWishListTwoLayout twoLayout;
    public StreamWishListThreeLayout threeLayout;
    public StreamWishListFourLayout fourLayout;

    /**
     * For visibilityCallback: true makes the second panel the only visible one, and false leaves
     * the panels unchanged.
     */
    public Observer<Boolean> twoLayoutObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean) {
                LogUtil.logWtf("ASnow", "-1-1-1");
                oneLayout.setVisibility(View.GONE);
                twoLayout.setVisibility(View.VISIBLE);
                threeLayout.setVisibility(View.GONE);
                fourLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * For chooseGiftCallback: true shows only the third panel.
     */
    public Observer<Boolean> threeLayoutObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean) {
                LogUtil.logWtf("ASnow", "0000");
                oneLayout.setVisibility(View.GONE);
                twoLayout.setVisibility(View.GONE);
                threeLayout.setVisibility(View.VISIBLE);
                fourLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * For chooseGiftNumCallback: true shows only the fourth panel.
     */
    public Observer<Boolean> fourLayoutObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean) {
                LogUtil.logWtf("ASnow", "111");
                oneLayout.setVisibility(View.GONE);
                twoLayout.setVisibility(View.GONE);
                threeLayout.setVisibility(View.GONE);
                fourLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * For loadingCallback: same effect as the visibility observer, showing the second panel alone.
     */
    public Observer<Boolean> twoLayoutRetryObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean) {
                LogUtil.logWtf("ASnow", "333");
                oneLayout.setVisibility(View.GONE);
                twoLayout.setVisibility(View.VISIBLE);
                threeLayout.setVisibility(View.GONE);
                fourLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * For refreshCallback: also switches to the second panel alone.
     */
    public Observer<Boolean> twoLayoutAltObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean) {
                LogUtil.logWtf("ASnow", "444");
                oneLayout.setVisibility(View.GONE);
                twoLayout.setVisibility(View.VISIBLE);
                threeLayout.setVisibility(View.GONE);
                fourLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * For closeCallback: true returns to the first panel alone rather than closing the dialog.
     */
    public Observer<Boolean> oneLayoutObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean) {
                LogUtil.logWtf("ASnow", "222");
                oneLayout.setVisibility(View.VISIBLE);
                twoLayout.setVisibility(View.GONE);
                threeLayout.setVisibility(View.GONE);
                fourLayout.setVisibility(View.GONE);
            }
        }
    };

    //关闭
    public Observer<Boolean> dismissObserver = new Observer<Boolean>() {
        // For deleteCallback: true dismisses the dialog, which detaches its window and so removes
        // all seven observers.
        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean) {
                dismiss();
            }
        }
    };

    /**
     * The context must be a FragmentActivity, because bindViewModel casts it when the dialog is
     * created.
     */
    public StreamWishListDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public StreamWishListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The panel fields stay null until this runs in onCreate, and the observers dereference them,
     * so the observers may only fire after creation.
     */
    private void bindLayouts(View contentView) {
        oneLayout = contentView.findViewById(R.id.layout_stream_wish_list_one);
        twoLayout = contentView.findViewById(R.id.layout_stream_wish_list_two);
        threeLayout = contentView.findViewById(R.id.layout_stream_wish_list_three);
        fourLayout = contentView.findViewById(R.id.layout_stream_wish_list_four);
    }

    /**
     * Zero decor padding plus a width equal to the display width make the sheet span the screen
     * edge to edge. It is pinned to the bottom, with its own background and window animation
     * style.
     */
    private void applyWindowStyle() {
        final Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = win.getWindowManager().getDefaultDisplay().getWidth() * 1;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        win.getDecorView().setBackgroundResource(R.drawable.pl_libstream_stream_wish_dialog_bg);
        win.setWindowAnimations(R.style.pl_libgift_TransparentDialog);
    }

    private void initExtra() {

    }

    /**
     * Runs after onCreate, so viewModel is set here. observeForever is not tied to any lifecycle,
     * so each observer must be removed in onDetachedFromWindow. It also delivers a LiveData's
     * current value at once, so any callback already holding true acts on attach in the order
     * registered here, and a true deleteCallback dismisses immediately.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewModel.visibilityCallback.observeForever(twoLayoutObserver);
        viewModel.chooseGiftCallback.observeForever(threeLayoutObserver);
        viewModel.chooseGiftNumCallback.observeForever(fourLayoutObserver);
        viewModel.loadingCallback.observeForever(twoLayoutRetryObserver);
        viewModel.refreshCallback.observeForever(twoLayoutAltObserver);
        viewModel.closeCallback.observeForever(oneLayoutObserver);
        viewModel.deleteCallback.observeForever(dismissObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's own layout params are dropped; explicit
        // match-parent params are supplied instead.
        View contentView = inflater.inflate(R.layout.pl_libstream_stream_wish_dialog, null);
        this.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setContentView(contentView);
        bindLayouts(contentView);
        applyWindowStyle();
        bindViewModel(context);
        initExtra();
    }

    /**
     * Mirrors onAttachedToWindow one for one. An observer left registered would keep the dialog
     * and its panels reachable from the view model and go on switching them after dismissal.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.visibilityCallback.removeObserver(twoLayoutObserver);
        viewModel.chooseGiftCallback.removeObserver(threeLayoutObserver);
        viewModel.chooseGiftNumCallback.removeObserver(fourLayoutObserver);
        viewModel.loadingCallback.removeObserver(twoLayoutRetryObserver);
        viewModel.refreshCallback.removeObserver(twoLayoutAltObserver);
        viewModel.closeCallback.removeObserver(oneLayoutObserver);
        viewModel.deleteCallback.removeObserver(dismissObserver);
    }

    /**
     * Fetched through ViewModelUtils with the host activity; the cast throws if the context is not
     * a FragmentActivity.
     */
    private void bindViewModel(Context context) {
        viewModel = ViewModelUtils.getViewModel((FragmentActivity) context, StreamWishListViewModel.class);
    }
}

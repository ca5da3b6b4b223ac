/*
 * Shows a full-width report dialog pinned to the bottom of the screen. A three-column grid offers
 * nine reason strings, a text field takes a free-text reason, and the confirm button sends both
 * with the target id through TipoffApi. Clicking a grid cell marks that one ReportItem as selected
 * and stores its position in selectedIndex, which the confirm handler reads. ReportAdapter redraws
 * each cell from its item's flag. The dialog closes only when a response arrives with errCode 0;
 * any failure shows a toast and leaves it open.
 */
package com.sellavo.libdynamic.view.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.tipoff.TipoffApi;
import app.net.BaseResponse;
import app.net.ResultCallback;
import app.screen.util.DensityUtils;
import app.screen.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libdynamic.R;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DynamicReportDialog extends Dialog {

    /**
     * Kept so that inflation, the grid's layout manager and the dp-to-px spacing conversion can
     * use the context given at construction.
     */
    public Context context;

    public RecyclerView reportList;
    public EditText reasonInput;
    public TextView confirmView;
    public ReportAdapter adapter;

    /**
     * Identifies what is being reported; the empty default is replaced by the constructor
     * argument.
     */
    public String targetId = "";
    /**
     * Stays -1 until a grid cell is clicked, then holds the 0-based position of the chosen reason.
     */
    public int selectedIndex = -1;

    public DynamicReportDialog(@NonNull Context context,String targetId) {
        super(context, R.style.pl_libres_TransparentDialog);
        this.context = context;
        this.targetId = targetId;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflate.inflate(R.layout.pl_libdynamic_dialog_dynamic_report, null);
        addContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootView);
        // The window is adjusted after the content is set: the width becomes the display width and
        // the gravity becomes bottom, so the dialog spans the screen along its lower edge.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 1;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Must run after setContentView, because the findViewById calls inside it look up views in
        // the dialog's content.
        initViews();
    }

    private void initViews() {
        reportList = findViewById(R.id.rv_room_report);
        reasonInput = findViewById(R.id.ed_room_report);
        confirmView = findViewById(R.id.tv_room_report_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reasons are sent 1-based: grid position 0 goes out as type 1, and with nothing
                // picked the -1 goes out as type 0. The toast and dismiss wait for the request's
                // result.
                sendReport(selectedIndex+1,reasonInput.getText().toString().trim());
            }
        });
        // The order of this array sets the numbers sent: report_text_1 sits at grid position 0 and
        // is sent as type 1, and report_text_9 is sent as type 9.
        String[] arrs = {
                getContext().getResources().getString(R.string.report_text_1),
                getContext().getResources().getString(R.string.report_text_2),
                getContext().getResources().getString(R.string.report_text_3),
                getContext().getResources().getString(R.string.report_text_4),
                getContext().getResources().getString(R.string.report_text_5),
                getContext().getResources().getString(R.string.report_text_6),
                getContext().getResources().getString(R.string.report_text_7),
                getContext().getResources().getString(R.string.report_text_8),
                getContext().getResources().getString(R.string.report_text_9)
        };

        // Every item starts unselected, so no cell is highlighted before the first click.
        List<ReportItem> items = new ArrayList<>();
        for(String arr : arrs){
            ReportItem item = new ReportItem();
            item.setText(arr);
            item.setSelected(false);
            items.add(item);
        }
        adapter = new ReportAdapter(R.layout.pl_libdynamic_adapter_item_room_report,items);
        // With three columns, the nine reasons fill exactly three rows.
        reportList.setLayoutManager(new GridLayoutManager(context,3));
        reportList.addItemDecoration(new DLGridSpacingItemDecoration(3, DensityUtils.dp2px(context, 7.0F), false,adapter));
        reportList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: clicking position 4 sets item 4 and clears every other
                // item, including any earlier choice.
                for(int i=0;i<items.size();i++){
                    if(i==position){
                        items.get(i).setSelected(true);
                    }else{
                        items.get(i).setSelected(false);
                    }
                }
                // A full refresh is needed so that the previously highlighted cell is redrawn as
                // unselected, not only the cell that was clicked.
                DynamicReportDialog.this.adapter.notifyDataSetChanged();
                // The position is stored only here, so a user who never clicks a cell sends the
                // unselected value.
                selectedIndex = position;
            }
        });
    }

    /**
     * reason is the trimmed free-text reason, and type is sent as a decimal string.
     */
    private void sendReport(int type,String reason) {

        // targetId from the constructor names the reported item; the other fixed arguments are
        // passed through unchanged.
        TipoffApi.getInstance().reportTipoff(null, 2, targetId, type + "", reason, "", new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestId, BaseResponse data) {
                // A rejected report arrives here with a nonzero errCode.
                if (data.errCode == 0) {
                    ToastUtils.show(getContext(), R.string.success);
                    dismiss();
                } else {
                    // The server's message is shown when present, otherwise the generic failure
                    // string; the dialog stays open so the user can try again.
                    ToastUtils.show(getContext(), TextUtils.isEmpty(data.errMsg) ? getContext().getString(R.string.failure) : data.errMsg);
                }
            }

            @Override
            public void onError(String requestId, String errCode, String errMsg) {
                // Request errors are handled the same way, with an empty or null message replaced
                // by the failure string, and the dialog is not dismissed.
                ToastUtils.show(getContext(), TextUtils.isEmpty(errMsg) ? getContext().getString(R.string.failure) : errMsg);
            }
        });

    }

    /**
     * Holds the state of one grid cell: the label text and the selected flag that convert reads.
     */
    public static class ReportItem{
        public String text = "";
        public boolean isSelected = false;

        public String getText() {
            return text;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    public static class ReportAdapter extends BaseQuickAdapter<ReportItem, BaseViewHolder> {

        public ReportAdapter(int layoutResId, @Nullable List<ReportItem> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ReportItem item) {
            TextView view = helper.getView(R.id.tv_report_text);
            view.setText(item.getText());
            // Both branches set the background and the text color, so a recycled cell never keeps
            // a highlight left over from another item.
            if(item.isSelected()){
                view.setBackground(mContext.getResources().getDrawable(R.drawable.base_button_bg_shape));
                view.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                view.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libdynamic_bg_c_2f3450));
                view.setTextColor(mContext.getResources().getColor(R.color.c_adadad));
            }
        }
    }


}

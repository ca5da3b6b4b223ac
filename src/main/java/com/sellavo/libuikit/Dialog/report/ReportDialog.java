/*
 * Shows a full-width dialog pinned to the bottom of the screen. In it the user picks one of nine
 * preset reasons from a three-column grid, may type extra text, and submits a report on targetId.
 * The chosen reason is held twice: each ReportItem's selected flag drives the cell background
 * through ReportAdapter, and selectedIndex drives what is sent. Confirm calls sendReport, which
 * passes reportType, targetId, the 1-based reason code and the trimmed text to TipoffApi. The
 * dialog dismisses only when the response has errCode 0; otherwise it shows a toast and stays open
 * for another try.
 */
package com.sellavo.libuikit.Dialog.report;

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
import app.screen.util.DensityUtils;
import app.screen.util.ToastUtils;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libuikit.R;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends Dialog {

    public Context context;
    /**
     * The constructor sets both, and sendReport passes them unchanged to reportTipoff.
     */
    public String targetId = "";
    public int reportType = 1;

    public EditText reportInput;
    public RecyclerView reportList;
    public TextView confirmButton;


    /**
     * The type argument becomes reportType, and the transparent style supplies the dialog
     * background.
     */
    public ReportDialog(@NonNull Context context,String targetId,int type) {
        super(context, R.style.pl_libres_TransparentDialog);
        this.context = context;
        this.targetId = targetId;
        this.reportType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pl_libuikit_dialog_report, null);
        addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window width is set to the display width in pixels. With bottom gravity, the dialog
        // then spans the screen edge to edge at the bottom.
        lp.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 1;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        // initViews finds its views with findViewById, so it has to run after the content view is
        // set above.
        initViews();
    }


    /**
     * -1 means no reason is picked yet. Confirming in that state sends reason code 0, because
     * sendReport receives selectedIndex + 1.
     */
    public int selectedIndex = -1;
    public ReportAdapter adapter;

    private void initViews(){
        reportList = findViewById(R.id.rv_room_report);
        reportInput = findViewById(R.id.ed_room_report);
        confirmButton = findViewById(R.id.tv_room_report_confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reason codes are 1-based: grid position 0 is sent as 1 and position 8 as 9.
                // Trimming turns whitespace-only input into an empty reason text.
                sendReport(selectedIndex + 1,reportInput.getText().toString().trim());
            }
        });

        // The array order fixes the reason codes, so report_text_1 sits at position 0 and is
        // reported as code 1. Reordering these entries changes what the server receives.
        String[] listData = new String[]{
                this.getContext().getResources().getString(R.string.report_text_1),
                this.getContext().getResources().getString(R.string.report_text_2),
                this.getContext().getResources().getString(R.string.report_text_3),
                this.getContext().getResources().getString(R.string.report_text_4),
                this.getContext().getResources().getString(R.string.report_text_5),
                this.getContext().getResources().getString(R.string.report_text_6),
                this.getContext().getResources().getString(R.string.report_text_7),
                this.getContext().getResources().getString(R.string.report_text_8),
                this.getContext().getResources().getString(R.string.report_text_9)
        };

        List<ReportItem> items = new ArrayList<>();
        for (int i = 0; i < listData.length; i++){
            ReportItem item = new ReportItem();
            item.setText(listData[i]);
            item.setSelected(false);
            items.add(item);
        }

        adapter = new ReportAdapter(R.layout.pl_libuikit_adapter_item_report,items);
        reportList.setLayoutManager(new GridLayoutManager(context,3));
        // 7dp is converted to pixels for the spacing between cells, and the column count of 3
        // matches the GridLayoutManager.
        reportList.addItemDecoration(new DLGridSpacingItemDecoration(3, DensityUtils.dp2px(context, 7.0F), false, adapter));
        reportList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Marks only the clicked item as selected and clears the rest, so at most one cell
                // is highlighted. Clicking the selected cell again keeps it selected.
                for (int i = 0; i < items.size(); i++){
                    if (i == position){
                        items.get(i).setSelected(true);
                    }else {
                        items.get(i).setSelected(false);
                    }
                }
                // Rebinds every cell, so convert repaints both the newly selected background and
                // the previously selected one.
                adapter.notifyDataSetChanged();

                selectedIndex = position;
            }
        });

    }



    /**
     * Row model for one reason. selected is display state only; the code that is sent comes from
     * selectedIndex.
     */
    public static class ReportItem {
        public String text = "";
        public boolean selected = false;

        public String getText() {
            return text;
        }

        public boolean getSelected() {
            return selected;
        }


        public void setText(String text) {
            this.text = text;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }


    public static class ReportAdapter extends BaseQuickAdapter<ReportItem, BaseViewHolder> {

        public ReportAdapter(int layoutResId, @Nullable List<ReportItem> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ReportItem item) {

            TextView reportText = helper.getView(R.id.tv_report_text);

            reportText.setText(item.getText());

            // Both branches set a background, so a recycled view never keeps the highlight of the
            // item it showed before.
            if (item.getSelected())
                reportText.setBackground(mContext.getResources().getDrawable(R.drawable.base_button_bg_shape));
            else
                reportText.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libuikit_bg_c_2f3450));
        }

    }


    private void sendReport(int type,String otherReason){
        // The reason code is sent as a string, so 3 becomes "3". The first and last arguments are
        // passed as null and an empty string.
        TipoffApi.getInstance().reportTipoff(null, reportType, targetId, ""+type, otherReason, "", new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse result) {
                // A rejected report arrives here with a nonzero errCode.
                if (result.errCode == 0) {
                    ToastUtils.show(context, R.string.success);
                    dismiss();
                } else {
                    ToastUtils.show(context, TextUtils.isEmpty(result.errMsg) ? context.getResources().getString(R.string.failure) : result.errMsg);
                }
            }

            @Override
            public void onError(String tag, String errorCode, String desc) {
                // The dialog is not dismissed on an error callback. It shows desc, or the generic
                // failure string when desc is empty or null.
                ToastUtils.show(context, TextUtils.isEmpty(desc) ? context.getResources().getString(R.string.failure) : desc);
            }
        });
    }

}

/*
 * Bottom-anchored dialog for reporting a live room. It shows nine reason labels in a three-column
 * grid plus a free-text box, and the confirm button sends the chosen reason number, the text, the
 * room id and the report type through TipoffApi. The selection is kept both as a selected flag on
 * each ReportItem, which the adapter draws, and as selectedIndex, which submitReport reads. A
 * successful report shows a toast and dismisses the dialog; any failure shows a toast and leaves
 * it open.
 */
package com.sellavo.libstream.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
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
import com.sellavo.libstream.R;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间举报对话框
 */
public class LiveRoomReportDialog extends Dialog {

    public Context context;
    public ReportAdapter adapter;
    public RecyclerView reportList;
    public EditText contentInput;
    public TextView confirmButton;
    /**
     * Passed to TipoffApi as given; the dialog does not check it.
     */
    public String roomId = "";
    /**
     * Supplied by the caller and passed straight to reportTipoff.
     */
    public int reportType = 1;
    /**
     * Grid position of the chosen reason, or -1 while nothing is chosen.
     */
    public int selectedIndex = -1;// 是选中哪一个；

    /**
     * Uses a transparent dialog style, and keeps roomId and reportType for submitReport.
     */
    public LiveRoomReportDialog(@NonNull Context context, String roomId, int reportType) {
        super(context, R.style.pl_libgift_TransparentDialog);

        this.context = context;
        this.roomId = roomId;
        this.reportType = reportType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.pl_libstream_dialog_live_room_report, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(view);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Makes the window as wide as the display, and with bottom gravity the dialog sits along
        // the bottom edge.
        lp.width = display.getWidth() * 1;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        initViews();
    }

    private void initViews() {
        reportList = findViewById(R.id.rv_room_report);
        contentInput = findViewById(R.id.ed_room_report);
        confirmButton = findViewById(R.id.tv_room_report_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reasons are numbered from 1, so position 0 sends 1 and position 8 sends 9. With
                // nothing selected, -1 + 1 sends 0.
                submitReport(selectedIndex + 1, contentInput.getText().toString().trim());
            }
        });

        String string1 = getContext().getResources().getString(R.string.report_text_1);
        String string2 = getContext().getResources().getString(R.string.report_text_2);
        String string3 = getContext().getResources().getString(R.string.report_text_3);
        String string4 = getContext().getResources().getString(R.string.report_text_4);
        String string5 = getContext().getResources().getString(R.string.report_text_5);
        String string6 = getContext().getResources().getString(R.string.report_text_6);
        String string7 = getContext().getResources().getString(R.string.report_text_7);
        String string8 = getContext().getResources().getString(R.string.report_text_8);
        String string9 = getContext().getResources().getString(R.string.report_text_9);

        // The order here fixes each reason's number, so reordering the strings changes what gets
        // submitted.
        String[] mData = {string1, string2, string3, string4, string5, string6, string7, string8, string9};

        List<ReportItem> items = new ArrayList<>();
        for (String data : mData) {
            ReportItem item = new ReportItem();
            item.setText(data);
            item.setSelected(false);
            items.add(item);
        }

        adapter = new ReportAdapter(R.layout.pl_libstream_adapter_item_room_report, items);
        reportList.setLayoutManager(new GridLayoutManager(context, 3));
        // Three columns with 7 dp spacing, so the nine reasons form three full rows.
        reportList.addItemDecoration(new DLGridSpacingItemDecoration(3, DensityUtils.dp2px(context, 7.0F), false, adapter));
        reportList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击后改变状态 改变选中颜色
                for (int i = 0; i < items.size(); i++) {
                    // Only the tapped item ends up marked as selected.
                    if (i == position) {
                        items.get(i).setSelected(true);
                    } else {
                        items.get(i).setSelected(false);
                    }
                }
                // A full refresh redraws every cell, so the previous choice loses its highlight.
                LiveRoomReportDialog.this.adapter.notifyDataSetChanged();

                // Kept in step with the flags so that submitReport sends the highlighted reason.
                selectedIndex = position;
            }
        });
    }

    /**
     * Sends the reason number as a string, with an empty string for the parameter after the
     * content. The dialog dismisses only when the server answers with errCode 0. On a rejection or
     * a transport error it toasts the server's message, or the generic failure text when that
     * message is empty, and stays open.
     */
    private void submitReport(int type, String content) {
        TipoffApi.getInstance().reportTipoff(null,
                reportType,
                roomId,
                "" + type,
                content,
                "",
                new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(String requestId, BaseResponse response) {
                        // A rejected report arrives here with a nonzero errCode.
                        if (response.errCode == 0) {
                            ToastUtils.show(context, R.string.success);
                            LiveRoomReportDialog.this.dismiss();
                        } else {
                            ToastUtils.show(context, TextUtils.isEmpty(response.errMsg) ? context.getResources().getString(R.string.failure) : response.errMsg);
                        }
                    }

                    @Override
                    public void onError(String requestId, String title, String message) {
                        ToastUtils.show(context, TextUtils.isEmpty(message) ? context.getResources().getString(R.string.failure) : message);
                    }
                });
    }

    /**
     * Binds one reason cell: it sets the cell's text and picks the highlighted or plain background
     * from the item's selected flag, so the look follows the flags set in onItemClick.
     */
    public static class ReportAdapter extends BaseQuickAdapter<ReportItem, BaseViewHolder> {
        public ReportAdapter(int adapter_item_room_report, @Nullable List<ReportItem> data) {
            super(adapter_item_room_report, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ReportItem item) {
            TextView textView = helper.getView(R.id.tv_report_text);
            textView.setText(item.getText());

            if (item.isSelected()) {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.base_button_bg_shape));
            } else {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libstream_bg_c_2f3450));
            }
        }
    }

    /**
     * Holds one reason's label and whether it is currently chosen.
     */
    public static class ReportItem {
        public String text = "";

        public boolean selected = false;

        public String getText() {
            return text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

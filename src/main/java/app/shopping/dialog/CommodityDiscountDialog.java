/*
 * Shows a bottom-anchored dialog that tells the user the maximum gift points from the commodity
 * details it is given. onCreate inflates the layout, fills the text and wires the close button in
 * initViews, then sizes and styles the window in configureWindow. The details are read only when
 * the dialog is first created, so they must be set, with non-null data, before show().
 */
package app.shopping.dialog;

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

import app.screen.util.ScreenUtils;

import com.sellavo.libbiz.model.shopping.CommodityDetailsModel;
import com.sellavo.libshopping.R;

public class CommodityDiscountDialog extends Dialog {

    public Context context;
    public TextView giveCoinText;
    public CommodityDetailsModel details;

    /**
     * The details are only stored here. They are read later, in initViews, when onCreate runs.
     */
    public CommodityDiscountDialog(@NonNull Context context, CommodityDetailsModel details) {
        super(context);
        this.context = context;
        this.details = details;
    }

    /**
     * 初始化View组件
     */
    private void initViews(View view) {
        giveCoinText = view.findViewById(R.id.tv_commodity_discount_give_coin);
        // The string resource is a format pattern, and the maximum gift point value fills its
        // placeholder.
        giveCoinText.setText(String.format(context.getResources().getString(R.string.commodity_give_coin), details.getData().getMax_gift_point()));

        view.findViewById(R.id.iv_commodity_discount_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.pl_libshopping_dialog_commodity_discount, null);
        this.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setContentView(rootView);
        initViews(rootView);
        // The window is configured after the content is set, so the sizing below applies to the
        // inflated layout.
        this.configureWindow();
    }

    /**
     * 设置窗口显示
     */
    private void configureWindow(){
        Window dialogWindow = this.getWindow();
        // Zero decor padding lets the dialog's background reach the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Multiplying by 1 keeps the width equal to the full default display width in pixels.
        lp.width = 1 * dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
        // The fixed height of 450 dp is converted to pixels by ScreenUtils, so it scales with
        // screen density.
        lp.height = ScreenUtils.dp2px(context, 450);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        // This background and window animation are shared with CommodityServiceDialog, so both
        // sheets look and animate the same.
        dialogWindow.getDecorView().setBackgroundResource(R.drawable.pl_libshopping_bg_c_ffffff_20_top);
        dialogWindow.setWindowAnimations(R.style.pl_libres_Base_DiyDialog);
    }
}

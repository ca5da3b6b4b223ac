/*
 * Shows a fixed-content service dialog that rises from the bottom of the screen and closes from
 * its cancel icon. onCreate inflates the layout and passes it to initViews, which wires the close
 * button, then configureWindow sizes the window. The dialog needs only a Context and holds no data
 * of its own.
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

import androidx.annotation.NonNull;

import app.screen.util.ScreenUtils;

import com.sellavo.libshopping.R;

public class CommodityServiceDialog extends Dialog {

    public Context context;

    public CommodityServiceDialog(@NonNull Context context) {
        super(context);
        // The context is kept so that onCreate can get the inflater and configureWindow can
        // convert dp to pixels.
        this.context = context;
    }

    /**
     * 初始化View组件
     */
    private void initViews(View view) {

        view.findViewById(R.id.iv_commodity_service_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() is called on the enclosing dialog, because the parameter named view
                // shadows nothing relevant here.
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.pl_libshopping_dialog_commodity_service, null);
        // setContentView is passed the same root view, so the inflated layout ends up as the
        // dialog's content.
        this.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setContentView(rootView);
        initViews(rootView);
        this.configureWindow();
    }

    /**
     * 设置窗口显示
     */
    private void configureWindow(){
        Window dialogWindow = this.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width spans the whole display, so the sheet runs edge to edge horizontally.
        lp.width = 1 * dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
        // The height is 450 dp in pixels. Content taller than this is clipped unless the layout
        // scrolls.
        lp.height = ScreenUtils.dp2px(context, 450);
        // Bottom gravity, together with the window animation set below, anchors the sheet to the
        // bottom edge.
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundResource(R.drawable.pl_libshopping_bg_c_ffffff_20_top);
        dialogWindow.setWindowAnimations(R.style.pl_libres_Base_DiyDialog);
    }
}

/* Stand-in for TiSDK's beauty panel (cn.tillusory.tiui): unlicensed, it offers no beauty settings; showing it shows an empty, hidden-again-on-tap overlay. */
package cn.tillusory.tiui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.tillusory.sdk.TiSDKManager;

public class TiPanelLayout extends FrameLayout {
    public TiPanelLayout(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public TiPanelLayout init(TiSDKManager manager) {
        setOnClickListener(v -> setVisibility(View.GONE));
        return this;
    }

    public void showBeautyView() {
        setVisibility(View.VISIBLE);
    }
}

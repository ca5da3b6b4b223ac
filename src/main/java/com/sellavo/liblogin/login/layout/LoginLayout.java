/*
 * Builds the main login screen: it inflates its layout, wires clicks on the WeChat, phone and QQ
 * entries, and uses a stored preference to mark which one was used last. Each click is gated on
 * LoginActivity.agreedToTerms, and a tips toast is shown when that flag is false. Phone and QQ
 * clicks go to a LoginViewModel fetched from the hosting activity, which is the same instance
 * LoginPhoneLayout obtains. WeChat login is sent directly through the WeChat open SDK.
 */
package com.sellavo.liblogin.login.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.screen.util.ToastUtils;
import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;

import com.sellavo.liblogin.R;
import com.sellavo.liblogin.login.view.LoginActivity;
import com.sellavo.liblogin.login.viewmodel.LoginViewModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 【登录】登录界面,根据上次登录方式展示对应的标签
 */
public class LoginLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Set in initView. Because both views request it from the same hosting activity, this is the
     * same instance LoginPhoneLayout uses, so calls here change state that view also sees.
     */
    public LoginViewModel viewModel;
    public LinearLayout wechatLoginLayout;
    public ImageView phoneLoginButton,qqLoginButton;
    public IWXAPI wxApi;
    public LinearLayout lastWechatLayout,lastPhoneLayout,lastQqLayout;

    /**
     * Every constructor ends in initView, so the view is wired the same way whether it is built in
     * code or inflated from XML.
     */
    public LoginLayout(Context context) {
        super(context);
        this.initView();
    }

    public LoginLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public LoginLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoginLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Inflation must happen first, because the findViewById lookups below search this layout's
        // children and would find nothing before it.
        View.inflate(getContext(), R.layout.pl_liblogin_layout_login, this);
        this.viewModel = this.createViewModel();
        wechatLoginLayout = (LinearLayout) this.findViewById(R.id.ll_login_wechat);
        wechatLoginLayout.setOnClickListener(this);
        lastWechatLayout = (LinearLayout)this.findViewById(R.id.ll_last_login_wechat);
        phoneLoginButton = (ImageView) this.findViewById(R.id.iv_phone_login);
        phoneLoginButton.setOnClickListener(this);
        lastPhoneLayout = (LinearLayout)this.findViewById(R.id.ll_last_login_phone);
        qqLoginButton = (ImageView)this.findViewById(R.id.iv_login_qq);
        qqLoginButton.setOnClickListener(this);
        lastQqLayout = (LinearLayout)this.findViewById(R.id.ll_last_login_qq);
        // 处理上次登录标签显示逻辑
        switch (PrefsManager.getInstance().getString(PrefKey.LAST_LOGIN_METHOD)){
            // A stored value of wechat, phone or qq shows only that one marker and hides the other
            // two. For example, "phone" leaves only lastPhoneLayout visible.
            case "wechat":
                lastWechatLayout.setVisibility(VISIBLE);
                lastPhoneLayout.setVisibility(GONE);
                lastQqLayout.setVisibility(GONE);
                break;
            case "phone":
                lastWechatLayout.setVisibility(GONE);
                lastPhoneLayout.setVisibility(VISIBLE);
                lastQqLayout.setVisibility(GONE);
                break;
            case "qq":
                lastWechatLayout.setVisibility(GONE);
                lastPhoneLayout.setVisibility(GONE);
                lastQqLayout.setVisibility(VISIBLE);
                break;
            // Any other stored string hides all three markers.
            default:
                lastWechatLayout.setVisibility(GONE);
                lastPhoneLayout.setVisibility(GONE);
                lastQqLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * 创建viewModel
     * @return LoginViewModel
     */
    private LoginViewModel createViewModel(){
        // The view's context must be a FragmentActivity, or the cast fails. The provider returns
        // one LoginViewModel per activity, which is how this view and LoginPhoneLayout share
        // state.
        return ViewModelProviders.of((FragmentActivity) this.getContext()).get(LoginViewModel.class);
    }

    /**
     * 初始化微信登录
     */
    private void loginWechat(){
        // A new API object is created and registered on every WeChat click. If the WeChat app is
        // missing, a short toast is shown and no request is sent.
        wxApi = WXAPIFactory.createWXAPI(getContext(),"YOUR_WECHAT_APP_ID",false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if(!wxApi.isWXAppInstalled()){
            Toast.makeText(getContext(),R.string.no_wechat,Toast.LENGTH_SHORT).show();
        }else{
            // The auth request asks for the snsapi_userinfo scope. Its response does not come back
            // through this view.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);
        }
    }

    @Override
    public void onClick(View view) {
        // All three branches check LoginActivity.agreedToTerms before doing anything, and each
        // refusal shows the same login_protocol_tips message.
        if(view.getId() == R.id.iv_phone_login){
            if(LoginActivity.agreedToTerms){
                // This switches to phone login. The back button in LoginPhoneLayout reverses it
                // with showPhoneLogin(false).
                viewModel.showPhoneLogin(true);
            }else{
                ToastUtils.show(getContext(),getContext().getString(R.string.login_protocol_tips));
            }
        }
        else if(view.getId() == R.id.ll_login_wechat){
            if(LoginActivity.agreedToTerms){
                loginWechat();
            }else{
                ToastUtils.show(getContext(),getContext().getString(R.string.login_protocol_tips));
            }
        }
        else if(view.getId() == R.id.iv_login_qq){
            if(LoginActivity.agreedToTerms){
                viewModel.requestQqLogin();
            }else{
                ToastUtils.show(getContext(),getContext().getString(R.string.login_protocol_tips));
            }
        }
    }
}

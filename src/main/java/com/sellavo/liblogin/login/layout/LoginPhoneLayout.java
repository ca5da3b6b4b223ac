/*
 * Shows the phone verification-code login form and keeps its send and login buttons enabled only
 * when the inputs allow. Text watchers on the phone and code fields restyle the buttons, and so
 * does a 60-second CountDownTimer that starts when a code is requested. The shared countingDown
 * flag stops the phone watcher from re-enabling the send button during a countdown. Code requests
 * and the final login go to the LoginViewModel shared through the hosting activity, always with
 * country code 86, and each login also carries the installData filled in by an install-trace
 * callback.
 */
package com.sellavo.liblogin.login.layout;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import sdk.trace.install.core.InstallCallback;
import sdk.trace.install.core.InstallData;
import sdk.trace.install.core.InstallTracker;

import app.screen.util.ToastUtils;
import app.log.LogUtil;

import com.sellavo.liblogin.R;
import com.sellavo.liblogin.login.view.LoginActivity;
import com.sellavo.liblogin.login.viewmodel.LoginViewModel;

/**
 * 【登录】手机验证码登录界面
 */
public class LoginPhoneLayout extends LinearLayout implements View.OnClickListener {
    public ImageView backButton;
    public LoginViewModel viewModel;
    public EditText phoneEdit,codeEdit;
    public TextView sendCodeButton,loginButton;
    /**
     * Created once in initView, started by each accepted send-code click and cancelled on detach.
     */
    public CountDownTimer countDownTimer;
    /**
     * Starts empty and is replaced when the install-trace callback arrives, so a login submitted
     * before then sends an empty string.
     */
    public String installData = "";
    /**
     * True from the first tick until onFinish. Read by the phone text watcher.
     */
    public boolean countingDown = false;

    @Override
    public void onClick(View view) {
        // The phone is trimmed before the emptiness check, so input made only of spaces counts as
        // empty and shows input_phone instead of sending.
        if(view.getId() == R.id.tv_get_verification){
            if(!TextUtils.isEmpty(phoneEdit.getText().toString().trim())){
                // The countdown starts before the request and does not depend on its result. Its
                // first tick disables the send button, which keeps it from being clicked again for
                // the next 60 seconds.
                countDownTimer.start();
                viewModel.requestVerifyCode(phoneEdit.getText().toString().trim(),"86");
            }else{
                ToastUtils.show(getContext(),getContext().getResources().getString(R.string.input_phone));
            }
        }
        else if(view.getId() == R.id.tv_verification_login){
            // Unlike the send-code branch, login checks the terms agreement first, then the phone,
            // then the code, and stops at the first failure with that check's own toast.
            if(!LoginActivity.agreedToTerms){
                ToastUtils.show(getContext(),getContext().getString(R.string.login_protocol_tips));
                return;
            }
            if(TextUtils.isEmpty(phoneEdit.getText().toString().trim())){
                ToastUtils.show(getContext(),getContext().getResources().getString(R.string.input_phone));
            }else if(TextUtils.isEmpty(codeEdit.getText().toString().trim())){
                ToastUtils.show(getContext(),getContext().getResources().getString(R.string.input_verification_code));
            }else {
                // Both values are trimmed again here, so for example " 1234 " reaches the view
                // model as "1234".
                viewModel.loginByPhone(phoneEdit.getText().toString().trim(),codeEdit.getText().toString().trim(),"86",installData);
            }
        }
        else if(view.getId() == R.id.iv_login_back){
            // Back hides the phone login form through the shared view model instead of closing
            // anything here.
            viewModel.showPhoneLogin(false);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops pending ticks from restyling the send button after this view has left
        // the window.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    /**
     * Each constructor runs initView, so the form is wired the same way from code or XML.
     */
    public LoginPhoneLayout(Context context) {
        super(context);
        this.initView();
    }

    public LoginPhoneLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public LoginPhoneLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoginPhoneLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Inflation comes first, because every findViewById below depends on it, and so do the
        // watchers and timer that use those fields.
        View.inflate(getContext(), R.layout.pl_liblogin_layout_login_phone, this);
        this.viewModel = this.createViewModel();
        backButton = (ImageView)findViewById(R.id.iv_login_back);
        backButton.setOnClickListener(this);
        phoneEdit = (EditText)findViewById(R.id.et_login_phone);
        codeEdit = (EditText)findViewById(R.id.et_login_verification_code);
        sendCodeButton = (TextView)findViewById(R.id.tv_get_verification);
        sendCodeButton.setOnClickListener(this);
        loginButton = (TextView)findViewById(R.id.tv_verification_login);
        loginButton.setOnClickListener(this);
        bindTextWatchers();
        initCountDownTimer();
        // A non-empty params string keeps everything after its first 12 characters, and an empty
        // one clears installData. Errors are only logged, so the previous value stays in place.
        InstallTracker.getInstallTrace(new InstallCallback() {
            @Override
            public void onInstall(InstallData installData) {
                String info = installData.getParams();
                if (!TextUtils.isEmpty(info)) {
                    LoginPhoneLayout.this.installData = info.substring(12);
                }else{
                    LoginPhoneLayout.this.installData = "";
                }
            }

            @Override
            public void onError(int i, String msg) {
                LogUtil.logWtf("ShareTrace", "Get install trace info error. code=" + i + ",msg=" + msg);
            }
        });
    }
    /**
     * 绑定输入控件文字变化监听
     */
    private void bindTextWatchers() {
        // With a non-empty phone, this watcher can enable login when a code is present but never
        // disables it; that is left to the code watcher. With an empty phone it disables both
        // buttons, even during a countdown.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (phoneEdit.getText().length()>=1){
                    // Skipping this while counting down keeps a newly typed digit from re-enabling
                    // the send button before the 60 seconds run out.
                    if(!countingDown){
                        //手机号码不为空，发送验证码可点击
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setBackground(getContext().getResources().getDrawable(R.drawable.base_button_bg));
                        sendCodeButton.setTextColor(getContext().getResources().getColor(R.color.white));
                    }
                    if(codeEdit.getText().length()>=1){
                        //手机号码和验证码都不为空，登录按钮可点击
                        loginButton.setEnabled(true);
                        loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.base_button_bg));
                        loginButton.setTextColor(getContext().getResources().getColor(R.color.white));
                    }
                }else {
                    //手机号码为空，发送验证码不可点击
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setBackground(getContext().getResources().getDrawable(R.drawable.pl_liblogin_login_button_transparent));
                    sendCodeButton.setTextColor(getContext().getResources().getColor(R.color.c_50_ffffff));
                    //手机号码为空或验证码为空，登录按钮不可点击
                    loginButton.setEnabled(false);
                    loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.pl_liblogin_login_button_transparent));
                    loginButton.setTextColor(getContext().getResources().getColor(R.color.c_50_ffffff));
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Login is enabled only when both fields hold at least one character. The lengths
                // are untrimmed, so a field of spaces enables the button, but the trimmed check in
                // onClick then rejects it.
                if (codeEdit.getText().length()>=1 && phoneEdit.getText().length()>=1){
                    //手机号码和验证码都不为空，登录按钮可点击
                    loginButton.setEnabled(true);
                    loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.base_button_bg));
                    loginButton.setTextColor(getContext().getResources().getColor(R.color.white));
                }else {
                    //手机号码为空或验证码为空，登录按钮不可点击
                    loginButton.setEnabled(false);
                    loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.pl_liblogin_login_button_transparent));
                    loginButton.setTextColor(getContext().getResources().getColor(R.color.c_50_ffffff));
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    /**
     * 创建viewModel
     * @return LoginViewModel
     */
    private LoginViewModel createViewModel(){
        return ViewModelProviders.of((FragmentActivity) this.getContext()).get(LoginViewModel.class);
    }

    /**
     * 初始化发送验证码倒计时
     */
    private void initCountDownTimer(){
        // Runs for 60 000 ms with a tick every 1 000 ms.
        countDownTimer = new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countingDown = true;
                sendCodeButton.setEnabled(false);
                // Shows whole seconds left using integer division. For example, 42 300 ms shows
                // "42s".
                sendCodeButton.setText(millisUntilFinished / 1000 + "s");
                sendCodeButton.setBackground(getContext().getResources().getDrawable(R.drawable.pl_liblogin_login_button_transparent));
                sendCodeButton.setTextColor(getContext().getResources().getColor(R.color.c_50_ffffff));
            }
            @Override
            public void onFinish() {
                // Clearing the flag hands the send button back to the phone watcher. The button
                // then shows the send_again label in both branches and is enabled only when a
                // phone number is present.
                countingDown = false;
                countDownTimer.cancel();
                if (phoneEdit.getText().length()>=1){
                    //手机号码不为空，发送验证码可点击
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText(getContext().getResources().getString(R.string.send_again));
                    sendCodeButton.setBackground(getContext().getResources().getDrawable(R.drawable.base_button_bg));
                    sendCodeButton.setTextColor(getContext().getResources().getColor(R.color.white));
                }else {
                    //手机号码为空，发送验证码不可点击
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setText(getContext().getResources().getString(R.string.send_again));
                    sendCodeButton.setBackground(getContext().getResources().getDrawable(R.drawable.pl_liblogin_login_button_transparent));
                    sendCodeButton.setTextColor(getContext().getResources().getColor(R.color.c_50_ffffff));
                }
            }
        };
    }

}

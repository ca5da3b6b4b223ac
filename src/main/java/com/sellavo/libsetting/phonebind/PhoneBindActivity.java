/*
 * Lets the user bind a phone number with an SMS code, either from settings or as a step after
 * login. onCreate reads the login extras, and initViews shows either the bind form or the
 * already-bound number and wires the inputs; view-model LiveData results drive the rest. Get-code
 * first asks the server whether the number is taken, and only a free number, or one confirmed in
 * BindPhoneDialog, starts the 60-second countdown and sends the code. Submit uses
 * bindThirdPartyMobile when a third-party login is pending, which stores the JWT and finishes;
 * otherwise it uses bindMobile, which switches to the bound view.
 */
package com.sellavo.libsetting.phonebind;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.screen.util.KeyboardUtils;
import app.screen.util.StringUtils;
import app.screen.util.ToastUtils;
import app.user.UserManager;
import app.net.BaseResponse;
import app.login.LoginManager;
import app.setting.dialog.BindPhoneDialog;
import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;

import com.sellavo.libbiz.model.login.LoginModel;
import com.sellavo.libbiz.model.verifyCode.MobileHasBindModel;
import com.sellavo.libsetting.R;
import com.sellavo.libuikit.Base.BaseActivity;

@Route(path = "/dl_libsetting/phonebind")
public class PhoneBindActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout bindLayout, boundLayout;
    public EditText phoneEditText, codeEditText;
    /**
     * True while the countdown runs; the phone text watcher checks it so that typing cannot
     * re-enable the get-code button mid-count.
     */
    public boolean isCounting = false;
    /**
     * Set from the isLoginActivity extra; while it is true the back arrow is hidden and back needs
     * a double press. showBoundState resets it.
     */
    public boolean fromLogin = false;
    /**
     * Non-empty only when the screen is opened from login with a thirdLogin extra, and it selects
     * bindThirdPartyMobile over bindMobile on submit; getStringExtra may return null, which
     * TextUtils.isEmpty also treats as empty.
     */
    public String thirdLogin = "";
    /**
     * Passed to the bound check; it stays empty unless the screen is opened from login.
     */
    public String loginType = "";
    public TextView getCodeButton, submitButton;
    public CountDownTimer countDownTimer;
    public PhoneBindViewModel viewModel;
    /**
     * Number captured at submit and shown, masked, by showBoundState once the bind succeeds.
     */
    public String bindPhone;
    public TextView boundPhoneText;
    /**
     * Time of the last back press that showed the exit hint; with 0 the elapsed time is far above
     * 2000 ms, so the first press always shows the hint.
     */
    public long lastBackPressTime = 0;
    public ImageView backButton; // 返回按钮


    private void createCountDownTimer() {
        //读秒在运行的过程中
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setEnabled(false);
                isCounting = true;
                getCodeButton.setText(millisUntilFinished / 1000 + "s");
                getCodeButton.setBackground(getResources().getDrawable(R.drawable.pl_libsetting_button_transparent));
            }

            @Override
            public void onFinish() {
                // On finish the button reads send_again, but it is enabled only if a phone number
                // is still typed, the same rule the phone text watcher applies.
                isCounting = false;
                countDownTimer.cancel();
                if (phoneEditText.getText().length() >= 1) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(getResources().getString(R.string.send_again));
                    getCodeButton.setBackground(getResources().getDrawable(R.drawable.base_button_bg));
                } else {
                    getCodeButton.setEnabled(false);
                    getCodeButton.setText(getResources().getString(R.string.send_again));
                    getCodeButton.setBackground(getResources().getDrawable(R.drawable.pl_libsetting_button_transparent));
                }
            }
        };

    }

    /**
     * The user info LiveData must already hold a value, since getValue() is dereferenced directly.
     * An empty phone shows the bind form, and a non-empty one shows the bound view.
     */
    private void initViews() {
        boundLayout = findViewById(R.id.ll_phone_bound);
        bindLayout = findViewById(R.id.ll_phone_bind);
        boundPhoneText = findViewById(R.id.tv_user_phone);
        if (TextUtils.isEmpty(UserManager.getInstance().getUserInfoLiveData().getValue().phone)) {
            boundLayout.setVisibility(View.GONE);
            bindLayout.setVisibility(View.VISIBLE);
        } else {
            boundLayout.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.GONE);
            boundPhoneText.setText(UserManager.getInstance().getUserInfoLiveData().getValue().phone);
        }
        setToolbarTitle(getResources().getString(R.string.phone_code));
        backButton = findViewById(R.id.iv_phone_bind_back);
        backButton.setOnClickListener(this);

        // Coming from login, the back arrow is hidden, so leaving the screen goes through the
        // double-press path in onBackPressed.
        if (fromLogin) {
            backButton.setVisibility(View.INVISIBLE);
            backButton.setSelected(false);
        }
        phoneEditText = findViewById(R.id.et_bind_phone);
        codeEditText = findViewById(R.id.et_bind_verification_code);
        getCodeButton = findViewById(R.id.tv_get_verification);
        getCodeButton.setOnClickListener(this);
        submitButton = findViewById(R.id.tv_verification_submit);
        submitButton.setOnClickListener(this);
        // Watchers and the timer are set up only after every view is found, since both refer to
        // the buttons and fields.
        addTextWatchers();
        createCountDownTimer();
    }

    private void addTextWatchers() {
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty phone enables get-code unless the countdown owns it, and enables
                // submit only if a code is also typed; an empty phone disables both buttons.
                if (phoneEditText.getText().length() >= 1) {
                    if (!isCounting) {
                        getCodeButton.setEnabled(true);
                        getCodeButton.setBackground(getResources().getDrawable(R.drawable.base_button_bg));
                    }
                    if (codeEditText.getText().length() >= 1) {
                        submitButton.setEnabled(true);
                        submitButton.setBackground(getResources().getDrawable(R.drawable.base_button_bg));
                    }
                } else {
                    getCodeButton.setEnabled(false);
                    getCodeButton.setBackground(getResources().getDrawable(R.drawable.pl_libsetting_button_transparent));
                    submitButton.setEnabled(false);
                    submitButton.setBackground(getResources().getDrawable(R.drawable.pl_libsetting_button_transparent));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit needs both fields non-empty, and checking the phone here as well keeps
                // the two watchers in agreement.
                if (codeEditText.getText().length() >= 1 && phoneEditText.getText().length() >= 1) {
                    submitButton.setEnabled(true);
                    submitButton.setBackground(getResources().getDrawable(R.drawable.base_button_bg));
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setBackground(getResources().getDrawable(R.drawable.pl_libsetting_button_transparent));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private PhoneBindViewModel obtainViewModel() {
        // ViewModelProviders scopes the model to this activity, so the model outlives
        // configuration changes and onCreate re-attaches its observers.
        return ViewModelProviders.of(this).get(PhoneBindViewModel.class);
    }


    private void requestVerificationCode() {
        // Starting the countdown here locks the get-code button for 60 seconds; 86 is the country
        // code sent with every request on this screen.
        countDownTimer.start();
        viewModel.sendVerifyCode(phoneEditText.getText().toString().trim(), "86");
    }

    private void showBoundState() {
        // Clearing fromLogin restores a normal single-press back once binding is done.
        fromLogin = false;
        boundLayout.setVisibility(View.VISIBLE);
        bindLayout.setVisibility(View.GONE);
        // The masked number is written into the current user object in place; no new value is set
        // on the LiveData, so its observers are not notified.
        UserManager.getInstance().getUserInfoLiveData().getValue().phone = StringUtils.maskPhoneNumber(bindPhone);
        boundPhoneText.setText(UserManager.getInstance().getUserInfoLiveData().getValue().phone);
    }

    @Override
    public void onBackPressed() {
        if (fromLogin) {
            // Coming from login, back needs two presses within 2000 ms: a press at t shows the
            // hint, a second press at t+1500 finishes, and a press at t+2500 shows the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                //提示文字
                Toast.makeText(this, R.string.press_exit_to_login, Toast.LENGTH_SHORT).show();
                //记录此次点击
                lastBackPressTime = System.currentTimeMillis();
                return;
            }else{
                finish();
            }
        }else{
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_phone_bind_back) { // 返回
            finish();
        } else if (id == R.id.tv_get_verification) {
            // Get-code first checks whether the number is already bound, and the server reply in
            // mobileHasBindLiveData decides whether a code is sent.
            if (!TextUtils.isEmpty(phoneEditText.getText().toString().trim()))
                viewModel.checkMobileBound("86", phoneEditText.getText().toString().trim(),loginType);
            else
                ToastUtils.show(this, getResources().getString(R.string.input_phone));
        } else if (id == R.id.tv_verification_submit) {
            if (TextUtils.isEmpty(phoneEditText.getText().toString().trim()))
                ToastUtils.show(this, getResources().getString(R.string.input_phone));
            else if (TextUtils.isEmpty(codeEditText.getText().toString().trim()))
                ToastUtils.show(this, getResources().getString(R.string.input_verification_code));
            else {
                // A pending third-party login binds through the login endpoint and ends in
                // loginLiveData; otherwise the plain bind ends in bindResultLiveData.
                if (!TextUtils.isEmpty(thirdLogin))
                    viewModel.bindThirdPartyMobile(phoneEditText.getText().toString().trim(), codeEditText.getText().toString().trim(), "86", thirdLogin);
                else
                    viewModel.bindMobile(phoneEditText.getText().toString().trim(), codeEditText.getText().toString().trim(), "86");
                // The submitted number is kept so showBoundState can display it when the bind
                // result arrives.
                bindPhone = phoneEditText.getText().toString().trim();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libsetting_activity_phone_bind);
        // Extras are read before initViews because fromLogin decides the back arrow's visibility
        // there.
        fromLogin = getIntent().getBooleanExtra("isLoginActivity", false);
        if (fromLogin) {
            thirdLogin = getIntent().getStringExtra("thirdLogin");
            loginType = getIntent().getStringExtra("loginType");
        }
        initViews();
        viewModel = obtainViewModel();
        viewModel.bindResultLiveData.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse s) {
                // errCode 0 is success; any other code shows the server's errMsg as given.
                if (s.errCode == 0) {
                    ToastUtils.show(PhoneBindActivity.this, PhoneBindActivity.this.getResources().getString(R.string.success));
                    showBoundState();
                } else {
                    ToastUtils.show(PhoneBindActivity.this, s.errMsg);
                }
            }
        });
        viewModel.mobileHasBindLiveData.observe(this, new Observer<MobileHasBindModel>() {
            @Override
            public void onChanged(MobileHasBindModel data) {
                if (data.errCode == 0) {
                    // A mobile_bind of 0 sends the code at once. Otherwise, when third_bind is 0,
                    // BindPhoneDialog shows the existing account's avatar and nickname and sends
                    // the code only on confirm, and any other combination only shows phone_bound.
                    if (data.getData().getMobile_bind() == 0) {
                        requestVerificationCode();
                    } else {
                        if (data.getData().getThird_bind() == 0) {
                            BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(PhoneBindActivity.this, data.getData().getUser().getAvatar(), data.getData().getUser().getNickname());
                            bindPhoneDialog.setConfirmListener(new BindPhoneDialog.BindConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    requestVerificationCode();
                                }
                            });
                            bindPhoneDialog.show();
                        } else {
                            ToastUtils.show(PhoneBindActivity.this, getString(R.string.phone_bound));
                        }
                    }
                } else {
                    // An empty errMsg falls back to the generic failure string.
                    ToastUtils.show(PhoneBindActivity.this, TextUtils.isEmpty(data.errMsg) ? PhoneBindActivity.this.getResources().getString(R.string.failure) : data.errMsg);
                }
            }
        });
        viewModel.loginLiveData.observe(this, new Observer<LoginModel>() {
            @Override
            public void onChanged(LoginModel data) {
                if (data.errCode == 0) {
                    // Success here completes the pending login: the JWT is saved and the user info
                    // refreshed, and the screen closes instead of showing the bound view.
                    PrefsManager.getInstance().putString(PrefKey.JWT, data.getData().getJwt());
                    LoginManager.getInstance().refreshUserInfoAndToast();
                    KeyboardUtils.hideSoftInput(PhoneBindActivity.this);
                    finish();
                } else {
                    ToastUtils.show(PhoneBindActivity.this, TextUtils.isEmpty(data.errMsg) ? PhoneBindActivity.this.getResources().getString(R.string.failure) : data.errMsg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any later tick or onFinish from touching views after the activity is
        // gone; the null check covers a destroy that happens before the timer was created.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    public void hideKeyboard(Context context) {

        //获取InputMethodManager，隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // context must be an Activity that has a focused view, because getCurrentFocus is
        // dereferenced without a check.
        imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

}

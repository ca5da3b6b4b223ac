/*
 * Runs teens mode as a small state machine on one screen with two panels: a mode panel showing on
 * or off, and a password panel reused to set, confirm and verify a password. The persistent state
 * is the TEENS_PWD preference, where a non-empty value means on. The fields opened,
 * settingPassword and closing track the screen's current step between button presses. Turning the
 * mode on takes an entry and a matching confirmation before anything is saved; turning it off
 * requires the stored password, after which the preference is overwritten with an empty string.
 * Back navigation is refused while a password is stored.
 */
package com.sellavo.libsetting.teens;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.screen.util.ToastUtils;
import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import com.alibaba.android.arouter.facade.annotation.Route;

import com.sellavo.libsetting.R;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libuikit.widget.verifyedittextlibrary.VerifyEditText;

/**
 * TeensActivity
 * <p>
 * 青少年模式界面
 */
@Route(path = "/dl_libsetting/teens")
public class TeensActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mirrors whether TEENS_PWD is non-empty; set in onCreate and updated only when a password is
     * saved or cleared in onClick.
     */
    public boolean opened = false;                         // 是否开启了青少年模式
    /**
     * Together with closing, selects what the password button does: settingPassword true and
     * closing false means first entry, both false means confirmation, and closing true means
     * verification.
     */
    public boolean settingPassword = false;                // 是否在设置密码
    /**
     * Holds the trimmed first entry until the confirmation step compares against it.
     */
    public String firstPassword = "";                      // 第一次输入的密码
    public boolean closing = false;                        // 是否正在关闭青少年模式

    public RelativeLayout modePanel;                       // 显示青少年模式状态的面板
    public ImageView modeImage;                            // 显示青少年模式状态的icon
    public TextView modeTitle;                             // 显示青少年模式状态的标题
    public TextView modeButton;                            // 用来开/关青少年模式的按钮

    public RelativeLayout passwordPanel;                   // 设置密码面板
    public TextView passwordTitle;                         // 密码面板标题
    public TextView passwordMessage;                       // 密码面板消息
    public VerifyEditText passwordInput;                   // 输入密码的输入框
    public TextView passwordButton;                        // 确认/下一步按钮

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 绘制UI
        setContentView(R.layout.pl_libsetting_activity_teens);
        setToolbarTitle(getResources().getString(R.string.setting_teens));
        initModeViews();
        initPasswordViews();

        // 检查是否开启了青少年模式
        if (TextUtils.isEmpty(PrefsManager.getInstance().getString(PrefKey.TEENS_PWD))) {
            opened = false;
        } else {
            opened = true;
        }

        // 显示不同状态的UI
        if (opened) {
            // 已开启青少年模式
            showOpenedState();
        } else {
            // 未开启青少年模式
            showClosedState();
        }
    }

    /**
     * 初始化青少年模式开启状态面板
     */
    private void initModeViews() {
        modePanel = findViewById(R.id.rl_teens_mode);

        modeImage = findViewById(R.id.iv_teens_mode_image);
        modeTitle = findViewById(R.id.tv_teens_mode_title);

        modeButton = findViewById(R.id.tv_teens_mode_button);
        modeButton.setOnClickListener(this);
    }

    /**
     * 初始化密码设置面板
     */
    private void initPasswordViews() {
        passwordPanel = findViewById(R.id.rl_teens_password);

        passwordTitle = findViewById(R.id.tv_teens_password_title);
        passwordMessage = findViewById(R.id.tv_teens_password_msg);
        passwordInput = findViewById(R.id.et_teens_password);

        passwordButton = findViewById(R.id.tv_teens_password_button);
        passwordButton.setOnClickListener(this);
    }

    /**
     * 展示未开启青少年模式UI
     */
    private void showClosedState() {
        // Both flags are reset here and in showOpenedState; these two are the only methods that
        // show the mode panel.
        settingPassword = false;
        closing = false;

        modePanel.setVisibility(View.VISIBLE);
        passwordPanel.setVisibility(View.GONE);

        modeImage.setBackground(getResources().getDrawable(R.drawable.ic_teens_unopened));
        modeTitle.setText(getResources().getString(R.string.teens_mode_not_open));
        modeButton.setText(getResources().getString(R.string.teens_mode_to_open));
    }

    /**
     * 展示已开启青少年模式UI
     */
    private void showOpenedState() {
        settingPassword = false;
        closing = false;

        modePanel.setVisibility(View.VISIBLE);
        passwordPanel.setVisibility(View.GONE);

        modeImage.setBackground(getResources().getDrawable(R.drawable.ic_teens_opened));
        modeTitle.setText(getResources().getString(R.string.teens_mode_opened));
        modeButton.setText(getResources().getString(R.string.teens_mode_to_close));
    }

    /**
     * 展示设置密码的面板
     */
    private void showSetPassword() {
        // closing is left untouched; it is already false here, because the mode button that leads
        // here is only visible after one of the state methods has cleared it.
        settingPassword = true;

        modePanel.setVisibility(View.GONE);
        passwordPanel.setVisibility(View.VISIBLE);

        passwordTitle.setText(getResources().getString(R.string.teens_set_password));
        passwordMessage.setText(getResources().getString(R.string.teens_set_password_msg));
        passwordButton.setText(getResources().getString(R.string.next));
    }

    /**
     * 展示确认密码的面板
     */
    private void showConfirmPassword() {
        // Clearing settingPassword while closing stays false routes the next password-button press
        // to the confirmation branch.
        settingPassword = false;

        modePanel.setVisibility(View.GONE);
        passwordPanel.setVisibility(View.VISIBLE);

        passwordTitle.setText(getResources().getString(R.string.teens_confirm_password));
        passwordMessage.setText(getResources().getString(R.string.teens_set_password_msg));
        passwordButton.setText(getResources().getString(R.string.confirm));
    }

    /**
     * 展示关闭青少年模式的验证界面
     */
    private void showCloseVerify() {
        // Setting closing routes the next password-button press to the verification branch,
        // whatever settingPassword holds.
        closing = true;

        modePanel.setVisibility(View.GONE);
        passwordPanel.setVisibility(View.VISIBLE);

        passwordTitle.setText(getResources().getString(R.string.teens_input_password));
        passwordMessage.setText(getResources().getString(R.string.teens_input_password_msg));
        passwordButton.setText(getResources().getString(R.string.confirm));
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInputFromWindow(View inputET) {
        ((InputMethodManager) inputET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputET.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Leaving is allowed only while no password is stored. For example, during setup before
        // confirmation nothing is saved yet, so back works; once the mode is on, back only shows a
        // toast until the mode is turned off.
        if (TextUtils.isEmpty(PrefsManager.getInstance().getString(PrefKey.TEENS_PWD))) {
            super.onBackPressed();
        } else {
            ToastUtils.show(this, getString(R.string.close_teens_please));
        }
    }

    /**
     * 处理点击事件
     *
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_teens_mode_button) {
            if (opened) {
                // 关闭青少年模式
                showCloseVerify();
            } else {
                // 设置密码
                showSetPassword();
            }
        } else if (i == R.id.tv_teens_password_button) {
            if (settingPassword && !closing) {
                // 设置密码
                if (!passwordInput.isInputComplete()) {
                    ToastUtils.show(this, getResources().getString(R.string.teens_input_password_msg));
                } else {
                    // The panel switches to confirmation before the input is cleared, so the
                    // confirmation step starts from an empty box.
                    firstPassword = passwordInput.getContent().trim();
                    showConfirmPassword();
                    passwordInput.clearContent();
                }
            } else if (!settingPassword && !closing) {
                // 确认密码
                if (!firstPassword.equals(passwordInput.getContent().trim())) {
                    ToastUtils.show(this, getResources().getString(R.string.teens_input_password_different));
                } else {
                    // Saving happens only on a matching confirmation. For example, entering "1234"
                    // twice stores "1234", sets opened and shows the opened state.
                    PrefsManager.getInstance().putString(PrefKey.TEENS_PWD, firstPassword);
                    opened = true;
                    showOpenedState();
                    passwordInput.clearContent();
                    hideSoftInputFromWindow(passwordInput);
                }
            } else {
                // 验证密码
                if (!passwordInput.getContent().trim().equals(PrefsManager.getInstance().getString(PrefKey.TEENS_PWD))) {
                    ToastUtils.show(this, getResources().getString(R.string.password_error));
                } else {
                    opened = false;
                    PrefsManager.getInstance().putString(PrefKey.TEENS_PWD, "");
                    showClosedState();
                    passwordInput.clearContent();
                    hideSoftInputFromWindow(passwordInput);
                }
            }
        }
    }
}

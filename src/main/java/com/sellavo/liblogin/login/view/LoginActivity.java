/*
 * Drives the login screen: it wires the views to a shared LoginViewModel, shows a one-time terms
 * dialog, and reacts to LiveData results for plain, QQ and WeChat login. An install-trace string
 * fetched at startup is sent along with each third-party login request. QQ login runs as a chain:
 * the view model's qqLoginRequest triggers startQqLogin, the SDK result comes back through
 * onActivityResult to QqAuthListener, which stores the token, fetches the profile and finally
 * calls loginByQq. Each successful login stores the returned JWT in preferences and asks
 * LoginManager to refresh the user.
 */
package com.sellavo.liblogin.login.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.log.LogUtil;
import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.router.RouterNavigator;
import app.screen.util.KeyboardUtils;
import app.screen.util.ToastUtils;
import app.core.account.event.EventBus;
import app.login.LoginManager;
import app.login.dialog.AgreementDialog;

import sdk.trace.install.core.InstallData;
import sdk.trace.install.core.InstallTracker;
import sdk.trace.install.core.InstallCallback;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.sellavo.libbiz.model.login.LoginModel;
import com.sellavo.libbiz.model.login.LoginOtherModel;
import com.sellavo.libbiz.model.login.event.WeChatLoginEvent;
import com.sellavo.libbiz.model.verifyCode.VerifyCodeModel;
import com.sellavo.liblogin.R;
import com.sellavo.liblogin.login.layout.LoginLayout;
import com.sellavo.liblogin.login.layout.LoginPhoneLayout;
import com.sellavo.liblogin.login.viewmodel.LoginViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this screen with ARouter under this path so other modules can open it by route.
 */
@Route(path = "/dl_liblogin/login")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
  public static final String APP_ID = "YOUR_QQ_APP_ID";
  /**
   * Mirrors viewModel.phoneLoginShown so onBackPressed can tell which layout is visible without
   * reading the LiveData.
   */
  public boolean phoneLoginShown = false;
  public ImageView protocolCheckBox;
  /**
   * Static, so the checkbox state outlives this instance for the whole process; it is set from the
   * stored preference, the dialog's accept button or a checkbox tap.
   */
  public static boolean agreedToTerms = false;
  public TextView agreementView;
  public TextView policyView;
  /**
   * Empty until the install-trace callback fills it; login calls made before that send the empty
   * string.
   */
  public String installTrace = "";
  public LoginLayout loginLayout;
  public LoginPhoneLayout phoneLayout;
  /**
   * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes the
   * first press show the hint.
   */
  public long lastBackPressTime = 0;
  public Tencent tencent;
  public LoginViewModel viewModel;
  public QqAuthListener qqAuthListener;
  public UserInfo qqUserInfo;
  /**
   * Filled by applyQqAuthToken and later sent with the profile fields to loginByQq.
   */
  public String openId;
  public String gender;
  public String nickname;
  public String avatarUrl;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pl_liblogin_activity_login);
    bindViews();
    // The view model must exist before bindObservers, which subscribes to its LiveData.
    viewModel = obtainViewModel(this);
    bindObservers();
    // When the preference is unset, agreedToTerms keeps its current value until the dialog's
    // accept button sets it.
    if (!PrefsManager.getInstance().getBoolean(PrefKey.LOGIN_AGREEMENT)) {
      showAgreementDialog();
    } else {
      agreedToTerms = true;
      protocolCheckBox.setImageResource(R.drawable.ic_selected);
    }
    // Runs asynchronously; installTrace stays empty until onInstall arrives.
    InstallTracker.getInstallTrace(new InstallCallback() {
      @Override
      public void onInstall(InstallData installData) {
        String traceInfo = installData.getParams();
        if (!TextUtils.isEmpty(traceInfo)) {
          // Keeps everything from index 12 on, e.g. a 20-character params string yields its last 8
          // characters; a non-empty string shorter than 12 throws.
          installTrace = traceInfo.substring(12);
        } else {
          installTrace = "";
        }
      }

      @Override
      public void onError(int code, String msg) {
        LogUtil.logWtf("ShareTrace", "Get install trace info error. code=" + code + ",msg=" + msg, new Object[0]);
      }
    });
  }

  private void loadQqUserInfo() {
    QQToken qqToken = tencent.getQQToken();
    // Built from the token that applyQqAuthToken set on the client, so this must run after it.
    qqUserInfo = new UserInfo(this, qqToken);
    qqUserInfo.getUserInfo(new IUiListener() {
      @Override
      public void onComplete(Object o) {
        JSONObject jsonObject = (JSONObject) o;
        try {
          nickname = jsonObject.getString("nickname");
          avatarUrl = jsonObject.getString("figureurl_qq_2");
          // Any gender value other than the compared string maps to 2.
          if (jsonObject.getString("gender").equals("男")) {
            gender = "1";
          } else {
            gender = "2";
          }
          // The result arrives on qqLoginLiveData, whose observer dismisses the loading dialog
          // shown in applyQqAuthToken.
          viewModel.loginByQq(openId, nickname, gender, avatarUrl, installTrace);
          // Ending the QQ session means a later startQqLogin finds it invalid and opens QQ login
          // again.
          if (tencent.isSessionValid()) {
            tencent.logout(LoginActivity.this);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(UiError uiError) {

      }

      @Override
      public void onCancel() {

      }
    });
  }

  private void bindViews() {
    loginLayout = (LoginLayout) findViewById(R.id.layout_login);
    phoneLayout = (LoginPhoneLayout) findViewById(R.id.layout_phone);
    protocolCheckBox = (ImageView) findViewById(R.id.iv_login_protocol);
    protocolCheckBox.setOnClickListener(this);
    agreementView = (TextView) findViewById(R.id.tv_agreement);
    // ORs the underline flag into the existing paint flags so any flags already set are kept.
    agreementView.getPaint().setFlags(agreementView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    agreementView.setOnClickListener(this);
    policyView = (TextView) findViewById(R.id.tv_policy);
    policyView.getPaint().setFlags(policyView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    policyView.setOnClickListener(this);
  }

  private void bindObservers() {
    // Swaps the two layouts and copies the flag for back handling.
    viewModel.phoneLoginShown.observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean show) {
        phoneLoginShown = show;
        if (show) {
          loginLayout.setVisibility(View.GONE);
          phoneLayout.setVisibility(View.VISIBLE);
        } else {
          loginLayout.setVisibility(View.VISIBLE);
          phoneLayout.setVisibility(View.GONE);
        }
      }
    });
    viewModel.verifyCodeLiveData.observe(this, new Observer<VerifyCodeModel>() {
      @Override
      public void onChanged(VerifyCodeModel model) {
        if (model.errCode == 0) {
          ToastUtils.show(LoginActivity.this, getString(R.string.verify_code_send_success));
        } else {
          // Prefers the server message, falling back to a generic failure string when it is empty.
          ToastUtils.show(LoginActivity.this, TextUtils.isEmpty(model.errMsg) ? getString(R.string.verify_code_send_fail) : model.errMsg);
        }
      }
    });
    viewModel.loginLiveData.observe(this, new Observer<LoginModel>() {
      @Override
      public void onChanged(LoginModel model) {
        // Dismisses the loading dialog before branching so it closes on success and failure alike.
        dismissLoginProgress(LoginActivity.this);
        if (model.errCode == 0) {
          // A zero code means success: the JWT is stored for later requests and LoginManager
          // refreshes the user; the activity itself is not finished here.
          PrefsManager.getInstance().putString(PrefKey.JWT, model.getData().getJwt());
          LoginManager.getInstance().refreshUserInfoAndToast();
          KeyboardUtils.hideSoftInput(LoginActivity.this);
        } else {
          ToastUtils.show(LoginActivity.this, model.errMsg);
        }
      }
    });

    viewModel.qqLoginLiveData.observe(this, new Observer<LoginOtherModel>() {
      @Override
      public void onChanged(LoginOtherModel model) {
        dismissQqLoginProgress(LoginActivity.this);
        int errCode = model.errCode;
        if (errCode == 0) {
          PrefsManager.getInstance().putString(PrefKey.JWT, model.getData().getJwt());
          LoginManager.getInstance().refreshUserInfoAndToast();
          KeyboardUtils.hideSoftInput(LoginActivity.this);
        } else if (errCode == 20007) {
          RouterNavigator.openPhoneBind(true, model.getData().getThird_login(), "qq");
        } else {
          ToastUtils.show(LoginActivity.this, TextUtils.isEmpty(model.errMsg) ? getResources().getString(R.string.failure) : model.errMsg);
        }
      }
    });

    // Same branching as the QQ observer, but for WeChat results and with the wexin platform label.
    viewModel.otherLoginLiveData.observe(this, new Observer<LoginOtherModel>() {
      @Override
      public void onChanged(LoginOtherModel model) {
        dismissWeChatLoginProgress(LoginActivity.this);
        int errCode = model.errCode;
        if (errCode == 0) {
          // login success
          PrefsManager.getInstance().putString(PrefKey.JWT, model.getData().getJwt());
          LoginManager.getInstance().refreshUserInfoAndToast();
          KeyboardUtils.hideSoftInput(LoginActivity.this);
        } else if (errCode == 20007) {
          // need bind phone
          RouterNavigator.openPhoneBind(true, model.getData().getThird_login(), "wexin");
        } else {
          ToastUtils.show(LoginActivity.this, TextUtils.isEmpty(model.errMsg) ? getResources().getString(R.string.failure) : model.errMsg);
        }
      }
    });
    // WeChat authorization results arrive over the app event bus under this key rather than
    // through onActivityResult.
    EventBus.getInstance().with("event_key_wechat_login_code", WeChatLoginEvent.class)
        .observe(this, new Observer<WeChatLoginEvent>() {
          @Override
          public void onChanged(WeChatLoginEvent event) {
            // 0: authorized, -2: cancelled by the user
            if (event.loginType == 0) {
              // The view model exchanges the code and answers on otherLoginLiveData; any loginType
              // other than 0 or -2 is ignored.
              viewModel.loginByWechat(event.loginCode, installTrace);
            } else if (event.loginType == -2) {
              ToastUtils.show(LoginActivity.this, getString(R.string.cancel_login));
            }
          }
        });

    // Lets the view model start QQ login, which needs this activity for the SDK calls.
    viewModel.qqLoginRequest.observe(this, new Observer<Void>() {
      @Override
      public void onChanged(Void aVoid) {
        startQqLogin();
      }
    });
  }

  private void showAgreementDialog() {
    AgreementDialog.Builder builder = new AgreementDialog.Builder(this);
    // Not cancelable, so the user must accept or decline.
    builder.setCancelable(false);
    builder.setNegativeButton(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        finish();
        // Declining finishes the activity and ends the whole process.
        System.exit(0);
      }
    });
    builder.setPositiveButton(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Persisting the flag makes onCreate skip this dialog on later launches.
        PrefsManager.getInstance().putBoolean(PrefKey.LOGIN_AGREEMENT, true);
        agreedToTerms = true;
        protocolCheckBox.setImageResource(R.drawable.ic_selected);
        dialog.dismiss();
      }
    });
    builder.create().show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Hands the result to the QQ SDK, which calls back into qqAuthListener, the listener
    // startQqLogin created.
    Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthListener);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // Back first returns from the phone layout to the main layout before counting toward exit.
    if (phoneLoginShown) {
      viewModel.showPhoneLogin(false);
    } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
      Toast.makeText(this, R.string.press_exit, Toast.LENGTH_SHORT).show();
      lastBackPressTime = System.currentTimeMillis();
    } else {
      finish();
      System.exit(0);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_login_protocol) {
      // Toggles the flag and its checkbox image together so they stay in step.
      if (agreedToTerms) {
        agreedToTerms = false;
        protocolCheckBox.setImageResource(R.drawable.ic_unselected);
      } else {
        agreedToTerms = true;
        protocolCheckBox.setImageResource(R.drawable.ic_selected);
      }
    } else if (v.getId() == R.id.tv_agreement) {
      // Both text links open a web page through the router.
      RouterNavigator.openWebView("https://static.example/prod/public/protocol/service.html");
    } else if (v.getId() == R.id.tv_policy) {
      RouterNavigator.openWebView("https://static.example/prod/public/protocol/priviate.html");
    }
  }

  private LoginViewModel obtainViewModel(FragmentActivity activity) {
    // Scoped to this activity, so the same view model instance survives configuration changes.
    return ViewModelProviders.of(activity).get(LoginViewModel.class);
  }

  /**
   * Receives QQ authorization results; only onComplete acts, errors and cancellation are ignored.
   */
  public class QqAuthListener implements IUiListener {

    @Override
    public void onComplete(Object o) {
      // The token must be set before fetching the profile, since loadQqUserInfo reads it from
      // tencent.
      handleQqAuthResult(LoginActivity.this, o);

      //to get userinfo
      fetchQqUserInfoFromListener(LoginActivity.this);
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }
  }

  public void startQqLogin() {
    // A new listener per attempt; onActivityResult forwards to whichever one is current.
    qqAuthListener = new QqAuthListener();
    // The SDK client is created lazily once and reused.
    if (tencent == null) {
      tencent = Tencent.createInstance(APP_ID, this);
    }
    // Login starts only when there is no valid session; with one, this call does nothing.
    if (!tencent.isSessionValid()) {
      tencent.login(this, "all", qqAuthListener);
    }
  }

  /**
   * These static helpers each act on the activity passed in; the QQ listener uses this one and the
   * next to reach private methods.
   */
  public static void handleQqAuthResult(LoginActivity activity, Object o) {
    activity.applyQqAuthToken(o);
  }

  public static void fetchQqUserInfoFromListener(LoginActivity activity) {
    activity.loadQqUserInfo();
  }

  /**
   * All three dismiss helpers close the same inherited loading dialog.
   */
  public static void dismissQqLoginProgress(LoginActivity activity) {
    activity.dismissLoadingDialog();
  }

  public static void dismissWeChatLoginProgress(LoginActivity activity) {
    activity.dismissLoadingDialog();
  }

  public static void dismissLoginProgress(LoginActivity activity) {
    activity.dismissLoadingDialog();
  }

  public static Tencent getTencent(LoginActivity activity) {
    return activity.tencent;
  }

  public static String getOpenId(LoginActivity activity) {
    return activity.openId;
  }

  public static String getGender(LoginActivity activity) {
    return activity.gender;
  }

  public static String getInstallTrace(LoginActivity activity) {
    return activity.installTrace;
  }

  public static String getAvatarUrl(LoginActivity activity) {
    return activity.avatarUrl;
  }

  public static String getNickname(LoginActivity activity) {
    return activity.nickname;
  }

  /**
   * Each setter returns the value just assigned.
   */
  public static String setInstallTrace(LoginActivity activity, String installTrace) {
    activity.installTrace = installTrace;
    return installTrace;
  }

  public static String setGender(LoginActivity activity, String gender) {
    activity.gender = gender;
    return gender;
  }

  public static String setNickname(LoginActivity activity, String nickname) {
    activity.nickname = nickname;
    return nickname;
  }

  public static String setAvatarUrl(LoginActivity activity, String avatarUrl) {
    activity.avatarUrl = avatarUrl;
    return avatarUrl;
  }

  public static boolean setPhoneLoginShown(LoginActivity activity, boolean phoneLoginShown) {
    activity.phoneLoginShown = phoneLoginShown;
    return phoneLoginShown;
  }

  /**
   * Called from QqAuthListener.onComplete with the SDK's JSON result.
   */
  private void applyQqAuthToken(Object o) {
    JSONObject jsonObject = (JSONObject) o;
    try {
      // Shown before parsing; the qqLoginLiveData observer dismisses it once loginByQq answers.
      showLoadingDialog();
      openId = jsonObject.getString("openid");
      String accessToken = jsonObject.getString("access_token");
      String expires = jsonObject.getString("expires_in");
      LogUtil.logWtf("QqAuth", "openID:" + openId + "----expires:" + expires, new Object[0]);
      // Setting openId and token on the client lets UserInfo in loadQqUserInfo use them.
      tencent.setOpenId(openId);
      tencent.setAccessToken(accessToken, expires);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}

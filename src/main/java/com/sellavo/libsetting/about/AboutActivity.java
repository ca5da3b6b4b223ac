/*
 * Shows the about screen: six rows each open a fixed web page through RouterNavigator, and taps on
 * the title and logo drive a hidden switch of the IS_TEST_ENVIRONMENT preference. The title
 * listener only counts taps in secretClickCount. onClick reads that count during a quick burst of
 * logo taps and, when both counts match, flips the stored flag and resets both counters.
 */
package com.sellavo.libsetting.about;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.router.RouterNavigator;
import app.screen.util.ToastUtils;

import com.sellavo.libsetting.R;
import com.sellavo.libuikit.Base.BaseActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    public ImageView logoView;

    /**
     * lastLogoClickTime marks the start of the current 2-second burst and moves only when a burst
     * restarts, not on every tap; logoClickCount counts the taps inside that burst.
     */
    public long lastLogoClickTime = 0;
    public int logoClickCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libsetting_activity_about);

        setToolbarTitle(getResources().getString(R.string.about_us));

        findViewById(R.id.rl_about_community).setOnClickListener(this);
        findViewById(R.id.rl_about_privacy).setOnClickListener(this);
        findViewById(R.id.rl_about_service).setOnClickListener(this);
        findViewById(R.id.rl_about_live_management).setOnClickListener(this);
        findViewById(R.id.rl_about_user_management).setOnClickListener(this);
        findViewById(R.id.rl_about_contact_us).setOnClickListener(this);
        logoView = findViewById(R.id.iv_about_logo);
        logoView.setOnClickListener(this);

        getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only after a successful toggle, so the switch needs exactly five title
                // taps; a sixth makes the count 6 and no logo burst can match for the rest of this
                // activity instance.
                secretClickCount++;
            }
        });
    }

    public int secretClickCount = 0;

    @Override
    public void onClick(View v) {
        // All six rows and the logo share this one listener and are told apart by view id.
        int id = v.getId();

        if (id == R.id.rl_about_community) {
            RouterNavigator.openWebView("https://resource.example/prod/public/protocol/community-convention.html");
        } else if (id == R.id.rl_about_privacy) {
            RouterNavigator.openWebView("https://resource.example/prod/public/protocol/priviate.html");
        } else if (id == R.id.rl_about_service) {
            RouterNavigator.openWebView("https://resource.example/prod/public/protocol/service.html");
        } else if (id == R.id.rl_about_live_management) {
            RouterNavigator.openWebView("https://resource.example/prod/public/protocol/anchor.html");
        } else if (id == R.id.rl_about_user_management) {
            RouterNavigator.openWebView("https://resource.example/prod/public/protocol/community-user.html");
        } else if (id == R.id.rl_about_contact_us) {
            RouterNavigator.openWebView("https://resource.example/prod/public/aboutus/index.html");

        } else if (id == R.id.iv_about_logo) {
            // 隐藏入口：标题点击 5 次后，在 2 秒内连续点击 logo 可切换测试环境
            if (System.currentTimeMillis() - lastLogoClickTime > 2000) {
                lastLogoClickTime = System.currentTimeMillis();
                logoClickCount = 0;
            } else if (++logoClickCount == 6 && secretClickCount == 5) {
                // Reads the current flag and writes its opposite; the toast shows "1" when
                // switching it off and "0" when switching it on.
                boolean isTest = PrefsManager.getInstance().getBoolean(PrefKey.IS_TEST_ENVIRONMENT);
                if (isTest) {
                    PrefsManager.getInstance().putBoolean(PrefKey.IS_TEST_ENVIRONMENT, false);
                    ToastUtils.show(this, "1");
                } else {
                    PrefsManager.getInstance().putBoolean(PrefKey.IS_TEST_ENVIRONMENT, true);
                    ToastUtils.show(this, "0");
                }
                // Both counters reset, so the next switch needs five new title taps and a new logo
                // burst.
                logoClickCount = 0;
                secretClickCount = 0;
            }
        }
    }
}

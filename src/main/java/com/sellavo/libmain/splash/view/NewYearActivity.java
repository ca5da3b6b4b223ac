/*
 * Plain activity that only sets its content view to one layout resource and adds no other
 * behavior.
 */
package com.sellavo.libmain.splash.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sellavo.libmain.R;

public class NewYearActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pl_libwebview_layout_webview);
    }
}

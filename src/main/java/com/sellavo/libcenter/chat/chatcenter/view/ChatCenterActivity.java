/*
 * Shows the chat center screen: it sets a single-fragment layout, titles the toolbar, then places
 * a new ChatCenterFragment in the fl_fragment container.
 */
package com.sellavo.libcenter.chat.chatcenter.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sellavo.libcenter.R;
import com.sellavo.libuikit.Base.BaseActivity;

public class ChatCenterActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libcenter_activity_only_fragment);
        setToolbarTitle(getString(R.string.chat_center));
        // replace swaps out anything already in the container, so the container holds just the
        // fragment created here.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fragment, ChatCenterFragment.newInstance())
                .commit();

    }
}

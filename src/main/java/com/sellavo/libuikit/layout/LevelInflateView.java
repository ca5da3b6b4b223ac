/*
 * Shows a user level as a number on a background chosen for that level; the layout is inflated
 * once in the constructor and updated through setData.
 */
package com.sellavo.libuikit.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.LevelResources;
import app.screen.util.ScreenUtils;

import com.sellavo.libuikit.R;

public class LevelInflateView extends RelativeLayout {

    public View levelBackground;
    public TextView levelText;

    public LevelInflateView(Context context) {
        this(context, null);
    }

    public LevelInflateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelInflateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LevelInflateView.inflate(context, R.layout.pl_libuikit_adapter_level_inflate, this);
        levelBackground = findViewById(R.id.rl_ulevel_bg);
        levelText = findViewById(R.id.tv_ulevel);
    }

    /**
     * Takes the background from LevelResources and widens it from level 100 upward, leaving room
     * for the extra digit. For example, 99 gets 40.5 dp and 100 gets 47 dp. The text is the level
     * in decimal.
     */
    public void setData(int level) {
        levelBackground.setBackgroundResource(LevelResources.levelBackground(level));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) levelBackground.getLayoutParams();
        if (level >= 100) {
            params.width = ScreenUtils.dp2px(getContext(), 47f);
        } else {
            params.width = ScreenUtils.dp2px(getContext(), 40.5f);
        }
        levelBackground.setLayoutParams(params);
        levelText.setText(level + "");
    }

}

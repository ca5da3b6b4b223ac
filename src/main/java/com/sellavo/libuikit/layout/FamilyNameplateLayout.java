/*
 * Shows a family name on a badge whose background depends on the family level. initView inflates
 * the layout into this RelativeLayout and finds the name text. setNameplate then sets the text and
 * takes the background drawable from LevelResources.familyLevelBackground for the given level.
 */
package com.sellavo.libuikit.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.LevelResources;

import com.sellavo.libuikit.R;

public class FamilyNameplateLayout extends RelativeLayout {

    public TextView nameView;


    public FamilyNameplateLayout(Context context) {
        super(context);
        initView(context);
    }

    public FamilyNameplateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FamilyNameplateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.pl_libuikit_layout_family_nameplate,this);
        nameView = (TextView) findViewById(R.id.tv_family_nameplate);
    }

    public void setNameplate(int level,String str){
        nameView.setText(str);
        // The level is passed through unchanged, and LevelResources alone decides which drawable
        // it maps to.
        nameView.setBackgroundResource(LevelResources.familyLevelBackground(level));
    }
}

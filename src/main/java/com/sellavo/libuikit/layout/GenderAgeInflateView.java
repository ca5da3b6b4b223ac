/*
 * Shows a user's gender icon and age on a badge colored by gender. Every constructor chains to the
 * three-argument one, which inflates the layout and finds the background, icon and age views that
 * bindGenderAge later fills.
 */
package com.sellavo.libuikit.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sellavo.libuikit.R;

/**
 *  年龄性别展示view
 */
public class GenderAgeInflateView extends LinearLayout {
    public LinearLayout genderAgeBg;
    public ImageView genderIcon;
    public TextView ageView;

    public GenderAgeInflateView(Context context) {
        this(context, null);
    }

    public GenderAgeInflateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenderAgeInflateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.pl_libuikit_user_gender_age,this);
        genderAgeBg = (LinearLayout) findViewById(R.id.ll_user_gender_age_bg);
        genderIcon = (ImageView) findViewById(R.id.iv_user_gender_icon);
        ageView = (TextView) findViewById(R.id.tv_user_age);
    }

    /**
     * 用户性别 "1"男，其他女
     * @param age
     * @param sex
     */
    public void bindGenderAge(int age, String sex){
        // Only the exact string "1" gives the man background and icon. Values such as "", "0" or
        // "2" all give the woman ones, and a null sex throws a NullPointerException from equals.
        if(sex.equals("1")){//男
            genderAgeBg.setBackground(getContext().getResources().getDrawable(R.drawable.pl_libuikit_gender_bg_man));
            genderIcon.setBackground(getContext().getResources().getDrawable(R.drawable.ic_sex_man_icon));
        }else{
            genderAgeBg.setBackground(getContext().getResources().getDrawable(R.drawable.pl_libuikit_gender_bg_woman));
            genderIcon.setBackground(getContext().getResources().getDrawable(R.drawable.ic_sex_woman_icon));
        }
        // The int is shown as plain decimal text, so 25 becomes "25", with no range check.
        ageView.setText(age+"");
    }
}

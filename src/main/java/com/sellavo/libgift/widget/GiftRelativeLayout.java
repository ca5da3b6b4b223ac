/*
 * A RelativeLayout that carries two volatile flags, bounce and showState, with plain getters and
 * setters. volatile makes a write on one thread visible to reads on another; the layout's own code
 * never reads either flag.
 */
package com.sellavo.libgift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GiftRelativeLayout extends RelativeLayout {

    /** 是否回弹中 */
    public volatile boolean bounce = false;

    /** 显示状态 */
    public volatile boolean showState = false;

    public GiftRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GiftRelativeLayout(Context context) {
        super(context);
    }

    public boolean getBounce(){
        return bounce;
    }

    public boolean getShowState(){
        return showState;
    }

    public void setBounce(boolean bounce){
        this.bounce = bounce;
    }

    public void setShowState(boolean showState){
        this.showState = showState;
    }


}

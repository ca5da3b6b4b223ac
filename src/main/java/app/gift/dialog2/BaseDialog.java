/*
 * Abstract Dialog base that inflates and attaches its layout while it is being constructed. Both
 * constructors store the context and then call initContent. initContent runs onPreInit, inflates
 * the layout through ScreenUtils, and attaches it in one of three ways: full screen, with the
 * subclass's layout params, or through setContentView. It then applies a window animation if one
 * is set and finally calls onViewCreated. All of these hooks run from the superclass constructor,
 * so a subclass's field initializers have not run yet when they execute.
 */
package app.gift.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.screen.util.ScreenUtils;

public abstract class BaseDialog extends Dialog {

    public Context context;
    public View contentView;

    public BaseDialog(Context context,int theme,int layoutId){
        super(context,theme);
        this.context=context;
        initContent(layoutId);
    }

    /**
     * Here getLayoutId() is called during construction, before any subclass field initializer has
     * run, so its result cannot depend on subclass instance fields.
     */
    public BaseDialog(Context context,int theme){
        super(context,theme);
        this.context=context;
        initContent(getLayoutId());
    }

    private void initContent(int layout) {
        onPreInit();
        contentView=ScreenUtils.inflate(context,layout);
        // Full-screen mode pins the view's minimum size to the screen dimensions and adds it with
        // MATCH_PARENT in both directions; otherwise a non-null getContentLayoutParams() wins over
        // the plain setContentView.
        if(isFullScreen()){
            getContentView().setMinimumWidth(ScreenUtils.getScreenWidth(context));
            getContentView().setMinimumHeight(ScreenUtils.getScreenHeight(context));
            ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(contentView,layoutParams);
        }else if(getContentLayoutParams()!=null){
            addContentView(contentView,getContentLayoutParams());
        }else{
            setContentView(contentView);
        }
        // Only a positive style id is applied; the default 0 leaves the window's animation
        // unchanged.
        if(getAnimationStyle()>0) {
            getWindow().setWindowAnimations(getAnimationStyle());
        }
        onViewCreated();
    }
    /**
     * 释放Context引用
     */
    public void releaseContext() {
        context = null;
    }

    /**
     * 在window上加DIALOG
     */
    public void setOverlayWindowType(){
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    public View getContentView(){
        return contentView;
    }

    /**
     * 在初始化之前需要处理一些逻辑
     */
    public void onPreInit(){}

    /**
     * 获取布局ID
     */
    public abstract int getLayoutId();

    /**
     * 获取布局参数，不为null时用它添加内容View
     */
    public LinearLayout.LayoutParams getContentLayoutParams(){
        return null;
    }

    /**
     * 是不是全屏
     */
    public boolean isFullScreen(){
        return false;
    }

    /**
     * 初始化完成后
     */
    public abstract void onViewCreated();

    /**
     * 获取动画效果，大于0时用于
     * getWindow().setWindowAnimations(R.style.xxx);
     */
    public int getAnimationStyle(){
        return 0;
    }

}

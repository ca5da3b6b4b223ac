/*
 * Abstract BaseDialog that defaults to the pl_libgift_XXDialog theme and forwards onViewCreated to
 * onCreateContent. Subclasses therefore supply only getLayoutId and onCreateContent, both of which
 * run during construction.
 */
package app.gift.dialog2;

import android.content.Context;

import com.sellavo.libgift.R;

public abstract class TemplateDialog extends BaseDialog {


    public TemplateDialog(Context context){
        this(context, R.style.pl_libgift_XXDialog);
    }

    public TemplateDialog(Context context,int theme){
        super(context,theme);
    }

    public TemplateDialog(Context context,int theme,int layoutId){
        super(context,theme,layoutId);
    }

    @Override
    public void onViewCreated() {
        onCreateContent();
    }

    public abstract void onCreateContent();

    @Override
    public void releaseContext() {
        super.releaseContext();
    }
}

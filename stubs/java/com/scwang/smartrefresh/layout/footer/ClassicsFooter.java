// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: the classic footer class, here only the type that
// InternalClassics subclasses name (the tree's ChatLoadMoreHeader does the footer work itself).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> {
    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

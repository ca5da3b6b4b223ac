// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle: how a header/footer moves as the content is dragged.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind
}

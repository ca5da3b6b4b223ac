/*
 * Shows every comment on one product by placing a CommodityCommentFragment for the intent's goods
 * id in fl_fragment under the all-comments title.
 */
package com.sellavo.libshopping.commoditycomment.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditycomment.view.fragment.CommodityCommentFragment;
import com.sellavo.libuikit.Base.BaseActivity;

public class CommodityCommentActivity extends BaseActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_commodity_comment);
        setToolbarTitle((CharSequence) getResources().getString(R.string.comment_all));
        // A missing "goodsId" extra gives 0, which is passed on as is. replace removes any
        // fragment already in fl_fragment before adding this one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment, CommodityCommentFragment.newInstance(getIntent().getIntExtra("goodsId", 0)))
                .commit();
    }


}

/*
 * Binds live-room chat (danmaku) messages into a multi-type list. Every registered message type
 * maps to the same common-message layout, and convert hands each row's TextView to a
 * ChatMessageRenderer, which appends the message's text. The constructor casts the given context
 * to FragmentActivity to fetch the activity-scoped IMViewModel, so the adapter must be created
 * with an activity context.
 */
package com.sellavo.libstream.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import app.live.util.ChatMessageRenderer;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.im.BaseRoomMessage;
import com.sellavo.libstream.R;
import com.sellavo.libstream.base.IMViewModel;

import java.util.LinkedList;

public class DanmakuListAdapter extends BaseMultiItemQuickAdapter<BaseRoomMessage, com.chad.library.adapter.base.BaseViewHolder> {

    public final ChatMessageRenderer danmakuRenderer;
    public final IMViewModel imViewModel;

    public DanmakuListAdapter(Context context) {
        // The list starts empty. Messages are added later through the base adapter's data methods.
        super(new LinkedList<>());
        danmakuRenderer = new ChatMessageRenderer(context);
        // Scoping the ViewModel to the activity means this adapter gets the same IMViewModel
        // instance as the other components of that activity. A context that is not a
        // FragmentActivity fails this cast with ClassCastException.
        imViewModel = ViewModelProviders.of((FragmentActivity) context).get(IMViewModel.class);

        //加载不同的布局
        addItemType(BaseRoomMessage.TYPE_MESSAGE, R.layout.pl_libstream_adapter_item_common_msg);
        // The multi-item base adapter picks a layout by the item's type, so every type the list
        // may hold needs an entry here, even when all entries share one layout.
        addItemType(BaseRoomMessage.TYPE_ENTER, R.layout.pl_libstream_adapter_item_common_msg);
        addItemType(BaseRoomMessage.TYPE_ADD_ADMIN, R.layout.pl_libstream_adapter_item_common_msg);
        addItemType(BaseRoomMessage.TYPE_CANCEL_ADMIN, R.layout.pl_libstream_adapter_item_common_msg);
        addItemType(BaseRoomMessage.TYPE_GIFT, R.layout.pl_libstream_adapter_item_common_msg);
        addItemType(BaseRoomMessage.TYPE_SYSTEM_NOTICE, R.layout.pl_libstream_adapter_item_common_msg);
        addItemType(BaseRoomMessage.TYPE_TIPS_SEND_GIFT, R.layout.pl_libstream_adapter_item_common_msg);
        addItemType(BaseRoomMessage.TYPE_COMMON_SYSTEM_NOTICE, R.layout.pl_libstream_adapter_item_common_msg);
        addItemType(BaseRoomMessage.TYPE_MESSAGE_START_PK, R.layout.pl_libstream_adapter_item_common_msg);
        addItemType(BaseRoomMessage.TYPE_MESSAGE_SURRENDER_PK, R.layout.pl_libstream_adapter_item_common_msg);
        addItemType(BaseRoomMessage.TYPE_GUARD_OPEN, R.layout.pl_libstream_adapter_item_common_msg);
        addItemType(BaseRoomMessage.TYPE_PARTY_TAP, R.layout.pl_libstream_adapter_item_common_msg);

        //每个条目占一格
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each message takes one span when the list uses a GridLayoutManager.
                return 1;
            }
        });

    }

    @Override
    public void convert(BaseViewHolder helper, BaseRoomMessage item) {
        TextView tv;
        // Only the types listed here are bound. TYPE_TIPS_SEND_GIFT and TYPE_COMMON_SYSTEM_NOTICE
        // are registered above but get no binding from this method.
        switch (item.getItemType()) {
            case BaseRoomMessage.TYPE_SYSTEM_NOTICE:
            case BaseRoomMessage.TYPE_MESSAGE:
            case BaseRoomMessage.TYPE_GIFT:
            case BaseRoomMessage.TYPE_ENTER:
            case BaseRoomMessage.TYPE_MESSAGE_START_PK:
            case BaseRoomMessage.TYPE_MESSAGE_SURRENDER_PK:
            case BaseRoomMessage.TYPE_GUARD_OPEN:
            case BaseRoomMessage.TYPE_PARTY_TAP:
            case BaseRoomMessage.TYPE_ADD_ADMIN:
            case BaseRoomMessage.TYPE_CANCEL_ADMIN:
                tv = helper.getView(R.id.textView);
                // The background is reset on every bind, so a recycled row never keeps a
                // background from an earlier message.
                tv.setBackgroundResource(R.drawable.transparent);
                // The renderer writes the message's text into the TextView, using the adapter's
                // context for resources.
                danmakuRenderer.appendMessage(mContext, tv, item);
                break;
        }

    }


}

/* Replacement for NineGridView's click adapter (com.lzy.ninegrid.preview): a tap on a picture opens ImagePreviewActivity at that picture. */
package com.lzy.ninegrid.preview;

import android.content.Context;
import android.content.Intent;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putExtra(ImagePreviewActivity.IMAGE_INFO, (Serializable) new ArrayList<>(imageInfo))
                .putExtra(ImagePreviewActivity.CURRENT_ITEM, index);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

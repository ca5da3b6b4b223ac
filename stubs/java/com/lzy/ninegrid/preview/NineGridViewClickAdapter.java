/* Replacement for NineGridView's click adapter (com.lzy.ninegrid.preview): the pictures a grid shows; a tap on one opens ImagePreviewActivity at that picture. */
package com.lzy.ninegrid.preview;

import android.content.Context;
import android.content.Intent;

import com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class NineGridViewClickAdapter {
    private final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void onImageItemClick(Context context, int index) {
        context.startActivity(new Intent(context, ImagePreviewActivity.class)
                .putExtra(ImagePreviewActivity.IMAGE_INFO, new ArrayList<>(imageInfo))
                .putExtra(ImagePreviewActivity.CURRENT_ITEM, index));
    }
}

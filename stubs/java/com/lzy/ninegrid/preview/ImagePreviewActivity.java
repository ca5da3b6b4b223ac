/* Replacement for NineGridView's preview screen (com.lzy.ninegrid.preview): the full-size pictures in a pager, opened at the tapped one; a tap closes it. */
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;

import java.util.List;

public class ImagePreviewActivity extends Activity {
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<ImageInfo> infos = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return infos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The pages are plain ImageViews with no pinch zoom, page counter or opening
                // animation; the library's preview uses zoomable PhotoView pages and shows the
                // current position.
                ImageView iv = new ImageView(container.getContext());
                iv.setOnClickListener(v -> finish());
                container.addView(iv);
                Glide.with(ImagePreviewActivity.this).load(infos.get(position).bigImageUrl).into(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(CURRENT_ITEM, 0));
        setContentView(pager);
    }
}

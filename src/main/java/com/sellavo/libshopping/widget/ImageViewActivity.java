/*
 * Full-screen image viewer that reads a URL from the launching intent's "imageUrl" extra, loads it
 * into the single ImageView with Glide, and closes when the image is tapped. If the URL is missing
 * or empty, it shows a toast and finishes instead.
 */
package com.sellavo.libshopping.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.screen.util.ToastUtils;
import com.bumptech.glide.Glide;

import com.sellavo.libshopping.R;
import com.sellavo.libuikit.Base.BaseActivity;

/**
 * Description 查看原图页面
 */
public class ImageViewActivity extends BaseActivity {

    public ImageView imageView;
    public String imageUrl="";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl=getIntent().getStringExtra("imageUrl");
        setContentView(R.layout.pl_libshopping_activity_image_view);
        imageView=findViewById(R.id.iv_image_view);
        // TextUtils.isEmpty is true for both a missing extra (null) and "", so in either case
        // Glide is never asked to load anything.
        if(TextUtils.isEmpty(imageUrl)){
            ToastUtils.show(this,"打开图片失败");
            finish();
        }else{
            // The same drawable serves as placeholder and error image, so the view shows it while
            // loading and keeps it if the load fails.
            Glide.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_live_cover_error)
                    .error(R.drawable.ic_live_cover_error)
                    .into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}

/*
 * Fills the form from the intent extras familyAvatar, familyName, familyNamePlate and
 * familyDeclaration, lets the icon be replaced through a pick, crop and upload chain in
 * onActivityResult, and submits the trimmed fields through the view model, closing on success.
 * iconUrl is the state these paths share: it starts as the passed avatar, changes only after an
 * upload succeeds, and is what the submit sends, so a picked image whose upload has not finished
 * is not submitted.
 */
package com.sellavo.libfamily.home.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import app.net.BaseResponse;
import app.screen.util.ToastUtils;
import app.upload.UploadManager;
import app.upload.UploadProgressListener;

import com.bumptech.glide.Glide;
import com.photo.picker.PhotoPickResult;
import com.photo.picker.PhotoPicker;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.viewmodel.FamilyUpdateInfoViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

/**
 * Edits the family's icon, name, nameplate and declaration (patriarch only, from the family
 * home); the icon is picked, cropped square and uploaded like the create page's.
 */
public class FamilyUpdateInfoActivity extends BaseActivity {
    /**
     * Request code for the album pick, told apart in onActivityResult from UCrop's own
     * REQUEST_CROP.
     */
    public static final int REQUEST_ALBUM = 0x0110;
    public ImageView iconView;
    public EditText nameInput, nameplateInput, declarationInput;
    public String iconUrl;
    public FamilyUpdateInfoViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libfamily_activity_update_info);
        setToolbarTitle(getString(R.string.family_info_edit));
        iconUrl = getIntent().getStringExtra("familyAvatar");
        iconView = findViewById(R.id.iv_family_icon);
        nameInput = findViewById(R.id.et_input_family_name);
        nameplateInput = findViewById(R.id.et_input_family_shorthand);
        declarationInput = findViewById(R.id.et_family_declaration);
        nameInput.setText(getIntent().getStringExtra("familyName"));
        nameplateInput.setText(getIntent().getStringExtra("familyNamePlate"));
        declarationInput.setText(getIntent().getStringExtra("familyDeclaration"));
        Glide.with(this).load(iconUrl).placeholder(R.drawable.ic_default_icon).into(iconView);
        // Asks for permission first; the album opens only from onSuccess, and cancelling leaves
        // the icon unchanged.
        iconView.setOnClickListener(v -> PhotoPicker.requestPermissions(this, 0, new PhotoPicker.PermissionCallback() {
            @Override
            public void onSuccess() {
                PhotoPicker.openAlbum(FamilyUpdateInfoActivity.this, 1, REQUEST_ALBUM, 50, 50);
            }

            @Override
            public void onCancel() {
            }
        }));
        findViewById(R.id.tv_family_update_submit).setOnClickListener(v -> {
            // Name and nameplate are required after trimming, so input of only spaces counts as
            // empty, while the declaration may be empty; the name is checked first, so with both
            // empty only the name message shows.
            if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                ToastUtils.show(this, getString(R.string.input_family_name));
            } else if (TextUtils.isEmpty(nameplateInput.getText().toString().trim())) {
                ToastUtils.show(this, getString(R.string.input_family_shorthand));
            } else {
                // viewModel is assigned further down in onCreate, before any click can reach this
                // listener; the last argument is always an empty string.
                viewModel.updateFamilyInfo(nameInput.getText().toString().trim(), iconUrl,
                        nameplateInput.getText().toString().trim(), declarationInput.getText().toString().trim(), "");
            }
        });
        viewModel = ViewModelProviders.of(this).get(FamilyUpdateInfoViewModel.class);
        // errCode 0 counts as success and closes the screen; any other code shows errMsg, or a
        // generic failure text when errMsg is empty.
        viewModel.updateResult.observe(this, (BaseResponse response) -> {
            if (response.errCode == 0) {
                ToastUtils.show(this, getString(R.string.submit_success_review));
                finish();
            } else {
                ToastUtils.show(this, TextUtils.isEmpty(response.errMsg) ? getString(R.string.failure) : response.errMsg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK, so a cancelled pick or crop falls through and changes
        // nothing.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
            List<String> paths = PhotoPickResult.obtainPaths(data);
            // Only the first picked path is used; a null or empty list does nothing.
            if (paths != null && paths.size() > 0) {
                // Crops to a 1:1 square of at most 1000 by 1000 pixels into a cache file named by
                // the current time in milliseconds, so each crop gets a new file name.
                UCrop.of(Uri.fromFile(new File(paths.get(0))), Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg")))
                        .withAspectRatio(1, 1).withMaxResultSize(1000, 1000).start(this);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // UCrop reports its result under REQUEST_CROP, and getOutput gives the cropped file
            // that is uploaded here.
            String path = UCrop.getOutput(data).getPath();
            UploadManager.getInstance().upload(this, path, path, "avatar", new UploadProgressListener() {
                @Override
                public void onProgress(float progress, String ossKey) {
                }

                @Override
                public void onSuccess(String ossKey, String url, String localPath) {
                    // The upload can finish after the screen has closed; returning here keeps
                    // Glide from loading into a finishing or destroyed activity.
                    if (FamilyUpdateInfoActivity.this.isFinishing() || FamilyUpdateInfoActivity.this.isDestroyed()) {
                        return;
                    }
                    // Only a successful upload replaces iconUrl, so the submit keeps sending the
                    // old avatar until then.
                    iconUrl = url;
                    Glide.with(FamilyUpdateInfoActivity.this).load(url).into(iconView);
                }

                @Override
                public void onFailure(String message, String localPath) {
                    // An empty failure message falls back to the no-network text.
                    ToastUtils.show(FamilyUpdateInfoActivity.this, TextUtils.isEmpty(message) ? getString(R.string.no_net) : message);
                }
            });
        }
    }
}

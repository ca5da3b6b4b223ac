/*
 * Second step of family creation. It receives the real name, ID number and three card image paths
 * from FamilyCreateActivity as extras, lets the user pick and square-crop a family icon, and
 * submits everything through FamilyCreateViewModel.createFamily. Icon picking runs chooser dialog,
 * permission, camera or album, UCrop, then upload under "avatar"; the upload's success sets
 * iconUrl and shows the image. The createResult observer finishes the screen on success or shows
 * the error.
 */
package com.sellavo.libfamily.create.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.dialog.ButtonDialog;
import app.screen.util.ToastUtils;
import app.image.ImageLoader;
import app.net.BaseResponse;
import app.upload.UploadManager;
import app.upload.UploadProgressListener;
import com.photo.picker.PhotoPicker;
import com.photo.picker.PhotoPickResult;

import com.sellavo.libbiz.model.personal.CommitCertInfoModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.create.viewmodel.FamilyCreateViewModel;
import com.sellavo.libuikit.Base.BaseStreamLiveActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

/**
 * 创建家族—完善信息
 */
public class FamilyCreateInformationActivity extends BaseStreamLiveActivity implements View.OnClickListener {
    public EditText nameInput;
    public SimpleDraweeView iconView;
    public EditText shorthandInput;
    public EditText reasonInput;
    public TextView submitButton;
    /**
     * This activity's own ViewModel instance. No state carries over from FamilyCreateActivity
     * apart from the intent extras.
     */
    public FamilyCreateViewModel viewModel;
    public ImageView addIconView;
    /**
     * Remote path of the uploaded icon. It stays null until an upload succeeds, and submit is
     * refused while it is empty.
     */
    public String iconUrl;
    /**
     * Copied from the launching intent in onCreate and passed unchanged to createFamily. A missing
     * extra leaves the field null.
     */
    public String realName;
    public String idNumber;
    public String frontUrl;
    public String backUrl;
    public String holdUrl;

    public static final int REQUEST_PERMISSION = 0x3EBD;
    public static final int REQUEST_CAMERA = 0x1101;
    public static final int REQUEST_ALBUM = 0x0110;
    public int pendingSource;//10000 图库 10001 相机
    public String cameraImagePath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path so that a camera result delivered after recreation still crops
        // the right file.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
        setContentView(R.layout.pl_libfamily_activity_create_family_information);
        setToolbarTitle(getString(R.string.create_family));
        bindViews();
        viewModel = ViewModelProviders.of(this).get(FamilyCreateViewModel.class);
        realName = getIntent().getStringExtra("realname");
        idNumber = getIntent().getStringExtra("id_number");
        frontUrl = getIntent().getStringExtra("cardAUrl");
        backUrl = getIntent().getStringExtra("cardBUrl");
        holdUrl = getIntent().getStringExtra("cardCUrl");

        // Success shows a review message and finishes. An error shows errMsg, or a generic failure
        // text when errMsg is empty.
        viewModel.createResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0){
                    ToastUtils.show(FamilyCreateInformationActivity.this, getString(R.string.submit_success_review));
                    finish();
                }else {
                    ToastUtils.show(FamilyCreateInformationActivity.this,
                            TextUtils.isEmpty(baseResponse.errMsg)?
                                    getResources().getString(R.string.failure):baseResponse.errMsg+"");
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Unlike the first step, camera and album images are first sent to cropImage. Only the
        // cropped file from UCrop.REQUEST_CROP is uploaded.
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    cropImage(cameraImagePath);
                }
                break;
            case REQUEST_ALBUM:
                if (resultCode == RESULT_OK) {
                    List<Uri> uris = PhotoPickResult.obtainUris(data);
                    List<String> paths = PhotoPickResult.obtainPaths(data);
                    // Uses the first picked path only when both lists are non-empty and the same
                    // length; otherwise the pick is ignored.
                    if (uris != null && uris.size() > 0 && paths != null && uris.size() == paths.size()) {
                        cropImage(paths.get(0));
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    Uri imageUri = UCrop.getOutput(data);
                    File file = new File(imageUri.getPath());
                    String resultPath = file.toString();
                    uploadIcon(resultPath);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    Toast.makeText(this, R.string.failure, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_PERMISSION:
                // Retries the source chosen before the permission request, whatever the result
                // code.
                checkPermissionAndPick(pendingSource);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The add button and the icon itself open the same chooser, so an icon already chosen can
        // be replaced.
        if (id == R.id.iv_family_icon_add) {
            showImageSourceDialog();
        } else if (id == R.id.iv_family_icon) {
            showImageSourceDialog();
        } else if (id == R.id.tv_family_create_submit) {
            // Checks the icon first, then the family name, then the shorthand. The reason field is
            // optional and is sent even when empty.
            if (TextUtils.isEmpty(iconUrl)){
                ToastUtils.show(this, getString(R.string.upload_family_icon));
            }else if (TextUtils.isEmpty(nameInput.getText().toString().trim())){
                ToastUtils.show(this, getString(R.string.input_family_name));
            }else if (TextUtils.isEmpty(shorthandInput.getText().toString().trim())){
                ToastUtils.show(this, getString(R.string.input_family_shorthand));
            }else {
                CommitCertInfoModel commitCertInfoModel = new CommitCertInfoModel();
                commitCertInfoModel.setDirect(frontUrl);
                commitCertInfoModel.setBack(backUrl);
                commitCertInfoModel.setHold(holdUrl);
                // Sends the card paths from the previous step in a CommitCertInfoModel, built the
                // same way as in the invite flow, together with the family fields.
                viewModel.createFamily(realName,
                        idNumber,
                        commitCertInfoModel,
                        nameInput.getText().toString().trim(),
                        iconUrl,
                        shorthandInput.getText().toString().trim(),
                        "",
                        reasonInput.getText().toString().trim());
            }
        }
    }

    private void bindViews() {
        addIconView = findViewById(R.id.iv_family_icon_add);
        addIconView.setOnClickListener(this);
        iconView = findViewById(R.id.iv_family_icon);
        iconView.setOnClickListener(this);
        nameInput = findViewById(R.id.et_input_family_name);
        shorthandInput = findViewById(R.id.et_input_family_shorthand);
        reasonInput = findViewById(R.id.et_input_family_create_reason);
        submitButton = findViewById(R.id.tv_family_create_submit);
        submitButton.setOnClickListener(this);
    }

    private void showImageSourceDialog(){
        ButtonDialog.Builder builder = new ButtonDialog.Builder(this);
        builder.setAlbumButton(getResources().getString(R.string.photograph), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkPermissionAndPick(10001);
                dialog.dismiss();
            }
        });
        builder.setOrgButton(getString(R.string.choose_from_album), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkPermissionAndPick(10000);
                dialog.dismiss();
            }
        });
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ButtonDialog dialog = builder.build();
        dialog.show();
    }

    private void checkPermissionAndPick(final int source) {
        // Saved so that the REQUEST_PERMISSION result can repeat the same pick.
        pendingSource = source;
        PhotoPicker.requestPermissions(this, REQUEST_PERMISSION, new PhotoPicker.PermissionCallback() {
            @Override
            public void onSuccess() {
                if (10000 == source) {
                    PhotoPicker.openAlbum(FamilyCreateInformationActivity.this, 1, REQUEST_ALBUM, 50, 50);
                } else if (10001 == source) {
                    cameraImagePath = PhotoPicker.openCamera(FamilyCreateInformationActivity.this, REQUEST_CAMERA);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private FamilyCreateViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(FamilyCreateViewModel.class);
    }

    /**
     * Writes a square crop of at most 1000 by 1000 to a JPEG named by the current time in DCIM.
     * The result comes back as UCrop.REQUEST_CROP.
     */
    private void cropImage(String imagePath){
        File dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        Uri destinationUri = Uri.fromFile(new File(dirFile,System.currentTimeMillis() + ".jpg"));
        UCrop.of(Uri.fromFile(new File(imagePath)),destinationUri)
                .withAspectRatio(1 , 1)
                .withMaxResultSize(1000, 1000)
                .start(this);
    }

    private void uploadIcon(String path) {
        // Uploads the cropped file under the "avatar" category. On failure it shows the reported
        // message, or a no-network text when that message is empty.
        UploadManager.getInstance().upload(this, path, path, "avatar", new UploadProgressListener() {
            @Override
            public void onProgress(float progress, String info) {
            }

            @Override
            public void onFailure(String info, String extra) {
                ToastUtils.show(FamilyCreateInformationActivity.this, TextUtils.isEmpty(info)?getString(R.string.no_net):info);
            }

            @Override
            public void onSuccess(String info, String targetPath, String extra) {
                // Unlike the card images, the icon is loaded from targetPath directly, without
                // resolving a URL through getFileUrl.
                ImageLoader.getInstance().loadFileSizedPx(iconView, 0, 0, targetPath);
                iconUrl = targetPath;
            }
        });
    }
}

/*
 * Shows the current profile and routes each row to the nickname, sex, age, intro or star-check
 * screen. Every resume asks the view model to refresh user info, and the views are rebound from
 * UserManager when that refresh reports errCode 0. For the avatar, a dialog picks camera or album,
 * permission is requested, and the image returns through onActivityResult. It is then cropped
 * square with UCrop, uploaded by UploadManager, and its URL submitted as a profile update, with
 * cameraImagePath, pendingImageSource and userInfo carrying state between these asynchronous
 * steps.
 */
package com.sellavo.libpersonal.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.image.ImageLoader;
import app.net.BaseResponse;
import app.router.RouterNavigator;
import app.screen.util.SoftInputUtils;
import app.screen.util.ToastUtils;
import app.upload.UploadManager;
import app.upload.UploadProgressListener;
import app.user.UserManager;
import app.dialog.ButtonDialog;
import com.photo.picker.PhotoPickResult;
import com.photo.picker.PhotoPicker;

import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.login.RefreshUserInfoModel;
import com.sellavo.libpersonal.R;
import com.sellavo.libpersonal.viewmodel.PersonalPageViewModel;
import com.sellavo.libuikit.Base.BaseStatusBarFragmentActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

/**
 * 编辑信息
 */
@Route(path = "/dl_libpersonal/personal_edit_userinfo")
public class EditUserInfoActivity extends BaseStatusBarFragmentActivity implements View.OnClickListener {

    // 相册
    public static final int REQUEST_PICK_IMAGE = 272;
    // 拍照
    public static final int REQUEST_TAKE_PHOTO = 4353;
    // 权限申请requestCode
    public static final int REQUEST_PERMISSIONS = 16061;

    /**
     * Snapshot taken by bindUserInfo; the avatar upload reuses it for the other profile fields, so
     * it stays null until a refresh succeeds.
     */
    private UserInfo userInfo;

    // 头像上传布局
    private FrameLayout uploadLayout;
    // 头像
    private SimpleDraweeView avatarView;
    // 昵称
    private TextView nickNameView;
    // 入驻声明
    private TextView joinCheckView;
    // 上传头像按钮文字
    private TextView uploadHintView;
    // 性别
    private TextView sexView;
    // 年龄
    private TextView ageView;
    // 个性签名
    private TextView personalDescView;

    private PersonalPageViewModel viewModel;

    /**
     * Path returned by PhotoPicker.openCamera, kept until the camera result arrives and the file
     * is cropped.
     */
    private String cameraImagePath;
    /**
     * Last requested source, 10000 for album or 10001 for camera, replayed when a
     * REQUEST_PERMISSIONS result comes back.
     */
    private int pendingImageSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pl_libpersonal_activity_edit_user_info);

        Toolbar toolbar = findViewById(R.id.app_common_toolbar_layout);
        toolbar.setNavigationIcon(R.drawable.icon_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputUtils.hideSoftInput(EditUserInfoActivity.this);
                onBackPressed();
            }
        });

        initViews();

        // Must exist before observeViewModel and onResume, which both use it.
        viewModel = obtainViewModel(this);

        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on every resume, including return from the child edit screens, so their
        // changes reach the views; binding waits for the refreshUserInfo result.
        viewModel.requestRefreshUserInfo();
    }

    /**
     * 初始化View
     */
    private void initViews(){
        uploadLayout = findViewById(R.id.layout_upload_img);
        avatarView = findViewById(R.id.iv_my_avatar);
        uploadHintView = findViewById(R.id.tv_hide_upload);
        nickNameView = findViewById(R.id.tv_nick_name);
        joinCheckView = findViewById(R.id.tv_join_check);
        sexView = findViewById(R.id.tv_sex);
        ageView = findViewById(R.id.tv_age);
        personalDescView = findViewById(R.id.tv_personal_desc);

        uploadLayout.setOnClickListener(this);
        findViewById(R.id.layout_nick).setOnClickListener(this);
        findViewById(R.id.layout_star).setOnClickListener(this);
        findViewById(R.id.layout_sex).setOnClickListener(this);
        // Both the description text and the tv_intro view open the intro editor.
        personalDescView.setOnClickListener(this);
        findViewById(R.id.layout_age).setOnClickListener(this);
        findViewById(R.id.tv_intro).setOnClickListener(this);
    }

    /**
     * 显示用户信息
     */
    private void bindUserInfo() {
        // Reads the shared UserManager value, not the refresh model; null fields leave the views'
        // previous text unchanged.
        userInfo = UserManager.getInstance().getUserInfoLiveData().getValue();

        if (userInfo != null){
            if (userInfo.nickname != null) {
                // 设置昵称
                nickNameView.setText(userInfo.nickname);
            }
            if (userInfo.sex != null) {
                // 设置性别
                sexView.setText(getString(userInfo.sex.equals("1") ? R.string.man  : R.string.woman));
            }
            if (userInfo.personalDesc != null) {
                // 设置个性签名
                personalDescView.setText(userInfo.personalDesc);
            }
            // Age 0 is treated as unset and leaves the age view as it is.
            if (userInfo.age != 0) {
                // 设置年龄
                ageView.setText(userInfo.age + "");
            }
            // checkStatus must be non-null here; codes "0" to "3" pick a label and any other value
            // keeps the current text.
            if (userInfo.checkStatus.equals("0")){
                // 设置入驻声明
                joinCheckView.setText(getResources().getString(R.string.join_check));
            }else if (userInfo.checkStatus.equals("1")){
                joinCheckView.setText(getResources().getString(R.string.checking));
            }else if (userInfo.checkStatus.equals("2")){
                joinCheckView.setText(getResources().getString(R.string.check_success));
            }else if (userInfo.checkStatus.equals("3")){
                joinCheckView.setText(getResources().getString(R.string.check_fail));
            }
            if (userInfo.avatar != null) {
                // A present avatar is loaded and the upload hint switches to its re-upload text
                // and background.
                ImageLoader.getInstance().loadFileSizedPx(avatarView, 0, 0, userInfo.avatar);
                uploadHintView.setText(getResources().getString(R.string.re_upload));
                uploadHintView.setBackground(getResources().getDrawable(R.drawable.pl_libpersonal_has_upload_text_bg));
            }

        }
    }

    /**
     * 监听viewModel数据
     */
    private void observeViewModel() {
        viewModel.updateResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Only toasts; unlike the child edit screens, this page stays open after an
                // update.
                ToastUtils.show(EditUserInfoActivity.this, baseResponse.errMsg);
            }
        });

        viewModel.refreshUserInfo.observe(this, new Observer<RefreshUserInfoModel>() {
            @Override
            public void onChanged(RefreshUserInfoModel refreshUserInfoModel) {
                // A nonzero errCode skips binding, leaving the views as they were.
                if (refreshUserInfoModel.errCode == 0)
                    bindUserInfo();
            }
        });
    }

    private PersonalPageViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(PersonalPageViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // 拍照返回
                if (resultCode == RESULT_OK) {
                    // Crops the file the camera was told to write, recorded in cameraImagePath by
                    // pickImageFrom.
                    cropImage(cameraImagePath);
                }
                break;
            case REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    List<Uri> uriList = PhotoPickResult.obtainUris(data);
                    List<String> paths = PhotoPickResult.obtainPaths(data);
                    // Needs a non-empty URI list with a matching path list; only the first path is
                    // cropped.
                    if (uriList != null && uriList.size() > 0 && paths != null && paths.size() == uriList.size()) {
                        String path = paths.get(0);
                        cropImage(path);
                    }
                }
                break;
            case REQUEST_PERMISSIONS:
                // Retries the pick with the remembered source whatever the resultCode, which goes
                // through the permission request again.
                pickImageFrom(pendingImageSource);
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    // The crop output is the file Uri built in cropImage, so its path names the
                    // local cropped image that gets uploaded.
                    File file = new File(resultUri.getPath());
                    uploadAvatar(file.toString());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // Crop errors show a generic failure toast; any other non-OK code is ignored.
                    Toast.makeText(this, R.string.failure, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Each row's id selects a router destination; the avatar area opens the source dialog
        // instead of a new screen.
        if (viewId == R.id.layout_upload_img) {
            // 头像上传
            showUploadDialog();
        } else if (viewId == R.id.layout_nick) {
            RouterNavigator.openPersonalNick();
        } else if (viewId == R.id.layout_star) {
            RouterNavigator.openPersonalStarCheck();
        } else if (viewId == R.id.layout_sex) {
            RouterNavigator.openPersonalSex();
        } else if (viewId == R.id.tv_personal_desc || viewId == R.id.tv_intro) {
            RouterNavigator.openPersonalIntro();
        } else if (viewId == R.id.layout_age) {
            RouterNavigator.openPersonalAge();
        }
    }

    private void showUploadDialog() {
        ButtonDialog.Builder builder = new ButtonDialog.Builder(this);
        // setAlbumButton carries the take-photo label and source 10001, the camera; setOrgButton
        // below carries choose-from-album and 10000.
        builder.setAlbumButton(getResources().getString(R.string.photograph), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickImageFrom(10001);
                dialog.dismiss();
            }
        });
        builder.setOrgButton(getString(R.string.choose_from_album), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickImageFrom(10000);
                dialog.dismiss();
            }
        });
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    private void pickImageFrom(int source) {
        // Stored first so the REQUEST_PERMISSIONS branch of onActivityResult can replay the same
        // choice.
        pendingImageSource = source;
        PhotoPicker.requestPermissions(this, REQUEST_PERMISSIONS, new PhotoPicker.PermissionCallback() {
            @Override
            public void onSuccess() {
                if (10000 == source) {
                    // Album results return under REQUEST_PICK_IMAGE and camera results under
                    // REQUEST_TAKE_PHOTO.
                    PhotoPicker.openAlbum(EditUserInfoActivity.this, 1, REQUEST_PICK_IMAGE, 50, 50);
                } else if (10001 == source) {
                    String imagePath = PhotoPicker.openCamera(EditUserInfoActivity.this, REQUEST_TAKE_PHOTO);
                    // Saved because the REQUEST_TAKE_PHOTO branch reads nothing from the returned
                    // Intent and needs this path to know which file to crop.
                    cameraImagePath = imagePath;
                }
            }

            // A cancelled request does nothing.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 裁剪图片
     */
    private void cropImage(String path) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Each crop writes a new file in public DCIM named by System.currentTimeMillis() plus
        // .jpg, so crops at different milliseconds get distinct files.
        Uri destinationUri = Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
        // Forces a square crop capped at 1000 by 1000 pixels; UCrop returns under
        // UCrop.REQUEST_CROP.
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(path)), destinationUri)
                .withAspectRatio(1,1)
                .withMaxResultSize(1000,1000);
        uCrop.start(EditUserInfoActivity.this);
    }

    /**
     * 上传头像，头像上传成功后进行更新
     */
    private void uploadAvatar(String path){
        // The local cropped file path is passed twice, along with the string "avatar".
        UploadManager.getInstance().upload(this, path, path,
                "avatar", new UploadProgressListener() {
                    @Override
                    public void onSuccess(String s, String url, String s1) {
                        // Shows the uploaded URL at once instead of waiting for the next refresh.
                        ImageLoader.getInstance().loadFileSizedPx(avatarView, 0, 0, url);

                        // Resends the other fields from the userInfo snapshot; an empty sex
                        // becomes 0 and any other value must parse as an int.
                        viewModel.submitProfileUpdate(url, userInfo.nickname, TextUtils.isEmpty(userInfo.sex) ? 0 : Integer.parseInt(userInfo.sex),userInfo.age, userInfo.personalDesc);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        // Falls back to the no_net text when the failure message is empty.
                        ToastUtils.show(EditUserInfoActivity.this, TextUtils.isEmpty(s) ?getString(R.string.no_net):s);
                    }

                    @Override
                    public void onProgress(float v, String s) {

                    }
                });
    }

}

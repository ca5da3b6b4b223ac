/*
 * Lets the signed-in user view and submit identity certification: a real name, an ID number and
 * three card photos. On creation it lays out the views, then asks the activity-scoped view model
 * for saved certification info and fills the form from it, either unlocking photo taps or locking
 * the form depending on the certification status. Tapping a card records which of three slots is
 * targeted, the user picks camera or album, and the returned image is uploaded; its URL goes into
 * that slot's field and the card reloads. Submit sends the name, number and three stored URLs
 * through the view model and closes the screen on a zero error code.
 */
package com.sellavo.libpersonal.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.dialog.ButtonDialog;
import app.image.ImageLoader;
import app.net.BaseResponse;
import app.screen.util.SoftInputUtils;
import app.screen.util.ToastUtils;
import app.upload.TransferResultListener;
import app.upload.UploadManager;
import app.upload.UploadProgressListener;
import app.user.UserManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.photo.picker.PhotoPickResult;
import com.photo.picker.PhotoPicker;

import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.personal.CertInfoModel;
import com.sellavo.libbiz.model.personal.CommitCertInfoModel;
import com.sellavo.libpersonal.R;
import com.sellavo.libpersonal.viewmodel.PersonalPageViewModel;
import com.sellavo.libuikit.Base.BaseStatusBarFragmentActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

/**
 * Registered with ARouter under this path so other modules can open the screen by route rather
 * than by class.
 */
@Route(path = "/dl_libpersonal/personal_star_check")
public class StarCheckActivity extends BaseStatusBarFragmentActivity implements View.OnClickListener {
    /**
     * Request codes tell camera, album and permission results apart in onActivityResult; the
     * camera and album codes are also handed to PhotoPicker when it opens those screens.
     */
    public static final int REQUEST_CAMERA = 0x1101;
    public static final int REQUEST_ALBUM = 0x110;
    public static final int REQUEST_PERMISSION = 0x3ebd;
    /**
     * Last source requested (10000 album, 10001 camera), kept so a permission result can repeat
     * the same request.
     */
    public int pendingType;
    /**
     * File path the camera was told to write to; saved in onSaveInstanceState and restored in
     * onCreate so the camera result can still be uploaded if the activity was recreated meanwhile.
     */
    public String pendingPath;

    public SimpleDraweeView cardA, cardB, cardC;
    public EditText realNameEdit, idNumberEdit;
    public PersonalPageViewModel personalModel;
    public TextView submitButton, uploadTypeA, uploadTypeB, uploadTypeC;

    /**
     * Slot the next upload belongs to: 0 for cardA and directUrl, 1 for cardB and backUrl, 2 for
     * cardC and holdUrl; read when an upload succeeds.
     */
    public int uploadTarget;
    /**
     * Image URLs sent on submit; when the status allows editing they start as the server's saved
     * URLs, so slots the user does not touch keep their previous image, and a slot with no saved
     * or uploaded image stays null.
     */
    public String directUrl, backUrl, holdUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so a pending camera result still knows which file to
        // upload.
        if (savedInstanceState != null) {
            pendingPath = savedInstanceState.getString("pendingPath");
        }
        setContentView(R.layout.pl_libpersonal_activity_star_check);

        Toolbar mToolbar = findViewById(R.id.app_common_toolbar_layout);

        mToolbar.setNavigationIcon(R.drawable.icon_back_black);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputUtils.hideSoftInput(StarCheckActivity.this);
                onBackPressed();
            }
        });


        // Views must be bound first, because the observers registered next write into the fields
        // initViews assigns.
        initViews();
        initObservers();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pendingPath", pendingPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // Coming back from the permission flow repeats the request with the saved source,
                // so granted permission leads straight on to the picker.
                requestImageSource(pendingType);
                break;
            }
            case REQUEST_CAMERA: {
                if (resultCode == RESULT_OK) {
                    // The camera writes to pendingPath itself, so that path, not the result
                    // intent, carries the photo.
                    uploadImage(pendingPath);
                }
                break;
            }
            case REQUEST_ALBUM: {

                if (resultCode == RESULT_OK) {
                    List<Uri> pathList = PhotoPickResult.obtainUris(data);
                    List<String> pathStringList = PhotoPickResult.obtainPaths(data);

                    // The album is opened for a single image, so only the first path is uploaded,
                    // and only when the URI and path lists agree in size.
                    if (null != pathList && pathList.size() > 0) {
                        if (null != pathStringList && pathStringList.size() == pathList.size()) {
                            uploadImage(pathStringList.get(0));
                        }
                    }
                }
                break;
            }

            case UCrop.REQUEST_CROP: {
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    // UCrop returns its output as a file URI whose path is turned back into a file
                    // path for upload; on RESULT_ERROR only a failure toast is shown.
                    uploadImage(new File(resultUri.getPath()).toString());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    Toast.makeText(StarCheckActivity.this, R.string.failure, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_card_a) {
            // The dialog only starts the choice and the picked image arrives later in
            // onActivityResult, so uploadTarget is already set by then even though it is assigned
            // after the dialog opens.
            showImageSourceDialog();
            uploadTarget = 0;
        }

        if (id == R.id.iv_card_b) {
            showImageSourceDialog();
            uploadTarget = 1;
        }

        if (id == R.id.iv_card_c) {
            showImageSourceDialog();
            uploadTarget = 2;
        }

        if (id == R.id.tv_submit) {
            // Values are trimmed but not validated here; checking and the network call are left to
            // the view model, whose answer arrives through commitCertResult.
            String realName = realNameEdit.getText().toString().trim();
            String idNumber = idNumberEdit.getText().toString().trim();

            CommitCertInfoModel mCommitCertInfoModel = new CommitCertInfoModel();
            mCommitCertInfoModel.setDirect(directUrl);
            mCommitCertInfoModel.setBack(backUrl);
            mCommitCertInfoModel.setHold(holdUrl);

            personalModel.commitCertInfo(realName, idNumber, mCommitCertInfoModel);
        }
    }

    private void initObservers() {
        //数据初始化
        personalModel = obtainViewModel(this);
        // Requested before observing; LiveData hands its latest value to an observer when it
        // registers, so a response that arrives first is still delivered.
        personalModel.requestCertInfo();

        //观察认证信息数据变化
        personalModel.certInfo.observe(this, new Observer<CertInfoModel>() {
            @Override
            public void onChanged(CertInfoModel mCertInfoModel) {

                // User info is read at delivery time; when it is null the form is still filled,
                // but the cards stay non-clickable and nothing is locked.
                UserInfo userInfo = UserManager.getInstance().getUserInfoLiveData().getValue();
                if (mCertInfoModel.errCode == 0) {

                    realNameEdit.setText(mCertInfoModel.getData().getRealname());
                    idNumberEdit.setText(mCertInfoModel.getData().getId_number());

                    // An empty newPath is passed; loadCardImage returns early when the stored URL
                    // is empty, leaving the view as laid out.
                    loadCardImage(cardA, mCertInfoModel.getData().getImgurl().getDirect(), "");
                    loadCardImage(cardB, mCertInfoModel.getData().getImgurl().getBack(), "");
                    loadCardImage(cardC, mCertInfoModel.getData().getImgurl().getHold(), "");

                    if (userInfo != null) {
                        // Statuses 0 and 3 allow editing: cards become clickable and the stored
                        // URLs seed the submit fields. Statuses 1 and 2 make both text fields
                        // non-editable and hide submit and the upload labels; any other value
                        // changes nothing.
                        if (mCertInfoModel.getData().getCertification() == 0 || mCertInfoModel.getData()
                                .getCertification() == 3) {
                            cardA.setOnClickListener(StarCheckActivity.this);
                            cardB.setOnClickListener(StarCheckActivity.this);
                            cardC.setOnClickListener(StarCheckActivity.this);

                            directUrl = mCertInfoModel.getData().getImgurl().getDirect();
                            backUrl = mCertInfoModel.getData().getImgurl().getBack();
                            holdUrl = mCertInfoModel.getData().getImgurl().getHold();
                        }

                        if (mCertInfoModel.getData().getCertification() == 1 || mCertInfoModel.getData()
                                .getCertification() == 2) {
                            realNameEdit.setCursorVisible(false);
                            realNameEdit.setFocusable(false);
                            realNameEdit.setFocusableInTouchMode(false);

                            idNumberEdit.setCursorVisible(false);
                            idNumberEdit.setFocusable(false);
                            idNumberEdit.setFocusableInTouchMode(false);

                            submitButton.setVisibility(View.GONE);

                            uploadTypeA.setVisibility(View.GONE);
                            uploadTypeB.setVisibility(View.GONE);
                            uploadTypeC.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });

        personalModel.commitCertResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse commitResult) {

                // errCode 0 shows a success toast and closes the screen; otherwise the server's
                // errMsg is shown and the form stays open for another try.
                if (commitResult.errCode == 0) {
                    ToastUtils.show(StarCheckActivity.this, getResources().getString(R.string.commit_success));
                    finish();
                } else {
                    ToastUtils.show(StarCheckActivity.this, commitResult.errMsg);
                }
            }
        });
    }

    private void showImageSourceDialog(){
        ButtonDialog.Builder custom_alert = new ButtonDialog.Builder(this);
        // The button set with the photograph label requests code 10001, which opens the camera;
        // the one labelled choose-from-album requests 10000, which opens the album.
        custom_alert.setAlbumButton(getResources().getString(R.string.photograph), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestImageSource(10001);
                dialog.dismiss();
            }
        });
        custom_alert.setOrgButton(getString(R.string.choose_from_album), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestImageSource(10000);
                dialog.dismiss();
            }
        });
        custom_alert.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        custom_alert.build().show();
    }

    private PersonalPageViewModel obtainViewModel(FragmentActivity activity) {
        // ViewModelProviders scopes the model to this activity, so the same instance is returned
        // across its configuration changes.
        return ViewModelProviders.of(activity).get(PersonalPageViewModel.class);
    }

    private void initViews() {

        // A sex value of "1" shows the man string; any other value shows woman.
        UserInfo userInfo = UserManager.getInstance().getUserInfoLiveData().getValue();
        TextView nickNameValue = (TextView) findViewById(R.id.tv_nick_name);
        nickNameValue.setText(userInfo.nickname);

        TextView sexValue = (TextView) findViewById(R.id.tv_sex);
        sexValue.setText((userInfo.sex.equals("1")) ? getString(R.string.man) : getString(R.string.woman));

        realNameEdit = (EditText) findViewById(R.id.et_real_name);
        // The ID number field is bound to the et_contact view id.
        idNumberEdit = (EditText) findViewById(R.id.et_contact);

        cardA = (SimpleDraweeView) findViewById(R.id.iv_card_a);
        cardB = (SimpleDraweeView) findViewById(R.id.iv_card_b);
        cardC = (SimpleDraweeView) findViewById(R.id.iv_card_c);
        submitButton = (TextView) findViewById(R.id.tv_submit);

        submitButton.setOnClickListener(this);

        uploadTypeA = (TextView) findViewById(R.id.tv_upload_type_a);
        uploadTypeB = (TextView) findViewById(R.id.tv_upload_type_b);
        uploadTypeC = (TextView) findViewById(R.id.tv_upload_type_c);
    }

    private void requestImageSource(final int type) {
        pendingType = type;
        // PhotoPicker handles permissions first; the chosen source opens only from onSuccess, and
        // onCancel does nothing. A REQUEST_PERMISSION activity result reruns this method with
        // pendingType.
        PhotoPicker.requestPermissions(this, REQUEST_PERMISSION, new PhotoPicker.PermissionCallback() {
            @Override
            public void onSuccess() {
                if (10000 == type) {
                    // Limited to one image, matching onActivityResult, which uploads only the
                    // first path.
                    PhotoPicker.openAlbum(StarCheckActivity.this, 1, REQUEST_ALBUM, 50, 50);
                } else if (10001 == type) {
                    // openCamera returns the file path the photo will be written to, kept for the
                    // REQUEST_CAMERA result.
                    pendingPath = PhotoPicker.openCamera(StarCheckActivity.this, REQUEST_CAMERA);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    //加载证件照片
    private void loadCardImage(SimpleDraweeView simpleDraweeView, String url, String newPath) {
        // Nothing to load for an empty URL, such as a slot that was never uploaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }


        // The stored URL is exchanged for a signed URL under the cert category, and only the
        // signed URL is displayed; failures leave the image unchanged.
        UploadManager.getInstance().getFileUrl(this, url, newPath, "cert", new TransferResultListener() {
            @Override
            public void onSuccess(String signedUrl, String newPath) {
                ImageLoader.getInstance().loadFileSizedPx(simpleDraweeView, 0, 0, signedUrl);
            }

            @Override
            public void onFailure(String fileUrl, String message) {
            }
        });

    }

    private void cropImage(String path) {
        // Writes to the public DCIM folder under a millisecond timestamp name such as <millis>.jpg
        // and asks UCrop for a square result of at most 1000 by 1000; the result comes back under
        // UCrop.REQUEST_CROP.
        File outputFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        Uri destinationUri = Uri.fromFile(new File(outputFile, System.currentTimeMillis() + ".jpg"));

        UCrop.of(Uri.fromFile(new File(path)), destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .start(this);
    }

    private void uploadImage(String path) {
        // The same local path is passed as both source and new path, under the cert category.
        UploadManager.getInstance().upload(this, path, path, "cert", new UploadProgressListener() {
            @Override
            public void onFailure(String errorMessage, String id) {
                // An empty error message is shown as the no-network string, otherwise the message
                // itself.
                ToastUtils.show(StarCheckActivity.this,
                        TextUtils.isEmpty(errorMessage) ? getString(R.string.no_net) : errorMessage);
            }

            @Override
            public void onSuccess(String id, String url, String newPath) {
                // The unsigned url is stored for submit while the card shows the signed one
                // fetched by loadCardImage, and the label switches to re-upload; a target outside
                // 0 to 2 drops the result.
                switch (uploadTarget) {
                    case 0:
                        loadCardImage(cardA, url, newPath);
                        uploadTypeA.setText(getResources().getString(R.string.re_upload));
                        directUrl = url;
                        break;
                    case 1:
                        loadCardImage(cardB, url, newPath);
                        uploadTypeB.setText(getResources().getString(R.string.re_upload));
                        backUrl = url;
                        break;
                    case 2:
                        loadCardImage(cardC, url, newPath);
                        uploadTypeC.setText(getResources().getString(R.string.re_upload));
                        holdUrl = url;
                        break;
                }
            }

            @Override
            public void onProgress(float progress, String id) {
            }

        });
    }
}

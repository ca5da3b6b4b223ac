/*
 * Collects a real name, an ID number and three ID card photos, runs face verification, and then
 * either submits the certification or hands everything to FamilyCreateInformationActivity. Tapping
 * a card sets cardIndex and opens a camera/album chooser. Permission, camera and album results
 * come back through onActivityResult, which uploads the chosen image. The upload callback stores
 * the remote path in upUrl, downUrl or holdUrl for that slot. Submit validates the inputs and
 * calls viewModel.verifyFace; its LiveData result starts the face SDK, whose success calls
 * certifyFace, and the certifyFaceResult observer branches on the isInviteMsg extra.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.dialog.ButtonDialog;
import app.screen.util.ToastUtils;
import app.faceverify2.FaceVerifyCallback;
import app.faceverify2.FaceVerifyManager;
import app.image.ImageLoader;
import app.net.BaseResponse;
import app.upload.TransferResultListener;
import app.upload.UploadManager;
import app.upload.UploadProgressListener;
import com.photo.picker.PhotoPicker;
import com.photo.picker.PhotoPickResult;

import com.sellavo.libbiz.model.faceverify.FaceVerifyModel;
import com.sellavo.libbiz.model.family.FamilyQueryCreateModel;
import com.sellavo.libbiz.model.personal.CommitCertInfoModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.create.viewmodel.FamilyCreateViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

/**
 * 创建家族长页面
 */
@Route(path = "/dl_libfamily/create")
public class FamilyCreateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Obtained in observeViewModel through ViewModelProviders, so it and its LiveData results
     * survive configuration changes of this activity.
     */
    public FamilyCreateViewModel viewModel;

    public EditText nameInput;
    public EditText idCardInput;
    public SimpleDraweeView frontView;
    public SimpleDraweeView backView2;
    public SimpleDraweeView holdView;
    public TextView nextButton;
    /**
     * Selects which card slot the next upload fills: 0 front, 1 back, 2 handheld. Each upload
     * reads it when it starts, so the slot tapped at that time receives the result.
     */
    public int cardIndex;
    /**
     * Remote paths of the uploaded front, back and handheld images. Each stays null until its
     * upload succeeds, and submit is refused while any of the three is empty.
     */
    public String upUrl;
    public String downUrl;
    public String holdUrl;

    /**
     * Request code passed to PhotoPicker.requestPermissions. When it returns through
     * onActivityResult, the pick is retried with pendingSource.
     */
    public static final int REQUEST_PERMISSION = 0x3EBD;
    public static final int REQUEST_CAMERA = 0x1101;
    public static final int REQUEST_ALBUM = 0x0110;

    /**
     * Last source chosen in the dialog: 10000 opens the album and 10001 opens the camera in
     * checkPermissionAndPick.
     */
    public int pendingSource;
    /**
     * Path returned by PhotoPicker.openCamera for the photo being taken. It is saved in the
     * instance state so that it can still be read when REQUEST_CAMERA returns after the activity
     * was recreated.
     */
    public String cameraImagePath;
    /**
     * Filled from the "isInviteMsg" extra. When true, the initial family-create query is skipped,
     * and a successful certification commits directly instead of opening
     * FamilyCreateInformationActivity.
     */
    public boolean inviteMsg = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path and card slot so that a camera result delivered to a recreated
        // activity still uploads the right file into the right slot.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
            cardIndex = savedInstanceState.getInt("cardIndex");
        }
        setContentView(R.layout.pl_libfamily_activity_create_family_patriarch);
        // Must be read before observeViewModel runs, because that method checks it to decide
        // whether to query.
        inviteMsg = getIntent().getBooleanExtra("isInviteMsg",false);
        setToolbarTitle(getString(R.string.create_family));
        bindViews();
        observeViewModel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraImagePath", cameraImagePath);
        outState.putInt("cardIndex", cardIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera and album images are uploaded as picked, with no crop. The UCrop branch handles a
        // crop session started by this activity.
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    uploadCardImage(cameraImagePath);
                }
                break;
            case REQUEST_ALBUM:
                if (resultCode == RESULT_OK) {
                    List<Uri> uris = PhotoPickResult.obtainUris(data);
                    List<String> paths = PhotoPickResult.obtainPaths(data);
                    // Only the first path is used, and only when the URI and path lists are both
                    // non-empty and the same length; otherwise the pick is silently dropped.
                    if (uris != null && uris.size() > 0 && paths != null && uris.size() == paths.size()) {
                        uploadCardImage(paths.get(0));
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    Uri imageUri = UCrop.getOutput(data);
                    // UCrop.getOutput gives back the destination Uri passed to UCrop.of, a file
                    // Uri, so its path is a local file for upload.
                    File file = new File(imageUri.getPath());
                    String resultPath = file.toString();
                    uploadCardImage(resultPath);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    Toast.makeText(this, R.string.failure, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_PERMISSION:
                // Repeats the same pick whatever the result code. PhotoPicker.requestPermissions
                // decides again whether onSuccess runs.
                checkPermissionAndPick(pendingSource);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Setting cardIndex after the dialog is shown still works: the upload starts only after a
        // later camera or album result, and it reads cardIndex then.
        if (id == R.id.iv_card_positive) {//点击正面
            showImageSourceDialog();
            cardIndex = 0;
        } else if (id == R.id.iv_card_obverse) {//点击反面
            showImageSourceDialog();
            cardIndex = 1;
        } else if (id == R.id.iv_card_hold) {//点击手持
            showImageSourceDialog();
            cardIndex = 2;
        } else if (id == R.id.tv_family_create_next) {//点击提交
            // Checks run in the order name, ID number, then all three images. Only the first
            // failing check is shown, and nothing is sent until all pass.
            if (TextUtils.isEmpty(nameInput.getText().toString().trim())){
                ToastUtils.show(this, getString(R.string.input_real_name));
            }else if (TextUtils.isEmpty(idCardInput.getText().toString().trim())){
                ToastUtils.show(this, getString(R.string.input_id_card));
            }else if (TextUtils.isEmpty(upUrl)||TextUtils.isEmpty(downUrl)||TextUtils.isEmpty(holdUrl)){
                ToastUtils.show(this, getString(R.string.upload_id_card_image));
            }else {
                // Starts the chain verifyFace, then the face SDK, then certifyFace. Each step is
                // continued by an observer in observeViewModel.
                viewModel.verifyFace(nameInput.getText().toString().trim(),idCardInput.getText().toString().trim());
            }
        }
    }

    private void observeViewModel() {

        // Observers below use this activity as lifecycle owner, so they only deliver while it is
        // active and are removed when it is destroyed.
        viewModel = obtainViewModel(this);
        if(!inviteMsg){
            viewModel.queryFamilyCreate();
        }

        viewModel.queryResult.observe(this, new Observer<FamilyQueryCreateModel>() {
            @Override
            public void onChanged(FamilyQueryCreateModel familyQueryCreateModel) {
                // With errCode 0, isData true closes the screen with a reviewing message; isData
                // false leaves the form open for input.
                if (familyQueryCreateModel.errCode == 0){//请求成功
                    if (familyQueryCreateModel.isData()){//条件具备
                        finish();
                        ToastUtils.show(FamilyCreateActivity.this,getString(R.string.family_reviewing));
                    }
                }else {//请求失败
                    ToastUtils.show(FamilyCreateActivity.this,
                            TextUtils.isEmpty(familyQueryCreateModel.errMsg)?
                                    getResources().getString(R.string.failure):familyQueryCreateModel.errMsg+"");
                }
            }
        });
        viewModel.faceVerifyResult.observe(this, new Observer<FaceVerifyModel>() {
            @Override
            public void onChanged(FaceVerifyModel faceVerifyModel) {
                if (faceVerifyModel.errCode == 0){//请求成功
                    FaceVerifyModel.DataBean data = faceVerifyModel.getData();
                    // Launches the face SDK with the parameters the server returned in the verify
                    // response. The callback result decides whether certification follows.
                    FaceVerifyManager.getInstance().start(FamilyCreateActivity.this,
                            data.getWbappid(),
                            data.getOrderNo(),
                            data.getSign(),
                            data.getFaceid(),
                            data.getNonceStr(),
                            data.getUserId(),
                            data.getVersion(),
                            new FaceVerifyCallback() {
                                @Override
                                public void onSuccess(String orderNo) {
                                    super.onSuccess(orderNo);
                                    ToastUtils.show(FamilyCreateActivity.this,getString(R.string.verify_success));
                                    // The SDK's order number is sent for certification. Its
                                    // result arrives in certifyFaceResult.
                                    viewModel.certifyFace(orderNo);
                                }

                                @Override
                                public void onFailure() {
                                    super.onFailure();
                                    ToastUtils.show(FamilyCreateActivity.this,getString(R.string.verify_failure_retry));
                                }
                            });
                }else {//请求失败
                    ToastUtils.show(FamilyCreateActivity.this,faceVerifyModel.errMsg+"");
                }
            }
        });
        viewModel.certifyFaceResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse certifyFaceResult) {
                if (certifyFaceResult.errCode == 0){//跳转下一界面

                    // In the invite flow the three image paths are wrapped in a
                    // CommitCertInfoModel and committed, and the answer arrives in commitResult.
                    // Otherwise the values go as extras under the keys
                    // FamilyCreateInformationActivity reads, and this screen finishes.
                    if(inviteMsg){
                        CommitCertInfoModel commitCertInfoModel = new CommitCertInfoModel();
                        commitCertInfoModel.setDirect(upUrl);
                        commitCertInfoModel.setBack(downUrl);
                        commitCertInfoModel.setHold(holdUrl);
                        viewModel.commitCertInfo(nameInput.getText().toString().trim(),
                                idCardInput.getText().toString().trim(),
                                commitCertInfoModel);
                    }else {
                        Intent intent = new Intent(FamilyCreateActivity.this, FamilyCreateInformationActivity.class);
                        intent.putExtra("realname", nameInput.getText().toString().trim());
                        intent.putExtra("id_number", idCardInput.getText().toString().trim());
                        intent.putExtra("cardAUrl", upUrl);
                        intent.putExtra("cardBUrl", downUrl);
                        intent.putExtra("cardCUrl", holdUrl);
                        startActivity(intent);
                        finish();
                    }


                }else {//请求失败
                    ToastUtils.show(FamilyCreateActivity.this,
                            TextUtils.isEmpty(certifyFaceResult.errMsg)?
                                    getResources().getString(R.string.failure):certifyFaceResult.errMsg+"");
                }
            }
        });
        // Only receives values in the invite flow, since commitCertInfo is called only there.
        viewModel.commitResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0){
                    ToastUtils.show(FamilyCreateActivity.this, getString(R.string.submit_success_review));
                    finish();
                }else {
                    ToastUtils.show(FamilyCreateActivity.this,
                            TextUtils.isEmpty(baseResponse.errMsg)?
                                    getResources().getString(R.string.failure):baseResponse.errMsg+"");
                }
            }
        });
    }

    private void bindViews() {

        nameInput = findViewById(R.id.et_input_name);
        idCardInput = findViewById(R.id.et_input_id_card);
        frontView = findViewById(R.id.iv_card_positive);
        backView2 = findViewById(R.id.iv_card_obverse);
        holdView = findViewById(R.id.iv_card_hold);
        nextButton = findViewById(R.id.tv_family_create_next);

        // All four views share this activity's onClick, which dispatches on the view id.
        frontView.setOnClickListener(this);
        backView2.setOnClickListener(this);
        holdView.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    private void showImageSourceDialog(){
        ButtonDialog.Builder builder = new ButtonDialog.Builder(this);
        builder.setAlbumButton(getResources().getString(R.string.photograph), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The button labelled photograph passes 10001, which checkPermissionAndPick maps
                // to the camera.
                checkPermissionAndPick(10001);
                dialog.dismiss();
            }
        });
        builder.setOrgButton(getString(R.string.choose_from_album), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 10000 is mapped to the album picker in checkPermissionAndPick.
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
        // Stored so that the REQUEST_PERMISSION result in onActivityResult can repeat the same
        // pick.
        pendingSource = source;
        PhotoPicker.requestPermissions(this, REQUEST_PERMISSION, new PhotoPicker.PermissionCallback() {
            @Override
            public void onSuccess() {
                if (10000 == source) {
                    // Requests a single image under REQUEST_ALBUM, so onActivityResult reads its
                    // list result.
                    PhotoPicker.openAlbum(FamilyCreateActivity.this, 1, REQUEST_ALBUM, 50, 50);
                } else if (10001 == source) {
                    // The returned path is where the camera writes its photo. onActivityResult
                    // uploads it when REQUEST_CAMERA returns RESULT_OK.
                    cameraImagePath = PhotoPicker.openCamera(FamilyCreateActivity.this, REQUEST_CAMERA);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void uploadCardImage(String path) {
        final int slot = cardIndex;
        // Uploads the local file under the "cert" category. Progress is ignored, and a failure
        // shows the reported message or a no-network text when that message is empty.
        UploadManager.getInstance().upload(this, path, path, "cert", new UploadProgressListener() {
            @Override
            public void onProgress(float progress, String info) {
            }

            @Override
            public void onFailure(String info, String extra) {
                ToastUtils.show(FamilyCreateActivity.this, TextUtils.isEmpty(info)?getString(R.string.no_net):info);
            }

            @Override
            public void onSuccess(String info, String targetPath, String extra) {
                // The slot comes from cardIndex at the moment the upload started. Tapping another
                // card meanwhile does not redirect the result.
                if(slot == 0){
                    loadCardImage(frontView, targetPath, extra);
                    upUrl = targetPath;
                }else if(slot == 1){
                    loadCardImage(backView2, targetPath, extra);
                    downUrl = targetPath;
                }else if(slot == 2){
                    loadCardImage(holdView, targetPath, extra);
                    holdUrl = targetPath;
                }
            }
        });
    }

    // 加载身份证图片
    private void loadCardImage(final SimpleDraweeView contentDraweeView, String targetPath, String extra){
        // An empty target path leaves the view showing its previous image.
        if(TextUtils.isEmpty(targetPath)){
            return;
        }
        // Resolves the uploaded path to a displayable URL under the same "cert" category before
        // loading it. A failure leaves the view unchanged.
        UploadManager.getInstance().getFileUrl(this, targetPath, extra, "cert", new TransferResultListener() {
            @Override
            public void onSuccess(String url, String result) {
                ImageLoader.getInstance().loadFileSizedPx(contentDraweeView, 0, 0, url);
            }

            @Override
            public void onFailure(String keyName, String result) {

            }
        });
    }

    private FamilyCreateViewModel obtainViewModel(FragmentActivity activity) {
        // Returns the same instance for this activity on every call, so the observers and
        // verifyFace share state.
        return ViewModelProviders.of(activity).get(FamilyCreateViewModel.class);
    }

    /**
     * Crops to a 1:1 ratio, at most 1000 by 1000, into a JPEG named by the current time in the
     * public DCIM directory. The result returns as UCrop.REQUEST_CROP.
     */
    private void cropImage(String imagePath){
        File dirFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        Uri destinationUri = Uri.fromFile(new File(dirFile,System.currentTimeMillis() + ".jpg"));
        UCrop.of(Uri.fromFile(new File(imagePath)),destinationUri)
                .withAspectRatio(1 , 1)
                .withMaxResultSize(1000, 1000)
                .start(this);
    }

}

/*
 * Lets the user choose a required banner image and an optional content image for a family event,
 * uploads each one, and then adds a new event or saves an existing one through
 * FamilyEventsViewModel. Tapping an image area stores the slot in pickTarget and shows a
 * camera-or-album dialog. PhotoPicker is asked for permissions before it runs the chosen action,
 * and the picked file returns through onActivityResult, which passes its path to uploadImage. A
 * successful upload shows the image and keeps the returned path for submit, and the view model's
 * editResult closes the screen on success.
 */
package com.sellavo.libfamily.events.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.screen.util.ScreenUtils;
import app.screen.util.ToastUtils;
import app.net.BaseResponse;
import app.upload.UploadManager;
import app.upload.UploadProgressListener;
import app.dialog.ButtonDialog;
import com.photo.picker.PhotoPickResult;
import com.photo.picker.PhotoPicker;

import com.sellavo.libfamily.R;
import com.sellavo.libfamily.events.viewmodel.FamilyEventsViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

public class FamilyEventsAddActivity extends BaseActivity implements View.OnClickListener {

    public RoundedImageView bannerImage;
    public RelativeLayout bannerPlaceholder;
    public RoundedImageView contentImage;
    public RelativeLayout contentPlaceholder;
    public TextView submitButton;
    public FamilyEventsViewModel viewModel;

    /**
     * These request codes let onActivityResult tell permission, album and camera results apart.
     */
    public static final int REQUEST_PERMISSION = 0x3eed;
    public static final int REQUEST_ALBUM = 0x110;
    public static final int REQUEST_CAMERA = 0x1101;
    // 0:Banner 1:活动内容
    public int pickTarget;

    /**
     * The uploaded paths that submit sends; they start from the launching intent's bannerPath and
     * contentPath extras, so opening for an edit shows the images already set.
     */
    public String bannerPath;

    public String contentPath;
    /**
     * The file returned by PhotoPicker.openCamera, read back when the camera result arrives,
     * possibly after the activity has been recreated.
     */
    public String cameraPath;
    // 0:添加活动 1:编辑活动
    public int eventType = 0;

    // 活动ID
    public String eventId = "";

    /**
     * Holds 10000 (album) or 10001 (camera) so that the REQUEST_PERMISSION branch of
     * onActivityResult can repeat the same action.
     */
    public int pendingAction;

    /**
     * Static entry point used by the dialog buttons; it only forwards to requestPermission.
     */
    public static void startPickAction(final FamilyEventsAddActivity activity, final int action) {
        activity.requestPermission(action);
    }

    private void requestPermission(final int action) {
        // Stored before asking, so the later permission result can rerun this action without
        // another tap in the dialog.
        pendingAction = action;
        PhotoPicker.requestPermissions(this, REQUEST_PERMISSION, new PhotoPicker.PermissionCallback() {
            @Override
            public void onSuccess() {
                // 10000 opens the album with at most one picture, and 10001 starts the camera and
                // keeps the returned file path in cameraPath; any other value does nothing.
                if (10000 == action) {
                    int maxSelect = 1;
                    PhotoPicker.openAlbum(FamilyEventsAddActivity.this, maxSelect, REQUEST_ALBUM, 50, 50);
                } else if (10001 == action) {
                    FamilyEventsAddActivity.setCameraPath(FamilyEventsAddActivity.this, PhotoPicker.openCamera(FamilyEventsAddActivity.this, REQUEST_CAMERA));
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 弹出框
     */
    private void showPickerDialog() {
        // The dialog does not know the slot itself: onClick sets pickTarget before it opens, and
        // uploadImage reads that value later.
        ButtonDialog.Builder builder = new ButtonDialog.Builder(this);
        builder.setAlbumButton(getResources().getString(R.string.photograph), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 拍照
                FamilyEventsAddActivity.startPickAction(FamilyEventsAddActivity.this, 10001);
                dialog.dismiss();

            }
        });
        builder.setOrgButton(getString(R.string.choose_from_album), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startPickAction(FamilyEventsAddActivity.this, 10000);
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


    /**
     * Runs once in onCreate for paths passed in the intent; each slot swaps its placeholder for
     * the image only when its path is non-empty, so a new event keeps both placeholders.
     */
    private void showImages() {
        if (!TextUtils.isEmpty(bannerPath)) {
            bannerPlaceholder.setVisibility(View.INVISIBLE);
            bannerImage.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).load(bannerPath).placeholder(R.drawable.ic_banner_error).placeholder(R.drawable.ic_banner_error).into(bannerImage);
        }

        if (!TextUtils.isEmpty(contentPath)) {
            contentPlaceholder.setVisibility(View.INVISIBLE);
            contentImage.setVisibility(View.VISIBLE);
            // The content image takes the full screen width, and its height wraps the loaded
            // picture.
            ViewGroup.LayoutParams params = contentImage.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ScreenUtils.getScreenWidth(this);
            contentImage.setLayoutParams(params);
            com.bumptech.glide.Glide.with(this).load(contentPath).placeholder(R.drawable.ic_live_cover_error).placeholder(R.drawable.ic_live_cover_error)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(contentImage);

        }
    }

    /**
     * Both the placeholder and the image of each slot get the listener, because one of the two is
     * hidden once a path is shown.
     */
    private void bindViews() {
        bannerPlaceholder = findViewById(R.id.rl_banner_image);
        bannerPlaceholder.setOnClickListener(this);
        bannerImage = findViewById(R.id.riv_events_banner);
        bannerImage.setOnClickListener(this);
        contentPlaceholder = findViewById(R.id.rl_event_upload_content);
        contentPlaceholder.setOnClickListener(this);
        contentImage = findViewById(R.id.riv_events_content);
        contentImage.setOnClickListener(this);
        submitButton = findViewById(R.id.tv_family_event_add);
        submitButton.setOnClickListener(this);
    }

    private void observeViewModel() {
        // The view model is scoped to this activity, so it lasts across recreation of the same
        // screen.
        viewModel = ViewModelProviders.of(this).get(FamilyEventsViewModel.class);
        viewModel.editResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse baseResponse) {
                // errCode 0 counts as success, which shows a toast and closes the screen; any
                // other code shows errMsg, or the generic failure text when errMsg is empty.
                if (baseResponse.errCode == 0) {
                    ToastUtils.show(FamilyEventsAddActivity.this, FamilyEventsAddActivity.this.getString(R.string.success));
                    // 退出页面
                    FamilyEventsAddActivity.this.finish();
                } else {
                    ToastUtils.show(FamilyEventsAddActivity.this, TextUtils.isEmpty(baseResponse.errMsg) ? FamilyEventsAddActivity.this.getString(R.string.failure) : baseResponse.errMsg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CAMERA:
                // A cancelled camera shot returns without uploading and leaves cameraPath as it
                // was.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                uploadImage(cameraPath);
                break;
            // On success the file path of the crop output Uri is uploaded; a crop error only shows
            // a toast, and a cancel does nothing.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(intent);
                    File f = new File(resultUri.getPath());
                    uploadImage(f.toString());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    Toast.makeText(FamilyEventsAddActivity.this, R.string.failure, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_ALBUM:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                List<Uri> list = PhotoPickResult.obtainUris(intent);
                List<String> list2 = PhotoPickResult.obtainPaths(intent);

                // Only the first path is uploaded, and only when both lists are non-empty and the
                // same size; for example, one Uri with one path uploads that path, while one Uri
                // with no paths uploads nothing.
                if (list != null && list.size() > 0 && list2 != null && list2.size() == list.size()) {
                    uploadImage(list2.get(0));
                }

                break;
            case REQUEST_PERMISSION:
                // Reruns requestPermission with the saved action rather than asking the user to
                // choose again.
                requestPermission(pendingAction);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Banner views set pickTarget to 0 and content views set it to 1 before the dialog opens.
        int id = v.getId();
        if (id == R.id.rl_banner_image) {
            pickTarget = 0;
            showPickerDialog();
        } else if (id == R.id.riv_events_banner) {
            pickTarget = 0;
            showPickerDialog();
        } else if (id == R.id.rl_event_upload_content) {
            pickTarget = 1;
            showPickerDialog();
        } else if (id == R.id.riv_events_content) {
            pickTarget = 1;
            showPickerDialog();
        } else if (id == R.id.tv_family_event_add) {
            // Only the banner is required; contentPath may still be null or empty at submit.
            if (TextUtils.isEmpty(bannerPath)) {
                ToastUtils.show(this, getString(R.string.upload_banner_please));
                return;
            }
            // A non-empty eventId goes to saveEvent; a null or empty eventId goes to addEvent.
            if (!TextUtils.isEmpty(eventId)) {
                // 编辑
                viewModel.saveEvent(eventId, bannerPath, contentPath);
            } else {
                viewModel.addEvent(bannerPath, contentPath);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before any result handling, so a camera result after recreation still finds its
        // file and its slot.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
            pickTarget = savedInstanceState.getInt("pickTarget");
        }
        setContentView(R.layout.pl_libfamily_activity_event_add);
        // eventType only picks the toolbar title; whether onClick adds or saves depends on eventId
        // alone.
        eventType = getIntent().getIntExtra("eventType", 0);
        eventId = getIntent().getStringExtra("eventId");

        bannerPath = getIntent().getStringExtra("bannerPath");
        contentPath = getIntent().getStringExtra("contentPath");

        if (eventType == 0) {
            setToolbarTitle((CharSequence) getString(R.string.add_event));
        } else {
            setToolbarTitle((CharSequence) getString(R.string.edit_event));
        }
        // bindViews must run before showImages, which uses the views it looks up.
        bindViews();
        showImages();
        observeViewModel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the two values a pending camera result needs if the activity is destroyed while
        // the camera is open.
        outState.putString("cameraPath", cameraPath);
        outState.putInt("pickTarget", pickTarget);
    }

    /**
     * Stores the camera file path on the activity and returns that same path.
     */
    public static String setCameraPath(FamilyEventsAddActivity activity, String path) {
        activity.cameraPath = path;
        return path;
    }

    /**
     * The slot is taken from pickTarget when the upload starts, so a target changed mid-upload
     * does not redirect the result.
     */
    private void uploadImage(String url) {
        final int target = pickTarget;
        // The same local path is given for both of the first two string arguments, followed by the
        // fixed "familyactivity" string.
        UploadManager.getInstance().upload(FamilyEventsAddActivity.this, url, url, "familyactivity", new UploadProgressListener() {
            @Override
            public void onSuccess(String uploadId, String path, String errMsg) {
                // A result that arrives while the screen is finishing or destroyed is dropped, so
                // no view update or Glide load runs on a closed activity.
                if (FamilyEventsAddActivity.this.isFinishing() || FamilyEventsAddActivity.this.isDestroyed()) {
                    return;
                }
                if (target == 0) {
                    bannerPlaceholder.setVisibility(View.INVISIBLE);
                    bannerImage.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(FamilyEventsAddActivity.this).load(path).placeholder(R.drawable.ic_banner_error).placeholder(R.drawable.ic_banner_error).into(bannerImage);
                    // The path reported by the upload, not the local file, becomes bannerPath and
                    // is what submit sends.
                    bannerPath = path;
                } else if (target == 1) {
                    contentPlaceholder.setVisibility(View.INVISIBLE);
                    contentImage.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(FamilyEventsAddActivity.this).load(path).placeholder(R.drawable.ic_live_cover_error).placeholder(R.drawable.ic_live_cover_error).into(contentImage);
                    contentPath = path;
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // Shows the failure text from the first argument, or the no-network message when
                // that text is empty.
                ToastUtils.show(FamilyEventsAddActivity.this, TextUtils.isEmpty(s) ? FamilyEventsAddActivity.this.getString(R.string.no_net) : s);
            }

            @Override
            public void onProgress(float v, String s) {

            }
        });
    }

    /**
     * Static read of pickTarget, the slot that the next upload fills.
     */
    public static int getPickTarget(FamilyEventsAddActivity activity) {
        return activity.pickTarget;
    }

}

/*
 * Collects a live stream's title, cover, type, speaking level and optional question and answer,
 * then asks the view model to create the stream and opens the stream room when that succeeds. The
 * cover path runs from a choice dialog through the photo picker or camera, a square crop, and an
 * upload whose returned URL is kept for creation. If creation answers with code 20008, the screen
 * checks camera and microphone permissions, requests a face verification order, and runs the face
 * SDK. It then confirms the result with the server and retries creation two seconds later through
 * a handler message. Form state lives in fields that the click handlers, popups and the delayed
 * handler all read.
 */
package com.sellavo.libstream.startstream.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import app.screen.util.ToastUtils;
import app.net.BaseResponse;
import app.upload.UploadManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libbiz.model.faceverify.FaceVerifyModel;
import com.sellavo.libbiz.model.stream.CreateStreamModel;
import com.sellavo.libstream.R;
import com.sellavo.libstream.startstream.view.adapter.StreamClassifyAdapter;
import com.sellavo.libstream.startstream.viewmodel.StartStreamViewModel;
import com.sellavo.libuikit.Base.BaseActivity;
import com.photo.picker.PhotoPickResult;
import com.photo.picker.PhotoPicker;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.gift.dialog2.DiyDialog;
import app.dialog.ButtonDialog;
import app.user.UserManager;
import app.faceverify2.FaceVerifyCallback;
import app.faceverify2.FaceVerifyManager;
import app.router.RouterNavigator;
import app.upload.UploadProgressListener;

/**
 * 开始直播页面
 */
@Route(path = "/dl_libstream/stream_start")
public class StartStreamActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes told apart in onActivityResult; REQUEST_STORAGE and REQUEST_SETTINGS there
     * re-run the picker and the permission check.
     */
    public static final int REQUEST_PICK_IMAGE = 272;
    public static final int REQUEST_CAMERA = 4353;
    public static final int REQUEST_STORAGE = 16061;
    public static final int REQUEST_SETTINGS = 16062;

    public ImageView bgImage;
    public ImageView cancelButton;
    public ImageView passwordIcon;
    public TextView passwordText;
    /**
     * True while the question-and-answer room mode is on. It is set by tapping the password row or
     * by picking stream type id "4", and it makes both fields required before starting.
     */
    public boolean passwordEnabled = false;
    public EditText titleEdit;
    public RelativeLayout coverLayout;
    public ImageView addIcon;
    public TextView reuploadText;
    public LinearLayout passwordLayout;
    public LinearLayout streamTypeLayout;
    public ImageView streamTypeIcon;
    public TextView streamTypeText;
    public LinearLayout speakLevelLayout;
    public ImageView speakLevelIcon;
    public TextView speakLevelText;
    public LinearLayout questionLayout;
    public EditText questionEdit;
    public EditText passwordEdit;
    public Button startButton;

    public PopupWindow classifyPopup;
    public View classifyPopupView;

    public StartStreamViewModel viewModel;

    /**
     * File path returned by PhotoPicker.openCamera, read again when the REQUEST_CAMERA result
     * arrives so the photo can be cropped.
     */
    public String cameraPath;
    /**
     * URL of the uploaded cover, set only by a successful upload; until then creation is sent an
     * empty cover.
     */
    public String coverUrl = "";
    /**
     * Empty until a type is chosen in the popup, and the start button refuses to proceed while it
     * is empty.
     */
    public String streamTypeId = "";
    /**
     * Starts at "0"; the speak level popup replaces it with one of "1" to "4".
     */
    public String speakLevelId = "0";

    /**
     * Holds the permission subscription; it is cleared before each new subscription so only one
     * listener reacts to a request.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Each item pushed here makes the composed RxPermissions transformer request camera and audio
     * and emit one combined result.
     */
    public io.reactivex.subjects.PublishSubject permissionRequester = io.reactivex.subjects.PublishSubject.create();
    /**
     * Plain object used only as the item pushed into permissionRequester; its value does not
     * matter.
     */
    public final Object permissionLock = new Object();
    /**
     * Created lazily on the first permission check and reused afterwards.
     */
    public RxPermissions permissionChecker;
    public static final int REQUEST_OTHER = 16070;
    /**
     * Source code (10000 album, 10001 camera) of the last picker request, kept so a
     * REQUEST_STORAGE result can retry the same choice.
     */
    public int pendingSource;

    /**
     * A TimerTask can be scheduled only once, and handleMessage cancels this Timer. So the delayed
     * create is posted to the handler as message 1 instead.
     */
    public final Timer timer = new Timer();
    /**
     * When run, posts message 1 to the handler, the same message the verification observer sends
     * with a delay.
     */
    public TimerTask timerTask = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Message 1 means verification has passed: it hides the loading indicator and calls
     * createStream again with the form as it stands now. The call goes through the same
     * createStreamResult observer as the start button.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadingDialog();
            timer.cancel();
            viewModel.createStream(titleEdit.getText().toString().trim(), coverUrl, passwordEdit.getText().toString().trim(),
                    streamTypeId, speakLevelId, questionEdit.getText().toString().trim());

            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pl_libstream_activity_stream_start);

        initViews();

        initObservers();

    }

    @Override
    public void onClick(View view) {
        // Dispatches every click registered in initViews by view id; unknown ids do nothing.
        if (view.getId() == R.id.iv_stream_cancel) {
            this.finish();
        } else if (view.getId() == R.id.rl_start_cover) {
            showCoverDialog();
        } else if (view.getId() == R.id.ll_choose_stream_type) {
            // Stream types come from the list cached in UserManager first, then from the stored
            // client config. Only when both are missing is a network load started; its result
            // reopens the popup through the classifyList observer.
            List<ClientConfigModel.DataBean.Live_typeBean> classifyBeans = UserManager.getInstance().getLiveTypes();
            if (classifyBeans == null || classifyBeans.size() <= 0) {
                ClientConfigModel model = UserManager.getInstance().loadClientConfig();
                if (model == null || model.getData().getLive_type() == null) {
                    viewModel.loadStreamTypes();
                } else {
                    showStreamTypePopup(StartStreamActivity.this, view, model.getData().getLive_type());
                }
            } else {
                showStreamTypePopup(StartStreamActivity.this, view, classifyBeans);
            }

        } else if (view.getId() == R.id.ll_choose_stream_speak_level) {
            // Speaking levels are built locally as four beans, so the same adapter as the stream
            // type popup can show them. For example, the second name pairs with id "2".
            List<ClientConfigModel.DataBean.Live_typeBean> speakLevelBeans = new ArrayList<>();
            String[] speakLevelName = {getString(R.string.one_level_above), getString(R.string.two_level_above),
                    getString(R.string.three_level_above), getString(R.string.four_level_above)};
            String[] speakLevelIds = {"1", "2", "3", "4"};
            for (int i = 0; i < speakLevelIds.length; i++) {
                ClientConfigModel.DataBean.Live_typeBean speakLevelBean = new ClientConfigModel.DataBean.Live_typeBean();
                speakLevelBean.setName(speakLevelName[i]);
                speakLevelBean.setId(speakLevelIds[i]);

                speakLevelBeans.add(speakLevelBean);
            }

            showSpeakLevelPopup(StartStreamActivity.this, view, speakLevelBeans);
        } else if (view.getId() == R.id.ll_choose_password_room) {
            // Toggles question mode. Turning it off also clears the answer, so a hidden old answer
            // is never sent with createStream.
            if (passwordEnabled) {
                passwordEnabled = false;
                questionLayout.setVisibility(View.GONE);
                passwordEdit.setText("");

                passwordIcon.setBackground(getResources().getDrawable(R.drawable.ic_stream_start_password));
                passwordText.setTextColor(getResources().getColor(R.color.c_60_ffffff));
            } else {
                passwordEnabled = true;
                questionLayout.setVisibility(View.VISIBLE);

                passwordIcon.setBackground(getResources().getDrawable(R.drawable.ic_stream_start_password_selected));
                passwordText.setTextColor(getResources().getColor(R.color.white));

            }
        } else if (view.getId() == R.id.bt_start_stream) {  // 开始直播
            // Checks run in order and stop at the first failure: stream type first, then, in
            // question mode only, the question and then the answer.
            if (TextUtils.isEmpty(streamTypeId)) {
                ToastUtils.show(StartStreamActivity.this, getString(R.string.choose_start_stream_type));
                return;
            }

            if (passwordEnabled) {
                if (TextUtils.isEmpty(questionEdit.getText().toString().trim())) {
                    ToastUtils.show(StartStreamActivity.this, getResources().getString(R.string.set_party_room_question));
                    return;
                }
                if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                    ToastUtils.show(StartStreamActivity.this, getResources().getString(R.string.set_party_room_answer));
                    return;
                }
            }

            // The answer field is sent as the password argument. When question mode is off it was
            // cleared, so it goes out empty.
            viewModel.createStream(titleEdit.getText().toString().trim(), coverUrl, passwordEdit.getText().toString().trim(),
                    streamTypeId, speakLevelId, questionEdit.getText().toString().trim());
        } else if (view.getId() == R.id.ll_start_stream_agreement) {
            // Opens the live agreement page in the app web view.
            RouterNavigator.openWebView("https://resource.example/prod/public/protocol/live.html");
        }
    }

    /**
     * 封面选择弹窗
     */
    private void showCoverDialog() {
        // The button labelled for taking a photo passes 10001, which openImagePicker maps to the
        // camera. The album button passes 10000.
        ButtonDialog.Builder builder = new ButtonDialog.Builder(this);

        builder.setAlbumButton(getResources().getString(R.string.photograph),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openImagePicker(10001);
                        dialog.dismiss();
                    }
                });

        builder.setOrgButton(getString(R.string.choose_from_album),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openImagePicker(10000);
                        dialog.dismiss();
                    }
                });

        builder.setCancelButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.build().show();
    }

    /**
     * Looks up the form views and wires click listeners. The rows and buttons handled in onClick
     * must all be registered here, or their taps are never delivered.
     */
    private void initViews() {
        bgImage = findViewById(R.id.iv_stream_start_bg);
        // The current user's avatar fills the background, with the same drawable shown while
        // loading and on error.
        Glide.with(this)
                .load(UserManager.getInstance().getUserInfoLiveData().getValue().avatar)
                .placeholder(R.drawable.ic_live_cover_error)
                .error(R.drawable.ic_live_cover_error)
                .into(bgImage);

        cancelButton = findViewById(R.id.iv_stream_cancel);
        cancelButton.setOnClickListener(this);

        passwordIcon = findViewById(R.id.iv_stream_start_password);
        passwordText = findViewById(R.id.tv_stream_start_password_btu);

        titleEdit = findViewById(R.id.et_stream_start_title);
        coverLayout = findViewById(R.id.rl_start_cover);
        coverLayout.setOnClickListener(this);
        addIcon = findViewById(R.id.iv_add_icon);
        reuploadText = findViewById(R.id.tv_re_upload);

        passwordLayout = findViewById(R.id.ll_choose_password_room);
        passwordLayout.setOnClickListener(this);

        streamTypeLayout = findViewById(R.id.ll_choose_stream_type);
        streamTypeLayout.setOnClickListener(this);
        streamTypeIcon = findViewById(R.id.iv_start_stream_type);
        streamTypeText = findViewById(R.id.tv_stream_type);

        speakLevelLayout = findViewById(R.id.ll_choose_stream_speak_level);
        speakLevelLayout.setOnClickListener(this);
        speakLevelIcon = findViewById(R.id.iv_start_stream_speak_level);
        speakLevelText = findViewById(R.id.tv_stream_speak_level);

        questionLayout = findViewById(R.id.ll_question_command);
        questionEdit = findViewById(R.id.et_stream_start_question);
        passwordEdit = findViewById(R.id.et_stream_start_password);

        startButton = findViewById(R.id.bt_start_stream);
        startButton.setOnClickListener(this);

        findViewById(R.id.ll_start_stream_agreement).setOnClickListener(this);
    }

    /**
     * Wires the view model's LiveData results to the screen; each observer is tied to this
     * activity's lifecycle.
     */
    private void initObservers() {
        viewModel = obtainViewModel(this);

        viewModel.createStreamResult.observe(this, new Observer<CreateStreamModel>() {
            @Override
            public void onChanged(CreateStreamModel createStreamModel) {
                // Code 0 opens the room with the returned data and closes this screen. 20008
                // starts the permission and face verification path, and any other code shows the
                // server message.
                if (createStreamModel.errCode == 0) {
                    int liveid = createStreamModel.getData().getLiveid();
                    int onlineCount = createStreamModel.getData().getLive_audience_now_num();
                    RouterNavigator.openStreamRoom(liveid,
                            createStreamModel.getData().getLive_chatid(),
                            createStreamModel.getData().getLive_name(),
                            createStreamModel.getData().getLive_push_url(),
                            createStreamModel.getData().getLive_cover(),
                            createStreamModel.getData().getLive_status(),
                            onlineCount,
                            createStreamModel.getData().getLive_guardian_num(),
                            createStreamModel.getData().getPk_tag(),
                            createStreamModel.getData().getLive_rank(),
                            createStreamModel.getData().getWish_gift().size() > 0
                    );

                    finish();
                } else if (createStreamModel.errCode == 20008){
                    requestCameraPermission();
                } else {
                    ToastUtils.show(StartStreamActivity.this, "" + createStreamModel.errMsg);
                }
            }
        });

        viewModel.faceVerifyResult.observe(this, new Observer<FaceVerifyModel>() {
            @Override
            public void onChanged(FaceVerifyModel faceVerifyModel) {
                // 获得认证请求并且成功，启动刷脸SDK进行刷脸认证
                if (faceVerifyModel.errCode == 0) {
                    // Every field the face SDK needs comes from the server's verification order; a
                    // non-zero code stops here and shows the message.
                    FaceVerifyModel.DataBean faceData = faceVerifyModel.getData();
                    FaceVerifyManager.getInstance().start(StartStreamActivity.this,
                            faceData.getWbappid(), faceData.getOrderNo(),
                            faceData.getSign(), faceData.getFaceid(), faceData.getNonceStr(),
                            faceData.getUserId(), faceData.getVersion(), new FaceVerifyCallback(){
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    ToastUtils.show(StartStreamActivity.this, getString(R.string.verify_success));
                                    // The SDK result is sent back to the server, and the answer
                                    // arrives in the verifyStatus observer.
                                    viewModel.queryVerify(result);
                                }

                                @Override
                                public void onFailure() {
                                    super.onFailure();
                                    ToastUtils.show(StartStreamActivity.this, getString(R.string.verify_failure_retry));
                                }
                            });

                } else {
                    ToastUtils.show(StartStreamActivity.this, "" + faceVerifyModel.errMsg);
                }

            }
        });

        viewModel.verifyStatus.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // A verified result shows the loading indicator and posts message 1 2000 ms
                // later. The handler then hides the indicator and repeats createStream with the
                // form's current values.
                if (baseResponse.errCode == 0) {
                    showLoadingDialog();
                    // Removing any pending message 1 first means several quick successes still
                    // lead to only one delayed createStream.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 2000);// 2秒后创建直播
                } else {
                    // Falls back to a generic failure text when the server gives no message.
                    ToastUtils.show(StartStreamActivity.this, TextUtils.isEmpty(baseResponse.errMsg) ?
                            getResources().getString(R.string.failure) : "" + baseResponse.errMsg);
                }
            }
        });

        viewModel.classifyList.observe(this, new Observer<List<ClientConfigModel.DataBean.Live_typeBean>>() {
            @Override
            public void onChanged(List<ClientConfigModel.DataBean.Live_typeBean> classifyBeans) {
                // Reached only after loadStreamTypes; the popup is anchored to the type row
                // because no clicked view is at hand here.
                if (classifyBeans != null && classifyBeans.size() > 0) {
                    showStreamTypePopup(StartStreamActivity.this, streamTypeLayout, classifyBeans);
                } else {
                    ToastUtils.show(StartStreamActivity.this, getResources().getString(R.string.failure));
                }
            }
        });
    }

    /**
     * ViewModelProviders keeps the view model scoped to this activity, so it outlives
     * configuration changes.
     */
    private StartStreamViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(StartStreamViewModel.class);
    }

    /**
     * If both camera and microphone are already granted, verification starts at once. Otherwise a
     * fresh subscription is made and triggered, and its single combined result chooses the next
     * step.
     */
    private void requestCameraPermission() {
        if (permissionChecker == null) {
            permissionChecker = new RxPermissions(this);
        }


        // 以前已经赋予所有权限
        if (permissionChecker.isGranted(Manifest.permission.CAMERA)
                && permissionChecker.isGranted(Manifest.permission.RECORD_AUDIO)) {
            startFaceVerify();
            return;
        }

        disposables.clear();
        disposables.add(permissionRequester.compose(permissionChecker
                .ensureEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Granted covers both permissions together, since ensureEachCombined
                        // merges them into one result.
                        if (permission.granted) {
                            // 赋予权限
                            startFaceVerify();
                        }
                        else if(permission.shouldShowRequestPermissionRationale) {
                            // Denied but still askable: cancelling closes the whole screen, and
                            // allowing runs this method again to ask once more.
                            DiyDialog.Builder builder2 = new DiyDialog.Builder(StartStreamActivity.this);
                            builder2.setMessage(getString(R.string.permission_camera_record));

                            builder2.setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            StartStreamActivity.this.finish();
                                        }
                                    });

                            builder2.setPositiveButton(getString(R.string.to_allow),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            requestCameraPermission();
                                        }
                                    });

                            builder2.create().show();

                        } else {
                            // Denied with no rationale to show, so asking again would not prompt.
                            // Allowing opens this app's system settings page, and the
                            // REQUEST_SETTINGS result re-runs the check on return.
                            DiyDialog.Builder builder2 = new DiyDialog.Builder(StartStreamActivity.this);
                            builder2.setMessage(getString(R.string.permission_camera_record));

                            builder2.setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            StartStreamActivity.this.finish();
                                        }
                                    });

                            builder2.setPositiveButton(getString(R.string.to_allow),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            Intent intent = new Intent(
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.parse("package:"
                                                    + getPackageName());
                                            intent.setData(uri);

                                            startActivityForResult(intent,
                                                    REQUEST_SETTINGS);
                                        }
                                    });

                            builder2.create().show();
                        }
                    }
                }));

        // The item must be pushed after subscribing, because a PublishSubject does not replay
        // items to later subscribers.
        triggerPermissionRequest();
    }

    private void startFaceVerify() {
        viewModel.faceVerify();
    }

    private void triggerPermissionRequest() {
        permissionRequester.onNext(permissionLock);
    }

    /**
     * Stores the source before asking for storage access, so a retry after REQUEST_STORAGE knows
     * which picker to open. Cancelling the permission prompt does nothing.
     */
    private void openImagePicker(final int source) {
        pendingSource = source;
        PhotoPicker.requestPermissions(this, REQUEST_STORAGE, new PhotoPicker.PermissionCallback() {
            @Override
            public void onSuccess() {
                if (10000 == source) {
                    PhotoPicker.openAlbum(StartStreamActivity.this, 1,
                            REQUEST_PICK_IMAGE, 50, 50);
                } else if (10001 == source) {
                    // The camera call returns the path where the photo will be written; it is kept
                    // for the REQUEST_CAMERA result.
                    cameraPath = PhotoPicker.openCamera(StartStreamActivity.this, REQUEST_CAMERA);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    // Crops only the first picked image, and only when URI and path lists are
                    // non-empty and the same length.
                    List<Uri> uriList = PhotoPickResult.obtainUris(data);
                    List<String> pathList = PhotoPickResult.obtainPaths(data);
                    if (uriList != null && uriList.size() > 0 && pathList != null && pathList.size() == uriList.size()) {
                        startCrop(pathList.get(0));
                    }
                }
                break;
            case REQUEST_CAMERA:
                if (Activity.RESULT_OK == resultCode) {
                    startCrop(cameraPath);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    // The cropped file's path is uploaded. Cancelling the crop shows nothing,
                    // while a crop error shows a toast.
                    uploadCover(new File(resultUri.getPath()).toString());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    Toast.makeText(this, R.string.failure , Toast.LENGTH_SHORT).show();
                }
                break;
            // Coming back from the settings screen checks permissions again, so a grant made there
            // continues into face verification.
            case REQUEST_SETTINGS:
                requestCameraPermission();
                break;
            case REQUEST_STORAGE:
                openImagePicker(pendingSource);
                break;
            default:
                break;
        }
    }

    private void startCrop(String original) {
        // The crop output goes to the public DCIM folder under the current time in milliseconds.
        // For example, 123456 gives 123456.jpg, so each crop gets a new file.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String now = String.valueOf(System.currentTimeMillis());
        Uri uri = Uri.fromFile(new File(file, now + ".jpg"));
        Uri source = Uri.fromFile(new File(original));

        // Forces a square crop no larger than 1000 by 1000 pixels; the result returns with
        // UCrop.REQUEST_CROP.
        UCrop.of(source, uri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .start(this);
    }

    /**
     * Uploads the cropped file. On success it shows the new cover in the add icon, reveals the
     * re-upload hint and stores the URL for createStream.
     */
    private void uploadCover(final String path) {
        UploadManager.getInstance().upload(this, path, path, "cover", new UploadProgressListener() {
            @Override
            public void onSuccess(String oldUrl, String newUrl, String tag) {
                addIcon.setVisibility(View.VISIBLE);
                reuploadText.setVisibility(View.VISIBLE);
                Glide.with(StartStreamActivity.this)
                                .load(newUrl)
                                .into(addIcon);
                coverUrl = newUrl;
            }

            @Override
            public void onProgress(float progress, String tag) {

            }

            @Override
            public void onFailure(String message, String tag) {
                // Shows the no-network text when the failure carries no message.
                ToastUtils.show(StartStreamActivity.this, TextUtils.isEmpty(message) ? getString(R.string.no_net) : message);
            }
        });
    }

    /**
     * The popup is kept in a field so the item click listener can dismiss it. Each open inflates a
     * new view and adapter from the list passed in.
     */
    private void showStreamTypePopup(Context context, View anchorView, List<ClientConfigModel.DataBean.Live_typeBean> classify) {
        classifyPopupView = LayoutInflater.from(context).inflate(R.layout.pl_libstream_layout_stream_classify, null);
        RecyclerView recyclerView = classifyPopupView.findViewById(R.id.rv_stream_classify);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        final BaseQuickAdapter adapter = new StreamClassifyAdapter(R.layout.pl_libstream_adapter_item_stream_classify, classify);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type id "4" switches question mode on and shows the question fields. Any other
                // type switches it off, hides them and clears the answer.
                if(((ClientConfigModel.DataBean.Live_typeBean) adapter.getData().get(position)).getId().equals("4")) {
                    passwordEnabled = true;
                }else{
                    passwordEnabled = false;
                }
                if(passwordEnabled) {
                    questionLayout.setVisibility(View.VISIBLE);
                }else{
                    questionLayout.setVisibility(View.GONE);
                    passwordEdit.setText("");
                }
                streamTypeId =  ((ClientConfigModel.DataBean.Live_typeBean) adapter.getData().get(position)).getId();

                streamTypeText.setText(((ClientConfigModel.DataBean.Live_typeBean) adapter.getData().get(position)).getName());
                streamTypeText.setTextColor(context.getResources().getColor(R.color.white));

                streamTypeIcon.setBackground(getResources().getDrawable(R.drawable.ic_stream_start_type_white));
                classifyPopup.dismiss();
            }
        });

        // Focusable and outside-touchable, so a tap outside closes it. It drops 10 pixels below
        // the anchor row.
        classifyPopup = new PopupWindow(classifyPopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        classifyPopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_live_classify_bg));
        classifyPopup.setOutsideTouchable(true);
        classifyPopup.setFocusable(true);
        classifyPopup.showAsDropDown(anchorView, 0, 10);
    }

    /**
     * Same layout and adapter as the type popup, but choosing a level only updates speakLevelId
     * and its label and icon; question mode is left alone.
     */
    private void showSpeakLevelPopup(Context context, View anchorView, List<ClientConfigModel.DataBean.Live_typeBean> classify) {
        View view = LayoutInflater.from(context).inflate(R.layout.pl_libstream_layout_stream_classify, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_stream_classify);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        final BaseQuickAdapter adapter = new StreamClassifyAdapter(R.layout.pl_libstream_adapter_item_stream_classify, classify);
        recyclerView.setAdapter(adapter);

        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_live_classify_bg));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAsDropDown(anchorView, 0, 10);
        // The listener is set after showing the popup. It is a local final, so the click handler
        // closes this instance directly.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                speakLevelId =  ((ClientConfigModel.DataBean.Live_typeBean) adapter.getData().get(position)).getId();

                speakLevelText.setText(((ClientConfigModel.DataBean.Live_typeBean) adapter.getData().get(position)).getName());
                speakLevelText.setTextColor(context.getResources().getColor(R.color.white));

                speakLevelIcon.setBackground(getResources().getDrawable(R.drawable.ic_start_stream_speack_level_white));
                popup.dismiss();
            }
        });
    }

}

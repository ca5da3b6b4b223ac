/*
 * Once bindStreamView stores a view, that view serves as pusher, lifecycle and camera controller,
 * and this model listens to its state and speed callbacks. Delayed mirror re-applies run on
 * pushHandler's main-thread queue, which onPusherDestroy clears before dropping the pusher. A
 * stream start sends the start-live request, with retries, while roomStatus is 0, and destroying
 * the pusher closes the stream on the server. pushState holds the value given to onStreamError,
 * which toggleCamera also uses to store the camera: 1 for front, 0 for back.
 */
package com.sellavo.libstream.stream.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.livedata.event.LiveEvent;
import app.live.stream.StreamApi;
import app.log.LogUtil;
import app.net.ResultCallback;
import app.live.sdk.StreamSdk;
import app.live.sdk.stream.CameraController;
import app.live.sdk.stream.StreamControl;
import app.live.sdk.stream.StreamLifecycle;

import com.sellavo.libapi.BaseStreamView;
import com.sellavo.libbiz.model.stream.CloseStreamModel;
import com.sellavo.libbiz.model.stream.CreateChatRoomModel;
import com.sellavo.libbiz.model.stream.StreamBottomGiftModel;
import com.sellavo.libstream.R;
import com.sellavo.libutils.arch.LiveCallback;

/**
 * Drives the pusher bound in bindStreamView. It toggles mirror, mute and flash, forwards lifecycle
 * calls, and exposes push state, network speed and close results to the UI. Every pusher method
 * returns early until a stream view is bound.
 */
public class StreamViewModel extends AndroidViewModel
        implements StreamControl.StreamStateListener, StreamControl.NetworkSpeedListener {

    /**
     * backCamera has no initializer, so it starts at 0; frontCamera is 1.
     */
    public static int frontCamera = 1;
    public static int backCamera;

    public static final int DEFAULT_LIMIT = 100;

    public BaseStreamView pusher;
    public StreamSdk.InitParams initParams;
    /**
     * Stays 0 until setRoomStatus changes it; onStreamStarted sends the start-live request only
     * while it is 0.
     */
    public int roomStatus = 0;
    /**
     * Delayed mirror re-applies are posted here so they run on the main thread.
     */
    public Handler pushHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
            super.handleMessage(msg);
        }
    };

    /**
     * Starts false, so the first toggleMirror call turns mirroring on.
     */
    public LiveEvent<Boolean> mirrorEnabled = new LiveEvent<>(false);

    public MutableLiveData<Integer> pushState = new MutableLiveData<>();

    public MutableLiveData<Integer> networkSpeed = new MutableLiveData<>();

    public MutableLiveData<Boolean> retryNotice = new MutableLiveData<>();

    public LiveEvent<Void> restartEvent = new LiveEvent<>();

    public LiveEvent<String> errorMessage = new LiveEvent<>();

    public LiveEvent<Integer> toastMessage = new LiveEvent<>();

    public LiveEvent<CloseStreamModel> closeResult = new LiveEvent<>();

    /**
     * Counts failed start-live attempts; a success sets it to 3, so failures after that are not
     * retried.
     */
    public int retryCount = 0;

    public LiveCallback<StreamBottomGiftModel> giftCallback = new LiveCallback<>();
    public LiveCallback<Boolean> switchCallback = new LiveCallback<>();

    public StreamViewModel(@NonNull Application application) {
        super(application);
        // The initial state is the front camera, so the first toggleCamera call moves to the back
        // camera.
        pushState.setValue(frontCamera);
    }

    public LiveData<Integer> getNetworkSpeed() {
        return networkSpeed;
    }

    public void toggleMirror() {
        if (pusher == null) return;
        boolean enabled = !mirrorEnabled.getValue();
        mirrorEnabled.setValue(enabled);
        toastMessage.setValue(enabled ? R.string.host_tool_image_open : R.string.host_tool_image_close);
        pusher.setEncodingMirror(enabled);
    }

    public LiveEvent<Boolean> muteEnabled = new LiveEvent<>(false);

    public void toggleMute() {
        if (pusher == null) return;
        boolean enabled = !muteEnabled.getValue();
        muteEnabled.setValue(enabled);
        toastMessage.setValue(enabled ? R.string.host_tool_mute_open : R.string.host_tool_mute_close);
        pusher.setMute(enabled);
    }

    public void onPusherCreate() {
        // Each lifecycle method reads pusher once into a local typed as the interface it needs,
        // and returns if no view is bound.
        StreamLifecycle lifecycle = pusher;
        if (lifecycle == null) return;
        pusher.onCreate();
    }

    public void onPusherDestroy() {
        StreamLifecycle lifecycle = pusher;
        if (lifecycle == null) return;
        // The view is destroyed before the stream is closed on the server. Pending posts are
        // removed before pusher is cleared, because those runnables call pusher and would
        // otherwise run against null.
        pusher.onDestroy();
        closeStream();
        pushHandler.removeCallbacksAndMessages(null);
        pusher = null;
    }

    public void onPusherPause() {
        StreamLifecycle lifecycle = pusher;
        if (lifecycle == null) return;
        pusher.onPause();
    }

    public void onPusherStart() {
        StreamLifecycle lifecycle = pusher;
        if (lifecycle == null) return;
        pusher.start();
    }

    public void onPusherResume() {
        StreamLifecycle lifecycle = pusher;
        if (lifecycle == null) return;
        pusher.onResume();
    }

    public void requestChatRoom() {
        StreamApi.getInstance().startLive(null, new ResultCallback<CreateChatRoomModel>() {
            @Override
            public void onSuccess(String requestTag, CreateChatRoomModel data) {
                // Setting 3 uses up the retry budget once a request succeeds.
                retryCount = 3;
            }

            @Override
            public void onError(String requestTag, String code, String message) {
                // Retry up to three times
                if (retryCount < 3) {
                    // Starting from 0, the request is sent at most four times, the first plus
                    // three retries, and each retry goes out at once with no delay.
                    retryCount++;
                    requestChatRoom();
                }
            }
        });
    }

    public void setFullScreenLayout() {
        StreamControl control = pusher;
        if (control == null) return;
        pusher.setFullScreenLayout();
    }

    public void setSmallWindowLayout() {
        StreamControl control = pusher;
        if (control == null) return;
        pusher.setSmallWindowLayout();
    }

    public void releasePusher() {
        StreamControl control = pusher;
        if (control == null) return;
        pusher.release();
    }

    public void closeStream() {
        StreamApi.getInstance().closeStream(null, new ResultCallback<CloseStreamModel>() {
            @Override
            public void onSuccess(String requestTag, CloseStreamModel data) {
                // closeResult fires only on success; a failure shows the close-failed toast
                // instead.
                closeResult.setValue(data);
            }

            @Override
            public void onError(String requestTag, String code, String message) {
                toastMessage.setValue(R.string.close_broadcasting_fail);
            }
        });
    }

    public void toggleCamera() {
        // Without a bound view, nothing happens and pushState keeps its value.
        CameraController camera = pusher;
        if (camera == null) return;
        pusher.switchCamera();
        // Flips the stored camera value between backCamera and frontCamera. When it lands on the
        // front camera, onStreamError re-applies the mirror. Flash is cleared afterwards.
        int currentValue = pushState.getValue();
        // Example: from pushState 1 (front) the value becomes 0 (back); from 0 it becomes 1, and
        // the mirror is re-applied 500 ms later.
        onStreamError(currentValue == backCamera ? frontCamera : backCamera);
        flashEnabled.setValue(false);
    }

    public LiveEvent<Boolean> flashEnabled = new LiveEvent<>(false);

    /**
     * Flash state is kept here, not read back from the pusher, so each call flips the stored
     * value.
     */
    public void toggleFlash() {
        if (pusher == null) return;
        boolean enabled = !flashEnabled.getValue();
        flashEnabled.setValue(enabled);
        if (enabled) {
            pusher.turnOnFlash();
        } else {
            pusher.turnOffFlash();
        }
    }

    public void startPushToUrl(String url) {
        StreamControl control = pusher;
        if (control == null) return;
        pusher.setPushUrl(url);
        pusher.startPush();
        // One second after the push starts, the stored mirror setting is applied, so a choice made
        // before pushing carries into the stream.
        pushHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pusher.setEncodingMirror(mirrorEnabled.getValue());
            }
        }, 1000);
    }

    public void setRoomStatus(int status) {
        this.roomStatus = status;
    }

    @Override
    public void onSpeedChanged(int speed) {
        LogUtil.logWtf("TXPush", speed + "KB/S");
        // postValue lets this be called from any thread; observers receive the value on the main
        // thread.
        networkSpeed.postValue(speed);
    }

    @Override
    public void onSpeedUnavailable() {
        retryNotice.setValue(true);
    }

    public void bindStreamView(BaseStreamView streamView) {
        // A null view is ignored and leaves any earlier pusher bound. Registering this model as
        // both listeners routes speed and state callbacks to networkSpeed, pushState and
        // onStreamStarted.
        if (streamView == null) return;
        pusher = streamView;
        initParams = streamView.getInitParams();
        pusher.setStreamNetworkSpeedListener(this);
        pusher.setStreamStateListener(this);
    }

    @Override
    public void onStreamError(int error) {
        if (pusher == null) return;
        // The raw value is stored as the push state; a value of 1 matches frontCamera.
        pushState.setValue(error);
        // Re-apply the mirror setting once the front camera is active
        if (error == 1) {
            pushHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pusher.setEncodingMirror(mirrorEnabled.getValue());
                }
            }, 500);
        }
    }

    @Override
    public void onReconnectChanged(boolean reconnecting) {

    }

    @Override
    public void onStreamStarted() {
        // Each stream start while roomStatus is 0 sends the start-live request with its retry
        // budget.
        if (roomStatus == 0) requestChatRoom();
    }

    @Override
    public void onStreamStopped() {

    }

    @Override
    public void onStreamPaused() {

    }

    public void notifySwitchResult(boolean success) {
        switchCallback.dispatch(success);
    }

    public void requestBottomGift(String liveId) {
        // A successful list is dispatched to giftCallback; on failure nothing is dispatched and
        // only a toast is shown.
        StreamApi.getInstance().getGiftList(null, liveId, new ResultCallback<StreamBottomGiftModel>() {
            @Override
            public void onSuccess(String requestTag, StreamBottomGiftModel data) {
                giftCallback.dispatch(data);
            }

            @Override
            public void onError(String requestTag, String code, String message) {
                toastMessage.setValue(R.string.close_broadcasting_fail);
            }
        });
    }
}

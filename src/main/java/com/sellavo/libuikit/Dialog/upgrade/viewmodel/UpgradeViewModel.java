/*
 * Downloads an update package into the download folder on external storage and shows its progress
 * in an ongoing notification. When the download completes, it publishes the file path as an
 * UpdateAppEvent on the "update_app" channel. setContext has to be called before startDownload,
 * because showNotification reads the context for the notification service and string resources.
 * The notification, its builder, its manager and its id are static, so every instance shares them
 * and a later download reuses the same notification entry. Each terminal download callback cancels
 * that notification.
 */
package com.sellavo.libuikit.Dialog.upgrade.viewmodel;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import app.common.livedata.event.LiveEvent;
import app.lib.core.download.DownloadManager;
import app.screen.util.ChannelNotificationBuilder;
import app.core.account.event.EventBus;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libbiz.model.config.event.UpdateAppEvent;
import com.sellavo.libuikit.R;
import com.sellavo.libutils.arch.LiveCallback;

import java.io.File;

public class UpgradeViewModel extends AndroidViewModel {

    public LiveEvent<ClientConfigModel> configLiveData = new LiveEvent<>();
    public LiveCallback<String> pathLiveCallback = new LiveCallback<String>();

    public static Notification notification;
    public static ChannelNotificationBuilder notificationBuilder;
    public static int notificationId = -1;
    public static NotificationManager notificationManager;

    public String apkPath;
    public Context context;

    public UpgradeViewModel(@NonNull Application application) {
        super(application);
    }

    public void setContext(Context context){
        this.context = context;
    }


    public void startDownload(ClientConfigModel configModel){
        // The file is saved under a fixed name in this folder. onComplete rebuilds the path with
        // the same name, so the two names must stay in sync.
        String path = Environment.getExternalStorageDirectory() + File.separator + "download";

        // The notification is built before the request is enqueued, so progress callbacks find the
        // builder, notification and manager already in place.
        showNotification(configModel.getData().getUpdate().getVersion());

        DownloadManager.DownloadRequest downloadRequest = new DownloadManager.DownloadRequest(
                configModel.getData().getUpdate().getPkg_url(), path, "dalin" + ".apk", true, new DownloadManager.DownloadListener() {
                    @Override
                    public void onStart(@NonNull DownloadManager.DownloadTask task) {

                    }

                    @Override
                    public void onProgress(@NonNull DownloadManager.DownloadTask task, long max, long current) {
                        // The percentage is computed in floats: current 512 of max 2048 gives 0.25
                        // * 100 = 25. With max 0 the division yields NaN or infinity, which the
                        // int cast turns into 0 or Integer.MAX_VALUE.
                        showProgress((int) (current * 1f / (max * 1f) * 100f));
                    }

                    @Override
                    public void onFinish(@NonNull DownloadManager.DownloadTask task, boolean isSuccess) {
                        notificationManager.cancel(notificationId);
                    }

                    @Override
                    public void onCancel(@NonNull DownloadManager.DownloadTask task) {
                        notificationManager.cancel(notificationId);
                    }

                    @Override
                    public void onComplete(@NonNull DownloadManager.DownloadTask task) {
                        // The path is rebuilt from the task's directory plus the fixed file name
                        // used in the request.
                        apkPath = task.getFile().getDirPath() + File.separator + "dalin.apk";

                        // The event value is set on the main looper through mainHandler, not on
                        // whatever thread delivers onComplete. The notification is cancelled right
                        // after posting, without waiting for the posted run.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getInstance().with("update_app", UpdateAppEvent.class)
                                        .setValue(new UpdateAppEvent(apkPath));
                            }
                        });
                        notificationManager.cancel(notificationId);
                    }

                    @Override
                    public void onError(@NonNull DownloadManager.DownloadTask task, int status, String errorMsg, @Nullable Throwable error) {
                        notificationManager.cancel(notificationId);
                    }
                });

        DownloadManager.getInstance().enqueue(downloadRequest);

    }

    private void showNotification(String version) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        // The intent is empty. FLAG_CANCEL_CURRENT cancels any earlier pending intent with request
        // code 0 before creating this one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        String channel = "update";
        String channelName = "升级";
        notificationBuilder = new ChannelNotificationBuilder(context);
        notificationBuilder.setChannel(channel, channelName)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.pl_libmain_version) + " " + version)
                .setTicker(context.getResources().getString(R.string.pl_libmain_version) + " " + version)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setContentText("0%")
                .setProgress(100, 0, false);

        notificationBuilder.setContentIntent(contentIntent);
        notification = notificationBuilder.build();
        // Assigning FLAG_ONGOING_EVENT replaces the flags set by the builder and keeps the
        // notification from being swiped away. showProgress sets it again because each build
        // returns a new Notification.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Progress updates and every cancel use this same notificationId, so they update or remove
        // this one entry.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * A Handler on the main looper, used only to deliver the completion event on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Rebuilds the notification from the shared builder on each call. It does nothing until
     * showNotification has filled all three static fields. Any exception is swallowed, so a
     * notification failure never escapes into the download callback.
     */
    private void showProgress(int progress) {
        try {
            if (notificationManager != null) {
                if (notificationBuilder != null) {
                    if (notification != null) {
                        notificationBuilder.setContentText(progress + "%");
                        notificationBuilder.setProgress(100, progress, false);
                        notification = notificationBuilder.build();
                        notification.flags = Notification.FLAG_ONGOING_EVENT;
                        notificationManager.notify(notificationId, notification);
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    public void attachContext(Context context) {

    }
}

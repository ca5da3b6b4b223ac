/*
 * Extends Notification.Builder so a caller can attach a channel in one call. On API 26 and up,
 * setChannel registers a channel with default importance, no lights, vibration or sound, and
 * public lock-screen visibility, then sets that id on this builder. On older versions the builder
 * comes back unchanged.
 */
package app.screen.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 创建自定义的notification
 */
public class ChannelNotificationBuilder extends Notification.Builder {

    public Context context;
    public static final String CHANNEL_RECORD = "record";
    public static final String CHANNEL_UPDATE = "update";

    public static final String RECORD_LABEL = "录屏";
    public static final String UPDATE_LABEL = "升级";

    public ChannelNotificationBuilder(Context context) {
        super(context);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public String createChannel(String channelId, String channelName) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        channel.setSound(null, null);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); //设置在锁屏界面上显示这条通知
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Creating a channel whose id already exists does not replace it, so repeat calls add
            // no new channel, and changed settings here will not reach an already registered
            // channel.
            manager.createNotificationChannel(channel);
        }
        return channelId;
    }

    public Notification.Builder setChannel(String channelId, String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = createChannel(channelId, channelName);
            this.setChannelId(id);
        }

        return this;
    }

}

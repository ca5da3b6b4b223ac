/*
 * Keeps a single SocketManager whose init passes the context and app key to RongIMClient.init.
 * getInstance locks on RongSocketManager.class, so it shares that lock with
 * RongSocketManager.getInstance.
 */
package app.socket;

import android.content.Context;

import io.rong.imlib.RongIMClient;

/**
 * 融云的相关联，单例
 */
public class SocketManager {

    public static SocketManager instance;

    public static SocketManager getInstance() {
        synchronized (RongSocketManager.class) {
            if (instance == null) {
                instance = new SocketManager();
            }
        }
        return instance;
    }

    public void init(Context context, String key) {
        //初始化融云
        RongIMClient.init(context, key);
    }
}

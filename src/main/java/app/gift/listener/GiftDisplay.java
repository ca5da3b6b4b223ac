/*
 * Contract for a gift banner display, showGift to queue and show a gift and release to free
 * resources, plus shared constants: lane sides, handler message codes, count-scale bounds and
 * durations in milliseconds.
 */
package app.gift.listener;

import android.content.Context;

import com.sellavo.libbiz.model.im.RoomGift;

public interface GiftDisplay {
    int SIDE_LEFT = 1;
    int SIDE_RIGHT = 2;
    //礼物数量缩放动画起始值
    float ANIM_SCALE_FROM = 2f;
    //礼物数量缩放动画结束值
    float ANIM_SCALE_TO = 1f;
    int MSG_SHOW_LEFT = 6544;
    int MSG_SHOW_RIGHT = 6545;
    int MSG_HIDE_WAIT = 6546;
    int MSG_CHECK_LEFT = 6547;
    int MSG_CHECK_RIGHT = 6548;
    //动画持续时间
    long ANIM_DURATION = 500;
    long SCALE_DURATION = 150;
    long EXIT_DURATION = 500;
    long IDLE_DELAY = 3000;

    /**
     * 展示礼物
     */
    void showGift(RoomGift gift, Context context);

    /**
     * 释放资源
     */
    void release();
}

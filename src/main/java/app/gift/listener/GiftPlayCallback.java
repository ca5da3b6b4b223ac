/*
 * Receives start, one-play-finished and missing-file events from a gift player.
 */
package app.gift.listener;

public interface GiftPlayCallback {

    /**
     * 开始播放礼物
     */
    void onStart();

    /**
     * 礼物的一次播放结束
     */
    void onFinish();

    /**
     * 礼物文件不存在
     */
    void onError();
}

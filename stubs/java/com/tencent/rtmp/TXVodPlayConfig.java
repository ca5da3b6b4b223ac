/* Stand-in for Tencent LiteAV's TXVodPlayConfig (com.tencent.rtmp): video-on-demand cache settings; without a decoder there is nothing to cache. */
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int count) {
    }
}

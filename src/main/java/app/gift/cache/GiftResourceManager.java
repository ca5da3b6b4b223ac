/*
 * Keeps a local catalog of gifts and mounts, parsed from props.json in the app's external files
 * directory, and uses it to find, download and unpack their animation resources and screen-ad
 * images. refreshProps loads the catalog and fetches a fresh props.json. Once an OSS path fetch
 * for the gift storage succeeds, it sends every gift and mount through downloadGift or
 * downloadMount. Each download callback's shouldDownload compares the catalog MD5 with the archive
 * saved at basePath plus the bare file name and checks for an extracted first frame. onSuccess
 * then unzips frame sequences or copies an SVGA file into the gift/ or mount/ subfolders, which
 * getGiftPath and getMountPath later check. init must run first, because it sets both base paths
 * and the downloader that the other methods use.
 */
package app.gift.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.download.Downloader;
import app.json.JsonHelper;
import app.screen.util.FileUtils;
import app.screen.util.Md5Utils;
import app.screen.util.ZipUtils;
import app.log.LogUtil;
import app.net.ResultCallback;
import app.upload.OssDownloader;
import app.upload.OssSessionManager;
import app.user.UserManager;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libbiz.model.config.GiftJsonModel;
import com.sellavo.libbiz.model.config.ScreenADModel;
import com.sellavo.libbiz.model.oss.OssPathModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GiftResourceManager {

    /**
     * Current catalog. loadGiftJson replaces it as a whole, and the find methods reload it from
     * disk when its gifts or mounts list is empty or null.
     */
    public GiftJsonModel giftJson = new GiftJsonModel();

    // 定义基础路径和文件名
    public String cacheBasePath;
    /**
     * Both base paths end with a file separator, so subfolder constants and file names are
     * appended directly. cacheBasePath is only read when looking a gift up, while every download
     * and unzip writes under basePath.
     */
    public String basePath;

    /**
     * Gift type codes compared with getType(). Type 3 is a zipped PNG frame sequence unpacked into
     * a folder, and type 2 is a single SVGA file. Type 1 has no branch here, so those gifts
     * resolve to an empty path and shouldDownload answers false for them.
     */
    public final int typeOne = 1;
    public final int typeTwo = 2;
    public final int typeThree = 3;

    /**
     * Each folder name ends with a slash so a file name can be appended directly. getGiftPath and
     * getMountPath write the same folders as string literals.
     */
    public static final String GIFT_DIR = "gift/";
    public static final String MOUNT_DIR = "mount/";
    public static final String SCREENAD_DIR = "screenad/";
    public static final String PROPS_FILE = "props.json";
    public static final String SCREEN_FILE = "screen.json";

    public Context context;
    public ScreenADModel screenAd = new ScreenADModel();
    public Downloader downloader;
    public ClientConfigModel clientConfig = new ClientConfigModel();

    /*
    获取礼物的保存路径
     */public String getGiftPath(String id) {
         // 尝试读取本地礼物表，获取对应类型的礼物动画目录
         GiftJsonModel.GiftsBean giftsBean = findGiftById(id);
         // An unknown id, or a catalog that is still empty after the reload inside findGiftById,
         // gives the empty string, which callers must read as not available.
         if (giftsBean == null) return "";

         // 组合基础路径，包含"gift"子目录
         String savePath = cacheBasePath + "gift/";
         // The folder name comes from the same Downloader.getFileNameNoExtension call that
         // downloadGift uses, so this lookup and the unzip or copy target always agree.
         savePath += Downloader.getFileNameNoExtension(giftsBean.getAnimation());

         String savePath2 = basePath + "gift/";
         savePath2 += Downloader.getFileNameNoExtension(giftsBean.getAnimation());

         // Type 3 counts as present only when its first frame 00000.png exists, and the cache
         // directory is checked before the files directory. For example, if cache/gift/x has no
         // 00000.png but files/gift/x does, savePath2 is returned.
         if (giftsBean.getType() == typeThree) {
             if (Downloader.fileExists(savePath + "/00000.png")) {
                 return savePath;
             } else {
                 if (Downloader.fileExists(savePath2 + "/00000.png")) {
                     return savePath2;
                 } else {
                     return "";
                 }
             }
         } else if (giftsBean.getType() == typeTwo) {
             // Type 2 only needs the folder itself to exist. downloadGift copies the .svga file
             // into that folder.
             if (Downloader.fileExists(savePath)) {
                 return savePath;
             } else {
                 if (Downloader.fileExists(savePath2)) {
                     return savePath2;
                 } else {
                     return "";
                 }
             }
         }
         // Any other type, including 1, has no local resource.
         return "";
     }

     /**
      * Mounts are looked up only under basePath, which is where downloadMount unzips them. A mount
      * counts as present only once 00000.png has been extracted.
      */
     public String getMountPath(String propsid) {
         // 尝试读取本地礼物表，获取对应坐骑的动画目录
         GiftJsonModel.MountsBean mountsBean = findMountByPropsId(propsid);
         if (mountsBean == null) return "";

         // 组合基础路径，包含"mount"子目录
         String savePath = basePath + "mount/";
         savePath += Downloader.getFileNameNoExtension(mountsBean.getAnimation());

         if (Downloader.fileExists(savePath + "/00000.png")) {
             return savePath;
         }

         return "";
     }

    /**
     * Plain holder for two strings with public fields and no behaviour.
     */
    public static class StringPair {
        public String first;
        public String second;

        public StringPair(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }

    /*
    初始化：初始化文件夹路径、创建下载器
     */public void init(Context context) {
         // Until this runs, basePath, cacheBasePath and downloader stay null, and every path built
         // elsewhere would begin with the text null.
         this.context = context;
         // 初始化文件夹路径，使用app的私有目录
         basePath = context.getApplicationContext().getExternalFilesDir(null) + File.separator;
         cacheBasePath = context.getApplicationContext().getExternalCacheDir() + File.separator;

         // The downloader is built from the app context held by UserManager, not from the context
         // passed in. It is initialised here, before any downloadAsync call can use it.
         Context appContext = UserManager.getInstance().getAppContext();
         downloader = new Downloader(appContext);
         downloader.init();
     }

    /*
    根据无后缀文件名读取本地开屏广告图片，解码失败时删除该文件
     */public Bitmap loadScreenAdBitmap(String filename) {
         Bitmap bitmap;
         // This matches the save location used by downloadScreenAd, screenad/ plus the
         // extension-less name, so a caller may pass the full ad URL.
         File noExtensionFile = new File(basePath + SCREENAD_DIR + Downloader.getFileNameNoExtension(filename));
         bitmap = BitmapFactory.decodeFile(noExtensionFile.getAbsolutePath());
         // decodeFile returns null for a missing or undecodable file. Deleting it lets the
         // shouldDownload check in downloadScreenAd see the file as absent and fetch it again.
         if (bitmap == null) {
             noExtensionFile.delete();
         }
         return bitmap;
     }

     /**
      * Same path as loadScreenAdBitmap but without decoding, for callers that need the File
      * itself.
      */
     public File getScreenAdFile(String filename) {
         return new File(basePath + SCREENAD_DIR + Downloader.getFileNameNoExtension(filename));
     }

    /**
     * Returns at once when the gift list is empty, even if mounts are listed. Otherwise it waits
     * for the gift OSS path fetch before queuing one download per gift and per mount.
     */
    private void downloadGifts() {
        if (giftJson.getGifts().isEmpty()) return;
        OssSessionManager.getInstance().fetchOssPath(context, "gift", new ResultCallback<OssPathModel>() {
            @Override
            public void onSuccess(String method, OssPathModel response) {
                // The OssPathModel response is not read, because success only serves as the
                // go-ahead. Each item's shouldDownload then skips what is already on disk.
                for (GiftJsonModel.GiftsBean giftsBean : giftJson.getGifts()) {
                    downloadGift(giftsBean.getAnimation(), giftsBean.getType());
                }
                for (GiftJsonModel.MountsBean mountsBean : giftJson.getMounts()) {
                    downloadMount(mountsBean.getAnimation());
                }
            }

            // A failed fetch queues nothing, and nothing here retries it.
            @Override
            public void onError(String method, String errorCode, String errorMsg) {
            }
        });
    }

    /*
    下载开屏广告
     */public void downloadScreenAd(String url) {
         // The extension-less name serves as both the saved file name and the name shouldDownload
         // checks, so an ad already on disk is not fetched again.
         String filename = Downloader.getFileNameNoExtension(url);
         // 保存到的路径
         final String screenAdPath = basePath + SCREENAD_DIR;
         // 2.异步下载Downloader
         downloader.downloadAsync(url, screenAdPath, filename, new Downloader.DownloadListener() {
             @Override
             public boolean shouldDownload() {
                 LogUtil.logDefault("下载开屏广告图 onBefore");
                 return !Downloader.fileExists(basePath + SCREENAD_DIR + filename);
             }

             @Override
             public void onComplete() {
                 LogUtil.logDefault("下载开屏广告图 onComplete");
                 // After logging, the call passes on to the listener's default handling.
                 super.onComplete();
             }

             @Override
             public void onFileSaved(String filePath) {
                 LogUtil.logDefault("下载开屏广告图 onAfter");
                 super.onFileSaved(filePath);
             }
         });
     }


    /**
     * When fromJsonFile returns null, a fresh empty model replaces the old catalog rather than
     * keeping stale entries, so giftJson is not left null.
     */
    public void loadGiftJson() {
        GiftJsonModel loadedGiftJson = JsonHelper.getInstance().fromJsonFile(basePath + PROPS_FILE, GiftJsonModel.class);
        if (loadedGiftJson != null) {
            giftJson = loadedGiftJson;
        } else {
            giftJson = new GiftJsonModel();
        }
    }

    /**
     * Reads props.json from disk on each call and leaves giftJson untouched, so the result
     * reflects the file even when the in-memory catalog is older.
     */
    public List<GiftJsonModel.MountsBean> loadMountList() {
        GiftJsonModel loadedGiftJson = JsonHelper.getInstance().fromJsonFile(basePath + PROPS_FILE, GiftJsonModel.class);
        if (loadedGiftJson != null) {
            return loadedGiftJson.getMounts();
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * Linear, case-insensitive match on the gift id. If ids repeat, the first match wins.
     */
    public GiftJsonModel.GiftsBean findGiftById(String id) {
        // An empty or null catalog triggers one reload from disk, which covers lookups made before
        // refreshProps has run.
        if (giftJson == null || giftJson.getGifts() == null || giftJson.getGifts().isEmpty()) {
            loadGiftJson();  // 尝试重新加载
        }
        // After the possible reload, loadGiftJson guarantees giftJson is non-null, so only
        // emptiness is tested.
        if (giftJson.getGifts().isEmpty()) return null;
        for (GiftJsonModel.GiftsBean giftsBean : giftJson.getGifts()) {
            // getGiftid() is the receiver, so a null argument matches nothing and the method
            // returns null.
            if (giftsBean.getGiftid().equalsIgnoreCase(id)) {
                return giftsBean;  // 返回匹配的 GiftsBean
            }
        }
        return null;
    }

    /**
     * Same reload-then-scan pattern as findGiftById, matching propsid case-insensitively. The
     * mounts list is also checked for null after the reload.
     */
    public GiftJsonModel.MountsBean findMountByPropsId(String propsid) {
        if (giftJson == null || giftJson.getMounts() == null || giftJson.getMounts().isEmpty()) {
            loadGiftJson();  // 尝试重新加载
        }
        if (giftJson.getMounts() == null || giftJson.getMounts().isEmpty()) return null;
        for (GiftJsonModel.MountsBean mountsBean : giftJson.getMounts()) {
            if (mountsBean.getPropsid().equalsIgnoreCase(propsid)) {
                return mountsBean;  // 返回匹配的 MountsBean
            }
        }
        return null;
    }

    /**
     * Maps a downloaded file name back to its catalog entry by stripping the extension from each
     * mount's animation URL, so the download callback can read the expected MD5.
     */
    public GiftJsonModel.MountsBean findMountByAnimation(String filename) {
        if (giftJson == null || giftJson.getMounts() == null || giftJson.getMounts().isEmpty()) {
            loadGiftJson();  // 尝试重新加载
        }
        if (giftJson.getMounts() == null || giftJson.getMounts().isEmpty()) return null;
        for (GiftJsonModel.MountsBean mountsBean : giftJson.getMounts()) {
            String getFilename = Downloader.getFileNameNoExtension(mountsBean.getAnimation());
            if (getFilename.equalsIgnoreCase(filename)) {
                return mountsBean;  // 返回匹配的 MountsBean
            }
        }
        return null;
    }

    /**
     * Gift counterpart of findMountByAnimation, used by downloadGift's shouldDownload to find the
     * expected MD5 for a file name.
     */
    public GiftJsonModel.GiftsBean findGiftByAnimation(String filename) {
        if (giftJson == null || giftJson.getGifts() == null || giftJson.getGifts().isEmpty()) {
            loadGiftJson();  // 尝试重新加载
        }
        if (giftJson.getGifts().isEmpty()) return null;
        for (GiftJsonModel.GiftsBean giftsBean : giftJson.getGifts()) {
            String getFileNameNoExtension = Downloader.getFileNameNoExtension(giftsBean.getAnimation());
            if (getFileNameNoExtension.equalsIgnoreCase(filename)) {
                return giftsBean;  // 返回匹配的 GiftsBean
            }
        }
        return null;
    }

    public GiftJsonModel getGiftJson() {
        return this.giftJson;
    }

    /**
     * Gives the catalog icon string, or the empty string when the id is unknown.
     */
    public String getGiftIcon(String id) {
        GiftJsonModel.GiftsBean giftsBean = findGiftById(id);
        if (giftsBean != null) {
            return giftsBean.getIcon();
        }
        return "";
    }

    public void refreshProps() {

        // Loading the existing props.json first lets downloadGifts below work from the previous
        // catalog while the new one is downloading.
        loadGiftJson();

        String savePath = basePath; // 例如: /storage/emulated/0/Android/data/your-package-name/files
        final String filename = PROPS_FILE; // 直接是 props.json

        // 客户端配置里面获取地址
        String giftRecourcePath = UserManager.getInstance().getClientConfig().getData().getProps_path();
        String url ="https://resource.example/prod/public/filecache/props.json";
        // A non-empty props_path in the client config overrides the built-in default address.
        if (!TextUtils.isEmpty(giftRecourcePath)) {
            url = giftRecourcePath;
        }
        // A one-element array lets the anonymous listener read the flag. It records whether
        // props.json was absent before this refresh.
        final boolean[] giftJsonNotFound = {false};
        if (!Downloader.fileExists(savePath+filename)) {
            giftJsonNotFound[0] = true;
        }

        // 2.异步下载Downloader
        downloader.downloadAsync(url, savePath, filename, new Downloader.DownloadListener() {
            @Override
            public void onComplete() {
                // With no earlier file the catalog was empty, so gift downloads are queued only
                // after the new file is saved and reloaded. When a file existed, this listener
                // does nothing.
                if (giftJsonNotFound[0]) {
                    // 重新加载 GiftJson 并触发礼物下载
                    loadGiftJson();
                    downloadGifts();
                }
            }
        });

        // An existing catalog starts downloads at once, without waiting for the fresh props.json
        // or reloading it.
        if (!giftJsonNotFound[0]) {
            downloadGifts();
        }
    }

    /**
     * The archive is saved at basePath plus the bare name and then unzipped into mount/ under that
     * name, the folder getMountPath checks.
     */
    public void downloadMount(final String url) {

        final String filename = Downloader.getFileNameNoExtension(url);

        // A URL that gives no file name is skipped, since no save path or folder could be built
        // from it.
        if (TextUtils.isEmpty(filename)) {
            return;
        }

        LogUtil.logWtf("ResDownload","下载地址"+url);

        // 使用OssDownloader进行下载
        OssDownloader.getInstance().download(
                context,
                "gift",  // 存储器标识
                basePath + filename,  // 保存到的文件路径
                url,     // 下载地址
                new OssDownloader.DownloadCallback() {

                    @Override
                    public boolean shouldDownload() {
                        // MD5 比较逻辑
                        String GIFT_PATH = basePath + MOUNT_DIR + filename;

                        GiftJsonModel.MountsBean mountsBean = findMountByAnimation(filename);  // 按动画文件名找到对应的坐骑

                        // With an MD5 in the catalog, there are three outcomes. A matching archive
                        // with an extracted first frame skips the download. A matching archive
                        // without frames clears the folder and downloads again. A mismatched or
                        // missing archive downloads again. Without an MD5, only the extracted
                        // first frame decides.
                        if (!TextUtils.isEmpty(mountsBean.getAnimation_md5())) {
                            String fileMd5 = Md5Utils.getFileMd5(new File(basePath + filename));
                            if (mountsBean.getAnimation_md5().equals(fileMd5)) {
                                if (Downloader.fileExists(GIFT_PATH + "/00000.png")) {
                                    return false;
                                } else {
                                    // Removing a partial extraction before the new download keeps
                                    // old frames from mixing with the new unzip.
                                    Downloader.deleteRecursively(new File(GIFT_PATH));
                                    return true;
                                }
                            } else {
                                LogUtil.logDefault("MD5值不相同：" + fileMd5 + ":::" + mountsBean.getAnimation_md5());
                                return true;
                            }
                        } else {
                            if (Downloader.fileExists(GIFT_PATH + "/00000.png")) {
                                return false;
                            } else {
                                Downloader.deleteRecursively(new File(GIFT_PATH));
                                return true;
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        LogUtil.logWtf("ResDownload", "onComplete()");
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        LogUtil.logWtf("ResDownload", "onAfter()" + filePath + ":::::" + filename);

                        try {
                            // 解压ZIP文件到目标路径
                            LogUtil.logWtf("ResDownload", "开始解压" + filename);
                            // Unzip errors are swallowed. If no 00000.png results, the next
                            // shouldDownload call treats the mount as missing.
                            ZipUtils.unzip(new File(filePath), basePath + MOUNT_DIR + filename);
                        } catch (Exception ignored) {
                        }
                    }
                }
        );
    }

    /**
     * type sets both the skip test and the post-processing. Type 3 is unzipped into gift/name,
     * type 2 is copied to gift/name/name.svga, and other types always skip.
     */
    public void downloadGift(final String url, int type) {

        final String filename = Downloader.getFileNameNoExtension(url);

        if (TextUtils.isEmpty(filename)) {
            return;
        }

        // 使用OssDownloader进行下载
        OssDownloader.getInstance().download(
                context,
                "gift",  // 存储器标识
                basePath + filename,  // 保存到的文件路径
                url,     // 下载地址
                new OssDownloader.DownloadCallback() {

                    @Override
                    public boolean shouldDownload() {
                        // MD5 比较逻辑
                        LogUtil.logWtf("ResDownload", "onBefore()"+filename);
                        if (type == typeThree) {

                            // Both base paths are checked because getGiftPath accepts either, but
                            // new frames are only unzipped under basePath.
                            String GIFT_PATH = cacheBasePath + GIFT_DIR + filename;
                            String GIFT_PATH2 = basePath + GIFT_DIR + filename;

                            GiftJsonModel.GiftsBean giftsBean = findGiftByAnimation(filename);  // 按动画文件名找到对应的礼物

                            // Worked case: the catalog MD5 equals the saved archive's MD5, and
                            // cache/gift/name/00000.png is absent while files/gift/name/00000.png
                            // exists. The second check then returns false and nothing is fetched.
                            if (!TextUtils.isEmpty(giftsBean.getAnimation_md5())) {
                                String fileMd5 = Md5Utils.getFileMd5(new File(basePath + filename));
                                if (giftsBean.getAnimation_md5().equals(fileMd5)) {
                                    if (Downloader.fileExists(GIFT_PATH + "/00000.png")) {
                                        return false;
                                    } else if (Downloader.fileExists(GIFT_PATH2 + "/00000.png")) {
                                        return false;
                                    } else {
                                        // Neither folder holds frames despite a matching archive,
                                        // so both are cleared before a fresh copy is fetched.
                                        Downloader.deleteRecursively(new File(GIFT_PATH));
                                        Downloader.deleteRecursively(new File(GIFT_PATH2));
                                        LogUtil.logDefault("开始获取MD5" + filename);
                                        LogUtil.logDefault("MD5值：" + fileMd5);
                                        return true;
                                    }
                                } else {
                                    LogUtil.logDefault("MD5值不相同：" + fileMd5 + ":::" + giftsBean.getAnimation_md5());
                                    return true;
                                }
                            } else {
                                if (Downloader.fileExists(GIFT_PATH + "/00000.png")) {
                                    return false;
                                } else if (Downloader.fileExists(GIFT_PATH2 + "/00000.png")) {
                                    return false;
                                } else {
                                    Downloader.deleteRecursively(new File(GIFT_PATH));
                                    Downloader.deleteRecursively(new File(GIFT_PATH2));
                                    return true;
                                }
                            }

                        } else if (type == typeTwo) {

                            // An SVGA gift counts as present when its folder exists in either
                            // location. Unlike type 3, no folder is deleted before downloading
                            // again.
                            String GIFT_PATH = cacheBasePath + GIFT_DIR + filename;
                            String GIFT_PATH2 = basePath + GIFT_DIR + filename;

                            GiftJsonModel.GiftsBean giftsBean = findGiftByAnimation(filename);  // 按动画文件名找到对应的礼物

                            if (!TextUtils.isEmpty(giftsBean.getAnimation_md5())) {
                                String fileMd5 = Md5Utils.getFileMd5(new File(basePath + filename));
                                if (giftsBean.getAnimation_md5().equals(fileMd5)) {
                                    if (Downloader.fileExists(GIFT_PATH)) {
                                        return false;
                                    } else if (Downloader.fileExists(GIFT_PATH2)) {
                                        return false;
                                    } else {
                                        LogUtil.logDefault("开始获取MD5" + filename);
                                        LogUtil.logDefault("MD5值：" + fileMd5);
                                        return true;
                                    }
                                } else {
                                    LogUtil.logDefault("MD5值不相同：" + fileMd5 + ":::" + giftsBean.getAnimation_md5());
                                    return true;
                                }
                            } else {
                                if (Downloader.fileExists(GIFT_PATH)) {
                                    return false;
                                } else if (Downloader.fileExists(GIFT_PATH2)) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }

                        } else {

                            // Type 1 and any unrecognised type are never fetched.
                            return false;
                        }
                    }

                    @Override
                    public void onStart() {
                        LogUtil.logWtf("ResDownload", "onComplete()");
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        LogUtil.logWtf("ResDownload", "onAfter()" + filePath + ":::::" + filename);
                        if (type == typeThree) {
                            try {
                                // 解压ZIP文件到目标路径
                                LogUtil.logWtf("ResDownload", "开始解压" + filename);
                                // Unzip errors are swallowed here as well. Only a resulting
                                // 00000.png makes the gift visible to getGiftPath.
                                ZipUtils.unzip(new File(filePath), basePath + GIFT_DIR + filename);
                            } catch (Exception ignored) {
                            }
                        } else if (type == typeTwo) {
                            LogUtil.logWtf("ResDownload", "移动SVGA" + filename);
                            // FileUtils.copyFile places the SVGA in a folder named after itself,
                            // which is the folder getGiftPath checks for type 2.
                            FileUtils.copyFile(filePath, basePath + GIFT_DIR + filename + "/" + filename + ".svga");
                        }
                    }
                }
        );
    }

    /**
     * Single-gift counterpart of downloadGifts. It waits for the gift OSS path, then passes url
     * and type to downloadGift. If the fetch fails, nothing is downloaded.
     */
    public void downloadGiftWhenReady(final String url, final int type) {
        // 无论条件是否满足，都尝试获取OssPath
        OssSessionManager.getInstance().fetchOssPath(context, "gift", new ResultCallback<OssPathModel>() {
            @Override
            public void onSuccess(String method, OssPathModel response) {
                // OssPath获取成功，可以进行下载动画资源的操作
                downloadGift(url, type);
            }

            @Override
            public void onError(String method, String errorCode, String errorMsg) {
            }
        });
    }

}

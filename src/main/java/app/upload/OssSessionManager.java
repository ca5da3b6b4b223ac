/*
 * Holds the OSS session for uploads in a lazily created singleton, which keeps the access key,
 * secret key, token and endpoint. The base path, bucket and OSSClient sit in static fields shared
 * by every instance. fetchOssPath asks OssRepository for the settings of a business type, stores
 * each value and builds a new OSSClient from the stored credentials. It reports success only after
 * that, so a caller's onSuccess can already use getOssClient, getBucket and getBasePath. Until a
 * fetch succeeds the string fields stay empty, isConfigured returns false and the static fields
 * hold null.
 */
package app.upload;

import android.content.Context;
import android.text.TextUtils;

import api.oss.OssRepository;
import app.net.ResultCallback;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.sellavo.libbiz.model.oss.OssPathModel;

public class OssSessionManager {
    public String accessKey = "";
    public static String basePath;
    public static String bucket;
    public static OSSClient ossClient;
    /**
     * It is volatile so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    public static volatile OssSessionManager instance;
    public String secretKey = "";
    public String token = "";

    public String endpoint = "";


    public OSSClient getOssClient(){
        return ossClient;
    }

    public boolean isConfigured() {
        // Returns true only when the access key, secret key and token are all non-empty; the
        // endpoint and the static fields are not checked.
        return (TextUtils.isEmpty(this.accessKey) || TextUtils.isEmpty(this.secretKey) || TextUtils.isEmpty(this.token)) ? false : true;
    }

    public String getToken() {
        return this.token;
    }

    public String getAccessKey() {
        return this.accessKey;
    }

    public String getSecretKey() {
        return this.secretKey;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getBucket() {
        return bucket;
    }

    public static OssSessionManager getInstance() {
        // The first check skips the lock once the instance exists, and the second check, under the
        // lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (OssSessionManager.class) {
                if (instance == null) {
                    instance = new OssSessionManager();
                }
            }
        }
        return instance;
    }

    public static void initOssClient(Context context, String accessKeyId, String secretKeyId, String securityToken, String endpoint) {
        createOssClient(context, accessKeyId, secretKeyId, securityToken, endpoint);
    }

    /**
     * Each call builds a new STS credential provider and replaces the static ossClient, so later
     * getOssClient calls return the newest client.
     */
    public static void createOssClient(Context context, String accessKeyId, String secretKeyId, String securityToken, String endpoint) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken);
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Both timeouts are in milliseconds, so 15000 allows 15 seconds; at most 5 requests run at
        // once and a failed request is retried up to 2 times.
        clientConfiguration.setConnectionTimeout(15000);
        clientConfiguration.setSocketTimeout(15000);
        clientConfiguration.setMaxConcurrentRequest(5);
        clientConfiguration.setMaxErrorRetry(2);


        ossClient = new OSSClient(context, endpoint, credentialProvider, clientConfiguration);
    }

    // Loads the OSS credentials for the given business type and rebuilds the client.
    public void fetchOssPath(final Context context, String biz, final ResultCallback<OssPathModel> resultCallback) {
        // The first argument is passed as null, and a lookup error goes to resultCallback
        // unchanged.
        OssRepository.getInstance().getOssPath(null, biz, new ResultCallback<OssPathModel>() {
            @Override
            public void onSuccess(String tag, OssPathModel ossPathModel) {
                OssSessionManager.setBasePath(ossPathModel.getData().getBase_path());
                OssSessionManager.setBucket(ossPathModel.getData().getBucket());
                OssSessionManager.setAccessKey(OssSessionManager.this, ossPathModel.getData().getAk());
                OssSessionManager.setSecretKey(OssSessionManager.this, ossPathModel.getData().getSk());
                OssSessionManager.setToken(OssSessionManager.this, ossPathModel.getData().getToken());
                OssSessionManager.setEndpoint(OssSessionManager.this, ossPathModel.getData().getOss_endpoint());
                // It reads back the values just stored, so the client is built from exactly what
                // this response set.
                OssSessionManager.initOssClient(context, OssSessionManager.readAccessKey(OssSessionManager.this), OssSessionManager.readSecretKey(OssSessionManager.this), OssSessionManager.readToken(OssSessionManager.this), OssSessionManager.readEndpoint(OssSessionManager.this));
                // This runs after the client is rebuilt, so the caller's success handler sees the
                // new client.
                resultCallback.onSuccess(tag, ossPathModel);
            }

            @Override
            public void onError(String tag, String code, String message) {
                resultCallback.onError(tag, code, message);
            }
        });
    }

    /**
     * Each setter returns the value it stored; the base path and bucket are static and so are
     * shared by every instance.
     */
    public static String setBasePath(String value) {
        basePath = value;
        return value;
    }

    public static String setBucket(String value) {
        bucket = value;
        return value;
    }

    public static String setAccessKey(OssSessionManager manager, String value) {
        manager.accessKey = value;
        return value;
    }

    public static String setSecretKey(OssSessionManager manager, String value) {
        manager.secretKey = value;
        return value;
    }

    public static String setToken(OssSessionManager manager, String value) {
        manager.token = value;
        return value;
    }

    public static String setEndpoint(OssSessionManager manager, String value) {
        manager.endpoint = value;
        return value;
    }

    public static String readAccessKey(OssSessionManager manager) {
        return manager.accessKey;
    }

    public static String readSecretKey(OssSessionManager manager) {
        return manager.secretKey;
    }

    public static String readToken(OssSessionManager manager) {
        return manager.token;
    }

    public static String readEndpoint(OssSessionManager manager) {
        return manager.endpoint;
    }
}

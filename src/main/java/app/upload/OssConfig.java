/*
 * Holds object-storage settings in a lazily created singleton. fetchConfig asks OssRepository for
 * a path model and copies its base path, bucket, keys, token and endpoint into fields. It then
 * builds a shared OSSClient through init and createClient, and only after that reports success to
 * the caller. getClient returns null until some createClient call has run, and isConfigured stays
 * false until a fetch has stored a non-empty access key, secret and token.
 */
package app.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.sellavo.libbiz.model.oss.OssPathModel;

import api.oss.OssRepository;
import app.net.ResultCallback;

public class OssConfig {
    /**
     * getInstance uses double-checked locking, which relies on this field being volatile so that
     * other threads never see a half-built instance.
     */
    public static volatile OssConfig instance = null;
    /**
     * basePath, bucket and client are static, so every instance shares them, and each fetchConfig
     * or createClient call overwrites them.
     */
    public static String basePath;
    public static String bucket;
    public static OSSClient client;
    /**
     * The credential fields start empty, which keeps isConfigured false until fetchConfig
     * succeeds.
     */
    public String accessKey = "";
    public String secretKey = "";
    public String token = "";
    public String endpoint = "";

    public static OssConfig getInstance() {
        if (instance == null) {
            synchronized (OssConfig.class) {
                if (instance == null) {
                    instance = new OssConfig();
                }
            }
        }
        return instance;
    }

    public OSSClient getClient() {
        return client;
    }

    public boolean isConfigured() {
        // The endpoint is not checked, so a config with keys and a token but an empty endpoint
        // still counts as configured.
        return (TextUtils.isEmpty(this.accessKey) || TextUtils.isEmpty(this.secretKey) || TextUtils.isEmpty(this.token)) ? false : true;
    }

    public String getAccessKey() {
        return this.accessKey;
    }

    public String getSecretKey() {
        return this.secretKey;
    }

    public String getSecurityToken() {
        return this.token;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getBucket() {
        return bucket;
    }

    public static void init(Context context, String accessKey, String secretKey, String securityToken, String endpoint) {
        createClient(context, accessKey, secretKey, securityToken, endpoint);
    }

    public static void createClient(Context context, String accessKey, String secretKey, String securityToken, String endpoint) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKey, secretKey, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        // The connection and socket timeouts are 15000 ms each. At most 5 requests run at once,
        // and a failed request is retried up to 2 times.
        conf.setConnectionTimeout(15000);
        conf.setSocketTimeout(15000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        // Each call replaces the shared client, but a caller that already got the older one from
        // getClient keeps using that older object.
        client = new OSSClient(context, endpoint, credentialProvider, conf);
    }

    // Loads the STS credentials from the server and rebuilds the OSS client with them
    public void fetchConfig(final Context context, String target, ResultCallback<OssPathModel> callback) {
        final ResultCallback<OssPathModel> resultCallback = callback;
        OssRepository.getInstance().getOssPath(null, target, new ResultCallback<OssPathModel>() {
            @Override
            public void onSuccess(String tag, OssPathModel data) {
                // The fields are filled before init so that the client is built from the new
                // credentials. The caller's onSuccess runs only after that client exists.
                basePath = data.getData().getBase_path();
                bucket = data.getData().getBucket();
                OssConfig.this.accessKey = data.getData().getAk();
                OssConfig.this.secretKey = data.getData().getSk();
                OssConfig.this.token = data.getData().getToken();
                OssConfig.this.endpoint = data.getData().getOss_endpoint();
                OssConfig.init(context, OssConfig.this.accessKey, OssConfig.this.secretKey, OssConfig.this.token, OssConfig.this.endpoint);
                resultCallback.onSuccess(tag, data);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                // An error changes no field, so any earlier client, bucket and credentials stay in
                // place.
                resultCallback.onError(tag, errCode, errMsg);
            }
        });
    }
}

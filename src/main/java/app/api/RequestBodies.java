package app.api;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * description: 统一构建请求体
 */
public class RequestBodies {

    private static final String JSON_MEDIA_TYPE = "application/json;charset=UTF-8";

    /**
     * 将 JSON 字符串转换为 RequestBody
     *
     * @param json JSON 字符串
     * @return RequestBody
     */
    public static RequestBody toJsonBody(String json) {
        // The string is sent as given, so callers must pass text that is already serialised JSON.
        return RequestBody.create(
                MediaType.parse(JSON_MEDIA_TYPE),
                json
        );
    }
}

package app.net;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope every response model extends; errCode 0 means the server accepted the request.
 */
public class BaseResponse {
    @SerializedName("code")
    public int errCode;
    @SerializedName("msg")
    public String errMsg;
}

/*
 * Runs the network calls used before going live: creating the stream and the chat room, fetching
 * face-verification info, querying a certification result and loading stream categories. Each call
 * posts its outcome to its own MutableLiveData. Errors go into the same LiveData as successes, as
 * a fresh model carrying errCode and errMsg, so observers must check errCode and not wait for a
 * separate error channel. Because setValue is used, LiveData requires these callbacks to arrive on
 * the main thread.
 */
package com.sellavo.libstream.startstream.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.faceverify.FaceVerifyApi;
import app.live.stream.StreamApi;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libbiz.model.faceverify.FaceVerifyModel;
import com.sellavo.libbiz.model.stream.CreateChatRoomModel;
import com.sellavo.libbiz.model.stream.CreateStreamModel;
import com.sellavo.libbiz.model.stream.StreamTypeModel;

import java.util.ArrayList;
import java.util.List;

public class StartStreamViewModel extends AndroidViewModel {

    /**
     * Holds either the server's model or a synthetic model that carries only errCode and errMsg.
     */
    public MutableLiveData<CreateStreamModel> createStreamResult = new MutableLiveData<>();

    public MutableLiveData<CreateChatRoomModel> createChatRoomResult = new MutableLiveData<>();

    public MutableLiveData<FaceVerifyModel> faceVerifyResult = new MutableLiveData<>();

    public MutableLiveData<BaseResponse> verifyStatus = new MutableLiveData<>();

    /**
     * Filled only by loadStreamTypes. It is always set to a list, which is empty on failure or
     * when there are no categories.
     */
    public MutableLiveData<List<ClientConfigModel.DataBean.Live_typeBean>> classifyList = new MutableLiveData<>();


    public StartStreamViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The arguments pass through to StreamApi unchanged and in order. The result arrives later
     * through createStreamResult, not as a return value.
     */
    public void createStream(String title, String tag, String streamImg, String live_type, String countrycode, String provincecode) {
        StreamApi.getInstance().createStream(null, title, tag, streamImg, live_type, countrycode, provincecode, new ResultCallback<CreateStreamModel>() {
            @Override
            public void onSuccess(String lableTag, CreateStreamModel data) {
                createStreamResult.setValue(data);
            }

            @Override
            public void onError(String lableTag, String errCode, String errMsg) {
                // The string code is parsed to an int. For example "1002" becomes 1002, while a
                // non-numeric code or null makes parseInt throw, which is caught and turned into
                // -1.
                CreateStreamModel createStreamModel = new CreateStreamModel();
                try {
                    createStreamModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    createStreamModel.errCode = -1;
                }
                createStreamModel.errMsg = errMsg;
                createStreamResult.setValue(createStreamModel);
            }
        });
    }

    public void createChatRoom() {
        StreamApi.getInstance().createChatRoom(null, new ResultCallback<CreateChatRoomModel>() {
            @Override
            public void onSuccess(String lableTag, CreateChatRoomModel data) {
                createChatRoomResult.setValue(data);
            }

            @Override
            public void onError(String lableTag, String errCode, String errMsg) {
                CreateChatRoomModel createChatRoomModel = new CreateChatRoomModel();
                try {
                    createChatRoomModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    createChatRoomModel.errCode = -1;
                }
                createChatRoomModel.errMsg = errMsg;
                createChatRoomResult.setValue(createChatRoomModel);
            }
        });
    }

    /**
     * Same error folding as createStream, but the outcome is posted to faceVerifyResult.
     */
    public void faceVerify() {
        FaceVerifyApi.getInstance().getFaceInfo(null, new ResultCallback<FaceVerifyModel>() {
            @Override
            public void onSuccess(String lableTag, FaceVerifyModel data) {
                faceVerifyResult.setValue(data);
            }

            @Override
            public void onError(String lableTag, String errCode, String errMsg) {
                FaceVerifyModel faceVerifyModel = new FaceVerifyModel();
                try {
                    faceVerifyModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    faceVerifyModel.errCode = -1;
                }
                faceVerifyModel.errMsg = errMsg;
                faceVerifyResult.setValue(faceVerifyModel);
            }
        });
    }

    public void loadStreamTypes() {
        StreamApi.getInstance().loadStreamTypes(null, new ResultCallback<StreamTypeModel>() {
            @Override
            public void onSuccess(String lableTag, StreamTypeModel data) {
                // Each StreamTypeModel entry is copied into the client-config category bean,
                // taking only id, imgurl and name. This lets the categories share one bean type
                // with the client configuration.
                List<ClientConfigModel.DataBean.Live_typeBean> classify = new ArrayList<>();
                // Null or empty data still produces an empty list, and that list is posted so
                // observers always receive a value.
                if (data.getData() != null && data.getData().size() > 0) {
                    for (StreamTypeModel.DataBean d : data.getData()) {
                        ClientConfigModel.DataBean.Live_typeBean classifyBean = new ClientConfigModel.DataBean.Live_typeBean();
                        classifyBean.setId(d.getId());
                        classifyBean.setImgurl(d.getImgurl());
                        classifyBean.setName(d.getName());
                        classify.add(classifyBean);
                    }
                }
                classifyList.setValue(classify);
            }

            @Override
            public void onError(String lableTag, String errCode, String errMsg) {
                // The failure is posted as an empty list with no code or message, so observers
                // cannot tell a failed load from a server with no categories.
                ArrayList<ClientConfigModel.DataBean.Live_typeBean> classify = new ArrayList<>();
                classifyList.setValue(classify);
            }
        });
    }

    /**
     * The outcome lands in verifyStatus as the raw BaseResponse; on failure errCode follows the
     * same parse-or-minus-one rule.
     */
    public void queryVerify(String certifyId) {
        FaceVerifyApi.getInstance().certifyFace(null, certifyId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String lableTag, BaseResponse data) {
                verifyStatus.setValue(data);
            }

            @Override
            public void onError(String lableTag, String errCode, String errMsg) {
                BaseResponse baseResponse = new BaseResponse();
                try {
                    baseResponse.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    baseResponse.errCode = -1;
                }
                baseResponse.errMsg = errMsg;
                verifyStatus.setValue(baseResponse);
            }
        });
    }
}

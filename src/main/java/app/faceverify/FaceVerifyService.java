package app.faceverify;

import com.sellavo.libbiz.model.faceverify.FaceVerifyModel;

import app.net.BaseResponse;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

public interface FaceVerifyService {

    /**
     * Same path as submitFaceInfo; this variant carries no body.
     */
    @o_2("/live/face/faceinfo")
    b_2<FaceVerifyModel> queryFaceInfo();

    @o_2("/live/face/faceinfo")
    b_2<FaceVerifyModel> submitFaceInfo(@a_2 d0 jsonBody);

    @o_2("/live/face/cert")
    b_2<BaseResponse> certifyFace(@a_2 d0 jsonBody);
}

package app.live;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.celebrity.CelebrityListModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

/**
 * Both endpoints take a prebuilt JSON body, and their paths sit under /live/video.
 */
public interface LiveService {

    @o_2("/live/video/getlist")
    b_2<CelebrityListModel> getCelebrityList(@a_2 d0 body);

    @o_2("/live/video/click")
    b_2<BaseResponse> clickVideo(@a_2 d0 body);
}

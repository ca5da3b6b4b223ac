package app.live.userinfo;

import com.sellavo.libbiz.model.center.CenterUserInfoModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

/**
 * getUserInfo takes the JSON body built by UserInfoApi, which holds only scenes.
 */
public interface UserInfoService {

    /**
     *  获取用户信息
     */
    @o_2("/live/user/userinfo")
    b_2<CenterUserInfoModel> getUserInfo(@a_2 d0 requestBody);

}

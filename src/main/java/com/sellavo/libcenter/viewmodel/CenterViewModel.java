/*
 * Runs four independent loads for the personal center: user info, order count, chat unread count
 * and family unread count, each writing to its own LiveData. The methods share no state, so they
 * can be called in any order or alone. Only loadOrderCount reports failures, as an OrderCountModel
 * with errCode and errMsg. The other three ignore errors, so their LiveData keeps its previous
 * value and observers get no callback when a request fails.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.chat.ChatRepository;
import app.core.api.family.home.FamilyApi;
import app.shop.order.OrderRequest;
import app.live.userinfo.UserInfoApi;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.center.CenterUserInfoModel;
import com.sellavo.libbiz.model.chat.QueryChatUnreadCountModel;
import com.sellavo.libbiz.model.family.FamilyAllMessageUnreadModel;
import com.sellavo.libbiz.model.shopping.OrderCountModel;

public class CenterViewModel extends AndroidViewModel {
    public MutableLiveData<CenterUserInfoModel> userInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<OrderCountModel> orderCountLiveData = new MutableLiveData<>();
    public MutableLiveData<QueryChatUnreadCountModel> chatUnreadLiveData = new MutableLiveData<>();
    public MutableLiveData<FamilyAllMessageUnreadModel> familyUnreadLiveData = new MutableLiveData<>();

    public CenterViewModel(@NonNull Application app) {
        super(app);
    }

    /**
     * 获取订单数量
     */
    public void loadOrderCount() {
        OrderRequest.getInstance().loadOrderCount(null, new ResultCallback<OrderCountModel>() {
            @Override
            public void onSuccess(String tag, OrderCountModel data) {
                orderCountLiveData.setValue(data);
            }

            @Override
            public void onError(String tag, String code,String errMsg) {
                // Parses the code the same way as the other view models: "500" gives 500, and a
                // non-numeric or null code gives -1.
                OrderCountModel data = new OrderCountModel();
                try {
                    data.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    data.errCode = -1;
                }
                data.errMsg = errMsg;
                orderCountLiveData.setValue(data);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        // The "own" argument and the null tag are passed straight to the API.
        UserInfoApi.getInstance().loadUserInfo(null, "own", new ResultCallback<CenterUserInfoModel>() {
            @Override
            public void onSuccess(String tag, CenterUserInfoModel data) {
                userInfoLiveData.setValue(data);
            }

            // Nothing is posted on error, so userInfoLiveData keeps the last successful value, or
            // null if no load has succeeded.
            @Override
            public void onError(String tag, String code,String errMsg) {

            }
        });
    }

    /**
     * 获取聊天消息未读数量
     */
    public void loadChatUnreadCount() {
        ChatRepository.getInstance().fetchUnreadCount(null, new ResultCallback<QueryChatUnreadCountModel>() {
            @Override
            public void onSuccess(String tag, QueryChatUnreadCountModel data) {
                chatUnreadLiveData.setValue(data);
            }

            // Errors are dropped here too; chatUnreadLiveData changes only on success.
            @Override
            public void onError(String tag, String code,String errMsg) {

            }
        });
    }

    public void loadFamilyUnread() {

        FamilyApi.getInstance().getAllMessageUnread(null, new ResultCallback<FamilyAllMessageUnreadModel>() {
            @Override
            public void onSuccess(String tag, FamilyAllMessageUnreadModel data) {
                familyUnreadLiveData.setValue(data);
            }

            // Errors are dropped here too; familyUnreadLiveData changes only on success.
            @Override
            public void onError(String tag,String code, String errMsg) {

            }
        });
    }
}

/*
 * Sends party and live-room requests (follow, join, leave, audience paging, equipment purchase,
 * password check) through singleton repositories and publishes each outcome on a matching LiveData
 * or LiveCallback field. Each handled error is turned into an empty model of the same type as a
 * success, with errCode and errMsg filled in, so observers read one type for both outcomes. Calls
 * are independent and share no state apart from these output fields. Leaving a party reports
 * nothing back.
 */
package com.sellavo.libstream.party.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.follow.api.FollowApi;
import app.liveroom.LiveRoomRepository;
import api.liveparty.LivePartyRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.LiveRoomAudienceModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.party.JoinPartyModel;
import com.sellavo.libutils.arch.LiveCallback;

/**
 * 直播间主干ViewModel
 */
public class PartyRoomViewModel extends AndroidViewModel {

    /**
     * Gets a server JoinPartyModel on success, or an empty one carrying errCode and errMsg on
     * failure.
     */
    public MutableLiveData<JoinPartyModel> joinPartyResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> followResult = new MutableLiveData<>();
    // 观众
    public LiveCallback<LiveRoomAudienceModel> audienceCallback = new LiveCallback<>();
    // 购买装备
    public LiveCallback<BuyEquipmentModel> buyEquipmentCallback = new LiveCallback<>();
    // 验证密码
    public MutableLiveData<PasswordVerifyModel> passwordVerifyResult = new MutableLiveData<>();
    /**
     * Filled by joinLiveRoom in the same way, with a server model or an error-only model.
     */
    public MutableLiveData<JoinLiveRoomModel> joinLiveRoomResult = new MutableLiveData<>();

    public PartyRoomViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * 关注主播
     */
    public void followAnchor(String anchorId) {
        // Posts true on success and false on any error, so the observer of followResult always
        // gets an answer.
        FollowApi.getInstance()
                .addAttentionOnly(null, anchorId, new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(String requestId, BaseResponse result) {
                        followResult.setValue(true);
                    }

                    @Override
                    public void onError(String requestId, String errorCode, String desc) {
                        followResult.setValue(false);
                    }
                });
    }

    /**
     * 加入房间
     */
    public void joinParty(String roomId) {
        // The first argument is passed as null, as in every other repository call in this class.
        LivePartyRepository.getInstance().joinParty(null,roomId, new ResultCallback<JoinPartyModel>() {
            @Override
            public void onSuccess(String requestId, JoinPartyModel result) {
                // setValue is LiveData's main-thread setter, so this relies on the callback
                // running on the main thread.
                joinPartyResult.setValue(result);
            }

            @Override
            public void onError(String requestId, String errorCode, String desc) {
                JoinPartyModel result = new JoinPartyModel();
                try {
                    // A non-numeric code, or a null one, makes parseInt throw and is stored as -1.
                    // For example, "4003" gives 4003 and "timeout" gives -1.
                    result.errCode = Integer.parseInt(errorCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = desc;
                joinPartyResult.setValue(result);
            }
        });
    }

    /**
     * Both callbacks are empty, so observers get no signal on success or on failure.
     */
    public void dismissParty(String roomId) {
        LivePartyRepository.getInstance().leaveParty(null,roomId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestId, BaseResponse result) {
            }

            @Override
            public void onError(String requestId, String errorCode, String desc) {
            }
        });
    }


    /**
     * 加载直播间观众
     */
    public void loadAudience(String roomId, int page) {
        // The page size is fixed at 20, so page selects the next block of 20 audience entries.
        LivePartyRepository.getInstance().getAudienceList(null,roomId, page, 20, new ResultCallback<LiveRoomAudienceModel>() {
            @Override
            public void onSuccess(String requestId, LiveRoomAudienceModel result) {
                // Results go out through LiveCallback.dispatch rather than a MutableLiveData
                // field.
                audienceCallback.dispatch(result);
            }

            @Override
            public void onError(String requestId, String errorCode, String desc) {
                LiveRoomAudienceModel result = new LiveRoomAudienceModel();
                try {
                    result.errCode = Integer.parseInt(errorCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = desc;
                // Failures use the same channel as successes, so observers check errCode to tell
                // them apart.
                audienceCallback.dispatch(result);
            }
        });
    }

    /**
     * 进入直播间
     */
    public void joinLiveRoom(int liveId, String password) {
        // The int liveId and the password go to the live-room repository, not the party
        // repository.
        LiveRoomRepository.getInstance().joinLiveRoom(null, liveId, password, new ResultCallback<JoinLiveRoomModel>() {
            @Override
            public void onSuccess(String requestId, JoinLiveRoomModel result) {
                joinLiveRoomResult.setValue(result);
            }

            @Override
            public void onError(String requestId, String errorCode, String desc) {
                JoinLiveRoomModel result = new JoinLiveRoomModel();
                try {
                    result.errCode = Integer.parseInt(errorCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = desc;
                joinLiveRoomResult.setValue(result);
            }
        });
    }

    /**
     * 购买装备
     */
    public void buyEquipment(String dataId, String tag, String liveId, String props) {
        LivePartyRepository.getInstance().buyEquipment(null,dataId, tag, liveId, props, new ResultCallback<BuyEquipmentModel>() {
            @Override
            public void onSuccess(String requestId, BuyEquipmentModel result) {
                buyEquipmentCallback.dispatch(result);
            }

            @Override
            public void onError(String requestId, String errorCode, String desc) {
                // The error model is built the same way as in joinParty, with -1 for unparseable
                // codes.
                BuyEquipmentModel result = new BuyEquipmentModel();
                try {
                    result.errCode = Integer.parseInt(errorCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = desc;
                buyEquipmentCallback.dispatch(result);
            }
        });
    }

    /**
     * 验证密码
     */
    public void verifyPassword(int liveId, String password) {
        // Its result may tell the caller whether joinLiveRoom with the same password can go ahead.
        LiveRoomRepository.getInstance().verifyPassword(null,liveId, password, new ResultCallback<PasswordVerifyModel>() {
            @Override
            public void onSuccess(String requestId, PasswordVerifyModel result) {
                passwordVerifyResult.setValue(result);
            }

            @Override
            public void onError(String requestId, String errorCode, String desc) {
                PasswordVerifyModel result = new PasswordVerifyModel();
                // errMsg is set before the code is parsed. The order has no effect, because both
                // fields are always written.
                result.errMsg = desc;
                try {
                    result.errCode = Integer.parseInt(errorCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                passwordVerifyResult.setValue(result);
            }
        });
    }


}

/*
 * Backs the personal page screen. Each public method starts one remote call through a repository
 * or API singleton and sends the outcome to its own MutableLiveData field, which the UI observes.
 * On success the server's object is posted as is. On failure, an instance of the same response
 * type is built holding the error code and message, so observers get one type either way and must
 * read those fields to tell the cases apart. Values are posted with setValue, so the callbacks
 * must run on the main thread. A later result replaces an earlier one in its field, in the order
 * the callbacks arrive rather than the order the calls were made.
 */
package com.sellavo.libpersonal.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.family.chat.FamilyChatRepository;
import app.follow.api.FollowApi;
import app.liveroom.LiveRoomRepository;
import api.login.LoginRepository;
import app.api.personal.PersonalRepository;
import app.live.search.SearchApi;
import app.net.BaseResponse;
import app.net.ResultCallback;
import app.user.UserManager;

import com.sellavo.libbiz.model.family.FamilyGroupBanStatusModel;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.login.RefreshUserInfoModel;
import com.sellavo.libbiz.model.personal.CertInfoModel;
import com.sellavo.libbiz.model.personal.CommitCertInfoModel;
import com.sellavo.libbiz.model.personal.PersonalModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;

/**
 * 个人主页ViewModel
 */
public class PersonalPageViewModel extends AndroidViewModel {

    /**
     * Filled by requestPersonalInfo, or on failure by a PersonalModel that holds the error code
     * and message.
     */
    public MutableLiveData<PersonalModel> personalModel = new MutableLiveData<>();

    /**
     * Shared by both branches of toggleFollow, so a value does not show whether a follow or an
     * unfollow produced it.
     */
    public MutableLiveData<BaseResponse> followResult = new MutableLiveData<>();

    /**
     * Receives the outcome of submitProfileUpdate. On failure this is a plain BaseResponse with
     * the parsed error code.
     */
    public MutableLiveData<BaseResponse> updateResult = new MutableLiveData<>();

    /**
     * Receives the outcome of commitCertInfo, in the same success or error form as updateResult.
     */
    public MutableLiveData<BaseResponse> commitCertResult = new MutableLiveData<>();

    /**
     * 认证信息
     * */
    public MutableLiveData<CertInfoModel> certInfo = new MutableLiveData<>();

    /**
     * 用户信息
     * */
    public MutableLiveData<RefreshUserInfoModel> refreshUserInfo = new MutableLiveData<>();

    /**
     * 房间信息
     * */
    public MutableLiveData<SearchLiveRoomInfoModel> searchLiveRoomInfo = new MutableLiveData<>();

    /**
     * Filled by requestJoinLiveRoom. On failure it holds a JoinLiveRoomModel with only the error
     * fields set by this class.
     */
    public MutableLiveData<JoinLiveRoomModel> joinLiveRoomInfo = new MutableLiveData<>();

    /**
     * 房间密码验证
     * */
    public MutableLiveData<PasswordVerifyModel> passwordVerifyResult = new MutableLiveData<>();

    /**
     * Shared by muteFamilyMember and unmuteFamilyMember, so a result does not show
     * which of the two calls produced it.
     */
    public MutableLiveData<BaseResponse> familyMuteResult = new MutableLiveData<>();

    /**
     * 家族群封禁状态
     * */
    public MutableLiveData<FamilyGroupBanStatusModel> familyGroupBanStatus = new MutableLiveData<>();

    /**
     * The Application is only passed to the base class, and no request here uses it.
     */
    public PersonalPageViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * isFollow is the current state: true cancels the follow on targetId and false adds one.
     * Either way the outcome goes to followResult.
     */
    public void toggleFollow(boolean isFollow, String targetId) {
        if (isFollow) {
            FollowApi.getInstance().cancelAttentionOnly(null, targetId, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String tag, BaseResponse item) {
                    followResult.setValue(item);
                }

                @Override
                public void onError(String tag, String errCode, String errMsg) {
                    // Wraps the failure so observers get the same type as on success. A code such
                    // as "404" becomes 404, while a code that is not a whole number, or a null
                    // one, throws and becomes -1.
                    BaseResponse response = new BaseResponse();
                    response.errMsg = errMsg;
                    try {
                        response.errCode = Integer.parseInt(errCode);
                    } catch (Exception e) {
                        response.errCode = -1;
                    }
                    followResult.setValue(response);
                }
            });
        } else {
            FollowApi.getInstance().addAttentionOnly(null, targetId, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String tag, BaseResponse item) {
                    followResult.setValue(item);
                }

                @Override
                public void onError(String tag, String errCode, String errMsg) {
                    // Same wrapping as the cancel branch, so the error form in followResult does
                    // not depend on which call failed.
                    BaseResponse response = new BaseResponse();
                    response.errMsg = errMsg;
                    try {
                        response.errCode = Integer.parseInt(errCode);
                    } catch (Exception e) {
                        response.errCode = -1;
                    }
                    followResult.setValue(response);
                }
            });
        }
    }

    /**
     * Asks to join room rid with the given password and posts the outcome to joinLiveRoomInfo.
     */
    public void requestJoinLiveRoom(int rid, String password) {
        LiveRoomRepository.getInstance().joinLiveRoom(null, rid, password, new ResultCallback<JoinLiveRoomModel>() {
            @Override
            public void onSuccess(String tag, JoinLiveRoomModel item) {
                joinLiveRoomInfo.setValue(item);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                // Created as a JoinLiveRoomModel so the cast when posting cannot fail. The
                // variable is typed as the base class only to set the inherited error fields.
                BaseResponse response = new JoinLiveRoomModel();
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                joinLiveRoomInfo.setValue((JoinLiveRoomModel) response);
            }
        });
    }

    /**
     * Looks up room rid and posts the outcome to searchLiveRoomInfo, separately from any join
     * attempt.
     */
    public void requestSearchLiveRoom(int rid) {
        SearchApi.getInstance().fetchLiveRoomInfo(null, rid, new ResultCallback<SearchLiveRoomInfoModel>() {
            @Override
            public void onSuccess(String s, SearchLiveRoomInfoModel item) {
                searchLiveRoomInfo.setValue(item);
            }

            @Override
            public void onError(String s, String errCode, String errMsg) {
                // Built as the subclass so the cast when posting holds, with -1 standing in for a
                // code that does not parse.
                BaseResponse response = new SearchLiveRoomInfoModel();
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                searchLiveRoomInfo.setValue((SearchLiveRoomInfoModel) response);
            }
        });
    }

    /**
     * Takes a numeric uid, while requestFamilyGroupBanStatus takes its user id as a String.
     */
    public void requestPersonalInfo(int uid) {
        PersonalRepository.getInstance().requestPersonal(null, uid, new ResultCallback<PersonalModel>() {
            @Override
            public void onSuccess(String tag, PersonalModel item) {
                personalModel.setValue(item);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new PersonalModel();
                response.errMsg = errMsg;
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                personalModel.setValue((PersonalModel) response);
            }
        });
    }

    /**
     * Takes no user id, so which account's certification comes back is decided by the repository.
     */
    public void requestCertInfo() {
        PersonalRepository.getInstance().requestCertInfo(null, new ResultCallback<CertInfoModel>() {
            @Override
            public void onSuccess(String tag, CertInfoModel item) {
                certInfo.setValue(item);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new CertInfoModel();
                response.errMsg = errMsg;
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                certInfo.setValue((CertInfoModel) response);
            }
        });
    }

    /**
     * Passes the fixed "base" argument to the refresh call, then updates the shared user data
     * before notifying observers.
     */
    public void requestRefreshUserInfo() {
        LoginRepository.getInstance().refreshUserInfo(null, "base", new ResultCallback<RefreshUserInfoModel>() {
            @Override
            public void onSuccess(String s, RefreshUserInfoModel item) {
                // Storing the data before setValue means observers of refreshUserInfo already see
                // the new user in UserManager.
                UserManager.getInstance().setUserInfo(item.data);
                refreshUserInfo.setValue(item);
            }

            @Override
            public void onError(String s, String errCode, String errMsg) {
                // On failure UserManager is left as it was, and only the error object is posted.
                BaseResponse response = new RefreshUserInfoModel();
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                refreshUserInfo.setValue((RefreshUserInfoModel) response);
            }
        });
    }

    /**
     * Checks whether uid is banned in the family group and posts the status or an error to
     * familyGroupBanStatus.
     */
    public void requestFamilyGroupBanStatus(String uid) {
        FamilyChatRepository.getInstance().checkUserBanStatus(null, uid, new ResultCallback<FamilyGroupBanStatusModel>() {
            @Override
            public void onSuccess(String tag, FamilyGroupBanStatusModel item) {
                familyGroupBanStatus.setValue(item);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new FamilyGroupBanStatusModel();
                response.errMsg = errMsg;
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                familyGroupBanStatus.setValue((FamilyGroupBanStatusModel) response);
            }
        });
    }

    /**
     * Sends all five profile fields in one call exactly as given. Nothing here checks them, for
     * example for an empty nickname or an age of zero.
     */
    public void submitProfileUpdate(String avatar, String nickName, int gender, int age, String intro) {
        PersonalRepository.getInstance().editProfile(null, avatar, nickName, gender, age, intro, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse item) {
                updateResult.setValue(item);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new BaseResponse();
                response.errMsg = errMsg;
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                updateResult.setValue(response);
            }
        });
    }

    /**
     * Forwards name, idNum and model to the repository unchanged, and the single result lands in
     * commitCertResult.
     */
    public void commitCertInfo(String name, String idNum, CommitCertInfoModel model) {
        PersonalRepository.getInstance().submitCertificate(null, name, idNum, model, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse item) {
                commitCertResult.setValue(item);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new BaseResponse();
                response.errMsg = errMsg;
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                commitCertResult.setValue(response);
            }
        });
    }

    /**
     * Only checks the password for room rid, and its outcome goes to passwordVerifyResult rather
     * than joinLiveRoomInfo.
     */
    public void verifyPassword(int rid, String password) {
        LiveRoomRepository.getInstance().verifyPassword(null, rid, password, new ResultCallback<PasswordVerifyModel>() {
            @Override
            public void onSuccess(String tag, PasswordVerifyModel item) {
                passwordVerifyResult.setValue(item);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new PasswordVerifyModel();
                response.errMsg = errMsg;
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                passwordVerifyResult.setValue((PasswordVerifyModel) response);
            }
        });
    }

    /**
     * Calls banOne for userId for the given number of seconds.
     */
    public void muteFamilyMember(String userId, String seconds) {
        // The seconds string is passed through without parsing or range checks here.
        FamilyChatRepository.getInstance().banOne(null, userId, seconds, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse item) {
                familyMuteResult.setValue(item);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new BaseResponse();
                response.errMsg = errMsg;
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                // A failed mute overwrites any earlier mute or unmute result in the shared field.
                familyMuteResult.setValue(response);
            }
        });
    }

    /**
     * Calls unbanOne with userId only, no duration.
     */
    public void unmuteFamilyMember(String userId) {
        // Passes userId straight to the repository, with no check that the user was muted before.
        FamilyChatRepository.getInstance().unbanOne(null, userId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse item) {
                familyMuteResult.setValue(item);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new BaseResponse();
                response.errMsg = errMsg;
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                // The error form matches muteFamilyMember, so observers handle both calls'
                // failures with the same code.
                familyMuteResult.setValue(response);
            }
        });
    }
}

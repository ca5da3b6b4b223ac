/*
 * Issues the family group chat's network calls and publishes each result on its own
 * MutableLiveData for the screen to observe. Every call follows the same pattern. On success it
 * posts the returned model. On failure it posts a new empty model of the same type carrying
 * errCode and errMsg, so an observer sees both outcomes on one LiveData and tells them apart by
 * errCode. Results are delivered with setValue, which LiveData allows only on the main thread, so
 * the callbacks must arrive there.
 */
package com.sellavo.libfamily.chatgroup.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.family.chat.FamilyChatRepository;
import app.live.search.SearchApi;
import app.liveroom.LiveRoomRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.family.FamilyGroupBanStatusModel;
import com.sellavo.libbiz.model.family.FamilyGroupMessage;
import com.sellavo.libbiz.model.family.FamilyGroupOnlineModel;
import com.sellavo.libbiz.model.family.FamilyGroupSendMsgModel;
import com.sellavo.libbiz.model.im.group.GroupTextMessage;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

import java.util.List;

public class FamilyGroupViewModel extends BaseListFragmentViewModel<FamilyGroupMessage> {
    /**
     * Receives message pages from loadMessages. It is separate from the base class's list
     * LiveData.
     */
    public MutableLiveData<FamilyGroupMessage> messageLiveData = new MutableLiveData<>();
    public MutableLiveData<FamilyGroupSendMsgModel> sendMsgLiveData = new MutableLiveData<>();
    public MutableLiveData<FamilyGroupOnlineModel> onlineLiveData = new MutableLiveData<>();
    public MutableLiveData<FamilyGroupBanStatusModel> banStatusLiveData = new MutableLiveData<>();
    /**
     * Ban and unban share a result type but have separate LiveData, so an observer knows which
     * action finished.
     */
    public MutableLiveData<FamilyGroupSendMsgModel> banResultLiveData = new MutableLiveData<>();
    public MutableLiveData<FamilyGroupSendMsgModel> unbanResultLiveData = new MutableLiveData<>();
    /**
     * Filled by searchLiveRoom and joinLiveRoom, which go through the search API and the live room
     * repository rather than the family chat repository.
     */
    public MutableLiveData<SearchLiveRoomInfoModel> searchRoomLiveData = new MutableLiveData<>();
    public MutableLiveData<JoinLiveRoomModel> joinRoomLiveData = new MutableLiveData<>();

    public FamilyGroupViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadData(int load_type, LoadEvent event) {

    }

    private void updateMessageList(List<GroupTextMessage> list) {
        // Reuses the current list object when there is one, so observers get the same instance
        // back carrying the new list and the init-or-retry event. A new object is created only
        // when nothing has been published yet.
        FamilyGroupMessage listData = listLiveData.getValue();
        if (listData == null) {
            listData = new FamilyGroupMessage();
        }
        listData.event = LoadEvent.EVENT_LOAD_INIT_OR_RETRY;
        listData.setListData(list);
        getListLiveData().setValue(listData);
    }

    public void searchLiveRoom(int liveid) {
        SearchApi.getInstance().fetchLiveRoomInfo(null, liveid, new ResultCallback<SearchLiveRoomInfoModel>() {
            @Override
            public void onSuccess(String requestCode, SearchLiveRoomInfoModel data) {
                // Both the result and the failure arrive on searchRoomLiveData.
                searchRoomLiveData.setValue(data);
            }

            @Override
            public void onError(String requestCode, String errCode, String errMsg) {
                SearchLiveRoomInfoModel errorInfo = new SearchLiveRoomInfoModel();
                try {
                    // errCode is parsed from the callback's string. Text that is not a whole
                    // number, or null, makes parseInt throw, and the code becomes -1. For example,
                    // "403" gives 403 and "timeout" gives -1.
                    errorInfo.errCode = Integer.parseInt(errCode);
                } catch (Exception ignore) {
                    errorInfo.errCode = -1;
                }
                errorInfo.errMsg = errMsg;
                searchRoomLiveData.setValue(errorInfo);
            }
        });
    }

    public void getBanStatus() {
        FamilyChatRepository.getInstance().checkBanStatus(null, new ResultCallback<FamilyGroupBanStatusModel>() {
            @Override
            public void onSuccess(String requestCode, FamilyGroupBanStatusModel data) {
                // Published as is; failures are wrapped the same way as in searchLiveRoom.
                banStatusLiveData.setValue(data);
            }

            @Override
            public void onError(String requestCode, String errCode, String errMsg) {
                FamilyGroupBanStatusModel errorInfo = new FamilyGroupBanStatusModel();
                try {
                    // Uses the same parsing as searchLiveRoom, so a code such as "4.5" also
                    // becomes -1.
                    errorInfo.errCode = Integer.parseInt(errCode);
                } catch (Exception ignore) {
                    errorInfo.errCode = -1;
                }
                errorInfo.errMsg = errMsg;
                banStatusLiveData.setValue(errorInfo);
            }
        });
    }

    public void banGroup() {
        FamilyChatRepository.getInstance().banAll(null, new ResultCallback<FamilyGroupSendMsgModel>() {
            @Override
            public void onSuccess(String requestCode, FamilyGroupSendMsgModel data) {
                // Only ban outcomes land here; unbanGroup reports to its own LiveData.
                banResultLiveData.setValue(data);
            }

            @Override
            public void onError(String requestCode, String errCode, String errMsg) {
                FamilyGroupSendMsgModel errorInfo = new FamilyGroupSendMsgModel();
                try {
                    errorInfo.errCode = Integer.parseInt(errCode);
                } catch (Exception ignore) {
                    errorInfo.errCode = -1;
                }
                errorInfo.errMsg = errMsg;
                banResultLiveData.setValue(errorInfo);
            }
        });
    }

    public void unbanGroup() {
        FamilyChatRepository.getInstance().unbanAll(null, new ResultCallback<FamilyGroupSendMsgModel>() {
            @Override
            public void onSuccess(String requestCode, FamilyGroupSendMsgModel data) {
                // Only unban outcomes land here, so a ban result is never mistaken for an unban
                // result.
                unbanResultLiveData.setValue(data);
            }

            @Override
            public void onError(String requestCode, String errCode, String errMsg) {
                FamilyGroupSendMsgModel errorInfo = new FamilyGroupSendMsgModel();
                try {
                    errorInfo.errCode = Integer.parseInt(errCode);
                } catch (Exception ignore) {
                    errorInfo.errCode = -1;
                }
                errorInfo.errMsg = errMsg;
                unbanResultLiveData.setValue(errorInfo);
            }
        });
    }

    public void getOnlineList() {
        FamilyChatRepository.getInstance().getOnline(null, new ResultCallback<FamilyGroupOnlineModel>() {
            @Override
            public void onSuccess(String requestCode, FamilyGroupOnlineModel data) {
                // The online list model is published whole; the adapter consumes its inner list
                // entries.
                onlineLiveData.setValue(data);
            }

            @Override
            public void onError(String requestCode, String errCode, String errMsg) {
                FamilyGroupOnlineModel errorInfo = new FamilyGroupOnlineModel();
                try {
                    errorInfo.errCode = Integer.parseInt(errCode);
                } catch (Exception ignore) {
                    errorInfo.errCode = -1;
                }
                errorInfo.errMsg = errMsg;
                onlineLiveData.setValue(errorInfo);
            }
        });
    }

    public void markMessagesRead() {
        // 结果不做处理
        FamilyChatRepository.getInstance().readMessages(null, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestCode, BaseResponse data) {

            }

            @Override
            public void onError(String requestCode, String errCode, String errMsg) {

            }
        });
    }

    public void loadMessages(String user_word, int page) {
        // The search word and page number are passed through unchanged. Each response replaces the
        // previous value rather than being appended to it.
        FamilyChatRepository.getInstance().getMessages(null, user_word, page, new ResultCallback<FamilyGroupMessage>() {
            @Override
            public void onSuccess(String requestCode, FamilyGroupMessage data) {
                messageLiveData.setValue(data);
            }

            @Override
            public void onError(String requestCode, String errCode, String errMsg) {
                FamilyGroupMessage errorInfo = new FamilyGroupMessage();
                try {
                    errorInfo.errCode = Integer.parseInt(errCode);
                } catch (Exception ignore) {
                    errorInfo.errCode = -1;
                }
                errorInfo.errMsg = errMsg;
                messageLiveData.setValue(errorInfo);
            }
        });
    }

    public void sendMessage(String user_word) {
        FamilyChatRepository.getInstance().sendMessage(null, user_word, new ResultCallback<FamilyGroupSendMsgModel>() {
            @Override
            public void onSuccess(String requestCode, FamilyGroupSendMsgModel data) {
                // A failed send also arrives on sendMsgLiveData, with errCode set.
                sendMsgLiveData.setValue(data);
            }

            @Override
            public void onError(String requestCode, String errCode, String errMsg) {
                FamilyGroupSendMsgModel errorInfo = new FamilyGroupSendMsgModel();
                try {
                    errorInfo.errCode = Integer.parseInt(errCode);
                } catch (Exception ignore) {
                    errorInfo.errCode = -1;
                }
                errorInfo.errMsg = errMsg;
                sendMsgLiveData.setValue(errorInfo);
            }
        });
    }

    public void joinLiveRoom(int id, String password) {
        // Joins the room by id and password through LiveRoomRepository; the outcome lands on
        // joinRoomLiveData.
        LiveRoomRepository.getInstance().joinLiveRoom(null, id, password, new ResultCallback<JoinLiveRoomModel>() {
            @Override
            public void onSuccess(String requestCode, JoinLiveRoomModel data) {
                joinRoomLiveData.setValue(data);
            }

            @Override
            public void onError(String requestCode, String errCode, String errMsg) {
                JoinLiveRoomModel errInfo = new JoinLiveRoomModel();
                try {
                    errInfo.errCode = Integer.parseInt(errCode);
                } catch (Exception ignore) {
                    errInfo.errCode = -1;
                }
                errInfo.errMsg = errMsg;
                joinRoomLiveData.setValue(errInfo);
            }
        });
    }
}

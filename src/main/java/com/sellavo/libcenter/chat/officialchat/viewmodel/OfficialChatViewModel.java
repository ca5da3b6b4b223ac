/*
 * Loads one page of official chat room history and reports it through a single LiveData, and sends
 * a read receipt for a chat partner. Successful pages and failures both reach historyLiveData, and
 * a failure arrives as an empty model carrying only errCode and errMsg. Observers must therefore
 * check errCode before reading any message data.
 */
package com.sellavo.libcenter.chat.officialchat.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.chat.ChatRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.chat.OfficialChatHistoryMsgModel;

/**
 * 官方聊天室 ViewModel
 */
public class OfficialChatViewModel extends AndroidViewModel {

    /**
     * Carries both outcomes of loadHistory, so a value here is not proof of success; errCode tells
     * the two apart.
     */
    public MutableLiveData<OfficialChatHistoryMsgModel> historyLiveData = new MutableLiveData<>();

    public OfficialChatViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载官方聊天室历史消息
     *
     * @param lastMsgId    游标
     * @param friendUserId 聊天对象ID
     * @param pageSize     分页大小
     */
    public void loadHistory(String lastMsgId, String friendUserId, int pageSize) {
        // Results are posted with setValue, which LiveData only allows on the main thread, so the
        // repository callbacks must arrive there.
        ChatRepository.getInstance().fetchOfficialChatHistory(null, lastMsgId, friendUserId, pageSize,
                new ResultCallback<OfficialChatHistoryMsgModel>() {
                    @Override
                    public void onSuccess(String requestTAG, OfficialChatHistoryMsgModel responseData) {
                        historyLiveData.setValue(responseData);
                    }

                    @Override
                    public void onError(String requestTAG, String errorCode, String errorMessage) {
                        OfficialChatHistoryMsgModel errorModel = new OfficialChatHistoryMsgModel();
                        try {
                            // A code that does not parse as an integer becomes -1, so a text code
                            // such as "abc", or a null code, still gives a failure model observers
                            // can recognise.
                            errorModel.errCode = Integer.parseInt(errorCode);
                        } catch (Exception e) {
                            errorModel.errCode = -1;
                        }
                        errorModel.errMsg = errorMessage;
                        historyLiveData.setValue(errorModel);
                    }
                });
    }

    /**
     * 标记官方聊天室消息已读
     *
     * @param friendUserId 聊天对象ID
     */
    public void markAsRead(String friendUserId) {
        // Neither outcome is reported back, so the caller cannot learn whether the messages were
        // marked read.
        ChatRepository.getInstance().markMessagesRead(null, friendUserId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestTAG, BaseResponse responseData) {
                // no-op
            }

            @Override
            public void onError(String requestTAG, String errorCode, String errorMessage) {
                // no-op
            }
        });
    }
}

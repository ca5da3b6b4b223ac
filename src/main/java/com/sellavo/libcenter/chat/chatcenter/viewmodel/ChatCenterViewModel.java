/*
 * Loads the chat center conversation list for the list fragment and posts each outcome to the list
 * LiveData, tagged with the load event that asked for it. Only the first page makes a request. Any
 * later page is answered at once with a new model whose errCode is 0, and no repository call is
 * made.
 */
package com.sellavo.libcenter.chat.chatcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.chat.ChatRepository;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.chat.ChatCenterMsgListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

public class ChatCenterViewModel extends BaseListFragmentViewModel<ChatCenterMsgListModel> {
    public ChatCenterViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadData(int pager, LoadEvent loadEvent) {

        // The friend list arrives in a single request, so page 2 or higher skips the repository
        // call entirely.
        if (pager > 1) {
            //无更多数据
            ChatCenterMsgListModel baseErrModel = new ChatCenterMsgListModel();
            baseErrModel.event = loadEvent;
            baseErrModel.errCode = 0;
            getListLiveData()
                    .setValue(baseErrModel);
            return;
        }
        ChatRepository.getInstance().fetchChatFriendList(null,new ResultCallback<ChatCenterMsgListModel>() {
            @Override
            public void onSuccess(String tag, ChatCenterMsgListModel result) {
                result.event = loadEvent;
                getListLiveData().setValue(result);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                ChatCenterMsgListModel errModel = new ChatCenterMsgListModel();
                try {
                    // errCode arrives as a string. "404" becomes 404, while a non-numeric code
                    // such as "timeout" makes parseInt throw and maps to -1.
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }
                errModel.errMsg = errMsg;
                errModel.event = loadEvent;
                getListLiveData().setValue(errModel);
                // The error model is posted first, then onLoadFailed lets the base view model
                // react to the failure.
                onLoadFailed();
            }
        });
    }
}

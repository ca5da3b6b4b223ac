/*
 * Exposes two LiveData streams for an invite screen: user search results and the outcome of invite
 * requests. Each public method starts one request through a singleton API and returns at once, and
 * its callback turns success or failure into one value set on the matching LiveData. Failures are
 * folded into the same model type as success, so observers watch one stream per action instead of
 * a separate error channel. setValue is only valid on the main thread, so the callbacks must
 * arrive there.
 */
package com.sellavo.libfamily.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.api.family.member.FamilyMemberApi;
import app.live.search.SearchApi;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.base.MsgAndPositionBean;
import com.sellavo.libbiz.model.search.SearchListModel;

/**
 * 家族邀请成员ViewModel
 */
public class FamilyInviteMemberViewModel extends AndroidViewModel {

    /**
     * 搜索结果
     */
    public MutableLiveData<SearchListModel> searchResult = new MutableLiveData<>();
    /**
     * 邀请结果
     */
    public MutableLiveData<MsgAndPositionBean> inviteResult = new MutableLiveData<>();

    /**
     * The Application goes to AndroidViewModel. No request starts until searchMember, inviteMember
     * or inviteAnchor is called.
     */
    public FamilyInviteMemberViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 搜索
     *
     * @param name 关键字
     */
    public void searchMember(final String name) {
        // Each search replaces whatever searchResult held. If two searches overlap, the response
        // that arrives last wins, which is not necessarily the one requested last.
        SearchApi.getInstance().searchUsers(null, name, new ResultCallback<SearchListModel>() {
            @Override
            public void onSuccess(String requestTag, SearchListModel data) {
                searchResult.setValue(data);
            }

            @Override
            public void onError(String requestTag, String errCode, String msg) {
                // The error path builds an empty SearchListModel so the failure shows up in the
                // same stream as results. A code of "404" becomes 404, while a null or non-numeric
                // code makes parseInt throw and becomes -1.
                SearchListModel errModel = new SearchListModel();
                try {
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }
                errModel.errMsg = msg;
                searchResult.setValue(errModel);
            }
        });
    }

    /**
     * Posts to inviteResult. On success the callback's first argument is parsed as the position,
     * so "7" gives 7 and anything unparseable gives -1.
     */
    public void inviteMember(final String id, final int position) {
        FamilyMemberApi.getInstance().inviteMember(null, id, position, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestTag, BaseResponse data) {
                // 第一个参数解析为位置，解析失败时为-1
                int pos;
                try {
                    pos = Integer.parseInt(requestTag);
                } catch (Exception e) {
                    pos = -1;
                }
                MsgAndPositionBean bean = new MsgAndPositionBean();
                bean.setPosition(pos);
                // An empty message marks success. The error path below sets position -1 and the
                // server message instead, so observers read position and msg together to tell the
                // outcomes apart.
                bean.setMsg("");
                inviteResult.setValue(bean);
            }

            @Override
            public void onError(String requestTag, String errCode, String msg) {
                MsgAndPositionBean bean = new MsgAndPositionBean();
                // On failure, position is always -1, so the row that failed is not reported back
                // to the observer.
                bean.setPosition(-1);
                bean.setMsg(msg);
                inviteResult.setValue(bean);
            }
        });
    }

    /**
     * Same result shape as inviteMember and the same inviteResult, so the observer
     * cannot tell which of the two calls produced a value.
     */
    public void inviteAnchor(final String id, final int position) {
        FamilyMemberApi.getInstance().inviteAnchor(null, id, position, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestTag, BaseResponse data) {
                // 第一个参数解析为位置，解析失败时为-1
                int pos;
                try {
                    pos = Integer.parseInt(requestTag);
                } catch (Exception e) {
                    pos = -1;
                }
                MsgAndPositionBean bean = new MsgAndPositionBean();
                bean.setPosition(pos);
                // As in inviteMember, an empty message is what marks this value as a success.
                bean.setMsg("");
                inviteResult.setValue(bean);
            }

            @Override
            public void onError(String requestTag, String errCode, String msg) {
                MsgAndPositionBean bean = new MsgAndPositionBean();
                bean.setPosition(-1);
                bean.setMsg(msg);
                inviteResult.setValue(bean);
            }
        });
    }
}

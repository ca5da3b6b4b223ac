/*
 * Loads one page of a family ranking at a time and posts it to rankList. Pages hold 20 entries and
 * are fetched through FamilyApi.getFamilyRank for the given id. A failure posts an empty
 * FamilyRankModel carrying errMsg and errCode, which is -1 when the code is null or not numeric.
 */
package com.sellavo.libfamily.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.api.family.home.FamilyApi;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.family.FamilyRankModel;

public class FamilyRankViewModel extends AndroidViewModel {

    public MutableLiveData<FamilyRankModel> rankList = new MutableLiveData<>();

    public FamilyRankViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载排行榜数据
     */
    public void loadRankList(int pager, String id) {
        // Each call replaces rankList's value instead of appending, so an observer that shows
        // several pages must merge them itself. Pager is passed through unchanged.
        FamilyApi.getInstance().getFamilyRank(null, pager, 20, id, new ResultCallback<FamilyRankModel>() {
            @Override
            public void onSuccess(String s, FamilyRankModel data) {
                rankList.setValue(data);
            }

            @Override
            public void onError(String s, String errCode, String msg) {
                FamilyRankModel errModel = new FamilyRankModel();
                try {
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }
                errModel.errMsg = msg;
                rankList.setValue(errModel);
            }
        });
    }
}

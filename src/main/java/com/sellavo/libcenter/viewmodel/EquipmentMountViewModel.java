/*
 * Backs a paged prop list and three actions on its items. loadData asks EquipmentApi.getPaidProps
 * for successive pages of type "3" and posts each page, or an error model, to the base class's
 * list LiveData. selectProp, dismountProp and buyEquipment each send one request and post the
 * outcome to their own LiveData field. A failure always becomes a model of the expected type with
 * errCode and errMsg set, so observers receive one value per call either way. Values go out
 * through setValue, which LiveData accepts only on the main thread.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.equipment.EquipmentApi;
import app.net.BaseResponse;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;
import com.sellavo.libbiz.model.equipment.EquipmentMountModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

public class EquipmentMountViewModel extends BaseListFragmentViewModel<EquipmentMountModel> {

    /**
     * Holds the latest selectProp outcome; a new call overwrites the old value, so an observer
     * that attaches late sees only the most recent result.
     */
    public MutableLiveData<BaseResponse> selectResult = new MutableLiveData<>();

    public MutableLiveData<BaseResponse> dismountResult = new MutableLiveData<>();

    /**
     * Holds the latest buyEquipment outcome: the server's model on success, or a freshly built
     * model with errCode and errMsg set on failure.
     */
    public MutableLiveData<BuyEquipmentModel> buyResult = new MutableLiveData<>();

    public EquipmentMountViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    public void loadData(int page, LoadEvent event) {
        // 20 items per page, prop type "3"
        EquipmentApi.getInstance().getPaidProps(
                null,
                page,
                20,
                "3",
                new ResultCallback<EquipmentMountModel>() {
                    @Override
                    public void onSuccess(String tag, EquipmentMountModel model) {
                        // Attaching the triggering event to the page lets whoever reads the list
                        // LiveData tell which kind of load this page answers.
                        model.event = event;
                        getListLiveData().setValue(model);
                    }

                    @Override
                    public void onError(String tag, String errCode, String errMsg) {
                        // A new model is posted on failure so list observers still get a value; it
                        // holds errMsg and errCode but no event.
                        EquipmentMountModel model = new EquipmentMountModel();
                        model.errMsg = errMsg;
                        try {
                            // parseInt throws for null, non-numeric or out-of-int-range text, and
                            // that falls back to -1: "500" gives 500, while "ERR" or "99999999999"
                            // give -1.
                            model.errCode = Integer.parseInt(errCode);
                        } catch (Exception e) {
                            model.errCode = -1;
                        }
                        getListLiveData().setValue(model);
                        // Called after the error model is posted, so list observers have already
                        // seen it before the base class's failure handling runs.
                        onLoadFailed();
                    }
                }

        );
    }

    /**
     * Sends selectProp and posts the result to selectResult. An error is wrapped in a new
     * BaseResponse carrying errCode and errMsg.
     */
    public void selectProp(String propId, String type){
        EquipmentApi.getInstance().selectProp(
                null,
                propId,
                type,
                new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(String tag, BaseResponse bean) {
                        selectResult.setValue(bean);
                    }

                    @Override
                    public void onError(String tag, String errCode, String errMsg) {
                        BaseResponse model = new BaseResponse();
                        model.errMsg = errMsg;
                        try {
                            model.errCode = Integer.parseInt(errCode);
                        } catch (Exception e) {
                            model.errCode = -1;
                        }
                        selectResult.setValue(model);
                    }
                }
        );
    }

    /**
     * Sends dismountProp, and the outcome reaches dismountResult in the same form as in selectProp.
     */
    public void dismountProp(String propId, String type) {
        EquipmentApi.getInstance().dismountProp(
                null,
                propId,
                type,
                new ResultCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(String tag, BaseResponse bean) {
                        dismountResult.setValue(bean);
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
                        dismountResult.setValue(response);
                    }
                }
        );
    }

    /**
     * Arguments reach buyProp as priceTag, propId, propType, which is not the order of this
     * method's parameters.
     */
    public void buyEquipment(String propType, String propId, String priceTag) {
        // This method neither reloads nor edits the list, so after a purchase the list data stays
        // as last loaded until loadData runs again.
        EquipmentApi.getInstance().buyProp(
                null,
                priceTag,
                propId,
                propType,
                new ResultCallback<BuyEquipmentModel>() {
                    @Override
                    public void onSuccess(String tag, BuyEquipmentModel model) {
                        buyResult.setValue(model);
                    }

                    @Override
                    public void onError(String tag, String errCode, String errMsg) {
                        BuyEquipmentModel model = new BuyEquipmentModel();
                        try {
                            model.errCode = Integer.parseInt(errCode);
                        } catch (Exception e) {
                            model.errCode = -1;
                        }
                        // errMsg is set after the parse, so it is present whether or not errCode
                        // fell back to -1.
                        model.errMsg = errMsg;
                        buyResult.setValue(model);
                    }
                }
        );
    }
}

package app.equipment;

import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;
import com.sellavo.libbiz.model.equipment.EquipmentMountModel;

import app.net.BaseResponse;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

/**
 * Every method takes one prebuilt JSON body and is reached only through EquipmentApi.
 */
public interface EquipmentService {

    @o_2("/live/props/getlist")
    b_2<EquipmentMountModel> queryPropList(@a_2 d0 jsonBody);

    @o_2("/live/props/shop")
    b_2<EquipmentMountModel> queryShopProps(@a_2 d0 jsonBody);

    /**
     * The only endpoint here answered with BuyEquipmentModel.
     */
    @o_2("/live/props/pay")
    b_2<BuyEquipmentModel> payProp(@a_2 d0 jsonBody);

    @o_2("/live/props/selected")
    b_2<BaseResponse> querySelectedProps(@a_2 d0 jsonBody);

    @o_2("/live/props/dismount")
    b_2<BaseResponse> dismountProp(@a_2 d0 jsonBody);

    /**
     * Under /live/package rather than /live/props.
     */
    @o_2("/live/package/del")
    b_2<BaseResponse> deletePackage(@a_2 d0 jsonBody);

    @o_2("/live/props/paid")
    b_2<EquipmentMountModel> queryPaidProps(@a_2 d0 jsonBody);
}

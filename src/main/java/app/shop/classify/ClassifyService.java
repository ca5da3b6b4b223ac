package app.shop.classify;

import com.sellavo.libbiz.model.shopping.CommodityClassifyContentModel;
import com.sellavo.libbiz.model.shopping.CommodityClassifyNameModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

/**
 * Only getClassifyGoods takes a JSON body, which holds page, pagesize and catid.
 */
public interface ClassifyService {

    @o_2("/shop/cat/getlist")
    b_2<CommodityClassifyNameModel> getClassifyNames();

    @o_2("/shop/cat/goods")
    b_2<CommodityClassifyContentModel> getClassifyGoods(@a_2 d0 body);
}

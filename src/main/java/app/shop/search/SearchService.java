package app.shop.search;

import com.sellavo.libbiz.model.shopping.SearchCommodityModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

public interface SearchService {
    /**
     * Takes the page, pagesize and name body built by SearchRequest.searchCommodity.
     */
    @o_2("/shop/goods/search")
    b_2<SearchCommodityModel> searchCommodity(@a_2 d0 body);
}

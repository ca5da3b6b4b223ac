package app.shop.comment;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.shopping.CommodityCommentModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

/**
 * Both endpoints take a prebuilt JSON body, and their paths sit under /shop/comment.
 */
public interface CommentService {

    @o_2("/shop/comment/getlist")
    b_2<CommodityCommentModel> getCommentList(@a_2 d0 body);

    @o_2("/shop/comment/add")
    b_2<BaseResponse> publishComment(@a_2 d0 body);

}

package app.family.activity;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.family.FamilyEventListModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

public interface FamilyActivityService {

    /**
     * The body carries "id" and "type".
     */
    @o_2("/live/familyactivity/move")
    b_2<BaseResponse> move(@a_2 d0 body);

    @o_2("/live/familyactivity/getlist")
    b_2<FamilyEventListModel> getList(@a_2 d0 body);

    @o_2("/live/familyactivity/add")
    b_2<BaseResponse> add(@a_2 d0 body);

    @o_2("/live/familyactivity/edit")
    b_2<BaseResponse> edit(@a_2 d0 body);

    /**
     * The Java method is named delete, but the path segment is "del".
     */
    @o_2("/live/familyactivity/del")
    b_2<BaseResponse> delete(@a_2 d0 body);

}

package app.family;

import com.sellavo.libbiz.model.family.FamilyAnchorModel;
import com.sellavo.libbiz.model.family.FamilyMemberModel;

import app.net.BaseResponse;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

/**
 * All three endpoints share the /live/familyanchor prefix and take one JSON body.
 */
public interface FamilyAnchorService {
    @o_2("/live/familyanchor/getlist")
    b_2<FamilyAnchorModel> queryAnchorList(@a_2 d0 jsonBody);

    @o_2("/live/familyanchor/invite")
    b_2<BaseResponse> invite(@a_2 d0 jsonBody);

    @o_2("/live/familyanchor/search")
    b_2<FamilyMemberModel> searchFamilyMember(@a_2 d0 jsonBody);
}

package app.family.apply;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.family.FamilyQueryCreateModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

public interface FamilyApplyService {

  @o_2("/live/familyapply/querycreate")
  b_2<FamilyQueryCreateModel> queryCreate();

  @o_2("/live/familyapply/create")
  b_2<BaseResponse> create(@a_2 d0 requestBody);

  /**
   * Lives under familyleader rather than familyapply, but takes the same identity keys that create
   * also sends.
   */
  @o_2("/live/familyleader/certificate")
  b_2<BaseResponse> certificate(@a_2 d0 requestBody);
}

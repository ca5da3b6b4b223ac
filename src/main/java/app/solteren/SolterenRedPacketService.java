package app.solteren;

import com.sellavo.libbiz.model.solteren.SolterenRedPacketDetailModel;
import com.sellavo.libbiz.model.solteren.SolterenRedPacketGetModel;

import i.d0;

import m.b_2;
import m.r.a_2;
import m.r.o_2;

/**
 * Both endpoints sit under /live/familyconvene and take the same one-key body.
 */
public interface SolterenRedPacketService {

    @o_2("/live/familyconvene/grab")
    b_2<SolterenRedPacketGetModel> grabRedPacket(@a_2 d0 jsonBody);

    @o_2("/live/familyconvene/detail")
    b_2<SolterenRedPacketDetailModel> getRedPacketDetail(@a_2 d0 jsonBody);
}

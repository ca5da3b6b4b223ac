package app.main.alipay;

import java.util.Map;

/**
 * The map that Alipay's PayTask.payV2 returns; after {@link #parse()} its resultStatus
 * ("9000" is paid) is read.
 */
public class AlipayResult {
    private final Map<String, String> raw;
    private String resultStatus;

    public AlipayResult(Map<String, String> raw) {
        this.raw = raw;
    }

    public AlipayResult parse() {
        resultStatus = raw.get("resultStatus");
        return this;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

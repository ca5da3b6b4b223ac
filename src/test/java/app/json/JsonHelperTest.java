/*
 * Checks that JsonHelper converts mistyped values instead of failing, reads null as a default, and
 * returns null for malformed JSON.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.net.BaseResponse;

import org.junit.Test;

public class JsonHelperTest {
    static class Sample {
        long time;
        boolean vip;
        double rate;
        String name;
    }

    @Test
    public void mistypedAndNullValuesReadAsDefaults() {
        // The keys code and msg are expected in the fields errCode and errMsg.
        BaseResponse response = JsonHelper.getInstance().fromJson("{\"code\":\"7\",\"msg\":null}", BaseResponse.class);
        assertEquals(7, response.errCode);
        assertEquals("", response.errMsg);

        Sample sample = JsonHelper.getInstance().fromJson("{\"time\":3.9,\"vip\":\"1\",\"rate\":\"x\",\"name\":12}", Sample.class);
        // 3.9 into a long is truncated to 3, not rounded.
        assertEquals(3, sample.time);
        assertTrue(sample.vip);
        // A non-numeric string for a double reads as 0.0.
        assertEquals(0.0, sample.rate, 0);
        assertEquals("12", sample.name);
        assertEquals(null, JsonHelper.getInstance().fromJson("{", Sample.class));
    }
}

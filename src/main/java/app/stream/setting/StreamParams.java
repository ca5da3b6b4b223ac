/*
 * A mutable holder for stream settings: prefix defaults to empty, type defaults to "party", and
 * the other fields start null.
 */
package app.stream.setting;

import android.app.Application;

public class StreamParams {
    public Application application;

    public String label;
    public String prefix = "";

    /**
     * stream 类型
     */
    public String type = "party";
    public String key;


    public StreamParams(){}
}

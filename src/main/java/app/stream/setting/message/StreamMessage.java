/*
 * A message value that carries an int kind, a payload and an extra object. The three KIND
 * constants supply kind values 1 to 3.
 */
package app.stream.setting.message;

public class StreamMessage {

    public static final int KIND_FIRST = 1;
    public static final int KIND_SECOND = 2;
    public static final int KIND_THIRD = 3;


    @Kind
    public int kind;
    public Object payload;
    public Object extra;


    /**
     * Kind is a member-less annotation applied to the kind field.
     */
    public @interface Kind {
    }


    public StreamMessage(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }
}

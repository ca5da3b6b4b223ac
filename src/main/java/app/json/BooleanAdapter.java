/*
 * Gson adapter that turns JSON null, numbers, strings and booleans into a Boolean, falling back to
 * false instead of failing.
 */
package app.json;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 自定义对 Boolean 的解析适配器，对空和格式错误，都返回默认值 false
 */
public class BooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader reader) throws IOException {

        boolean result = false;

        try {

            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return false;
            }

            if (reader.peek() == JsonToken.NUMBER) {

                // Only a number equal to 1 is true: 1 and 1.0 give true, while -1, 0 and 2 give
                // false.
                result = reader.nextDouble() == 1;

            } else if (reader.peek() == JsonToken.STRING) {

                String tempStr = reader.nextString();

                // Strings are looser: "true" is true, and so is a numeric string whose absolute
                // value is 1, such as "-1" or "1.0"; "TRUE" and "yes" stay false.
                if (TextUtils.equals(tempStr, "true") || (NumberUtils.isNumeric(tempStr) && Math.abs(Double.valueOf(tempStr)) == 1)) {
                    result = true;
                }

            } else if (reader.peek() == JsonToken.BOOLEAN) {
                result = reader.nextBoolean();
            } else {
                // Arrays and objects are consumed whole so the reader is positioned at the next
                // value.
                reader.skipValue();
            }

        } catch (Exception e) {
        }

        return result;

    }

    @Override
    public void write(JsonWriter writer, Boolean value) throws IOException {
        writer.value(value);

    }
}

/*
 * Gson adapter that reads any JSON value as an int, using 0 for null, non-numeric strings, arrays
 * and objects, and writes numbers unchanged.
 */
package app.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 自定义对 int 的解析适配器，对空和格式错误，都返回默认值 0
 */
public class IntegerAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader reader) throws IOException {

        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return 0;
        }

        int result = 0;

        try {

            switch (reader.peek()) {

                case BOOLEAN:
                    result = reader.nextBoolean() ? 1 : 0;
                    break;

                case NUMBER:
                    //返回的是double类型,例如3.00这种类型
                    result = (int) reader.nextDouble();
                    // The cast truncates toward zero, so 3.99 becomes 3 and -2.7 becomes -2;
                    // values outside the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
                    break;
                case STRING:
                    //可能返回如-1、"-1"、"-1.2"等字符串类型的值
                    String tempString = reader.nextString();
                    if (NumberUtils.isNumeric(tempString)) {
                        // Numeric strings are parsed as double first, so "-1.2" yields -1;
                        // anything failing NumberUtils.isNumeric stays 0.
                        result = (int) Double.parseDouble(tempString);
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }

        } catch (NumberFormatException e) {
            e.getMessage();
        }

        return result;
    }

    @Override
    public void write(JsonWriter writer, Number value) throws IOException {
        writer.value(value);

    }
}

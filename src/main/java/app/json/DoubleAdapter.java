/*
 * Gson adapter that reads any JSON value as a double, using 0 for null, non-numeric strings,
 * arrays and objects, and writes numbers unchanged.
 */
package app.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 自定义对 double 的解析适配器，对空和格式错误，都返回默认值 0
 */
public class DoubleAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader reader) throws IOException {

        double result = 0;

        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return 0;
        }

        try {

            switch (reader.peek()) {

                case BOOLEAN:
                    boolean value = reader.nextBoolean();
                    // Booleans map to 1.0 for true and 0.0 for false.
                    result = value ? 1.0 : 0.0;
                    break;

                case NUMBER:
                    result = reader.nextDouble();
                    break;
                case STRING:
                    String tempStr = reader.nextString();
                    // The regex accepts only plain decimals like "-3.25"; "1e3" or "+5" fail it
                    // and leave 0.
                    if (NumberUtils.isNumeric(tempStr)) {
                        result = Double.parseDouble(tempStr);
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }

        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught here; I/O errors from the reader still
            // propagate to Gson.
            e.printStackTrace();
        }

        return result;

    }

    @Override
    public void write(JsonWriter writer, Number value) throws IOException {
        writer.value(value);

    }
}

package app.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 自定义对 String 的解析适配器，对空和格式错误，都返回默认值 ""
 */
public class StringAdapter extends TypeAdapter<String> {
    /**
     * Numbers are read with nextInt, so 1.5 or 3000000000 throw and the result stays "".
     */
    @Override
    public String read(JsonReader reader) throws IOException {

        String result = "";

        try {

            if (reader.peek() == JsonToken.NUMBER) {

                result = String.valueOf(reader.nextInt());

            } else if (reader.peek() == JsonToken.BOOLEAN) {

                result = String.valueOf(reader.nextBoolean());

            } else if (reader.peek() == JsonToken.STRING) {

                result = reader.nextString();

            } else {

                // JSON null, objects and arrays are consumed here and read as "".
                reader.skipValue();

            }

        } catch (Exception e) {
        }

        return result;

    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        try {
            // null is written as JSON null, not as "".
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }
}

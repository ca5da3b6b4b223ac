package app.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 自定义对 Long 的解析适配器，对空和格式错误，都返回默认值 0
 */
public class LongAdapter extends TypeAdapter<Number> {
    /**
     * JSON null reads as 0; only NumberFormatException is caught, so other reader errors
     * propagate.
     */
    @Override
    public Number read(JsonReader reader) throws IOException {

        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return 0;
        }

        long result = 0;


        try {

            switch (reader.peek()) {

                case BOOLEAN: // treat boolean like a number

                    result = reader.nextBoolean() ? 1 : 0;
                    break;

                // Going through double truncates fractions and loses integer precision above 2^53:
                // 9007199254740993 reads as 9007199254740992.
                case NUMBER:
                    //返回的是double类型,例如3.00这种类型
                    result = (long) reader.nextDouble();
                    break;
                case STRING:
                    // Non-numeric text such as "1e3" or "abc" leaves 0.
                    String tempStr = reader.nextString();
                    //返回如-1、"-1"、"-1.2"等字符串类型的值
                    if (NumberUtils.isNumeric(tempStr)) {

                        result = (long) Double.parseDouble(tempStr);

                    }
                    break;
                // Objects and arrays are skipped and read as 0.
                default:
                    reader.skipValue();
                    break;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void write(JsonWriter writer, Number value) throws IOException {

        writer.value(value);
    }
}

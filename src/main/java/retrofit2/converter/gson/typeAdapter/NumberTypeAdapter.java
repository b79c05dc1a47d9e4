package retrofit2.converter.gson.typeAdapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a number that the server may send as a number, a numeric string or an empty string (0).
 */
abstract class NumberTypeAdapter<T extends Number> extends TypeAdapter<T> {

    protected abstract T convert(double value);

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        out.value(value);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString().trim();
        return convert(text.length() == 0 ? 0 : Double.parseDouble(text));
    }
}

package retrofit2.converter.gson.adapter;

import com.google.gson.TypeAdapter;

/**
 * Reads the payload with Gson's adapter for the declared result type.
 */
public class GsonResponseAdapter<T> implements ResponseAdapter<T> {

    private final TypeAdapter<T> typeAdapter;

    public GsonResponseAdapter(TypeAdapter<T> typeAdapter) {
        this.typeAdapter = typeAdapter;
    }

    @Override
    public T fromJson(String json) throws Exception {
        return typeAdapter.fromJson(json);
    }
}

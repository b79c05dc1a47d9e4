package retrofit2.converter.gson.adapter;

import com.google.gson.Gson;

/**
 * Base of the adapters named by @Adapter; created by reflection through the (Gson) constructor.
 */
public abstract class CustomResponseAdapter<T> implements ResponseAdapter<T> {

    protected final Gson gson;

    public CustomResponseAdapter(Gson gson) {
        this.gson = gson;
    }
}

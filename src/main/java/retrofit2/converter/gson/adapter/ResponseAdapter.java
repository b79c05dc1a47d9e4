package retrofit2.converter.gson.adapter;

/**
 * Turns the text of the envelope's payload field into the call's result.
 */
public interface ResponseAdapter<T> {
    T fromJson(String json) throws Exception;
}

package com.rallaria.crew.temp.image;

/**
 * Reads a value passed as an intent extra in KryoSerializer's Base64 form.
 */
public class ValueParser {

    public static <T> T parse(String base64, Class<T> type) {
        return KryoSerializer.deserializeFromBase64(base64, type);
    }
}

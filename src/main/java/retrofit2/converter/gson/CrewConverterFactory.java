/*
 * Builds Retrofit converters for the app's API. For responses it first picks a ResponseAdapter:
 * the first @Adapter class that can be built with the shared Gson, or else Gson's adapter for the
 * declared type. It then picks what CrewResponseBodyConverter unwraps: the @Data value, a
 * generated key for @MsgData, the raw body for @Ret, or "data" by default. Request bodies are
 * serialized with Gson.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.rallaria.crew.http.annotation.Adapter;
import com.rallaria.crew.http.annotation.Data;
import com.rallaria.crew.http.annotation.MsgData;
import com.rallaria.crew.http.annotation.Ret;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.adapter.CustomResponseAdapter;
import retrofit2.converter.gson.adapter.GsonResponseAdapter;
import retrofit2.converter.gson.adapter.ResponseAdapter;

public class CrewConverterFactory extends Converter.Factory {

    public static CrewConverterFactory create() {
        return create(new Gson());
    }

    public static CrewConverterFactory create(Gson gson) {
        return new CrewConverterFactory(gson);
    }

    private final Gson gson;

    private CrewConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        ResponseAdapter adapter = null;
        // A failed construction is printed and the loop moves on to the next annotation, so the
        // Gson fallback below covers the case where none succeeds.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Adapter) {
                Class<? extends CustomResponseAdapter> adapterCls = ((Adapter) annotation).adapter();
                try {
                    // The adapter class needs a public constructor taking a Gson.
                    adapter = (CustomResponseAdapter) adapterCls.getConstructor(Gson.class).newInstance(gson);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (adapter == null) {
            TypeAdapter typeAdapter = gson.getAdapter(TypeToken.get(type));
            adapter = new GsonResponseAdapter<>(typeAdapter);
        }

        String name = "data";
        // Annotations are scanned in order and the first of the three kinds decides. @Ret returns
        // at once with flag true, so the converter hands back the whole body as a string.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Data) {
                name = ((Data) annotation).value();
                break;
            } else if (annotation instanceof MsgData) {
                // The key is the current time in milliseconds plus a fixed suffix; when the body
                // has no field of that name, convert returns the msg string instead.
                name = System.currentTimeMillis() + "xxxxxxxxxxx";
                break;
            } else if (annotation instanceof Ret) {
                return new CrewResponseBodyConverter<>(adapter, "data", true);
            }
        }
        return new CrewResponseBodyConverter<>(adapter, name);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies ignore the annotations and always go through Gson's adapter for the
        // parameter type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}

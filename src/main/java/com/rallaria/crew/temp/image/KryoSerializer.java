/*
 * Turns objects into bytes with one shared static Kryo instance and wraps those bytes in Base64
 * text. PrefsHelper uses the Base64 forms to keep objects in string preferences. Each call
 * registers the class before it writes or reads. A failure prints the stack trace instead of
 * throwing: serialize returns the bytes written so far, and deserialize returns null.
 */
package com.rallaria.crew.temp.image;

import android.util.Base64;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class KryoSerializer {

    private static Kryo kryo = new Kryo();

    static public byte[] serialize(Object object) {
        kryo.register(object.getClass());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Output out = new Output(baos);
        try {
            kryo.writeObject(out, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closing flushes Output's buffer into baos. Without it, toByteArray could miss the
        // buffered bytes.
        out.close();
        return baos.toByteArray();
    }

    static public String serializeToBase64(Object object) {
        return Base64.encodeToString(serialize(object), Base64.DEFAULT);
    }

    static public <T> T deserializeFromBase64(String strObject, Class<T> type) {
        byte[] bytesObject = Base64.decode(strObject, Base64.DEFAULT);
        return deserialize(bytesObject, type);
    }

    static public <T> List<T> deserializeListFromBase64(String strObject, Class<T> type) {
        byte[] bytesObject = Base64.decode(strObject, Base64.DEFAULT);
        return deserializeList(bytesObject, type);
    }

    static public <T> T deserialize(byte[] bytesObject, Class<T> type) {
        kryo.register(type);
        Input in = new Input(bytesObject);
        T obj = null;
        try {
            obj = kryo.readObject(in, type);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            in.close();
        }
        return obj;
    }

    static public <T> List<T> deserializeList(byte[] bytesObject, Class<T> type) {
        try {
            kryo.register(type.getClass());
            List<T> pbList = new ArrayList<>();
            Input in = new Input(bytesObject);
            try {
                // This reads as the runtime class of the empty list, ArrayList, which matches what
                // PrefsHelper.putList stores. Elements are not checked against T. If reading
                // throws, the empty list made above is returned.
                pbList = kryo.readObject(in, pbList.getClass());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                in.close();
            }
            // A null result fails this test, so the caller gets a new empty list instead of null.
            if (pbList instanceof List) {
                return pbList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<T>();
    }
}

package retrofit2.converter.gson.typeAdapter;

/**
 * Reads Float values leniently (see NumberTypeAdapter).
 */
public class FloatTypeAdatper extends NumberTypeAdapter<Float> {

    @Override
    protected Float convert(double value) {
        return (float) value;
    }
}

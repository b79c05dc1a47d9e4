package retrofit2.converter.gson.typeAdapter;

/**
 * Reads Long values leniently (see NumberTypeAdapter).
 */
public class LongTypeAdapter extends NumberTypeAdapter<Long> {

    @Override
    protected Long convert(double value) {
        return (long) value;
    }
}

package retrofit2.converter.gson.typeAdapter;

/**
 * Reads Integer values leniently (see NumberTypeAdapter).
 */
public class IntegerTypeAdapter extends NumberTypeAdapter<Integer> {

    @Override
    protected Integer convert(double value) {
        return (int) value;
    }
}

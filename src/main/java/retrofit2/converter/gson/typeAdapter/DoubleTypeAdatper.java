package retrofit2.converter.gson.typeAdapter;

/**
 * Reads Double values leniently (see NumberTypeAdapter).
 */
public class DoubleTypeAdatper extends NumberTypeAdapter<Double> {

    @Override
    protected Double convert(double value) {
        return value;
    }
}

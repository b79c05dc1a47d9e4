/*
 * Converts latitude/longitude pairs between WGS-84, GCJ-02 and BD-09. In every method the first
 * argument and index 0 of the result are latitude, and the second argument and index 1 are
 * longitude. Conversions involving BD-09 pass through GCJ-02, and every result is narrowed to
 * float. For values near 116 degrees, a float steps in about 7.6e-6 degrees.
 */
package com.rallaria.crew.temp.image;

/**
 * GPS坐标系之间的转换辅助类
 * wgs84坐标系：国际通用坐标系，Google Map、GPS模块等使用的坐标系
 * gcj02坐标系：国测局坐标系，中国国内地图使用的坐标系
 * baidu坐标系：百度坐标系，百度地图使用的坐标系
 * <p/>
 * 它们之间可以相互转换
 */
public class CoordinateTransform {

    private static double maxLng = 137.8347;
    private static double minLng = 72.004;
    private static double maxLat = 55.8271;
    private static double minLat = 0.8293;

    private static double a = 6378245.0;// 地球长半轴(近似数值)
    private static double e2 = 0.006693421622965943;// 第一偏心率的平方

    /**
     * This is a fixed series in shifted coordinates: x is longitude minus 105 and y is latitude
     * minus 35. wgs84ToGcj02 scales the result into a latitude offset in degrees.
     */
    public static double transformLat(double x, double y) {
        return -100.0 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2 / 3
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3 * Math.PI)) * 2 / 3
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30)) * 2 / 3;
    }

    public static double transformLng(double x, double y) {
        return 300.0 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2 / 3
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3 * Math.PI)) * 2 / 3
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300 * Math.sin(x / 30.0 * Math.PI)) * 2 / 3;
    }

    /**
     * The pair is passed on as {latitude, longitude}, and the result is the negation of
     * GeoBoundsChecker.isInRegion.
     */
    public static boolean outOfChina(double x, double y) {
        double[] loc = {x, y};
        return !GeoBoundsChecker.isInRegion(loc);
    }

    public static float[] wgs84ToGcj02(double x, double y) {
        float[] ret = new float[2];
        // Outside the region no offset is applied, and the input comes back narrowed to float.
        if (outOfChina(x, y)) {
            ret[0] = (float) x;
            ret[1] = (float) y;
        } else {
            double dLat = transformLat(y - 105.0, x - 35.0);
            double dLon = transformLng(y - 105.0, x - 35.0);
            double radLat = x / 180.0 * Math.PI;
            double magic = Math.sin(radLat);
            magic = 1 - e2 * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            // The offsets become degrees by dividing by the meridian radius of curvature
            // a(1-e2)/(1-e2·sin²φ)^1.5 for latitude. For longitude the divisor is the
            // prime-vertical radius times cos φ.
            dLat = (dLat * 180.0) / ((a * (1 - e2)) / (magic * sqrtMagic) * Math.PI);
            dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
            ret[0] = (float) (x + dLat);
            ret[1] = (float) (y + dLon);
        }
        return ret;
    }

    public static float[] gcj02ToWgs84(double x, double y) {
        // This is an approximate inverse. It computes the forward offset at the given point and
        // subtracts it, so its error is the change in offset between two nearby points. Outside
        // the region the offset is 0, and the input comes back unchanged.
        float[] ret = wgs84ToGcj02(x, y);
        double dLon = ret[1] - y;
        double dLat = ret[0] - x;
        ret[0] = (float) (x - dLat);
        ret[1] = (float) (y - dLon);

        return ret;
    }

    public static float[] bd09ToGcj02(double x, double y) {
        // 将 BD-09 坐标转换成 GCJ-02 坐标
        float[] ret = new float[2];
        // The fixed BD-09 shifts are removed first: 0.0065 from longitude and 0.006 from latitude.
        double tx = y - 0.0065;
        double ty = x - 0.006;
        // Radius and angle get small corrections that depend on the other coordinate. gcj02ToBd09
        // adds the same terms, so a round trip comes back close to the start point.
        double z = Math.sqrt(tx * tx + ty * ty) - 0.00002 * Math.sin(ty * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(ty, tx) - 0.000003 * Math.cos(tx * Math.PI * 3000.0 / 180.0);

        double gLon = z * Math.cos(theta);
        double gLat = z * Math.sin(theta);

        ret[0] = (float) gLat;
        ret[1] = (float) gLon;

        return ret;
    }

    public static float[] gcj02ToBd09(double x, double y) {
        // 将 GCJ-02 坐标转换成 BD-09 坐标
        float[] ret = new float[2];
        double z = Math.sqrt(y * y + x * x) + 0.00002 * Math.sin(x * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(x, y) + 0.000003 * Math.cos(y * Math.PI * 3000.0 / 180.0);

        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;

        ret[0] = (float) bdLat;
        ret[1] = (float) bdLon;

        return ret;
    }

    /**
     * The floats widen to double for wgs84ToGcj02, and its float results widen again for
     * gcj02ToBd09.
     */
    public static float[] wgs84ToBd09(float x, float y) {
        float[] ret;
        ret = wgs84ToGcj02(x, y);
        ret = gcj02ToBd09(ret[0], ret[1]);
        return ret;
    }

    /**
     * bd09ToWgs84 passes floats, so it resolves to this overload, which forwards to the double
     * version.
     */
    public static float[] bd09ToGcj02(float x, float y) {
        return bd09ToGcj02((double) x, (double) y);
    }

    public static float[] bd09ToWgs84(float x, float y) {
        float[] ret;
        ret = bd09ToGcj02(x, y);
        ret = gcj02ToWgs84(ret[0], ret[1]);
        return ret;
    }
}

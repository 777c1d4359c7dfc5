/*
 * At startup, has GeoIPReaderFactory load a reader for every database type.
 */
package common.ipdb.api.geoip;

public class GeoIPDBManager {
    public static void startup() {
        for (EGeoIPDBType type : EGeoIPDBType.values()) {
            GeoIPReaderFactory.load(type);
        }
    }
}

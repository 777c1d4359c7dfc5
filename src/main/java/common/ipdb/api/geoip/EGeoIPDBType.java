/*
 * Lists the GeoIP database kinds, each with the file name GeoIPConfig.dbFilename joins to the
 * database folder.
 */
package common.ipdb.api.geoip;

public enum EGeoIPDBType {
    CITY("GeoLite2-City.mmdb");

    private final String filename;

    EGeoIPDBType(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }
}

/*
 * Immutable holder of the place names for one IP, filled by GeoIPService with any names the lookup
 * gives.
 */
package common.ipdb.model;

public class IPInfo {
    private final String country;
    /**
     * Holds the most specific subdivision name, which need not be a province.
     */
    private final String province;
    private final String city;

    public IPInfo(String country, String province, String city) {
        this.country = country;
        this.province = province;
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}

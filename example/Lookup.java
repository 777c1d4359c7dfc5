/*
 * Looks up each command-line argument as an IP through the GeoIP API and prints country, province
 * and city, or "not found" on null.
 */
import common.ipdb.api.IIPDBApi;
import common.ipdb.api.geoip.GeoIPApi;
import common.ipdb.model.IPInfo;

public class Lookup {
    public static void main(String[] args) {
        IIPDBApi api = new GeoIPApi();
        for (String ip : args) {
            IPInfo info = api.query(ip);
            System.out.println(ip + ": " + (info == null ? "not found"
                    : info.getCountry() + ", " + info.getProvince() + ", " + info.getCity()));
        }
    }
}

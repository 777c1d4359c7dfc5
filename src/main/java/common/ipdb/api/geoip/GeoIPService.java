/*
 * Resolves an IP string to an IPInfo using the CITY reader held by GeoIPReaderFactory, taking the
 * country, most specific subdivision and city names of the matching record.
 */
package common.ipdb.api.geoip;

import com.google.common.net.InetAddresses;
import com.maxmind.geoip2.DatabaseReader;
import common.ipdb.model.IPInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeoIPService {
    private static final Logger logger = LoggerFactory.getLogger(GeoIPService.class);

    /** Null when no database is loaded, the ip is in no network of it, or is no IP. */
    public static IPInfo getIPInfo(String ip) {
        DatabaseReader reader = GeoIPReaderFactory.getReader(EGeoIPDBType.CITY);
        // Checking the string first keeps InetAddresses.forString from throwing on input that is
        // no IP literal.
        if (reader == null || !InetAddresses.isInetAddress(ip)) {
            return null;
        }
        try {
            // tryCity gives an empty result for an address outside every network, which becomes
            // null.
            return reader.tryCity(InetAddresses.forString(ip))
                    .map(r -> new IPInfo(r.getCountry().getName(), r.getMostSpecificSubdivision().getName(),
                            r.getCity().getName()))
                    .orElse(null);
        } catch (Exception e) {
            // Any lookup error is logged with the IP and turned into null, so callers see it like
            // a miss.
            logger.error("Query ip[{}] failed", ip, e);
            return null;
        }
    }
}

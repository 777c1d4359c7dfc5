/*
 * Answers IP lookups by delegating to GeoIPService.
 */
package common.ipdb.api.geoip;

import common.ipdb.api.IIPDBApi;
import common.ipdb.model.IPInfo;

public class GeoIPApi implements IIPDBApi {
    static {
        // Runs once, at class initialization, before any query can run.
        GeoIPDBManager.startup();
    }

    @Override
    public IPInfo query(String ip) {
        return GeoIPService.getIPInfo(ip);
    }
}

/*
 * Declares an IP lookup whose default query yields null unless overridden.
 */
package common.ipdb.api;

import common.ipdb.model.IPInfo;

public interface IIPDBApi {
    default IPInfo query(String ip) {return null;}
}

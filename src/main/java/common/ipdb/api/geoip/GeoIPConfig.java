/*
 * Builds database file paths: the folder comes from the geoip.dir system property, defaulting to
 * the current directory, and backup and upgrade names just append .bak and .upgrade.
 */
package common.ipdb.api.geoip;

import java.io.File;

public class GeoIPConfig {
    public static String dbFilename(EGeoIPDBType type) {
        // The property is read on every call, so setting it before a load redirects all later
        // paths.
        return new File(System.getProperty("geoip.dir", "."), type.getFilename()).getPath();
    }

    public static String getFilenameBackup(String filename) {
        return filename + ".bak";
    }

    public static String getFilenameUpgrade(String filename) {
        return filename + ".upgrade";
    }

    public static boolean isOsWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}

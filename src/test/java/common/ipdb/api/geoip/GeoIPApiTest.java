/*
 * Exercises GeoIPApi and GeoIPReaderFactory in a fresh temporary folder; the tests share one api
 * and database path and rely on name order, going from no database, through applying a pending
 * upgrade, to querying and then unloading.
 */
package common.ipdb.api.geoip;

import static org.junit.Assert.*;

import common.ipdb.api.IIPDBApi;
import common.ipdb.model.IPInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** GeoIPApi loads once, so the tests run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GeoIPApiTest {
    private static IIPDBApi api;
    private static String db;

    @BeforeClass
    public static void startOnEmptyFolder() throws Exception {
        Path dir = Files.createTempDirectory("geoip");
        // Set before the api is built, so every path GeoIPConfig derives points into the empty
        // temp folder.
        System.setProperty("geoip.dir", dir.toString());
        // Must match the file name of EGeoIPDBType.CITY, or the tests would check a different file
        // than the factory loads.
        db = dir.resolve("GeoLite2-City.mmdb").toString();
        api = new GeoIPApi();
    }

    private static String place(String ip) {
        IPInfo info = api.query(ip);
        return info == null ? null : info.getCountry() + "/" + info.getProvince() + "/" + info.getCity();
    }

    @Test
    public void test1MissingDatabaseLeavesNoReader() {
        assertTrue(GeoIPReaderFactory.isEmpty());
        assertNull(place("81.2.69.5"));
    }

    @Test
    public void test2LoadAppliesPendingUpgrade() throws Exception {
        // The current file holds junk; the load should move it to the .bak name and put the
        // upgrade file in its place.
        Files.writeString(Paths.get(db), "junk");
        Files.copy(Paths.get("src/test/resources/GeoLite2-City-Test.mmdb"), Paths.get(db + ".upgrade"));
        GeoIPReaderFactory.load(EGeoIPDBType.CITY);
        assertEquals("junk", Files.readString(Paths.get(db + ".bak")));
        assertFalse(Files.exists(Paths.get(db + ".upgrade")));
    }

    @Test
    public void test3QueryGivesThePlaceOfItsNetwork() {
        assertEquals("United Kingdom/England/London", place("81.2.69.5"));
        assertEquals("China/Jilin/Changchun", place("175.16.199.1"));
        assertNull(place("8.8.8.8"));
        assertNull(place("not an ip"));
    }

    @Test
    public void test4ReloadOfMissingFileUnloads() throws Exception {
        // Reloading after deleting the file should drop the reader loaded in test2 rather than
        // keep it.
        Files.delete(Paths.get(db));
        GeoIPReaderFactory.load(EGeoIPDBType.CITY);
        assertTrue(GeoIPReaderFactory.isEmpty());
    }
}

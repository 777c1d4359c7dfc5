/*
 * Keeps one open MaxMind database reader per database type in a shared static map. Loading a type
 * closes and drops its old reader. It then copies the current file to a backup and moves any
 * pending upgrade file over the current file. Finally it opens the file if it exists. Readers are
 * looked up by type afterwards; a type whose file is missing or whose load failed has no entry.
 */
package common.ipdb.api.geoip;

import com.google.common.collect.Maps;
import com.maxmind.db.CHMCache;
import com.maxmind.db.Reader;
import com.maxmind.geoip2.DatabaseReader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeoIPReaderFactory {
    private static final Logger logger = LoggerFactory.getLogger(GeoIPService.class);

    private static Map<EGeoIPDBType, DatabaseReader> dbReaderMap = Maps.newHashMap();

    public static void load(EGeoIPDBType type) {
        // 关闭已有数据
        try {
            // Removing before reopening means a failed reload leaves this type with no reader, not
            // the old one.
            DatabaseReader dbReader = dbReaderMap.remove(type);
            if (dbReader != null) {
                dbReader.close();
            }
        } catch (Exception ex) {
            // A close failure is only logged; loading goes on.
            logger.info("Reader close exeption:{}", ex);
        }

        String dbName = GeoIPConfig.dbFilename(type);
        try {
            // Runs before the existence check, so an upgrade file alone can make a missing
            // database appear.
            updateDbIfNecessary(dbName);
            File dbFile = new File(dbName);
            if (!dbFile.exists()) {
                logger.info("DB[{}] not exist", dbFile);
                return;
            }
            // Files are memory-mapped by default; on Windows the whole file is read into memory
            // instead.
            Reader.FileMode mode = Reader.FileMode.MEMORY_MAPPED;
            if (GeoIPConfig.isOsWindows()) {
                mode = Reader.FileMode.MEMORY;
            }
            DatabaseReader reader = new DatabaseReader.Builder(dbFile).fileMode(mode).withCache(new CHMCache()).build();
            dbReaderMap.put(type, reader);
            logger.info("DB[{}] is loaded", dbFile);
        } catch (Exception e) {
            // The type stays unloaded, so getReader returns null for it.
            logger.error("DB[{}] load failed! ex[{}]", dbName, e);
        }
    }

    private static void updateDbIfNecessary(String filename) {
        String backupFilename = GeoIPConfig.getFilenameBackup(filename);
        String upgradeFilename = GeoIPConfig.getFilenameUpgrade(filename);

        try {
            Path current = Paths.get(filename);
            // do backup if current exist
            if (Files.exists(current)) {
                // Each backup overwrites the previous one, so only the most recent prior file is
                // kept.
                Files.copy(current, Paths.get(backupFilename), StandardCopyOption.REPLACE_EXISTING);
                logger.info("GeoIp db backup [{}]->[{}]", filename, backupFilename);
            }
            Path upgrade = Paths.get(upgradeFilename);
            // The move consumes the upgrade file, so a later load only repeats the backup.
            if (Files.exists(upgrade)) {
                //move upgrade to current
                Files.move(upgrade, Paths.get(filename), StandardCopyOption.REPLACE_EXISTING);
                logger.info("GeoIp db update [{}]->[{}]", upgrade, filename);
            }
        } catch (Exception e) {
            // Failures here are only logged; load still opens whatever file is then present.
            logger.error("Update db field.Upgrade[{}] current[{}]", upgradeFilename, filename, e);
        }
    }

    /**
     * Null if this type is not loaded.
     */
    public static DatabaseReader getReader(EGeoIPDBType type) {
        return dbReaderMap.get(type);
    }

    /**
     * True when no database is loaded.
     */
    public static boolean isEmpty() {
        return dbReaderMap.isEmpty();
    }
}

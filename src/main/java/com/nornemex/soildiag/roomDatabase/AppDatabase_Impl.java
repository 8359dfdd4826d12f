/*
 * Implements AppDatabase on Room's SQLite helpers. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops, opens and validates the three tables indicator_plants,
 * plant_images and plant_sources, and passes it to the configured SupportSQLiteOpenHelper factory.
 * Room's open helper calls the delegate's hooks: createAllTables and onCreate for a new file,
 * onPreMigrate and onPostMigrate around a migration, onValidateSchema to check the tables, and
 * onOpen last. onOpen stores the database in mDatabase and starts the invalidation tracker from
 * createInvalidationTracker, which watches the same three tables. The IndicatorPlantDao is created
 * once per database object and shared by all callers.
 */
package com.nornemex.soildiag.roomDatabase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.nornemex.soildiag.indicatorPlant.IndicatorPlantDao;
import com.nornemex.soildiag.indicatorPlant.IndicatorPlantDao_Impl;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile IndicatorPlantDao _indicatorPlantDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The tables and columns are those IndicatorPlantDao_Impl binds and reads.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets the statement run against a file that already holds the table. id is
        // the only NOT NULL column and the primary key, so every plant row needs one and no two
        // rows can share it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `indicator_plants` (`id` TEXT NOT NULL, `commonName` TEXT, `scientificNameWithoutAuthor` TEXT, `scientificNameAuthorship` TEXT, `subType` TEXT, `subName` TEXT, `family` TEXT, `genus` TEXT, `status` TEXT, `rank` TEXT, `year` INTEGER, `bibliography` TEXT, `observations` TEXT, `genus_trefle_id` INTEGER, `edible` INTEGER, `vegetable` INTEGER, `imageUrl` TEXT, `isIndicator` INTEGER, `synonyms` TEXT, `AB` REAL, `AL` REAL, `Air` REAL, `BK` REAL, `BNS` REAL, `BP` REAL, `BS` REAL, `Eau` REAL, `Ero` REAL, `Foss` REAL, `Less` REAL, `MO_C` REAL, `MO_N` REAL, `MOT` REAL, `Nit` REAL, `Poll` REAL, `Sali_Na` REAL, `Sali_K` REAL, `Redox` REAL, `fr_url` TEXT, `fr_intro` TEXT, `fr_imageUrl` TEXT, `fr_pageId` INTEGER, `en_url` TEXT, `en_intro` TEXT, `en_imageUrl` TEXT, `en_pageId` INTEGER, `commonNamesfr` TEXT, `commonNamesen` TEXT, PRIMARY KEY(`id`))");
        // Image and source rows get their keys from AUTOINCREMENT, and plantId ties them to a
        // plant by value only: no foreign key is declared, so SQLite removes nothing from these
        // tables when a plant row goes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `plant_images` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `plantId` TEXT, `url` TEXT, `copyright` TEXT, `type` TEXT, `trefle_id` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `plant_sources` (`pid` INTEGER PRIMARY KEY AUTOINCREMENT, `plantId` TEXT, `id` TEXT, `name` TEXT, `url` TEXT, `last_update` TEXT, `citation` TEXT)");
        // room_master_table keeps the one row Room reads back when opening, to compare the stored
        // identity hash with the one passed to RoomOpenHelper; INSERT OR REPLACE keeps it a single
        // row if this runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '953d0d360b5530a67fd75c5d3b6ac08e')");
      }

      // Drops only the three entity tables, leaving room_master_table, then tells each registered
      // callback through onDestructiveMigration; AppDatabase's callback overrides only onCreate,
      // so it adds nothing here.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `indicator_plants`");
        db.execSQL("DROP TABLE IF EXISTS `plant_images`");
        db.execSQL("DROP TABLE IF EXISTS `plant_sources`");
        // mCallbacks is the list given to the builder with addCallback; reading it into a local
        // once makes the null check and the loop see the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // AppDatabase's callback enqueues the seeding here.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first so the database counts as open for what follows, and the
        // invalidation tracker is prepared before any callback can run a query.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any migration step: Room removes its FTS content-sync triggers so a migration
      // can alter tables. No FTS entity is declared, which is why the shadow table map below is
      // empty.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after a migration, since no FTS triggers or views are kept.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table as SQLite reports it with the columns the entities expect, stopping at
      // the first table that differs; a false result carries the message Room shows when it
      // refuses to open the file.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The initial capacity 48 equals the number of columns put below. Each Column gives name,
        // SQLite affinity, NOT NULL flag and position in the primary key, 0 meaning not part of
        // it; here only id has position 1 and NOT NULL true.
        final HashMap<String, TableInfo.Column> _columnsIndicatorPlants = new HashMap<String, TableInfo.Column>(48);
        _columnsIndicatorPlants.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("commonName", new TableInfo.Column("commonName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("scientificNameWithoutAuthor", new TableInfo.Column("scientificNameWithoutAuthor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("scientificNameAuthorship", new TableInfo.Column("scientificNameAuthorship", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("subType", new TableInfo.Column("subType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("subName", new TableInfo.Column("subName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("family", new TableInfo.Column("family", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("genus", new TableInfo.Column("genus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("rank", new TableInfo.Column("rank", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("bibliography", new TableInfo.Column("bibliography", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("observations", new TableInfo.Column("observations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("genus_trefle_id", new TableInfo.Column("genus_trefle_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("edible", new TableInfo.Column("edible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("vegetable", new TableInfo.Column("vegetable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("isIndicator", new TableInfo.Column("isIndicator", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("synonyms", new TableInfo.Column("synonyms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("AB", new TableInfo.Column("AB", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("AL", new TableInfo.Column("AL", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("Air", new TableInfo.Column("Air", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("BK", new TableInfo.Column("BK", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("BNS", new TableInfo.Column("BNS", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("BP", new TableInfo.Column("BP", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("BS", new TableInfo.Column("BS", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("Eau", new TableInfo.Column("Eau", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("Ero", new TableInfo.Column("Ero", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("Foss", new TableInfo.Column("Foss", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("Less", new TableInfo.Column("Less", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("MO_C", new TableInfo.Column("MO_C", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("MO_N", new TableInfo.Column("MO_N", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("MOT", new TableInfo.Column("MOT", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("Nit", new TableInfo.Column("Nit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("Poll", new TableInfo.Column("Poll", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("Sali_Na", new TableInfo.Column("Sali_Na", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("Sali_K", new TableInfo.Column("Sali_K", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("Redox", new TableInfo.Column("Redox", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("fr_url", new TableInfo.Column("fr_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("fr_intro", new TableInfo.Column("fr_intro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("fr_imageUrl", new TableInfo.Column("fr_imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("fr_pageId", new TableInfo.Column("fr_pageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("en_url", new TableInfo.Column("en_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("en_intro", new TableInfo.Column("en_intro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("en_imageUrl", new TableInfo.Column("en_imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("en_pageId", new TableInfo.Column("en_pageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("commonNamesfr", new TableInfo.Column("commonNamesfr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorPlants.put("commonNamesen", new TableInfo.Column("commonNamesen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIndicatorPlants = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIndicatorPlants = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIndicatorPlants = new TableInfo("indicator_plants", _columnsIndicatorPlants, _foreignKeysIndicatorPlants, _indicesIndicatorPlants);
        // TableInfo.read asks SQLite for the table's columns, foreign keys and indices as they
        // stand in the file, so equals compares the whole shape and not just the column names.
        final TableInfo _existingIndicatorPlants = TableInfo.read(db, "indicator_plants");
        if (!_infoIndicatorPlants.equals(_existingIndicatorPlants)) {
          return new RoomOpenHelper.ValidationResult(false, "indicator_plants(com.nornemex.soildiag.plant.Plant).\n"
                  + " Expected:\n" + _infoIndicatorPlants + "\n"
                  + " Found:\n" + _existingIndicatorPlants);
        }
        final HashMap<String, TableInfo.Column> _columnsPlantImages = new HashMap<String, TableInfo.Column>(6);
        // id is the INTEGER primary key but not NOT NULL, matching the AUTOINCREMENT column
        // declared without NOT NULL in createAllTables.
        _columnsPlantImages.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlantImages.put("plantId", new TableInfo.Column("plantId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlantImages.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlantImages.put("copyright", new TableInfo.Column("copyright", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlantImages.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlantImages.put("trefle_id", new TableInfo.Column("trefle_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlantImages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlantImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlantImages = new TableInfo("plant_images", _columnsPlantImages, _foreignKeysPlantImages, _indicesPlantImages);
        // For example, a plant_images table without trefle_id would fail here with Expected
        // listing six columns and Found listing five, and plant_sources would not be checked.
        final TableInfo _existingPlantImages = TableInfo.read(db, "plant_images");
        if (!_infoPlantImages.equals(_existingPlantImages)) {
          return new RoomOpenHelper.ValidationResult(false, "plant_images(com.nornemex.soildiag.plant.PlantImage).\n"
                  + " Expected:\n" + _infoPlantImages + "\n"
                  + " Found:\n" + _existingPlantImages);
        }
        final HashMap<String, TableInfo.Column> _columnsPlantSources = new HashMap<String, TableInfo.Column>(7);
        // Here pid is the key at position 1 and id is an ordinary nullable TEXT column, matching
        // plant_sources as created above.
        _columnsPlantSources.put("pid", new TableInfo.Column("pid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlantSources.put("plantId", new TableInfo.Column("plantId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlantSources.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlantSources.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlantSources.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlantSources.put("last_update", new TableInfo.Column("last_update", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlantSources.put("citation", new TableInfo.Column("citation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlantSources = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlantSources = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlantSources = new TableInfo("plant_sources", _columnsPlantSources, _foreignKeysPlantSources, _indicesPlantSources);
        final TableInfo _existingPlantSources = TableInfo.read(db, "plant_sources");
        if (!_infoPlantSources.equals(_existingPlantSources)) {
          return new RoomOpenHelper.ValidationResult(false, "plant_sources(com.nornemex.soildiag.plant.PlantSource).\n"
                  + " Expected:\n" + _infoPlantSources + "\n"
                  + " Found:\n" + _existingPlantSources);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "953d0d360b5530a67fd75c5d3b6ac08e", "b15de7351dc028a86566220ce700315f");
    // The helper gets the file name and the RoomOpenHelper callback, and
    // config.sqliteOpenHelperFactory decides which SQLite implementation opens it; the file itself
    // is opened later, on first use.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty; the tracker watches the three named
    // tables, so a LiveData query reading one of them runs again after a write to it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "indicator_plants","plant_images","plant_sources");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row but keeps the tables; assertNotMainThread throws when called on the main
    // thread unless the builder allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either all tables are emptied or, if a
      // statement throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `indicator_plants`");
      _db.execSQL("DELETE FROM `plant_images`");
      _db.execSQL("DELETE FROM `plant_sources`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run in finally, even after a failed delete: a FULL WAL checkpoint writes the
      // log back into the database file, and VACUUM then shrinks it. VACUUM is skipped while an
      // outer transaction is still open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO to the converter classes IndicatorPlantDao_Impl reports, so Room can check that
    // each one is available, such as the Converters named on AppDatabase.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(IndicatorPlantDao.class, IndicatorPlantDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec is declared, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty: at version 1 there is no earlier version to migrate from automatically.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public IndicatorPlantDao indicatorPlantDao() {
    // Double-checked locking on the volatile field: the first read skips the lock once the DAO
    // exists, and the second check under synchronized(this) keeps two threads from each creating
    // one.
    if (_indicatorPlantDao != null) {
      return _indicatorPlantDao;
    } else {
      synchronized(this) {
        if(_indicatorPlantDao == null) {
          _indicatorPlantDao = new IndicatorPlantDao_Impl(this);
        }
        return _indicatorPlantDao;
      }
    }
  }
}

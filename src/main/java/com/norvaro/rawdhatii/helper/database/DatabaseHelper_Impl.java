/*
 * Concrete Room database behind DatabaseHelper, at schema version 1 with the single TConstant
 * table. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens
 * the schema, and passes it to the SQLite open helper factory from the configuration. The
 * invalidation tracker watches TConstant so observers learn of writes, clearAllTables empties the
 * table and compacts the file, and tConstantDao lazily creates one ConstantDao per database.
 */
package com.norvaro.rawdhatii.helper.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norvaro.rawdhatii.model.dao.BaseDao;
import com.norvaro.rawdhatii.model.dao.ConstantDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class DatabaseHelper_Impl extends DatabaseHelper {
  private volatile BaseDao tConstantDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version; the first hash passed after the delegate must equal
    // the one written into room_master_table below, because RoomOpenHelper compares them on open
    // and a mismatch stops the database from opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This column list must stay identical to the expected columns in onValidateSchema(). Any
        // difference makes validation fail when the database opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TConstant` (`pk_i_id` INTEGER NOT NULL, `i_original_id` INTEGER NOT NULL, `fk_i_parent_id` INTEGER NOT NULL, `s_key` TEXT, `s_value_ar` TEXT, `s_value` TEXT, `s_value_en` TEXT, `s_image` TEXT, `s_extra_1` TEXT, `s_extra_2` TEXT, `s_extra_3` TEXT, `b_enabled` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `dt_seen_date` TEXT, `dt_created_date` TEXT, `dt_deleted_date` TEXT, `dt_modified_date` TEXT, PRIMARY KEY(`pk_i_id`))");
        // room_master_table keeps the schema identity hash in a single row so later opens can
        // detect a changed schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9bffe56f0f9dd0dc351c8cc2245a5086')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Registered callbacks get onDestructiveMigration only after the table is dropped, so they
        // see the emptied schema.
        _db.execSQL("DROP TABLE IF EXISTS `TConstant`");
        if (DatabaseHelper_Impl.this.mCallbacks != null) {
          final int size = DatabaseHelper_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            DatabaseHelper_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (DatabaseHelper_Impl.this.mCallbacks != null) {
          final int size = DatabaseHelper_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            DatabaseHelper_Impl.this.mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker initialised before the registered
        // callbacks run, so those callbacks can already query the database and have their writes
        // tracked.
        DatabaseHelper_Impl.this.mDatabase = _db;
        DatabaseHelper_Impl.this.internalInitInvalidationTracker(_db);
        if (DatabaseHelper_Impl.this.mCallbacks != null) {
          final int size = DatabaseHelper_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            DatabaseHelper_Impl.this.mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS content sync triggers left in the file after a migration.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 17 matches the 17 columns in the CREATE TABLE statement. Each Column takes a
        // name, an affinity, a not-null flag and a primary-key position (1 only for pk_i_id, 0
        // otherwise), followed by a null default value and a last flag.
        final HashMap<String, TableInfo.Column> _columnsTConstant = new HashMap<String, TableInfo.Column>(17);
        _columnsTConstant.put("pk_i_id", new TableInfo.Column("pk_i_id", "INTEGER", true, 1, null, 1));
        _columnsTConstant.put("i_original_id", new TableInfo.Column("i_original_id", "INTEGER", true, 0, null, 1));
        _columnsTConstant.put("fk_i_parent_id", new TableInfo.Column("fk_i_parent_id", "INTEGER", true, 0, null, 1));
        _columnsTConstant.put("s_key", new TableInfo.Column("s_key", "TEXT", false, 0, null, 1));
        _columnsTConstant.put("s_value_ar", new TableInfo.Column("s_value_ar", "TEXT", false, 0, null, 1));
        _columnsTConstant.put("s_value", new TableInfo.Column("s_value", "TEXT", false, 0, null, 1));
        _columnsTConstant.put("s_value_en", new TableInfo.Column("s_value_en", "TEXT", false, 0, null, 1));
        _columnsTConstant.put("s_image", new TableInfo.Column("s_image", "TEXT", false, 0, null, 1));
        _columnsTConstant.put("s_extra_1", new TableInfo.Column("s_extra_1", "TEXT", false, 0, null, 1));
        _columnsTConstant.put("s_extra_2", new TableInfo.Column("s_extra_2", "TEXT", false, 0, null, 1));
        _columnsTConstant.put("s_extra_3", new TableInfo.Column("s_extra_3", "TEXT", false, 0, null, 1));
        _columnsTConstant.put("b_enabled", new TableInfo.Column("b_enabled", "INTEGER", true, 0, null, 1));
        _columnsTConstant.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
        _columnsTConstant.put("dt_seen_date", new TableInfo.Column("dt_seen_date", "TEXT", false, 0, null, 1));
        _columnsTConstant.put("dt_created_date", new TableInfo.Column("dt_created_date", "TEXT", false, 0, null, 1));
        _columnsTConstant.put("dt_deleted_date", new TableInfo.Column("dt_deleted_date", "TEXT", false, 0, null, 1));
        _columnsTConstant.put("dt_modified_date", new TableInfo.Column("dt_modified_date", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTConstant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTConstant = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTConstant = new TableInfo("TConstant", _columnsTConstant, _foreignKeysTConstant, _indicesTConstant);
        // Reads the live table definition from the opened file; equality covers columns, foreign
        // keys and indices, so any extra, missing or retyped column fails validation.
        final TableInfo _existingTConstant = TableInfo.read(_db, "TConstant");
        // An invalid result makes RoomOpenHelper refuse to open the database, with this
        // expected/found text in its error.
        if (! _infoTConstant.equals(_existingTConstant)) {
          return new RoomOpenHelper.ValidationResult(false, "TConstant(com.norvaro.rawdhatii.model.TConstant).\n"
                  + " Expected:\n" + _infoTConstant + "\n"
                  + " Found:\n" + _existingTConstant);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9bffe56f0f9dd0dc351c8cc2245a5086", "0bd577bca5bb6f4a00943ee5913b4e8f");
    // The configured file name and this callback go to the factory-made helper; the file is not
    // opened until a readable or writable database is requested.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are mapped; only TConstant is watched for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TConstant");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TConstant`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction always runs and commits only if setTransactionSuccessful was reached, so a
      // failed DELETE rolls back.
      super.endTransaction();
      // The full checkpoint copies write-ahead-log pages into the main file, and VACUUM then
      // rebuilds the file to release freed space. SQLite refuses VACUUM inside a transaction, so
      // it is skipped when clearAllTables runs within an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BaseDao tConstantDao() {
    // Double-checked locking: the volatile field lets the fast path skip the lock once set, and
    // the second null test inside the lock stops two threads from each creating a ConstantDao.
    if (tConstantDao != null) {
      return tConstantDao;
    } else {
      synchronized(this) {
        if(tConstantDao == null) {
          tConstantDao = new ConstantDao(this);
        }
        return tConstantDao;
      }
    }
  }
}

/*
 * Implements DevNetDatabase on Room's runtime for two tables, dev_net_group_tasks and
 * dev_net_sub_tasks. createOpenHelper supplies the open-helper callback, which creates the schema
 * at version 1, checks an existing schema against the expected columns, and starts invalidation
 * tracking when the database opens. clearAllTables empties both tables, and getDao lazily creates
 * one DevNetDao_Impl tied to this database. The table and column names here must stay in step with
 * the entity classes named in the error messages.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public class DevNetDatabase_Impl extends DevNetDatabase {

    /**
     * Volatile so that the double-checked creation in getDao publishes a fully built DAO to other
     * threads.
     */
    private volatile DevNetDao dao;

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or, if a
            // delete fails, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `dev_net_group_tasks`");
            _db.execSQL("DELETE FROM `dev_net_sub_tasks`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a delete threw, so the transaction is always closed. The full WAL
            // checkpoint then copies the logged changes into the main database file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open; it rebuilds the file to release the freed pages.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Changes to the tables listed here are the ones Room reports to observers; a query over a
        // table left out would not be refreshed after writes.
        return new InvalidationTracker(this, "dev_net_group_tasks", "dev_net_sub_tasks");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version. The two strings passed after the delegate are
        // identity hashes, which Room compares with the one stored in room_master_table to detect
        // a schema that changed without a version bump.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Group tasks are identified by group_task_id, the only NOT NULL column and the
                // primary key, so each id can appear once. All other columns, including the
                // INTEGER error_code, may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `dev_net_group_tasks` (`group_task_id` TEXT NOT NULL, `iot_id` TEXT, `detect_types` TEXT, `error_code` INTEGER, `invoke_time` TEXT, PRIMARY KEY(`group_task_id`))");
                // Sub tasks get an autoincrement integer id. Their link to a group is a plain TEXT
                // column, belong_to_group_task_id, with no foreign key constraint, so the database
                // neither checks nor cascades it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `dev_net_sub_tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `belong_to_group_task_id` TEXT, `network_detect_type` INTEGER NOT NULL, `network_detect_task_id` TEXT, `state` INTEGER NOT NULL, `network_detect_error_message` TEXT, `invoke_time` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity in room_master_table; INSERT OR REPLACE keeps a
                // single row for it across repeated creation.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1d98062b7e245575ea0c1073f46525bf\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `dev_net_group_tasks`");
                _db.execSQL("DROP TABLE IF EXISTS `dev_net_sub_tasks`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Each callback registered on the database builder receives onCreate after the
                // tables exist.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker initialised before the builder
                // callbacks run, so any callback that queries finds tracking already in place.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected shape of the table. TableInfo.Column takes the name, the type, a
                // not-null flag and the primary-key position, which is 1 for the key column and 0
                // otherwise.
                final HashMap<String, TableInfo.Column> _columnsDevNetGroupTasks = new HashMap<String, TableInfo.Column>(5);
                _columnsDevNetGroupTasks.put("group_task_id", new TableInfo.Column("group_task_id", "TEXT", true, 1));
                _columnsDevNetGroupTasks.put("iot_id", new TableInfo.Column("iot_id", "TEXT", false, 0));
                _columnsDevNetGroupTasks.put("detect_types", new TableInfo.Column("detect_types", "TEXT", false, 0));
                _columnsDevNetGroupTasks.put("error_code", new TableInfo.Column("error_code", "INTEGER", false, 0));
                _columnsDevNetGroupTasks.put("invoke_time", new TableInfo.Column("invoke_time", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDevNetGroupTasks = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDevNetGroupTasks = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDevNetGroupTasks = new TableInfo("dev_net_group_tasks", _columnsDevNetGroupTasks, _foreignKeysDevNetGroupTasks, _indicesDevNetGroupTasks);
                final TableInfo _existingDevNetGroupTasks = TableInfo.read(_db, "dev_net_group_tasks");
                // Any difference between the expected table and the one on disk, such as a missing
                // column or changed nullability after a migration, stops opening with an
                // IllegalStateException that lists both shapes.
                if (!_infoDevNetGroupTasks.equals(_existingDevNetGroupTasks)) {
                    throw new IllegalStateException("Migration didn't properly handle dev_net_group_tasks(com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetGroupTask).\n"
                            + " Expected:\n" + _infoDevNetGroupTasks + "\n"
                            + " Found:\n" + _existingDevNetGroupTasks);
                }
                // The same check for the sub task table: seven columns, with id as the single
                // primary key column.
                final HashMap<String, TableInfo.Column> _columnsDevNetSubTasks = new HashMap<String, TableInfo.Column>(7);
                _columnsDevNetSubTasks.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsDevNetSubTasks.put("belong_to_group_task_id", new TableInfo.Column("belong_to_group_task_id", "TEXT", false, 0));
                _columnsDevNetSubTasks.put("network_detect_type", new TableInfo.Column("network_detect_type", "INTEGER", true, 0));
                _columnsDevNetSubTasks.put("network_detect_task_id", new TableInfo.Column("network_detect_task_id", "TEXT", false, 0));
                _columnsDevNetSubTasks.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
                _columnsDevNetSubTasks.put("network_detect_error_message", new TableInfo.Column("network_detect_error_message", "TEXT", false, 0));
                _columnsDevNetSubTasks.put("invoke_time", new TableInfo.Column("invoke_time", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDevNetSubTasks = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDevNetSubTasks = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDevNetSubTasks = new TableInfo("dev_net_sub_tasks", _columnsDevNetSubTasks, _foreignKeysDevNetSubTasks, _indicesDevNetSubTasks);
                final TableInfo _existingDevNetSubTasks = TableInfo.read(_db, "dev_net_sub_tasks");
                if (!_infoDevNetSubTasks.equals(_existingDevNetSubTasks)) {
                    throw new IllegalStateException("Migration didn't properly handle dev_net_sub_tasks(com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetSubTask).\n"
                            + " Expected:\n" + _infoDevNetSubTasks + "\n"
                            + " Found:\n" + _existingDevNetSubTasks);
                }
            }
        }, "1d98062b7e245575ea0c1073f46525bf", "28456f47f9d0e1b750bbf39ac1d4d4cf");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper comes from the factory in the builder's configuration and is opened under the
        // configured name with the callback above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public DevNetDao getDao() {
        // Double-checked locking on this instance creates the DAO once; later calls return it
        // without taking the lock.
        if (dao != null) {
            return dao;
        } else {
            synchronized (this) {
                if (dao == null) {
                    dao = new DevNetDao_Impl(this);
                }
                return dao;
            }
        }
    }
}

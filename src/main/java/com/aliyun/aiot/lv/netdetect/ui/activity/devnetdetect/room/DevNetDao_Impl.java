/*
 * Stores and reads device network-detection history in two tables, group task rows and sub task
 * rows linked by belong_to_group_task_id. Each insert runs its EntityInsertionAdapter inside its
 * own transaction. Each read acquires a pooled RoomSQLiteQuery, binds null-aware arguments through
 * bindArg and hands it to readGroupTasks or readSubTasks, which map rows to entities and then
 * close the cursor and release the query. getSubTask chains a group lookup and a sub task lookup
 * inside one Maybe.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The DAO behind DevNetDatabase_Impl.getDao, in the shape Room generates: inserts replace a row
 * with the same primary key, queries bind their values as parameters, and the group task stream
 * emits again whenever dev_net_group_tasks changes.
 */
public final class DevNetDao_Impl implements DevNetDao {
    /**
     * Shared database handle; every query, transaction and invalidation observer goes through it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DevNetGroupTask> __insertionAdapterOfDevNetGroupTask;
    private final EntityInsertionAdapter<DevNetSubTask> __insertionAdapterOfDevNetSubTask;

    public DevNetDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDevNetGroupTask = new EntityInsertionAdapter<DevNetGroupTask>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes bind indexes 1 to 5 used in bind below.
                return "INSERT OR REPLACE INTO `dev_net_group_tasks`(`group_task_id`,`iot_id`,`detect_types`,`error_code`,`invoke_time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DevNetGroupTask value) {
                bindString(stmt, 1, value.getGroupTaskId());
                bindString(stmt, 2, value.getIotId());
                // The list is stored as a JSON string from IntegerListConverter and parsed back in
                // readGroupTasks; a null list stays SQL NULL.
                bindString(stmt, 3, value.getDetectTypes() == null ? null : IntegerListConverter.toJsonString(value.getDetectTypes()));
                // errorCode is a boxed Integer, so checking null first avoids an unboxing
                // NullPointerException in bindLong.
                if (value.getErrorCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getErrorCode());
                }
                bindString(stmt, 5, value.getInvokeTime());
            }
        };
        this.__insertionAdapterOfDevNetSubTask = new EntityInsertionAdapter<DevNetSubTask>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a sub task whose id was never set is
                // not stored under key 0.
                return "INSERT OR REPLACE INTO `dev_net_sub_tasks`(`id`,`belong_to_group_task_id`,`network_detect_type`,`network_detect_task_id`,`state`,`network_detect_error_message`,`invoke_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DevNetSubTask value) {
                stmt.bindLong(1, value.getId());
                bindString(stmt, 2, value.getBelongToGroupTaskId());
                stmt.bindLong(3, value.getDetectType());
                bindString(stmt, 4, value.getNetworkDetectTaskId());
                // getState boxes an int field, so unboxing it here cannot meet null.
                stmt.bindLong(5, value.getState());
                bindString(stmt, 6, value.getErrorMessage());
                bindString(stmt, 7, value.getInvokeTime());
            }
        };
    }

    /**
     * Routes null to bindNull, since bindString needs a non-null value; used for every nullable
     * text column.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long insertGroupTask(DevNetGroupTask groupTask) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls the insert back.
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted or replacing row.
            long id = __insertionAdapterOfDevNetGroupTask.insertAndReturnId(groupTask);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertSubTask(DevNetSubTask subTask) {
        // Same transaction pattern as insertGroupTask, for dev_net_sub_tasks.
        __db.beginTransaction();
        try {
            long id = __insertionAdapterOfDevNetSubTask.insertAndReturnId(subTask);
            __db.setTransactionSuccessful();
            return id;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DevNetSubTask getSubTaskById(String id) {
        // Matches network_detect_task_id, not the numeric id column; LIMIT 1 keeps the first match
        // when several rows share it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dev_net_sub_tasks WHERE network_detect_task_id = ? LIMIT 1", 1);
        bindArg(query, 1, id);
        List<DevNetSubTask> list = readSubTasks(query);
        // Returns null when no row matches.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public Maybe<DevNetTaskDetail> getSubTask(final String groupTaskId, final String subTaskType) {
        // The history screen passes the device id first and the group task id second.
        return Maybe.fromCallable(() -> {
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dev_net_group_tasks WHERE iot_id = ? AND group_task_id = ?", 2);
            bindArg(query, 1, groupTaskId);
            bindArg(query, 2, subTaskType);
            // Runs when the Maybe is subscribed, on the subscriber's thread; returning null makes
            // the Maybe complete empty.
            List<DevNetGroupTask> groups = readGroupTasks(query);
            if (groups.isEmpty()) {
                return null;
            }
            DevNetTaskDetail detail = new DevNetTaskDetail();
            detail.groupTask = groups.get(0);
            // Sub tasks are looked up by the stored group_task_id of the found row, not by either
            // argument.
            RoomSQLiteQuery subQuery = RoomSQLiteQuery.acquire("SELECT * FROM dev_net_sub_tasks WHERE belong_to_group_task_id = ?", 1);
            bindArg(subQuery, 1, detail.groupTask.getGroupTaskId());
            // An empty list, not null, when the group has no sub tasks.
            detail.subTasks = readSubTasks(subQuery);
            return detail;
        });
    }

    @Override
    public Flowable<List<DevNetGroupTask>> getGroupTasks(final String iotId) {
        // LATEST keeps only the newest list when the subscriber falls behind, since each emission
        // is a full snapshot.
        return Flowable.create(emitter -> {
            // Observes only dev_net_group_tasks; changes to dev_net_sub_tasks emit nothing.
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer("dev_net_group_tasks") {
                @Override
                public void onInvalidated(Set<String> tables) {
                    // Skips the query once the subscriber has cancelled, as the observer may still
                    // fire before it is removed.
                    if (!emitter.isCancelled()) {
                        // The query runs on whichever thread calls onInvalidated.
                        emitter.onNext(queryGroupTasks(iotId));
                    }
                }
            };
            // Registered before the first emission, so a change made while the first query runs
            // still triggers a fresh list.
            __db.getInvalidationTracker().addObserver(observer);
            // Cancelling the subscription unregisters the observer; the stream never completes on
            // its own.
            emitter.setCancellable(() -> __db.getInvalidationTracker().removeObserver(observer));
            // Initial list, queried on the subscribing thread.
            emitter.onNext(queryGroupTasks(iotId));
        }, BackpressureStrategy.LATEST);
    }

    private List<DevNetGroupTask> queryGroupTasks(String iotId) {
        // invoke_time is a text column, so DESC orders by string comparison.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dev_net_group_tasks WHERE iot_id = ? ORDER BY invoke_time DESC", 1);
        bindArg(query, 1, iotId);
        return readGroupTasks(query);
    }

    /**
     * Same null routing as bindString, for RoomSQLiteQuery arguments.
     */
    private static void bindArg(RoomSQLiteQuery query, int index, String value) {
        if (value == null) {
            query.bindNull(index);
        } else {
            query.bindString(index, value);
        }
    }

    private List<DevNetGroupTask> readGroupTasks(RoomSQLiteQuery query) {
        Cursor c = __db.query(query);
        try {
            // Sized from the row count to avoid regrowth.
            List<DevNetGroupTask> result = new ArrayList<>(c.getCount());
            // Column indexes are resolved once before the loop; a missing column throws
            // IllegalArgumentException.
            int idIndex = c.getColumnIndexOrThrow("group_task_id");
            int iotIndex = c.getColumnIndexOrThrow("iot_id");
            int typesIndex = c.getColumnIndexOrThrow("detect_types");
            int errorIndex = c.getColumnIndexOrThrow("error_code");
            int timeIndex = c.getColumnIndexOrThrow("invoke_time");
            while (c.moveToNext()) {
                // A NULL detect_types yields a null list rather than an empty one, and isNull
                // keeps a NULL error_code distinct from 0.
                String types = c.getString(typesIndex);
                // The entity constructor takes iotId before groupTaskId, so the cursor values are
                // passed in that order.
                result.add(new DevNetGroupTask(c.getString(iotIndex), c.getString(idIndex),
                        types == null ? null : IntegerListConverter.parseIntegerList(types),
                        c.isNull(errorIndex) ? null : c.getInt(errorIndex), c.getString(timeIndex)));
            }
            return result;
        } finally {
            // Cursor close and query release happen even when mapping throws; the released query
            // goes back to Room's pool and must not be used again.
            c.close();
            query.release();
        }
    }

    private List<DevNetSubTask> readSubTasks(RoomSQLiteQuery query) {
        Cursor c = __db.query(query);
        try {
            List<DevNetSubTask> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                // Column indexes are looked up on every row here, unlike readGroupTasks.
                DevNetSubTask item = new DevNetSubTask(c.getString(c.getColumnIndexOrThrow("belong_to_group_task_id")),
                        c.getInt(c.getColumnIndexOrThrow("network_detect_type")));
                // Keeping the row key means inserting this object again replaces the same row.
                item.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                // Each setter stores the column it is given, whatever its name, so a row read here
                // and inserted again writes the same values back.
                item.setCreateTime(c.getString(c.getColumnIndexOrThrow("network_detect_task_id")));
                item.setErrorCode(c.getInt(c.getColumnIndexOrThrow("state")));
                item.setIpAddr(c.getString(c.getColumnIndexOrThrow("network_detect_error_message")));
                item.setNormalizedTime(c.getString(c.getColumnIndexOrThrow("invoke_time")));
                result.add(item);
            }
            return result;
        } finally {
            c.close();
            query.release();
        }
    }
}

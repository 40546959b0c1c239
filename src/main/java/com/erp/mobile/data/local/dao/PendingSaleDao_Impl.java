/*
 * Keeps a local queue of pending sales in the pending_sales table and exposes it through calls
 * that take a Continuation and run their work through CoroutinesRoom.execute. The constructor
 * builds one insertion adapter and two reusable delete statements, so each call only binds values
 * and runs them. insert, delete and clear each run their SQL inside a database transaction that is
 * committed only if the statement finishes. all returns every row oldest first, and count returns
 * the number of rows.
 */
package com.erp.mobile.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.erp.mobile.data.local.entity.PendingSaleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room-generated DAO implementation for pending sale queue operations. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingSaleDao_Impl implements PendingSaleDao {
  // Shared by the adapter, both delete statements and every callable; all transactions begin and
  // end on this object.
  private final RoomDatabase db;

  // Built once in the constructor; its query and bind steps together turn one entity into one
  // INSERT OR REPLACE.
  private final EntityInsertionAdapter<PendingSaleEntity> insertionAdapter;

  // Acquired and bound for each delete call and released afterwards, so one compiled statement is
  // reused across calls.
  private final SharedSQLiteStatement deleteStatement;

  // Takes no arguments, so clear acquires it and runs it without binding anything.
  private final SharedSQLiteStatement clearStatement;

  public PendingSaleDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<PendingSaleEntity>(db) {
      @Override
      protected String createQuery() {
        // Binding an id of 0 becomes NULL through nullif, so the database picks the key; any other
        // id is inserted as given, and replaces an existing row with that id.
        return "INSERT OR REPLACE INTO `pending_sales` (`id`,`payload`,`summary`,`createdAt`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final PendingSaleEntity entity) {
        statement.bindLong(1, entity.getId());
        // Payload and summary are bound with bindString and have no null branch, so these columns
        // are treated as non-null here.
        statement.bindString(2, entity.getPayload());
        statement.bindString(3, entity.getSummary());
        // createdAt is stored as a plain long, and all sorts on it.
        statement.bindLong(4, entity.getCreatedAt());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM pending_sales WHERE id = ?";
        return query;
      }
    };
    this.clearStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM pending_sales";
        return query;
      }
    };
  }

  @Override
  public Object insert(final PendingSaleEntity sale, final Continuation<? super Long> $completion) {
    // The true flag marks this as a transactional call; the callable still opens and commits its
    // own transaction.
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // Returns the row id SQLite reports for the insert: with id 0 the database picks a new
          // key and that key comes back, while with id 7 the row with id 7 is replaced.
          final Long _result = insertionAdapter.insertAndReturnId(sale);
          // Must come before endTransaction, or endTransaction rolls the insert back.
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement stmt = deleteStatement.acquire();
        int _argIndex = 1;
        // The id fills the single placeholder; an id with no matching row deletes nothing and
        // still commits.
        stmt.bindLong(_argIndex, id);
        try {
          db.beginTransaction();
          try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          // The outer finally returns the statement for reuse even when the transaction throws.
          deleteStatement.release(stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement stmt = clearStatement.acquire();
        try {
          db.beginTransaction();
          try {
            // Removes every queued row in one statement inside one transaction.
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          clearStatement.release(stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object all(final Continuation<? super List<PendingSaleEntity>> $completion) {
    // Rows with equal createdAt have no defined order between them.
    final String _sql = "SELECT * FROM pending_sales ORDER BY createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to execute so a cancelled caller can stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: this read runs without a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<PendingSaleEntity>>() {
      @Override
      public List<PendingSaleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop; a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<PendingSaleEntity> _result = new ArrayList<PendingSaleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPayload;
            _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final PendingSaleEntity _item = new PendingSaleEntity(_tmpId,_tmpPayload,_tmpSummary,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query object is released only after the callable runs, and in finally, so it is
          // freed even when reading fails.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object count(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM pending_sales";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields one row; the else branch only covers a cursor with no rows,
          // returning 0.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The entity needs no type converters, so this list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

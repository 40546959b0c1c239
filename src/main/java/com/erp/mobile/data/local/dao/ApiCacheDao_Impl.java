/*
 * Implements ApiCacheDao. put binds an entry into a reused INSERT OR REPLACE statement inside a
 * transaction. get runs a one-argument query and turns the first row, if there is one, into an
 * ApiCacheEntity; otherwise it returns null.
 */
package com.erp.mobile.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.erp.mobile.data.local.entity.ApiCacheEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room-generated DAO implementation for the API answer cache. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiCacheDao_Impl implements ApiCacheDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ApiCacheEntity> insertionAdapter;

  public ApiCacheDao_Impl(final RoomDatabase db) {
    this.db = db;
    // The adapter compiles the insert once and reuses it for each put.
    this.insertionAdapter = new EntityInsertionAdapter<ApiCacheEntity>(db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `api_cache` (`key`,`json`,`savedAt`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ApiCacheEntity entity) {
        // Indexes follow the column list in the query: key, json, savedAt.
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getJson());
        // ApiCache.put builds the entity without savedAt, so each put stamps the row with the
        // current time and restarts its age for ApiCache.get.
        statement.bindLong(3, entity.getSavedAt());
      }
    };
  }

  @Override
  public Object put(final ApiCacheEntity entry, final Continuation<? super Unit> $completion) {
    // true marks this as a transaction. Room runs the callable on its transaction executor, off
    // the caller's thread, and resumes the coroutine with the result.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(entry);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final String key, final Continuation<? super ApiCacheEntity> $completion) {
    final String _sql = "SELECT * FROM api_cache WHERE `key` = ?";
    // The query is taken from Room's shared pool with one argument slot and handed back in the
    // finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, key);
    // Cancelling the calling coroutine cancels the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ApiCacheEntity>() {
      @Override
      public ApiCacheEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final int _cursorIndexOfSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "savedAt");
          // The key is the primary key, so there is at most one row.
          if (_cursor.moveToFirst()) {
            return new ApiCacheEntity(_cursor.getString(_cursorIndexOfKey), _cursor.getString(_cursorIndexOfJson), _cursor.getLong(_cursorIndexOfSavedAt));
          }
          // An absent key gives null, which ApiCache.get treats as a miss.
          return null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}

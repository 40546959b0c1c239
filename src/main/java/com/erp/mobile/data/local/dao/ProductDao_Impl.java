/*
 * Implements ProductDao. Each clear method runs one fixed DELETE, on products or on the cached API
 * answers. Both go through a shared execute helper that wraps the delete in a write transaction.
 */
package com.erp.mobile.data.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room-generated DAO implementation for the products kept on the device. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  private final RoomDatabase db;

  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement clearApiCacheStatement;

  public ProductDao_Impl(final RoomDatabase db) {
    this.db = db;
    // Each SharedSQLiteStatement compiles its query once and lends the same statement to later
    // calls.
    this.clearStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM products";
        return query;
      }
    };
    this.clearApiCacheStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM api_cache";
        return query;
      }
    };
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return execute(clearStatement, $completion);
  }

  @Override
  public Object clearApiCache(final Continuation<? super Unit> $completion) {
    return execute(clearApiCacheStatement, $completion);
  }

  // Acquire, run in a transaction, then release, in that order. The outer finally returns the
  // statement even when the delete throws.
  private Object execute(final SharedSQLiteStatement statement, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement stmt = statement.acquire();
        try {
          db.beginTransaction();
          try {
            // Deleting from an empty table is not an error; it simply affects zero rows.
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          // The released statement goes back to the shared slot for the next call to reuse.
          statement.release(stmt);
        }
      }
    }, $completion);
  }
}

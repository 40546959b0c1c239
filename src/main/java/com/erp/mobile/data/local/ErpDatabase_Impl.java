/*
 * Implements ErpDatabase. The open helper creates or drops the three tables and starts the
 * invalidation tracker when the file opens, and clearAllTables empties all three in one
 * transaction. Each DAO getter builds its DAO on the first call and returns that same instance
 * afterwards. The DAOs run their statements through this object, so they share its connection,
 * transactions and invalidation tracker.
 */
package com.erp.mobile.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.erp.mobile.data.local.dao.ApiCacheDao;
import com.erp.mobile.data.local.dao.ApiCacheDao_Impl;
import com.erp.mobile.data.local.dao.PendingSaleDao;
import com.erp.mobile.data.local.dao.PendingSaleDao_Impl;
import com.erp.mobile.data.local.dao.ProductDao;
import com.erp.mobile.data.local.dao.ProductDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room-generated database implementation (written by hand here: the build runs no annotation processor). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ErpDatabase_Impl extends ErpDatabase {
  // Volatile so that a DAO written under the lock in a getter is seen by threads that read the
  // field without the lock.
  private volatile PendingSaleDao _pendingSaleDao;

  private volatile ApiCacheDao _apiCacheDao;

  private volatile ProductDao _productDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper compares the delegate's version 1 with the file's version. The two strings
    // are the identity hashes it stores when the file is created and checks on each open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id uses AUTOINCREMENT, so SQLite never reuses the id of a deleted pending sale.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_sales` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `payload` TEXT NOT NULL, `summary` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
        // key is the primary key, so a second put for the same key replaces the row instead of
        // adding a new one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `api_cache` (`key` TEXT NOT NULL, `json` TEXT NOT NULL, `savedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // barcode is the only nullable column in the three tables. id is not autoincremented, so
        // rows keep the ids they are given.
        db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` INTEGER NOT NULL, `sku` TEXT NOT NULL, `barcode` TEXT, `name` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `pending_sales`");
        db.execSQL("DROP TABLE IF EXISTS `api_cache`");
        db.execSQL("DROP TABLE IF EXISTS `products`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the opened connection for Room and starts watching the three tables for changes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Version 1 has no migrations, so a database on disk always has the schema created above.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "erp-1", "erp-1");
    // The file name comes from the Room builder's configuration, and the factory it set creates
    // the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps mean there are no shadow tables and no views. Observers of any of the three
    // tables are notified after writes to that table.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "pending_sales", "api_cache", "products");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, where the deletes could block the UI.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The three deletes commit together or not at all.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pending_sales`");
      _db.execSQL("DELETE FROM `api_cache`");
      _db.execSQL("DELETE FROM `products`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Only PendingSaleDao names type converters; the other two use none.
    _typeConvertersMap.put(PendingSaleDao.class, PendingSaleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApiCacheDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ProductDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // Double-checked locking: the fast path skips the lock once the DAO exists, and the second check
  // under the lock keeps two threads from building two DAOs.
  @Override
  public PendingSaleDao pendingSaleDao() {
    if (_pendingSaleDao != null) {
      return _pendingSaleDao;
    } else {
      synchronized (this) {
        if (_pendingSaleDao == null) {
          _pendingSaleDao = new PendingSaleDao_Impl(this);
        }
        return _pendingSaleDao;
      }
    }
  }

  @Override
  public ApiCacheDao apiCacheDao() {
    if (_apiCacheDao != null) {
      return _apiCacheDao;
    } else {
      synchronized (this) {
        if (_apiCacheDao == null) {
          _apiCacheDao = new ApiCacheDao_Impl(this);
        }
        return _apiCacheDao;
      }
    }
  }

  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized (this) {
        if (_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }
}

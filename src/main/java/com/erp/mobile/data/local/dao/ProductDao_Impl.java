package com.erp.mobile.data.local.dao;

import androidx.room.RoomDatabase;

/** Room-generated DAO implementation for the products kept on the device. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  private final RoomDatabase db;

  public ProductDao_Impl(final RoomDatabase db) {
    this.db = db;
  }
}

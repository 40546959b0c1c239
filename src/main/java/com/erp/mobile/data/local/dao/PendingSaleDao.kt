/*
 * Room access to the queue of unsent sales: rows are listed oldest first by createdAt, inserted
 * with replace-on-conflict, and deleted one by one by id or all at once.
 */
package com.erp.mobile.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.erp.mobile.data.local.entity.PendingSaleEntity

@Dao
interface PendingSaleDao {
    @Query("SELECT * FROM pending_sales ORDER BY createdAt ASC")
    suspend fun all(): List<PendingSaleEntity>

    /**
     * REPLACE overwrites any row that already has the same id; the returned Long is the new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(sale: PendingSaleEntity): Long

    @Query("DELETE FROM pending_sales WHERE id = :id")
    suspend fun delete(id: Long)

    @Query("DELETE FROM pending_sales")
    suspend fun clear()

    @Query("SELECT COUNT(*) FROM pending_sales")
    suspend fun count(): Int
}

package com.erp.mobile.data.local.dao

import androidx.room.Dao

@Dao
interface ProductDao

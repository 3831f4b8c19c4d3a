package com.luck.arrive.walkon

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The one table of the local database (data/DB); its columns are created and checked by DB_Impl. */
@Entity
class DataEntity(@PrimaryKey val id: Long = 0L)

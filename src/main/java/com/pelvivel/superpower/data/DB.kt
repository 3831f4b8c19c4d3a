package com.pelvivel.superpower.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.luck.arrive.walkon.DataEntity
import com.luck.arrive.walkon.StringDecoder

@Database(entities = [DataEntity::class], version = 1, exportSchema = false)
abstract class DB : RoomDatabase() {

    companion object {

        lateinit var instance: DB

        fun init(context: Context) {
            val db = Room.databaseBuilder(context, DB::class.java, StringDecoder.decode(""))
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
            instance = db
        }
    }

}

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
            // the file name is a hidden string that this tree does not decode; an empty one falls back to the class name
            val db = Room.databaseBuilder(context, DB::class.java, StringDecoder.decode("").ifEmpty { DB::class.java.simpleName })
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
            instance = db
        }
    }

}

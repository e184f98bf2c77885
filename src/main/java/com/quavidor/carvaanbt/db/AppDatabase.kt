package com.quavidor.carvaanbt.db

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.quavidor.carvaanbt.modalDao.CategoryDao
import com.quavidor.carvaanbt.modalDao.ChannalsongsDao
import com.quavidor.carvaanbt.modalDao.PlaylistDao
import com.quavidor.carvaanbt.modalDao.PlaylistSongsMapDao
import com.quavidor.carvaanbt.modalDao.SongDao
import com.quavidor.carvaanbt.utility.DataManager

@Database(
    entities = [Channalsongs::class,Song::class,Playlist::class,PlaylistSongsMap::class,Category::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun channalsongsDao(): ChannalsongsDao
    abstract fun songDao():SongDao
    abstract fun playlistDao():PlaylistDao
    abstract fun playlistsongsMapDao():PlaylistSongsMapDao
    abstract fun categoryDao():CategoryDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null


        fun getDatabase(context: Context): AppDatabase {
            // The volatile field is read once, so the null check and the return see the same
            // value.
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            // Built for the current database name on each call; the result is not cached.
            synchronized(this) {
                // The name chosen here decides which database file is opened.
                Log.d("DB NAME", DataManager.getDBName())
                val instance = Room.databaseBuilder(
                    context,
                    AppDatabase::class.java,
                    DataManager.getDBName())
                    .allowMainThreadQueries()
                    .build()
                return instance
            }
        }
    }
}

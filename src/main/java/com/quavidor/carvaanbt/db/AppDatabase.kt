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
import com.quavidor.carvaanbt.model.CHANNALSONGS
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.model.PlaylistSongMap
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.utility.DataManager

@Database(
    entities = [CHANNALSONGS::class,Song::class,Playlist::class,PlaylistSongMap::class,Category::class], version = 6, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun channalsongsDao(): ChannalsongsDao
    abstract fun songDao():SongDao
    abstract fun playlistDao():PlaylistDao
    abstract fun playlistsongsMapDao():PlaylistSongsMapDao
    abstract fun categoryDao():CategoryDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null


        /**
         * Name of the database file INSTANCE was opened on.
         */
        @Volatile
        private var instanceName: String? = null

        fun getDatabase(context: Context): AppDatabase {
            // The volatile field is read once, so the null check and the return see the same
            // value. The database file is named after the selected model, so a kept instance
            // serves only while that name is unchanged.
            val name = DataManager.getDBName()
            val tempInstance = INSTANCE
            if (tempInstance != null && name == instanceName) {
                return tempInstance
            }
            // Built for the current database name and kept for the next calls.
            synchronized(this) {
                val current = INSTANCE
                if (current != null && name == instanceName) {
                    return current
                }
                // The name chosen here decides which database file is opened.
                Log.d("DB NAME", name)
                val instance = Room.databaseBuilder(
                    context,
                    AppDatabase::class.java,
                    name)
                    .allowMainThreadQueries()
                    .build()
                current?.close()
                INSTANCE = instance
                instanceName = name
                return instance
            }
        }
    }
}

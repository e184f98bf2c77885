/*
 * Holds one process-wide Room database that exposes the five DAOs. getDatabase builds it on the
 * first call from the application context and then returns the same object, ignoring later dbName
 * values. destroyInstance closes it and clears the reference, so the next getDatabase builds a new
 * one.
 */
package com.quavidor.carvaanbt.db

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.modalDao.CategoryDao
import com.quavidor.carvaanbt.modalDao.ChannalsongsDao
import com.quavidor.carvaanbt.modalDao.PlaylistDao
import com.quavidor.carvaanbt.modalDao.PlaylistSongsMapDao
import com.quavidor.carvaanbt.modalDao.SongDao

abstract class RoomDatabase : androidx.room.RoomDatabase() {
    abstract fun songDao(): SongDao
    abstract fun categoryDao(): CategoryDao
    abstract fun playlistsongsMapDao(): PlaylistSongsMapDao
    abstract fun channalsongsDao(): ChannalsongsDao
    abstract fun playlistDao(): PlaylistDao
    fun destroyInstance() {
        // getDatabase must have run since the last destroy, or the !! throws.
        if (INSTANCE!!.isOpen) {
            INSTANCE!!.close()
        }
        INSTANCE = null
    }

    companion object {
        private var INSTANCE: RoomDatabase? = null
        /**
         * Locks the companion so two threads cannot both see null and build two instances.
         */
        @Synchronized
        fun getDatabase(context: Context, dbName: String): RoomDatabase {
                if (INSTANCE == null) {
                    // Version changes drop and recreate the tables instead of migrating, and
                    // queries may run on the main thread.
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        RoomDatabase::class.java,
                        dbName
                    )
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .addCallback(object : Callback() {
                            // Runs only when the database file is first created, not on each open.
                            override fun onCreate(db: SupportSQLiteDatabase) {
                                super.onCreate(db)
                                Logger.d("populating with data...$dbName")
                            }
                        })
                        .build()
                }
                return INSTANCE!!
            }

        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            // Makes no schema change and only logs.
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("Database update")
            }
        }
    }
}

/*
 * Holds one Room database of plants, images and sources for the whole process, built lazily by
 * getInstance with the application context. When Room first creates the file, the callback
 * enqueues SeedDatabaseWorker as unique work and keeps its WorkInfo LiveData, which getWorkInfo
 * hands to observers waiting for the seed to finish.
 */
package com.nornemex.soildiag.roomDatabase

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.nornemex.soildiag.indicatorPlant.IndicatorPlantDao
import com.nornemex.soildiag.plant.Converters
import com.nornemex.soildiag.plant.Plant
import com.nornemex.soildiag.plant.PlantImage
import com.nornemex.soildiag.plant.PlantSource
import com.nornemex.soildiag.util.DATABASE_NAME

/**
 * The local database of indicator plants, their images and sources. It is seeded from the asset
 * by SeedDatabaseWorker when it is created.
 */
@Database(entities = [Plant::class, PlantImage::class, PlantSource::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun indicatorPlantDao(): IndicatorPlantDao

    companion object {
        private const val SEED_WORK_NAME = "BuildDBWorker"

        @Volatile
        private var instance: AppDatabase? = null

        @Volatile
        private var workInfo: LiveData<WorkInfo>? = null

        /**
         * Double-checked locking: once the database exists, the volatile read returns it without
         * taking the lock, and the second check inside synchronized keeps two threads from each
         * building one. Passing applicationContext means no activity is held by the singleton.
         */
        fun getInstance(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context.applicationContext).also { instance = it }
            }
        }

        /**
         * The seeding work's info, or null when no seeding was started.
         */
        fun getWorkInfo(): LiveData<WorkInfo>? = workInfo

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
                .addCallback(object : RoomDatabase.Callback() {
                    // Runs once, when the first query creates the database file.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        val request = OneTimeWorkRequestBuilder<SeedDatabaseWorker>().build()
                        val workManager = WorkManager.getInstance(context)
                        // KEEP leaves a queued or running job of this name in place rather than
                        // starting a second seed.
                        workManager.enqueueUniqueWork(SEED_WORK_NAME, ExistingWorkPolicy.KEEP, request)
                        // Volatile, so a getWorkInfo call on another thread sees the value set
                        // from Room's open thread.
                        workInfo = workManager.getWorkInfoByIdLiveData(request.id)
                    }
                })
                .build()
        }
    }
}

/*
 * Fills the Room database from a bundled JSON asset of indicator plants, as a coroutine-based
 * WorkManager job. The whole asset is parsed into Plant objects with Gson, and each plant's
 * display name is set from the device language. The plants are inserted first, then their nested
 * images and sources are flattened, tagged with the owning plant's id and inserted in two later
 * batches. Progress is published as Data holding a percentage and a localized text under the two
 * public companion keys, stepping through 0, 60, 80 and 100. Any exception is logged and ends the
 * work as a failure.
 */
package com.nornemex.soildiag.roomDatabase

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.nornemex.soildiag.R
import com.nornemex.soildiag.plant.Plant
import com.nornemex.soildiag.plant.PlantImage
import com.nornemex.soildiag.plant.PlantSource
import com.nornemex.soildiag.util.INDICATOR_PLANT_DATA_FILENAME
import java.io.InputStreamReader
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SeedDatabaseWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(
    context,
    workerParams
) {
    /**
     * The value of the try expression is the Result returned from the innermost use block, so
     * success comes back through both use calls and withContext.
     */
    override suspend fun doWork(): Result = coroutineScope {
        return@coroutineScope try {
            val progress = Data.Builder()
                .put(PARAM_PROGRESS_VALUE, 0)
                .put(PARAM_PROGRESS_TEXT, applicationContext.getString(R.string.db_progress_start))
                .build()
            setProgress(progress)

            withContext(Dispatchers.IO) {
                // Reading, parsing and the DAO inserts run on the IO dispatcher, and use closes
                // the reader and the stream even when an exception is thrown.
                applicationContext.assets.open(INDICATOR_PLANT_DATA_FILENAME).use { inputStream ->
                    JsonReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { jsonReader ->
                        val plantType = object : TypeToken<List<Plant>>() {}.type
                        // The entire JSON array is read into memory at once before anything is
                        // written.
                        val plantList: List<Plant> = Gson().fromJson(jsonReader, plantType)
                        val db = AppDatabase.getInstance(applicationContext)

                        // Pick the first common name in the device language (French or English)
                        val language = Locale.getDefault().language
                        // For example, with language "fr" and French names ["Ortie", "Grande
                        // ortie"], commonName becomes "Ortie", and every other language uses the
                        // English list. If the list is missing or empty, commonName keeps whatever
                        // value Gson gave it.
                        for (plant in plantList) {
                            if (language == "fr") {
                                val frNames = plant.commonNames?.fr ?: continue
                                if (frNames.isNotEmpty()) plant.commonName = frNames[0]
                            } else {
                                val enNames = plant.commonNames?.en ?: continue
                                if (enNames.isNotEmpty()) plant.commonName = enNames[0]
                            }
                        }

                        // Plants are written before their images and sources, which are inserted
                        // afterwards, each tagged with plant.id.
                        db.indicatorPlantDao().insertAll(plantList)

                        val plantImages = mutableListOf<PlantImage>()
                        val plantSources = mutableListOf<PlantSource>()
                        // Any plantId already in the JSON is overwritten with the parent's id, so
                        // each child row links to the plant it was nested under.
                        for (plant in plantList) {
                            plant.images?.forEach { image ->
                                image.plantId = plant.id
                                plantImages.add(image)
                            }
                            plant.sources?.forEach { source ->
                                source.plantId = plant.id
                                plantSources.add(source)
                            }
                        }

                        // The progress update to 60 is published before the image insert runs, not
                        // after it.
                        val progressData60 = Data.Builder()
                            .put(PARAM_PROGRESS_VALUE, 60)
                            .put(PARAM_PROGRESS_TEXT, applicationContext.getString(R.string.db_progress_importing_plants))
                            .build()
                        setProgress(progressData60)
                        db.indicatorPlantDao().insertImages(plantImages)

                        // With three 300 ms pauses, the run takes at least 900 ms beyond the
                        // parsing and insert time.
                        delay(300)
                        val progressData80 = Data.Builder()
                            .put(PARAM_PROGRESS_VALUE, 80)
                            .put(PARAM_PROGRESS_TEXT, applicationContext.getString(R.string.db_progress_importing_sources))
                            .build()
                        setProgress(progressData80)
                        db.indicatorPlantDao().insertSources(plantSources)

                        delay(300)
                        val progressData100 = Data.Builder()
                            .put(PARAM_PROGRESS_VALUE, 100)
                            .put(PARAM_PROGRESS_TEXT, applicationContext.getString(R.string.db_progress_done))
                            .build()
                        setProgress(progressData100)
                        delay(300)

                        Result.success()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error seeding database", e)
            return@coroutineScope Result.failure()
        }
    }

    companion object {
        private const val TAG = "SeedDatabaseWorker"
        private const val WORK_NAME = "BuildDBWorker"
        /**
         * Observers read an Int percentage under this key and the matching localized string under
         * PARAM_PROGRESS_TEXT.
         */
        const val PARAM_PROGRESS_VALUE = "ProgressValue"
        const val PARAM_PROGRESS_TEXT = "ProgressText"
    }
}

/*
 * Serves indicator-plant data from one shared DAO: list queries return the DAO's LiveData, while
 * single lookups run inside runBlocking and return plain values to the calling thread.
 */
package com.nornemex.soildiag.indicatorPlant

import androidx.lifecycle.LiveData
import com.nornemex.soildiag.plant.Plant
import com.nornemex.soildiag.plant.PlantImage
import com.nornemex.soildiag.plant.PlantSource
import kotlinx.coroutines.runBlocking

class IndicatorPlantRepository private constructor(val dao: IndicatorPlantDao) {

    companion object {
        @Volatile
        private var instance : IndicatorPlantRepository? = null

        fun getInstance(dao: IndicatorPlantDao): IndicatorPlantRepository {
            // The volatile fast path skips locking once set; rechecking inside synchronized keeps
            // racing threads from building two. Later dao arguments are ignored.
            return instance ?: synchronized(this) {
                instance ?: IndicatorPlantRepository(
                    dao
                ).also { instance = it }
            }
        }
    }

    fun getPlants(lang: String): LiveData<List<Plant>> {
        // Only exactly "fr" picks the French query; "de", "en" or "" use getAll.
        return if (lang == "fr") {
            dao.getAllfr()
        } else {
            dao.getAll()
        }
    }

    fun findByName(name: String): LiveData<List<Plant>> {
        // For example, "clover" becomes "*" + addTildeOptions("clover") + "*".
        val checkName = "*" + addTildeOptions(name) + "*"
        return dao.findByName(checkName)
    }

    fun getPlantSources(plantId: String): List<PlantSource> {
        return runBlocking { dao.getPlantSources(plantId) }
    }

    fun getPlantImages(plantId: String, limit: Int = -1): List<PlantImage> {
        return runBlocking {
            // -1, the default, means no limit; any other value, 0 included, is passed on.
            if (limit != -1) {
                dao.getPlantImages(plantId, limit)
            } else {
                dao.getPlantImages(plantId)
            }
        }
    }

    fun getPlant(scientificName: String): Plant? = runBlocking { dao.getPlant(scientificName) }

    fun getPlantById(plantId: String): Plant? = runBlocking { dao.getPlantById(plantId) }
}

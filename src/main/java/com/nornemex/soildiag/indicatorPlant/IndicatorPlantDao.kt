package com.nornemex.soildiag.indicatorPlant

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.nornemex.soildiag.plant.Plant
import com.nornemex.soildiag.plant.PlantImage
import com.nornemex.soildiag.plant.PlantSource
import java.util.Locale

/**
 * Data access for plants, their images and sources
 */
@Dao
interface IndicatorPlantDao {

    /**
     * Rows with an existing primary key are overwritten, so reimporting the same data updates it
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(plants: List<Plant>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertImages(images: List<PlantImage>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSources(sources: List<PlantSource>)

    /**
     * Get all plants
     */
    @Query("SELECT * FROM plants")
    fun getAll(): LiveData<List<Plant>>

    /**
     * Get all plants
     */
    @Query("SELECT * FROM plants")
    fun getAllfr(): LiveData<List<Plant>>

    /**
     * Get plant data by plant id
     */
    @Query("SELECT * FROM plants WHERE LOWER(id) = LOWER(:plantId)")
    suspend fun getPlantById(plantId: String): Plant

    /**
     * Get plant data by common name
     */
    @Query("SELECT * FROM plants WHERE LOWER(common_name) = LOWER(:name)")
    suspend fun getPlant(name: String): Plant

    /**
     * Get plant images by plant id
     */
    @Query("SELECT * FROM plant_images WHERE LOWER(plant_id) = LOWER(:plantId)")
    suspend fun getPlantImages(plantId: String): List<PlantImage>

    /**
     * Get 'n' plant images by plant id
     */
    @Query("SELECT * FROM plant_images WHERE LOWER(plant_id) = LOWER(:plantId) LIMIT :limit")
    suspend fun getPlantImages(plantId: String, limit: Int): List<PlantImage>

    /**
     * Get plant sources by plant id
     */
    @Query("SELECT * FROM plant_sources WHERE LOWER(plant_id) = LOWER(:plantId)")
    suspend fun getPlantSources(plantId: String): List<PlantSource>

    /**
     * searchText is used as an FTS MATCH expression, so its syntax applies. The join assumes
     * plants_fts rows share rowids with plants.
     */
    @Query("SELECT * FROM plants INNER JOIN plants_fts ON plants.rowid = plants_fts.rowid WHERE plants_fts MATCH :searchText")
    fun findByName(searchText: String): LiveData<List<Plant>>

}

/**
 * Add search pattern options
 * Ex : "Namíbia" --> "n[aáàäâã]m[iíìî]b[iíìî][aáàäâã]"
 */
fun addTildeOptions(searchText: String): String {

    val locale = Locale.getDefault()

    // Lowercasing first lets capital vowels match too. Each vowel becomes a bracketed class of its
    // accented forms. The backslashes keep the brackets literal in the regex replacement. "*" and
    // "?" become one-character classes.
    return (
            searchText
                .lowercase(locale)
                .replace(Regex("[aáàäâã]"), "\\[aáàäâã\\]")
                .replace(Regex("[eéèëê]"), "\\[eéèëê\\]")
                .replace(Regex("[iíìî]"), "\\[iíìî\\]")
                .replace(Regex("[oóòöôõ]"), "\\[oóòöôõ\\]")
                .replace(Regex("[uúùüû]"), "\\[uúùüû\\]")
                .replace("*", "[*]")
                .replace("?", "[?]")
        )

}

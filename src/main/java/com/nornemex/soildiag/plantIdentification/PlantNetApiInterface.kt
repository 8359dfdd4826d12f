/*
 * Retrofit declaration of the identify call, returning a Call that the caller must enqueue or
 * execute to get a PlantNetSpeciesResponse.
 */
package com.nornemex.soildiag.plantIdentification

import retrofit2.http.GET
import retrofit2.http.Query

interface PlantNetApiInterface {
    /**
     * Retrofit expands each array into repeated query parameters, so imageUrls and organLists are
     * sent as parallel lists.
     */
    @GET("/v2/identify/all")
    fun getSpecies(
        @Query("api-key") apiKey: String,
        @Query("images") imageUrls: Array<String>,
        @Query("organs") organLists: Array<String>,
        @Query("include-related-images") includeImages: Boolean = true,
        @Query("lang") lang: String
    ): retrofit2.Call<PlantNetSpeciesResponse>
}

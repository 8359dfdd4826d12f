package com.nornemex.soildiag.plantIdentification

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object PlantNetApiClient {
    private var retrofit: Retrofit? = null

    // The service's address is a setting (Java system property "soildiag.plantnetUrl"); the
    // real service by default
    private var BASE_URL = System.getProperty("soildiag.plantnetUrl") ?: "https://my-api.plantnet.org/"
    var API_KEY = ""

    val client: Retrofit?
        get() {
            if (retrofit == null) {

                retrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(MoshiConverterFactory.create())
                    .build()
            }
            return retrofit
        }
}

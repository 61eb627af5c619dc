/*
 * Requests the airport list by GET with a language and an optional from value, which Retrofit
 * leaves out of the URL when it is null.
 */
package az.butaairways.app.model.api

import az.butaairways.app.model.dto.Airport

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface AirportsApi {

    @GET("/get/airports.php")
    fun getAirports(
        @Query("lang") lang: String,
        @Query("from") from: String?
    ): Call<List<Airport>>
}

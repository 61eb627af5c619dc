/*
 * Fetches fares with a parameterless GET of a JSON file relative to the base URL.
 */
package az.butaairways.app.model.api

import az.butaairways.app.model.dto.fares.Fares

import retrofit2.Call
import retrofit2.http.GET

interface FaresApi {

    @GET("api/fares.json")
    fun getFares(): Call<Fares>
}

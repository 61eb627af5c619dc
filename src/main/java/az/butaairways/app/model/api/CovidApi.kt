/*
 * Requests alerts by GET for a language and a from/to pair; the path has no leading slash, so
 * Retrofit appends it to the base URL's path.
 */
package az.butaairways.app.model.api

import az.butaairways.app.model.dto.CovidDialogInfo

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CovidApi {

    @GET("api/covid_alerts.php")
    fun getCovidAlerts(
        @Query("lang") lang: String,
        @Query("from") from: String,
        @Query("to") to: String
    ): Call<List<CovidDialogInfo>>
}

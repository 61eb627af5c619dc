/*
 * Fetches the board XML wrapped in LiveData, a return type Retrofit accepts only if a matching
 * call adapter is registered.
 */
package az.butaairways.app.model.api

import androidx.lifecycle.LiveData

import az.butaairways.app.di.ApiResponse
import az.butaairways.app.model.dto.FlightType

import retrofit2.http.GET

interface FlightApi {

    @GET("/api/meridian/board.XML")
    fun getFlights(): LiveData<ApiResponse<FlightType>>
}

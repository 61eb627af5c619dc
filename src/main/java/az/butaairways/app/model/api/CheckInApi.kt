/*
 * Describes the check-in endpoints as a Retrofit service of Calls that the caller must execute or
 * enqueue. login and getSession use /gtw/ paths like the booking service, while every other method
 * posts to /amad-ws/. All paths are absolute, so they sit at the root of the base URL's host.
 * Apart from the form-encoded login, each method takes an Authorization header and a request
 * object sent as the converter-serialized body. Three request types come from a package outside
 * az.butaairways and are used like the rest.
 */
package az.butaairways.app.model.api

import az.azal.app.model.data.booking.newmodel.CheckInParamsNew
import az.azal.app.model.data.booking.newmodel.SavePassengersAndParamsParamsNew
import az.azal.app.model.data.booking.newmodel.UpdatePassangerDataParamsNew
import az.butaairways.app.model.data.booking.AirMap
import az.butaairways.app.model.data.booking.Airports
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.CheckInData
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.data.booking.FindPassengersAndFlights
import az.butaairways.app.model.data.booking.PassengersDocs
import az.butaairways.app.model.data.booking.Session
import az.butaairways.app.model.data.booking.Token
import az.butaairways.app.model.data.booking.UpdateSeat
import az.butaairways.app.repositories.bounds.params.AirportsCheckInParams
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.CheckoutParams
import az.butaairways.app.repositories.bounds.params.FindPassengersAndFlightsParams
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import az.butaairways.app.repositories.bounds.params.SeatMapParamsNew
import az.butaairways.app.repositories.bounds.params.SendDataParams
import az.butaairways.app.repositories.bounds.params.ServicesCheckInParams
import az.butaairways.app.repositories.bounds.params.UpdateSeatParams

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface CheckInApi {

    /**
     * This is the only method here with no Authorization header, and its fields are form-encoded.
     */
    @FormUrlEncoded
    @POST("/gtw/login")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String
    ): Call<Token>

    /**
     * Posts BookingBaseParams and yields a Session; citizenShips and getPassengersDocs post the
     * same body type.
     */
    @POST("/gtw/session/getSession")
    fun getSession(
        @Header("Authorization") Authorization: String,
        @Body body: BookingBaseParams
    ): Call<Session>

    /**
     * Uses AirportsCheckInParams, the type that ManagementApi.airports also posts, not the
     * AirportsParams of BookingApi.
     */
    @POST("/amad-ws/dictionary/airports")
    fun airports(
        @Header("Authorization") Authorization: String,
        @Body body: AirportsCheckInParams
    ): Call<Airports>

    @POST("/amad-ws/dictionary/citizenships")
    fun citizenShips(
        @Header("Authorization") Authorization: String,
        @Body body: BookingBaseParams
    ): Call<Citizenships>

    @POST("/amad-ws/searchPassengers/findPassengersAndFlights")
    fun findPassengersAndFlights(
        @Header("Authorization") Authorization: String,
        @Body body: FindPassengersAndFlightsParams
    ): Call<FindPassengersAndFlights>

    /**
     * checkIn, updatePassengersData and savePassengersAndSegments take their body types from the
     * az.azal package.
     */
    @POST("/amad-ws/searchPassengers/checkIn")
    fun checkIn(
        @Header("Authorization") Authorization: String,
        @Body body: CheckInParamsNew
    ): Call<CheckInData>

    @POST("/amad-ws/seatmap/getSeatMap")
    fun getSeatMap(
        @Header("Authorization") Authorization: String,
        @Body body: SeatMapParamsNew
    ): Call<AirMap>

    /**
     * getPassengersDocs and updatePassengersData both yield PassengersDocs, so the update returns
     * data in the same shape as the read.
     */
    @POST("/amad-ws/searchPassengers/getPassengersDocs")
    fun getPassengersDocs(
        @Header("Authorization") Authorization: String,
        @Body body: BookingBaseParams
    ): Call<PassengersDocs>

    @POST("/amad-ws/searchPassengers/updatePassengersData")
    fun updatePassengersData(
        @Header("Authorization") Authorization: String,
        @Body body: UpdatePassangerDataParamsNew
    ): Call<PassengersDocs>

    /**
     * Yields BookingBase here, while BookingApi and ManagementApi declare SavingAdditionalServices
     * for their saveAdditionalServices.
     */
    @POST("/amad-ws/emd/saveAdditionalServices")
    fun saveAdditionalServices(
        @Header("Authorization") Authorization: String,
        @Body body: ServicesCheckInParams
    ): Call<BookingBase>

    @POST("/amad-ws/savePassengers/savePassengersAndSegments")
    fun savePassengersAndSegments(
        @Header("Authorization") Authorization: String,
        @Body body: SavePassengersAndParamsParamsNew
    ): Call<BookingBase>

    /**
     * Returns the UpdateSeat type, not the AirMap that getSeatMap yields.
     */
    @POST("/amad-ws/searchPassengers/updateSeat")
    fun updateSeat(
        @Header("Authorization") Authorization: String,
        @Body body: UpdateSeatParams
    ): Call<UpdateSeat>

    @POST("/amad-ws/psp/checkout")
    fun checkout(
        @Header("Authorization") Authorization: String,
        @Body body: CheckoutParams
    ): Call<Checkout>

    /**
     * Unlike BookingApi.getPaymentStatus, this path sits under sales rather than ticketSale,
     * though the body and result types match.
     */
    @POST("/amad-ws/sales/getPaymentStatus")
    fun getPaymentStatus(
        @Header("Authorization") Authorization: String,
        @Body body: PaymentStatusParams
    ): Call<BookingBase>

    /**
     * ManagementApi has a sendData on the /gtw/ side that takes SendDataMmbParams instead of
     * SendDataParams.
     */
    @POST("/amad-ws/emails/sendData")
    fun sendData(
        @Header("Authorization") Authorization: String,
        @Body body: SendDataParams
    ): Call<BookingBase>
}

/*
 * Describes the manage-booking endpoints as a Retrofit service. Each method only builds a Call
 * that the caller must execute or enqueue, once per Call. All paths are absolute under /gtw/, so
 * they resolve at the root of the base URL's host. login alone posts form fields and has no
 * Authorization header. Every other method sends that header, passed through unchanged, together
 * with a request object as the body.
 */
package az.butaairways.app.model.api

import az.butaairways.app.model.data.booking.ActiveFlight
import az.butaairways.app.model.data.booking.AirMap
import az.butaairways.app.model.data.booking.AirSchedules
import az.butaairways.app.model.data.booking.Airports
import az.butaairways.app.model.data.booking.BaggageMmb
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.data.booking.Meals
import az.butaairways.app.model.data.booking.SavingAdditionalServices
import az.butaairways.app.model.data.booking.Session
import az.butaairways.app.model.data.booking.Token
import az.butaairways.app.repositories.bounds.params.ActiveFlightParams
import az.butaairways.app.repositories.bounds.params.AirScheduleParams
import az.butaairways.app.repositories.bounds.params.AirportsCheckInParams
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.ChangePassportDataParams
import az.butaairways.app.repositories.bounds.params.CheckoutParams
import az.butaairways.app.repositories.bounds.params.MealsParams
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import az.butaairways.app.repositories.bounds.params.SeatMapParams
import az.butaairways.app.repositories.bounds.params.SendDataMmbParams
import az.butaairways.app.repositories.bounds.params.ServicesParams

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface ManagementApi {

    /**
     * Form-encoded like the other login methods, and it yields the same Token type.
     */
    @FormUrlEncoded
    @POST("/gtw/login")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String
    ): Call<Token>

    @POST("/gtw/session/getSession")
    fun getSession(
        @Header("Authorization") Authorization: String,
        @Body body: BookingBaseParams
    ): Call<Session>

    /**
     * Posts AirportsCheckInParams to the /gtw/ dictionary path, the same path BookingApi reaches
     * with AirportsParams.
     */
    @POST("/gtw/dictionary/airports")
    fun airports(
        @Header("Authorization") Authorization: String,
        @Body body: AirportsCheckInParams
    ): Call<Airports>

    @POST("/gtw/dictionary/citizenships")
    fun citizenShips(
        @Header("Authorization") Authorization: String,
        @Body body: BookingBaseParams
    ): Call<Citizenships>

    /**
     * getActiveFlightRequest, getAirSchedules and changePassportData are the only paths under
     * managemybooking.
     */
    @POST("/gtw/managemybooking/getActiveFlightRequest")
    fun getActiveFlightRequest(
        @Header("Authorization") Authorization: String,
        @Body body: ActiveFlightParams
    ): Call<ActiveFlight>

    @POST("/gtw/managemybooking/getAirSchedules")
    fun getAirSchedules(
        @Header("Authorization") Authorization: String,
        @Body body: AirScheduleParams
    ): Call<AirSchedules>

    /**
     * Same path and body type as BookingApi.getBaggagePrice, but declared to yield BaggageMmb, so
     * the converter maps the reply onto that class instead of Baggage.
     */
    @POST("/gtw/emd/getBaggagePrice")
    fun getBaggagePrice(
        @Header("Authorization") Authorization: String,
        @Body body: BookingBaseParams
    ): Call<BaggageMmb>

    /**
     * Same path as CheckInApi's saveAdditionalServices except for the /gtw/ prefix; here the body
     * is ServicesParams and the result is SavingAdditionalServices.
     */
    @POST("/gtw/emd/saveAdditionalServices")
    fun saveAdditionalServices(
        @Header("Authorization") Authorization: String,
        @Body body: ServicesParams
    ): Call<SavingAdditionalServices>

    /**
     * Posts SeatMapParams like BookingApi does, not the SeatMapParamsNew of CheckInApi.
     */
    @POST("/gtw/seatmap/getSeatMap")
    fun getSeatMap(
        @Header("Authorization") Authorization: String,
        @Body body: SeatMapParams
    ): Call<AirMap>

    @POST("/gtw/psp/checkout")
    fun checkout(
        @Header("Authorization") Authorization: String,
        @Body body: CheckoutParams
    ): Call<Checkout>

    /**
     * Shares its path, body type and result type with BookingApi.getPaymentStatus.
     */
    @POST("/gtw/ticketSale/getPaymentStatus")
    fun getPaymentStatus(
        @Header("Authorization") Authorization: String,
        @Body body: PaymentStatusParams
    ): Call<BookingBase>

    @POST("/gtw/dictionary/meals")
    fun meals(
        @Header("Authorization") Authorization: String,
        @Body body: MealsParams
    ): Call<Meals>

    /**
     * Posts ChangePassportDataParams and yields BookingBase, the result type that getPaymentStatus
     * and sendData also use.
     */
    @POST("/gtw/managemybooking/changePassportData")
    fun changePassportData(
        @Header("Authorization") Authorization: String,
        @Body body: ChangePassportDataParams
    ): Call<BookingBase>

    @POST("/gtw/emails/sendData")
    fun sendData(
        @Header("Authorization") Authorization: String,
        @Body body: SendDataMmbParams
    ): Call<BookingBase>

}

/*
 * Describes the booking endpoints as a Retrofit service whose methods only build Call objects.
 * Nothing is sent until the caller runs execute() or enqueue(), and each Call can run only once.
 * login posts form fields, yields a Token, and is the only method without an Authorization header.
 * Every other method takes that header plus a request object, which the Retrofit converter
 * serializes as the body. Every path starts with a slash, so Retrofit resolves it against the host
 * of the base URL and drops any path the base URL carries.
 */
package az.butaairways.app.model.api

import az.butaairways.app.model.data.booking.AirMap
import az.butaairways.app.model.data.booking.Airports
import az.butaairways.app.model.data.booking.Baggage
import az.butaairways.app.model.data.booking.Booking
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.BookingFare
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.data.booking.Equipments
import az.butaairways.app.model.data.booking.Meals
import az.butaairways.app.model.data.booking.SavingAdditionalServices
import az.butaairways.app.model.data.booking.Tickets
import az.butaairways.app.model.data.booking.Token
import az.butaairways.app.repositories.bounds.params.AirPriceParams
import az.butaairways.app.repositories.bounds.params.AirportsParams
import az.butaairways.app.repositories.bounds.params.BookParams
import az.butaairways.app.repositories.bounds.params.BookingBaseParams
import az.butaairways.app.repositories.bounds.params.CheckoutParams
import az.butaairways.app.repositories.bounds.params.EquipmentParams
import az.butaairways.app.repositories.bounds.params.MealsParams
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import az.butaairways.app.repositories.bounds.params.SeatMapParams
import az.butaairways.app.repositories.bounds.params.SendTicketParams
import az.butaairways.app.repositories.bounds.params.ServiceParamsShort
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface BookingApi {

    @FormUrlEncoded
    @POST("/gtw/login")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String
    ): Call<Token>

    /**
     * The header value is sent exactly as passed, so any scheme prefix it needs must already be
     * part of the string.
     */
    @POST("/gtw/dictionary/citizenships")
    fun citizenShips(
        @Header("Authorization") Authorization: String,
        @Body body: BookingBaseParams
    ): Call<Citizenships>

    @POST("/gtw/dictionary/airports")
    fun airports(
        @Header("Authorization") Authorization: String,
        @Body body: AirportsParams
    ): Call<Airports>

    /**
     * weekFlights and dayFlights post the same WeekFlightsParams type and yield the same
     * BookingFlight type; they differ only in path.
     */
    @POST("/gtw/flights/weekFlights")
    fun weekFlights(
        @Header("Authorization") Authorization: String,
        @Body body: WeekFlightsParams
    ): Call<BookingFlight>

    @POST("/gtw/flights/dayFlights")
    fun dayFlights(
        @Header("Authorization") Authorization: String,
        @Body body: WeekFlightsParams
    ): Call<BookingFlight>

    @POST("/gtw/priceandbooking/getAirFarePrice")
    fun getAirFarePrice(
        @Header("Authorization") Authorization: String,
        @Body body: AirPriceParams
    ): Call<BookingFare>

    /**
     * Posts the plain BookingBaseParams, the same body type that citizenShips uses.
     */
    @POST("/gtw/emd/getBaggagePrice")
    fun getBaggagePrice(
        @Header("Authorization") Authorization: String,
        @Body body: BookingBaseParams
    ): Call<Baggage>

    @POST("/gtw/priceandbooking/getAirBook")
    fun getAirBook(
        @Header("Authorization") Authorization: String,
        @Body body: BookParams
    ): Call<Booking>

    @POST("/gtw/dictionary/meals")
    fun meals(
        @Header("Authorization") Authorization: String,
        @Body body: MealsParams
    ): Call<Meals>

    @POST("/gtw/dictionary/equipment")
    fun equipment(
        @Header("Authorization") Authorization: String,
        @Body body: EquipmentParams
    ): Call<Equipments>

    @POST("/gtw/seatmap/getSeatMap")
    fun getSeatMap(
        @Header("Authorization") Authorization: String,
        @Body body: SeatMapParams
    ): Call<AirMap>

    /**
     * The body here is ServiceParamsShort, whereas ManagementApi posts ServicesParams to a
     * saveAdditionalServices path under emd.
     */
    @POST("/gtw/priceandbooking/saveAdditionalServices")
    fun saveAdditionalServices(
        @Header("Authorization") Authorization: String,
        @Body body: ServiceParamsShort
    ): Call<SavingAdditionalServices>

    @POST("/gtw/psp/checkout")
    fun checkout(
        @Header("Authorization") Authorization: String,
        @Body body: CheckoutParams
    ): Call<Checkout>

    /**
     * getPaymentStatus and getTickets share PaymentStatusParams, so one request object can be
     * built for both; this call yields only a BookingBase.
     */
    @POST("/gtw/ticketSale/getPaymentStatus")
    fun getPaymentStatus(
        @Header("Authorization") Authorization: String,
        @Body body: PaymentStatusParams
    ): Call<BookingBase>

    @POST("/gtw/emails/sendTicketsEmail")
    fun sendTicketsEmail(
        @Header("Authorization") Authorization: String,
        @Body body: SendTicketParams
    ): Call<BookingBase>

    @POST("/gtw/ticketSale/getTickets")
    fun getTickets(
        @Header("Authorization") Authorization: String,
        @Body body: PaymentStatusParams
    ): Call<Tickets>
}

package az.butaairways.app.model.db.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import az.butaairways.app.model.data.DataValue
import az.butaairways.app.model.dto.Flight
import java.util.Date

@Dao
interface FlightsDao {
	@Query("SELECT * FROM Flight order by flight_number asc")
	fun getFlights(): LiveData<List<Flight>>

	@Query("SELECT * FROM Flight where flight_number = :id order by flight_number asc")
	fun getFlightsById(id: String): LiveData<List<Flight>>

	/**
	 * Matches the exact number or any number ending in it: "12" matches "12", "112" and "AB12".
	 * Both date bounds are inclusive.
	 */
	@Query("SELECT * FROM Flight where (flight_number = :number or flight_number like '%'||:number) and departure >= :from and departure <= :to order by departure asc")
	fun getFlightsByNumber(number: String, from: Date, to: Date): LiveData<List<Flight>>

	/**
	 * distinct lists each route once, and aliasing the column as value lets Room map rows into
	 * DataValue.
	 */
	@Query("SELECT distinct flight_road_az as value FROM Flight WHERE flight_road_az != '' order by flight_road_az asc")
	fun getFlightRoads(): LiveData<List<DataValue>>

	@Query("SELECT distinct flight_road_en as value FROM Flight WHERE flight_road_en != '' order by flight_road_en asc")
	fun getFlightRoadsEn(): LiveData<List<DataValue>>

	@Query("SELECT distinct flight_number as value FROM Flight WHERE flight_number != '' order by flight_number asc")
	fun getFlightNumbers(): LiveData<List<DataValue>>

	/**
	 * UNION merges both columns and drops duplicates, so an airport used for both departure and
	 * destination appears once. The order by applies to the combined result.
	 */
	@Query("SELECT distinct departure_airport as value FROM Flight WHERE departure_airport != '' union SELECT distinct destination_airport as value FROM Flight WHERE destination_airport !='' order by value asc")
	fun getFlightAirports(): LiveData<List<DataValue>>

	@Query("SELECT distinct departure_airport_en as value FROM Flight WHERE departure_airport_en != '' union SELECT distinct destination_airport_en as value FROM Flight WHERE destination_airport_en != '' order by value asc")
	fun getFlightAirportsEn(): LiveData<List<DataValue>>

	/**
	 * Each side matches either the local or the English airport name, so callers may pass either
	 * form.
	 */
	@Query("SELECT * FROM Flight WHERE (departure_airport = :departure or departure_airport_en = :departure) and (destination_airport = :arrival or destination_airport_en = :arrival) and departure >= :from and departure <= :to order by departure asc")
	fun getFlightsByRoute(
		departure: String,
		arrival: String,
		from: Date,
		to: Date
	): LiveData<List<Flight>>

	/**
	 * Returns a paging factory, and rows are ordered by gate rather than by departure time.
	 */
	@Query("SELECT * FROM Flight WHERE (destination_airport = :airport or destination_airport_en = :airport) and departure >= :from and departure <= :to order by gate asc")
	fun getDepartureFlightsByAirport(
		airport: String,
		from: Date,
		to: Date
	): DataSource.Factory<Int?, Flight?>?

	@Query("SELECT * FROM Flight WHERE (departure_airport = :airport or departure_airport_en = :airport) and departure >= :from and departure <= :to order by departure asc")
	fun getDestinationFlightsByAirport(
		airport: String,
		from: Date,
		to: Date
	): DataSource.Factory<Int?, Flight?>?

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: Flight?)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(items: List<Flight?>?)

	/**
	 * Removes every flight, since this table has no per-key clear.
	 */
	@Query("delete from Flight")
	fun clear()
}

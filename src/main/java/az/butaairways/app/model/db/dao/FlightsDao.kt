/*
 * Queries the Flight table for lookups by id, number and route, for pick lists of filters, and for
 * paged lists per airport. Pick-list queries alias columns to title and value so that Room fills
 * DataValue objects. Date arguments pass through the database converters and are compared with
 * departurePlanLocal. clear wipes the whole table, unlike the per-key clears in the other DAOs.
 */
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
	/**
	 * At most one row: enough to tell whether flights are stored.
	 */
	@Query("SELECT * FROM Flight LIMIT 1")
	fun getFlights(): LiveData<List<Flight>>

	/**
	 * Returns a list, so observers get an empty list rather than null when nothing matches.
	 */
	@Query("SELECT * FROM Flight f WHERE f.id = :id")
	fun getFlightsById(id: String): LiveData<List<Flight>>

	/**
	 * The date window is half open: from is included, to is not.
	 */
	@Query("SELECT * FROM Flight f WHERE f.number = :number AND (f.departurePlanLocal >= :from AND f.departurePlanLocal < :to)")
	fun getFlightsByNumber(number: String, from: Date, to: Date): LiveData<List<Flight>>

	/**
	 * title and value aliases let Room map rows into DataValue; only J2 flights numbered 9... are
	 * listed, here and in every query below.
	 */
	@Query("SELECT departureName AS title, f.departureName AS value FROM Flight f WHERE f.carrier = 'J2' AND f.number LIKE '9%'  UNION SELECT destinationName AS title,  destinationName AS value FROM Flight f WHERE f.carrier = 'J2' AND f.number LIKE '9%'  GROUP BY value ORDER BY title")
	fun getFlightRoads(): LiveData<List<DataValue>>

	/**
	 * Same as getFlightRoads but reads the En name columns. For example, flights A to B and B to A
	 * together yield just two entries, A and B.
	 */
	@Query("SELECT departureNameEn AS title, f.departureNameEn AS value FROM Flight f  WHERE f.carrier = 'J2' AND f.number LIKE '9%'  UNION SELECT destinationNameEn AS title,  destinationNameEn AS value FROM Flight f  WHERE f.carrier = 'J2' AND f.number LIKE '9%'  GROUP BY value ORDER BY title")
	fun getFlightRoadsEn(): LiveData<List<DataValue>>

	/**
	 * GROUP BY number collapses every date of one number into one entry. For example, several rows
	 * numbered 901 give one entry with title "J2 901" and value "901".
	 */
	@Query("SELECT carrier || ' ' || number AS title, number AS value  FROM Flight f WHERE f.carrier = 'J2' AND f.number LIKE '9%' GROUP BY number ORDER BY number")
	fun getFlightNumbers(): LiveData<List<DataValue>>

	/**
	 * UNION merges both ends and drops duplicates; the order by applies to the combined result.
	 */
	@Query("SELECT departureName || ', ' || departureAirport AS title, departureAirport AS value FROM Flight f WHERE departureAirport <> '' AND f.carrier = 'J2' AND f.number LIKE '9%'  UNION SELECT destinationName || ', ' || destinationAirport AS title, destinationAirport AS value FROM Flight f WHERE destinationAirport <> ''  AND f.carrier = 'J2' AND f.number LIKE '9%'  GROUP BY value ORDER BY title")
	fun getFlightAirports(): LiveData<List<DataValue>>

	/**
	 * English counterpart of getFlightAirports. The empty-code check keeps out entries titled like
	 * "Name, " with a value of "".
	 */
	@Query("SELECT departureNameEn || ', ' || departureAirportEn AS title, departureAirportEn AS value FROM Flight f WHERE departureAirportEn <> '' AND f.carrier = 'J2' AND f.number LIKE '9%'  UNION SELECT destinationNameEn || ', ' || destinationAirportEn AS title, destinationAirportEn AS value FROM Flight f WHERE destinationAirportEn <> ''  AND f.carrier = 'J2' AND f.number LIKE '9%'  GROUP BY value ORDER BY title")
	fun getFlightAirportsEn(): LiveData<List<DataValue>>

	/**
	 * Both sides are IATA codes.
	 */
	@Query("SELECT * FROM Flight f WHERE (f.departureIata = :departure AND f.arrivalIata = :arrival) AND (f.departurePlanLocal >= :from AND f.departurePlanLocal < :to) AND f.carrier = 'J2' AND f.number LIKE '9%'")
	fun getFlightsByRoute(
		departure: String,
		arrival: String,
		from: Date,
		to: Date
	): LiveData<List<Flight>>

	/**
	 * Returns a paging factory of the flights departing from the airport.
	 */
	@Query("SELECT * FROM Flight f WHERE f.departureIata = :airport AND (f.departurePlanLocal >= :from AND f.departurePlanLocal < :to) AND f.carrier = 'J2' AND f.number LIKE '9%'")
	fun getDepartureFlightsByAirport(
		airport: String,
		from: Date,
		to: Date
	): DataSource.Factory<Int, Flight>

	/**
	 * Filters on arrival airport but still windows on departure time. With from at 00:00 of a day
	 * and to at 00:00 of the next day, it lists flights that depart on that day and land at the
	 * airport.
	 */
	@Query("SELECT * FROM Flight f WHERE f.arrivalIata = :airport AND (f.departurePlanLocal >= :from AND f.departurePlanLocal < :to) AND f.carrier = 'J2' AND f.number LIKE '9%'")
	fun getDestinationFlightsByAirport(
		airport: String,
		from: Date,
		to: Date
	): DataSource.Factory<Int, Flight>

	/**
	 * Rows that collide on the entity's primary key are overwritten.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(item: Flight?)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(items: List<Flight?>?)

	/**
	 * Removes every flight, whatever its carrier, number or date.
	 */
	@Query("delete from Flight")
	fun clear()
}

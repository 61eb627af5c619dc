/*
 * Supplies flight-board lookup data through three independent inputs. One is a list type with a
 * language for the item lists, one is a language for all airports, and one is a language with an
 * origin for the destination airports. Each load method posts to its own MutableLiveData, and a
 * switchMap swaps the observed repository source, so observers get only the last request's data.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.DataValue
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.repositories.AirportsRepo
import az.butaairways.app.repositories.BoardRepo
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class BoardViewModel @Inject constructor(
        private val boardRepo: BoardRepo,
        airportsRepo: AirportsRepo
) : ViewModel() {

    enum class Type {
        FLIGHT_NUMBER,
        FLIGHT_ROAD,
        FLIGHT_AIRPORT
    }

    /**
     * Both values are needed together, because the language picks the repository field for the
     * given type.
     */
    class Params(val type: Type, val lang: String)

    private val airportsLang = MutableLiveData<String>()

    /**
     * The array holds lang then from; destinationAirports reads indexes 0 and 1, so it must have
     * two elements.
     */
    private val switchFiltered = MutableLiveData<Array<String>>()
    private val switchItems = MutableLiveData<Params>()

    // Russian data for "ru", English data otherwise; flight numbers are shared by both
    val items: LiveData<List<DataValue>> = Transformations.switchMap(switchItems) { params ->
        params?.let {
            // Only the exact string "ru" takes this branch; "RU" or "az" fall through to the
            // English branch.
            if (params.lang == "ru") {
                when (params.type) {
                    Type.FLIGHT_NUMBER -> boardRepo.flightNumbers
                    Type.FLIGHT_ROAD -> boardRepo.flightRoads
                    Type.FLIGHT_AIRPORT -> boardRepo.flightAirports
                }
            } else {
                when (params.type) {
                    Type.FLIGHT_NUMBER -> boardRepo.flightNumbers
                    Type.FLIGHT_ROAD -> boardRepo.flightRoadsEn
                    Type.FLIGHT_AIRPORT -> boardRepo.flightAirportsEn
                }
            }
        } ?: AbsentLiveData.create()
    }
    val airports: LiveData<Resource<List<Airport>>> = Transformations.switchMap(airportsLang) { lang -> lang?.let { airportsRepo.getAirportsCall(it) } ?: AbsentLiveData.create() }
    /**
     * For example, loadDestinationAirports("en", "BAK") posts ["en", "BAK"], which leads to
     * getAirportsCall("en", "BAK").
     */
    val destinationAirports: LiveData<Resource<List<Airport>>> = Transformations.switchMap(switchFiltered) { pair -> pair?.let { airportsRepo.getAirportsCall(pair[0], pair[1]) } ?: AbsentLiveData.create() }

    fun load(type: Type, lang: String) {
        switchItems.postValue(Params(type, lang))
    }

    /**
     * Calling this again with a new language replaces the previous airports source.
     */
    fun loadAirports(lang: String) {
        airportsLang.postValue(lang)
    }

    fun loadDestinationAirports(lang: String, from: String) {
        switchFiltered.postValue(arrayOf(lang, from))
    }
}

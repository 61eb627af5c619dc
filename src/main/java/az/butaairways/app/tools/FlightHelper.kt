/*
 * Turns priced flight directions and traveler counts into totals, price-breakdown rows and an
 * air-price request. getTicketsMoreInfo builds passenger rows, then flight rows, then one total
 * row, each fed by the private summing helpers. Throughout, a fare counts only when its fareType()
 * equals the direction's classSelected, so a direction with no class chosen adds nothing.
 * getBookParams works on the selected directions, keeps only ADT fares and writes
 * bookingClassAvails into the FlightSegment objects it collects from the booking data.
 */
package az.butaairways.app.tools

import az.butaairways.app.model.data.Price
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.model.data.booking.ClassAvails
import az.butaairways.app.model.data.booking.Fare
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PriceInfoElement
import az.butaairways.app.model.data.booking.PriceInfoFlight
import az.butaairways.app.model.data.booking.PriceInfoPassenger
import az.butaairways.app.model.data.booking.PricedDirection
import az.butaairways.app.repositories.bounds.params.AirPriceParams
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams

object FlightHelper {

    /**
     * Adds getTravelersSummary over every direction with a class chosen, whether or not it is
     * marked selected. Currency is overwritten per such direction, so the last one wins, even an
     * empty one from a direction with no matching fare. The flag is true when any counted
     * direction has rph equal to returnFlag.
     */
    fun getTotalPrice(pricedDirection: List<PricedDirection>, travelersInfos : List<TravelersInfo>, returnFlag : Int) : Price {
        var currency = ""

        var isContainReturn = false

        var totalSum = 0f

        for(i in pricedDirection){
            if(i.classSelected != null){
                val price = getTravelersSummary(i , travelersInfos)
                totalSum+= price.value
                currency = price.currency
                if(i.rph == returnFlag){
                    isContainReturn = true
                }
            }
        }

        return Price(totalSum, currency, isContainReturn)
    }

    /**
     * For each fare of the chosen class, adds fareSum times the quantity of every traveler entry
     * with that passenger category, over all segments of the direction. Example: an ADT fare of
     * 100 with 2 adults plus a CNN fare of 60 with 1 child gives 260. A code repeated in
     * travelersInfos is counted once per entry.
     */
    private fun getTravelersSummary(direction: PricedDirection, travelersInfos : List<TravelersInfo>) : Price{
        var currency = ""

        var fareSum = 0f

        for(pg in direction.fares){
            val cabinClass = pg.fareType()
            if(direction.classSelected == null || cabinClass != direction.classSelected){
                continue
            }
            for(pp in travelersInfos){
                if(pp.code == pg.passengerCategory){
                    fareSum += (pg.fareSum * pp.quantity)
                }
            }
            currency = pg.currency
        }

        return Price(fareSum, currency)
    }

    /**
     * Unit price for one passenger category: sums its fareSum over all class-chosen directions
     * without multiplying by quantity, since getTravelers stores the count beside it. Currency
     * comes from the last fare of the chosen class, whatever its category.
     */
    private fun getTravelerSummary(pricedDirection: List<PricedDirection>, code: TravelersInfo.Code) : Price{
        var currency = ""

        var fareSum = 0f

        for(tr in pricedDirection){
            if(tr.classSelected != null){
                for(pg in tr.fares){
                    val cabinClass = pg.fareType()
                    if(tr.classSelected == null || cabinClass != tr.classSelected){
                        continue
                    }
                    if(pg.passengerCategory == code){
                        fareSum += pg.fareSum
                    }
                    currency = pg.currency
                }
            }
        }

        return Price(fareSum, currency)
    }

    fun getTicketsMoreInfo(data: BookingFlight, travelersInfo : List<TravelersInfo>) : List<PriceInfoElement>{
        val result = ArrayList<PriceInfoElement>()

        result.addAll(getTravelers(data, travelersInfo))

        result.addAll(getFlights(data, travelersInfo))

        result.add(PriceInfoElement(PriceInfoElement.Type.TOTAL).apply {
            // The total's return flag is true when a class-chosen direction has rph 2.
            this.data = getTotalPrice(data.pricedDirectionList, travelersInfo , 2)
        })

        return result
    }

    private fun getFlights(data: BookingFlight, travelersInfo: List<TravelersInfo>) : List<PriceInfoElement>{
        val result = arrayListOf<PriceInfoElement>()

        // This also requires selected, unlike getTotalPrice, so flight rows and the total can
        // cover different directions.
        val selectedDirection = data.pricedDirectionList.filter {
            it.selected && it.classSelected != null
        }

        // A repeated code keeps its last quantity; a category missing from the list gets 0 below.
        val travelersMap = HashMap<TravelersInfo.Code, Int>()

        travelersInfo.forEach {
            travelersMap[it.code] = it.quantity
        }

        selectedDirection.forEach { direction->
            direction.flightSegments.forEach { segment->
                val colData = PriceInfoElement(PriceInfoElement.Type.FLIGHT)

                val flightInfo = PriceInfoFlight(segment.flightNumber).apply {
                    this.carrier = segment.marketingAirline
                    this.departureCity = segment.departureCityName
                    this.arrivalCity =segment.arrivalCityName
                }

                direction.fares.forEach { fare->
                    if(fare.segmentRph == segment.rph){
                        val cabinClass = fare.fareType()
                        if(direction.classSelected == null || cabinClass != direction.classSelected){
                            // Leaves only this lambda, skipping the current fare like a continue.
                            return@forEach
                        }
                        flightInfo.travelersTariffs.add(PriceInfoFlight.TravelersTariff(fare.passengerCategory,travelersMap[fare.passengerCategory] ?: 0, fare.fareBasis))
                    }
                }
                colData.data = flightInfo
                result.add(colData)
            }
        }

        return result
    }

    private fun getTravelers(data: BookingFlight, travelersInfo: List<TravelersInfo>) : List<PriceInfoElement>{
        val result = arrayListOf<PriceInfoElement>()

        travelersInfo.forEach {
            val colData = PriceInfoElement(PriceInfoElement.Type.PASSENGER)
            colData.data = PriceInfoPassenger(it.code).apply {
                count = it.quantity
                price = getTravelerSummary(data.pricedDirectionList, it.code)
            }
            result.add(colData)
        }

        return result
    }

    fun getBookParams(data: BookingFlight, params: WeekFlightsParams, lang : String) : AirPriceParams{
        val result = AirPriceParams()

        var countTravelers = 0

        params.travelersInfos.forEach {
            // Only ADT and CNN quantities go into the seat count set on each segment; other codes
            // are left out.
            if(it.code == TravelersInfo.Code.ADT || it.code == TravelersInfo.Code.CNN){
                countTravelers+=it.quantity
            }
        }

        // Filters on selected only; a selected direction without a class still adds its segments
        // but no fares, because the check below rejects a null class.
        val directionsList = data.pricedDirectionList.filter {
            it.selected
        }

        val flightSegments = arrayListOf<FlightSegment>()

        val fareList = arrayListOf<Fare>()

        directionsList.forEach { direction->
            flightSegments.addAll(direction.flightSegments)

            direction.fares.forEach fares@ { fare->
                val cabinClass = fare.fareType()
                if(direction.classSelected == null || cabinClass != direction.classSelected || fare.passengerCategory != TravelersInfo.Code.ADT){
                    return@fares
                }
                fareList.add(fare)
            }
        }

        // Each segment takes the first kept fare with the same rph and gets a single ClassAvails
        // with the seat count and that fare's bookingCode; a segment with no such fare keeps its
        // existing bookingClassAvails. These segments are the objects held in
        // data.pricedDirectionList, so the booking data changes too.
        flightSegments.forEach {  segment->
            for (fare in fareList) {
                //find for current segment
                if(fare.segmentRph == segment.rph){
                    segment.bookingClassAvails = arrayListOf(ClassAvails().apply {
                        this.quantity = countTravelers
                        this.code = fare.bookingCode
                    })
                    break
                }
            }
        }

        result.flightSegments = flightSegments
        result.fareList = fareList
        result.sessionId = params.sessionId
        result.travelersInfos = params.travelersInfos
        result.sourceAirportCode = params.from
        result.language = lang
        // With no kept fares the currency stays unset.
        if(fareList.isNotEmpty()){
            result.currency = fareList[0].currency
        }

        // Both lists are replaced by copies sorted by rph, so fares and segments come out in
        // matching order.
        result.fareList = result.fareList?.sortedBy { it.segmentRph }
        result.flightSegments = result.flightSegments?.sortedBy { it.rph }

        return result
    }

}

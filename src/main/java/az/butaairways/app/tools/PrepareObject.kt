/*
 * Builds app objects from raw data: makeGuideFromSnapshot reads a Firestore document into a Guide,
 * using empty strings or 0 for absent fields, and prepareFlight rewrites a Flight's four name
 * fields in place. Each name goes through getFormattedName, which splits it into a name part
 * passed through capitalizeAllWords and the text inside its parentheses, stored in the matching
 * airport field.
 */
package az.butaairways.app.tools

import az.butaairways.app.model.dto.Flight
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.model.dto.ImageGuide
import az.butaairways.app.tools.extentions.capitalizeAllWords

import com.google.firebase.firestore.DocumentSnapshot

object PrepareObject {
    fun makeGuideFromSnapshot (doc: DocumentSnapshot): Guide {
        val guide = Guide(doc.id, doc.getString("title") ?: "", doc.getString("image") ?: "")
        guide.description = doc.getString("description") ?: ""
        guide.post = doc.getString("post") ?: ""
        guide.sort = doc.getLong("sort") ?: 0
        val iata = doc.get("iata")
        // Non-string elements are skipped and a comma goes only before items after the first, so
        // ["GYD", "IST"] becomes "GYD,IST"; a non-list field leaves iata unchanged.
        if (iata is ArrayList<*>) {
            iata
                .filterIsInstance<String>()
                .forEach { item ->
                    if (guide.iata.isNotEmpty()) guide.iata += ","
                    guide.iata += item
                }
        }
        val images = doc.get("images")
        // Each image string is paired with the document id; a missing or non-list field leaves
        // images unchanged.
        if (images is ArrayList<*>) guide.images = images
            .filterIsInstance<String>()
            .map { item ->
                ImageGuide(
                    item,
                    doc.id
                )
            }
            .toMutableList()
        return guide
    }

    fun prepareFlight(flight: Flight) {
        var formattedName = getFormattedName(flight.departureName)
        flight.departureAirport = formattedName.airport
        flight.departureName = formattedName.name
        formattedName = getFormattedName(flight.destinationName)
        flight.destinationAirport = formattedName.airport
        flight.destinationName = formattedName.name
        formattedName = getFormattedName(flight.departureNameEn)
        flight.departureAirportEn = formattedName.airport
        flight.departureNameEn = formattedName.name
        formattedName = getFormattedName(flight.destinationNameEn)
        flight.destinationAirportEn = formattedName.airport
        flight.destinationNameEn = formattedName.name
    }

    /**
     * Example: "BAKU (GYD)" has "(" at index 5, so the name comes from substring(0, 4) = "BAKU",
     * lowercased and passed through capitalizeAllWords with "-" and then " ", and the airport is
     * substring(6, 9) = "GYD". The character before "(" and the last character are dropped, so
     * both must be present; without "(" the whole text is the name and the airport is empty.
     */
    private fun getFormattedName(text: String): FormattedName {
        val start = text.indexOf("(")
        val formattedName = capitalizeAllWords(
            capitalizeAllWords(
                when (start) {
                    -1 -> {
                        text.toLowerCase()
                    }
                    else -> {
                        text.substring(0, start - 1).toLowerCase()
                    }
                },
                "-"
            ),
            " "
        )
        val airport = when (start) {
            -1 -> {
                ""
            }
            else -> {
                text.substring(start + 1, text.length - 1)
            }
        }
        return FormattedName(formattedName, airport)
    }

    class FormattedName(var name: String, var airport: String)
}

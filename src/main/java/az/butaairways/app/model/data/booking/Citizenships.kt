/*
 * Holds a citizenship list plus a fixed set of codes to exclude, in both two- and three-letter
 * forms.
 */
package az.butaairways.app.model.data.booking

class Citizenships : BookingBase() {
	companion object {
		val exclude = arrayOf("TW", "HK", "MO", "AQ", "TWN", "HKG", "MAC", "ATA")
	}

	var citizenships: List<Citizenship> = ArrayList()

}

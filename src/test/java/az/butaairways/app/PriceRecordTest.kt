/*
 * Checks that PriceRecord keeps the lowest fare total. A dearer 130 leaves the 120 fare and its
 * AZN currency in place, while a cheaper 95 replaces it, with cabin "TD" and type 'D' expected
 * from its basis "RTSTD".
 */
package az.butaairways.app

import az.butaairways.app.model.data.PriceRecord
import az.butaairways.app.model.data.booking.Fare
import org.junit.Assert.assertEquals
import org.junit.Test

class PriceRecordTest {
    @Test
    fun keepsTheLowestPositiveTotalForTheCalendarStrip() {
        val record = PriceRecord(0f, "", "", ' ')
        record.setFare(Fare(currency = "AZN", fareBasis = "OWECO"), 120f)
        record.setFare(Fare(currency = "EUR", fareBasis = "OWBUS"), 130f)
        assertEquals(120f, record.sum)
        assertEquals("AZN", record.curr)
        record.setFare(Fare(currency = "USD", fareBasis = "RTSTD"), 95f)
        assertEquals(95f, record.sum)
        assertEquals("TD", record.fareCabin)
        assertEquals('D', record.fareType)
    }
}

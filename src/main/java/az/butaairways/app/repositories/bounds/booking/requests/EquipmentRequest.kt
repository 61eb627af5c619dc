/*
 * Looks up an aircraft equipment entry by code, reading a localized name from LocalizationDao
 * first and asking BookingApi.equipment only when nothing is stored. setParams fills the shared
 * params object that createCall, loadSaved, saveResult and the key getter all read, so it must be
 * called before any of them. Saved rows are keyed by SAVE_PREFIX followed by the code, e.g. code
 * "A1" gives "eqA1".
 */
package az.butaairways.app.repositories.bounds.booking.requests

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.booking.Equipments
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.model.dto.Localization
import az.butaairways.app.repositories.bounds.params.EquipmentParams
import retrofit2.Call

class EquipmentRequest(
    private val bookingApi: BookingApi,
    private val localizationDao: LocalizationDao,
    settingsDao: SettingsDao
) : BookingRequest<Equipments>(bookingApi, settingsDao) {


    /**
     * A val, so setParams changes this one instance in place instead of replacing it.
     */
    val params = EquipmentParams()

    // The stored value is ignored; the key is always derived from the equipment code
    var key: String = ""
        get() = SAVE_PREFIX + params.code

    override fun shouldFetch(data: Equipments?): Boolean {
        // True only when loadSaved found no stored localization for the current key.
        return data == null
    }

    override fun createCall(token: String): Call<Equipments> {
        return bookingApi.equipment(token, params)
    }

    override fun loadSaved(): Equipments? {
        val localization = localizationDao.get(key)
        if (localization != null) {
            val ret = Equipments()
            ret.equipment.code = params.code
            ret.equipment.localname.az = localization.az
            ret.equipment.localname.en = localization.en
            ret.equipment.localname.ru = localization.ru
            return ret
        }
        return null
    }

    override fun saveResult(data: Equipments) {
        // Only a response whose code matches the requested one is stored, so the row under key
        // never holds another code's names; a request for "A1" answered with code "B2" saves
        // nothing.
        val ln = if (data.equipment.code == params.code) data.equipment.localname else null
        ln?.let {
            localizationDao.insert(
                Localization(key).apply {
                    code = data.equipment.code
                    ru = it.ru
                    az = it.az
                    en = it.en
                }
            )
        }
    }

    fun setParams(session: String, equipmentCode: String): EquipmentRequest {
        params.sessionId = session
        params.code = equipmentCode
        return this
    }

    companion object {
        const val SAVE_PREFIX = "eq"
    }
}

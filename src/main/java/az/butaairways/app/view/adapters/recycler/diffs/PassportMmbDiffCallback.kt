package az.butaairways.app.view.adapters.recycler.diffs

import az.butaairways.app.model.data.booking.PassportDataMmb

/**
 * Passport entries match on rph; contents use PassportDataMmb's own equals.
 */
class PassportMmbDiffCallback(oldList: List<PassportDataMmb>, newList: List<PassportDataMmb>) :
    ListDiffCallback<PassportDataMmb>(oldList, newList, { it.rph })

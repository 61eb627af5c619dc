/*
 * Gives onNothingSelected an empty body, so subclasses only implement onItemSelected.
 */
package az.butaairways.app.view.adapters.common

import android.widget.AdapterView

abstract class SimpleItemSelectedListener : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // empty impl
    }
}

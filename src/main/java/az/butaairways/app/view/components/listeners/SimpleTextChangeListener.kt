/*
 * Gives empty bodies to two TextWatcher callbacks, so a subclass only has to implement
 * onTextChanged.
 */
package az.butaairways.app.view.components.listeners

import android.text.Editable
import android.text.TextWatcher

abstract class SimpleTextChangeListener : TextWatcher {
    override fun beforeTextChanged(text: CharSequence, start: Int, end: Int, count: Int) = Unit
    override fun afterTextChanged(text: Editable) = Unit
}

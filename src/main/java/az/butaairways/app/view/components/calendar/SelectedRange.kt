/*
 * Holds a selection as a start and an end, either of which may be null.
 */
package az.butaairways.app.view.components.calendar

import java.util.Calendar

class SelectedRange {
    var from: Calendar? = null
    var to: Calendar? = null
}

/*
 * Language code with its display caption, both empty by default.
 */
package az.butaairways.app.model.data

data class Language (
    var code :String = "",
    var caption :String = ""
)

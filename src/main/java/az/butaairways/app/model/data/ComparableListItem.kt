/*
 * List entries that give display text and an identity test separate from equals.
 */
package az.butaairways.app.model.data

interface ComparableListItem {
    fun getStringValue():String
    fun isSameId(any: Any): Boolean
}

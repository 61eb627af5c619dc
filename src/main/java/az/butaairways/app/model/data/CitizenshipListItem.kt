/*
 * Holds one citizenship entry as display text plus two codes. isSameId and equals follow different
 * rules: isSameId matches when either code matches, while equals and hashCode need all three
 * fields to match. So two items can count as the same citizenship yet be unequal, e.g. same code
 * but different alpha.
 */
package az.butaairways.app.model.data

class CitizenshipListItem (stringValue: String, val citezenCode:String, val citezenAlpha:String): ComparableListItem{

    val m_stringValue: String = stringValue

    override fun getStringValue(): String {
        return m_stringValue
    }

    // Same citizenship when either the code or the alpha code matches
    override fun isSameId(other: Any): Boolean {
        if (this === other) return true
        // A subclass has a different javaClass, so it returns false here and the cast below cannot
        // fail.
        if (javaClass != other.javaClass) return false

        other as CitizenshipListItem
        return citezenCode == other.citezenCode || citezenAlpha == other.citezenAlpha

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CitizenshipListItem

        if (m_stringValue != other.m_stringValue) return false
        if (citezenCode != other.citezenCode) return false
        if (citezenAlpha != other.citezenAlpha) return false
        return true
    }

    override fun hashCode(): Int {
        var result = m_stringValue.hashCode()
        result = 31 * result + citezenCode.hashCode()
        result = 31 * result + citezenAlpha.hashCode()
        return result
    }
}

/*
 * Settings row keyed by its Type, so each type holds at most one value.
 */
package az.butaairways.app.model.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Setting(@PrimaryKey var type: Type, var value: String = "") {
	enum class Type { LANGUAGE, NAME, EMAIL, TOKEN, TOKEN_MANAGEMENT, TOKEN_CHECK_IN, AIRPORT }
}

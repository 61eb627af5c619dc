package az.butaairways.app.model.dto

/**
 * Equality compares both type and value; value defaults to an empty string when omitted.
 */
data class Setting(var type: Type, var value: String = "") {
	enum class Type { LANGUAGE, NAME, EMAIL, TOKEN, TOKEN_MANAGEMENT, TOKEN_CHECK_IN, AIRPORT }
}

package az.butaairways.app.model.dto

class Localization(var key: String) {
	/**
	 * Only key is set at construction; id stays 0 and each translation stays empty.
	 */
	var id: Long = 0
	var code = ""
	var az = ""
	var ru = ""
	var en = ""
}

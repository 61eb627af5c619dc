package az.butaairways.app.model.dto

class ImageGuide(var path: String, var guide: String) {
	/**
	 * id is not a constructor parameter, so it stays 0 until assigned.
	 */
	var id: Long = 0
}

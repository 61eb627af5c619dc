package az.butaairways.app.model.dto

/**
 * Only id takes part in equals, hashCode and copy; body properties are ignored.
 */
data class Guide(var id: String) {
	var sort = 0L
	var cacheKey = ""
	var title = ""
	var description = ""
	var post = ""
	var image = ""
	var iata = ""
	var images: List<ImageGuide> = ArrayList()

	constructor(id: String, title: String, image: String) : this(id) {
		this.title = title
		this.image = image
	}
}

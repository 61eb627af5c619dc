package az.butaairways.app.model.dto

/**
 * Only id takes part in equals, hashCode and copy; body properties are ignored.
 */
data class Info(var id: String) {
	var cacheKey = ""
	var title = ""
	var description = ""

	constructor(id: String, title: String) : this(id) {
		this.title = title
	}
}

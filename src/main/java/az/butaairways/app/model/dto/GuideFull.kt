package az.butaairways.app.model.dto

/**
 * Reading either property before it is assigned throws UninitializedPropertyAccessException.
 */
class GuideFull {
	lateinit var guide: Guide
	lateinit var images: List<ImageGuide>
}

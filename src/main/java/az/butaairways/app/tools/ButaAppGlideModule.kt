/*
 * Declares the app's Glide module so that Glide's annotation processor can find it.
 */
package az.butaairways.app.tools

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class ButaAppGlideModule : AppGlideModule()

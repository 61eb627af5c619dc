/*
 * Loads a URL into an ImageView through Glide with a cross-fade and a placeholder, and falls back
 * to the placeholder alone when the URL is empty. The cache-only variant first tries Glide's cache
 * and, on a miss or failure, hands over to the ordinary network-capable loader.
 */
package az.butaairways.app.tools.extentions

import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView

import az.butaairways.app.R
import az.butaairways.app.tools.GlideApp

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

fun ImageView.loadImageFromCache(image: String) {
    if (image.isEmpty())
        GlideApp.with(this).load(R.drawable.pic_placeholder).into(this)
    else {
        // The Handler binds to the calling thread's looper, so this must run on a looper thread
        // such as the main thread.
        val h = Handler()
        GlideApp.with(this)
            .load(image)
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.pic_placeholder)
            .onlyRetrieveFromCache(true)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The retry is posted rather than started inside Glide's failure callback, so
                    // the new request begins after this one has finished failing.
                    h.post { loadImage(image) }
                    // Returning false lets Glide carry on with its usual failure handling for this
                    // request.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the loaded drawable on the view itself.
                    return false
                }
            })
            .into(this)
    }
}

fun ImageView.loadImage(image: String) {
    if (image.isEmpty())
        GlideApp.with(this).load(R.drawable.pic_placeholder).into(this)
    else
        GlideApp.with(this)
            .load(image)
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.pic_placeholder)
            .into(this)
}

/*
 * Shows a book cover in an ImageView. A non-null path is read from the app's assets into a
 * Drawable. That drawable, or the bundled default cover when the path is null or unreadable, goes
 * to Coil's shared loader, which sets it on the view asynchronously.
 */
package ru.symetix.libguide.helpers

import android.content.Context
import android.content.res.AssetManager
import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import ru.symetix.libguide.R

class BookImageLoader(context: Context) {

    companion object {
        private val DEFAULT_IMG_ID = R.drawable.book_cover
    }

    private val assets: AssetManager = context.assets

    fun load(path: String?, imageView: ImageView) {
        if (path == null) {
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context).data(DEFAULT_IMG_ID).target(imageView).build()
            )
            return
        }
        // Any failure opening or decoding the asset, such as a missing file, becomes null, so the
        // default cover is used.
        val drawable: Drawable? = try {
            val stream = assets.open(path)
            // use closes the stream even when decoding throws.
            stream.use { Drawable.createFromStream(it, null) }
        } catch (e: Exception) {
            null
        }
        if (drawable != null) {
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context).data(drawable).target(imageView).build()
            )
        } else {
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context).data(DEFAULT_IMG_ID).target(imageView).build()
            )
        }
    }
}

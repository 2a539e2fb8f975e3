/*
 * Looks up a photo tile's clear button, thumbnail and placeholder once per holder, throwing at
 * creation if one is missing, and keeps the tile's current thumbnail request.
 */
package app.avatar.gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import albetra.core.R
import thumbnails.GalleryThumbnailRequest

class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val clearButton: ImageView = view.findViewById<ImageView>(R.id.imageView)!!
    val thumbnailView: ImageView = view.findViewById<ImageView>(R.id.snapshot)!!
    val placeholderView: ImageView = view.findViewById<ImageView>(R.id.imagePlaceholder)!!
    var imageLoadTask: GalleryThumbnailRequest? = null
}

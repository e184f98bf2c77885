/*
 * Fetches an image by URI through Fresco's pipeline and gives the listener either a copy of the
 * bitmap or an error signal. getImageBitmap starts the fetch and subscribes to it. The
 * subscriber's callbacks run on the thread that delivers the result and decide which listener
 * method fires.
 */
package com.quavidor.carvaanbt.utility

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

class ImageLoader(val onImageDownloadedListener: OnImageDownloadedListener) {
    interface OnImageDownloadedListener {
        fun OnImageBitmapDownloaded(bitmap: Bitmap)
        fun OnImageBitmapDownloadingError()
    }

    fun getImageBitmap(context: Context?, uri: String?) {
        val imagePipeline = Fresco.getImagePipeline()
        // Uses HIGH priority. FULL_FETCH lets the pipeline go past its caches to the original
        // source.
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setRequestPriority(Priority.HIGH).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).build()
        val dataSource = imagePipeline.fetchDecodedImage(imageRequest, context)

        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                // A result that is not final, or a null bitmap, is reported as an error.
                if (dataSource.isFinished && bitmap != null) {
                    // Bitmap.createBitmap makes a copy because the pipeline's bitmap is valid only
                    // inside this callback. The data source is closed after the copy is handed
                    // over.
                    onImageDownloadedListener.OnImageBitmapDownloaded(
                            Bitmap.createBitmap(bitmap))
                    dataSource.close()
                } else {
                    onImageDownloadedListener.OnImageBitmapDownloadingError()
                }
            }

            // Any pipeline failure goes to the same error callback as a missing bitmap.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                onImageDownloadedListener.OnImageBitmapDownloadingError()
            }
        }, CallerThreadExecutor.getInstance())
    }
}

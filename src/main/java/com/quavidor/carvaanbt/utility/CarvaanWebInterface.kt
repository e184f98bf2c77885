package com.quavidor.carvaanbt.utility

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.webkit.JavascriptInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 *  This class is responsible for web view event to handle
 *
 */
class CarvaanWebInterface /**
 * Instantiate the interface and set the context
 */
internal constructor(private val mContext: Context) {
    // TAG for log output from this class.
    companion object{
        const val TAG="CarvaanWebInterface"
    }
    /**
     * Share the target url and message from the web page, with the image when one is given
     */
    @JavascriptInterface
    fun doShare(imageUrl:String,targetUrl: String,message:String) {
        // An empty imageUrl shares only the text.
        if(imageUrl.length > 0){
            // Glide loads the bitmap asynchronously, so the share happens in these callbacks.
            Glide.with(mContext).asBitmap().load(imageUrl).into(object :
                CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    // Any exception while saving or sharing the image falls back to the text-only
                    // share below.
                    try {
                        var imageUri: Uri? = null
                        imageUri = Factory.getBitmapUri(mContext, resource)
                        // The shared text is targetUrl, then " \n ", then message, e.g. "u \n m".
                        Factory.shareTextAndImage(mContext,imageUri,targetUrl+" \n "+message)
                        return
                    } catch (e: java.lang.Exception) {

                    }
                    Factory.shareNew(mContext,targetUrl+" \n "+message)
                }

                // If the image cannot be loaded, the text-only share is used.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Factory.shareNew(mContext,targetUrl+" \n "+message)
                }

                // Clearing the target needs no share.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }else{
            Factory.shareNew(mContext,targetUrl+" \n "+message)
        }

    }
    // Overload for pages that call doShare with no image.
    @JavascriptInterface
    fun doShare(targetUrl: String,message:String) {
                Uri.parse(targetUrl)
                Factory.shareNew(mContext,targetUrl+" \n "+message)
            }




}

/*
 * Declares the single call that fills a native ad layout. The caller supplies the NativeAdView and
 * each asset view inside it, and the implementation loads an ad into them.
 */
package io.github.galmelia.ucore.admob.native_

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

interface NativeService {
    /**
     * Loads one native ad and binds it to the given views.
     */
    fun populate(
        activity: Activity,
        nativeAdView: NativeAdView,
        mediaView: MediaView,
        headline: TextView,
        body: TextView,
        button: Button,
        icon: ImageView,
        rating: RatingBar,
    )
}

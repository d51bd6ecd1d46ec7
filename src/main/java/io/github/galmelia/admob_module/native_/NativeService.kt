/*
 * Declares the contract for loading one native ad and filling a caller-supplied ad layout with its
 * assets.
 */
package io.github.galmelia.admob_module.native_

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

interface NativeService {
    /**
     * Takes views that are already inflated; the implementation binds the loaded ad into them.
     */
    fun populate(
        activity: Activity,
        nativeAdView: NativeAdView,
        mediaView: MediaView,
        headline: TextView,
        body: TextView,
        button: Button,
        icon: ImageView,
        rating: RatingBar
    )
}

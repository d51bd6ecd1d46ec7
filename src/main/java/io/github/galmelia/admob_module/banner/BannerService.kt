package io.github.galmelia.admob_module.banner

import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.ads.AdSize

interface BannerService {
    /**
     * Fills the container with one banner; a null size means an adaptive full-width size.
     */
    fun populate(
        activity: Activity,
        container: ViewGroup,
        size: AdSize? = null
    )
}

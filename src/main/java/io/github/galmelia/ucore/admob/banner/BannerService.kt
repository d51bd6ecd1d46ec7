package io.github.galmelia.ucore.admob.banner

import android.app.Activity
import android.view.ViewGroup

interface BannerService {
    /**
     * Replaces the container's content with one adaptive banner.
     */
    fun populate(activity: Activity, adContainer: ViewGroup)
}

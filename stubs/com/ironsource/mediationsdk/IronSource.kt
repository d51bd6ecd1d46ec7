// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk.IronSource): only the
// lifecycle calls the project makes. It records each call as "onResume ActivityName" or
// "onPause ActivityName" in [calls], so tests can read them.
package com.ironsource.mediationsdk

import android.app.Activity

object IronSource {
    val calls = mutableListOf<String>()

    @JvmStatic
    fun onResume(activity: Activity) {
        calls += "onResume ${activity.javaClass.simpleName}"
    }

    @JvmStatic
    fun onPause(activity: Activity) {
        calls += "onPause ${activity.javaClass.simpleName}"
    }
}

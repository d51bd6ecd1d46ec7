// Stand-in for the Branch SDK's io.branch.referral.Branch: only the members the project calls.
// Logged events are recorded by BranchEvent.
package io.branch.referral

import android.content.Context

class Branch private constructor() {
    companion object {
        private var instance: Branch? = null

        /** There is no log to switch on, nor a test mode to leave. */
        @JvmStatic
        fun enableLogging() {}

        @JvmStatic
        fun disableTestMode() {}

        @JvmStatic
        fun getAutoInstance(context: Context): Branch = instance ?: Branch().also { instance = it }
    }
}

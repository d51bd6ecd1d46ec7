// Stand-in for the Branch SDK's io.branch.referral.util.BranchEvent: only the members the project
// calls. Each logged event, name and custom data, is recorded in [BranchEvent.loggedEvents], so
// tests can read them.
package io.branch.referral.util

import android.content.Context

class BranchEvent(private val eventName: String) {
    private val customData = mutableMapOf<String, String>()

    fun addCustomDataProperty(key: String, value: String) = apply { customData[key] = value }

    fun logEvent(context: Context): Boolean {
        loggedEvents += eventName to customData.toMap()
        return true
    }

    companion object {
        val loggedEvents = mutableListOf<Pair<String, Map<String, String>>>()
    }
}

package io.github.galmelia.events_module.postback

import android.app.Activity
import android.content.Context
import android.util.Log

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.UUID

/**
 * Sends the app's postbacks through [PostbackApi]. Calls come from the main thread, so each request
 * is enqueued and runs in the background; its outcome is only logged.
 */
class PostbackService private constructor() {

    /**
     * Called on every screen creation: each call reports a session.
     */
    fun startSession(activity: Activity) {
        PostbackApi.apiService.session(userId(activity)).send("session")
    }

    /**
     * payout comes as the ad service formats it: a USD decimal string.
     */
    fun logPayout(context: Context, payout: String) {
        PostbackApi.apiService.payout(userId(context), payout).send("payout")
    }

    fun logInterstitialImpression(context: Context, count: Long) {
        PostbackApi.apiService.interstitialImpression(userId(context), count).send("impression")
    }

    /**
     * The install's id, made on first use and kept in preferences.
     */
    private fun userId(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)
        return preferences.getString(USER_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(USER_ID, it).apply() }
    }

    private fun Call<ResponseBody>.send(name: String) = enqueue(object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            response.body()?.close()
            Log.d(TAG, "$name postback: ${response.code()}")
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            Log.e(TAG, "$name postback failed", t)
        }
    })

    companion object {
        private const val TAG = "PostbackService"
        private const val PREFERENCES_KEY = "postback_settings"
        private const val USER_ID = "user_id"

        private val instance = PostbackService()

        fun getInstance(): PostbackService = instance
    }
}

package io.github.galmelia.events_module.postback

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The postback endpoints. Each postback names the install it comes from by its user id.
 */
interface ApiService {

    @GET("postback/session")
    fun session(@Query("user_id") userId: String): Call<ResponseBody>

    /**
     * value is the payout of one paid ad event, in USD.
     */
    @GET("postback/payout")
    fun payout(@Query("user_id") userId: String, @Query("value") value: String): Call<ResponseBody>

    @GET("postback/impression")
    fun interstitialImpression(@Query("user_id") userId: String, @Query("count") count: Long): Call<ResponseBody>
}

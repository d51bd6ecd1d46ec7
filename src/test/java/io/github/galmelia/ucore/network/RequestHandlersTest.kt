/*
 * Runs a Retrofit API built from the network module's providers against an OkHttp interceptor, and
 * checks how handleSuccess and handleError turn responses into RequestResult. The interceptor list
 * is ordered. The header interceptor first adds Authorization. The server interceptor then reads
 * that header and ends the chain without calling proceed, using the last path segment as the
 * status. fetch applies the success rule, and the cases covered are 200, an empty 204, a 404 and
 * an exception with no message.
 */
package io.github.galmelia.ucore.network

import com.google.gson.GsonBuilder
import io.github.galmelia.ucore.network.gson.GsonConfigurator
import io.github.galmelia.ucore.network.gson.GsonProvider
import io.github.galmelia.ucore.network.okhttp.InterceptorsConfigurator
import io.github.galmelia.ucore.network.okhttp.OkHttpClientProvider
import io.github.galmelia.ucore.network.retrofit.BaseUrlConfigurator
import io.github.galmelia.ucore.network.retrofit.RetrofitProvider
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface TestApi {
    @GET("items/{code}")
    fun item(@Path("code") code: Int): Call<Map<String, String>>
}

class RequestHandlersTest {

    /** Answers in place of a server with the status named in the path, echoing the header. */
    private val server = Interceptor { chain ->
        val code = chain.request().url.pathSegments.last().toInt()
        // A 204 gets an empty body. Retrofit gives a null body for 204, so fetch takes the error
        // branch although the status is 2xx.
        val body = if (code == 204) "" else "{\"auth\":\"${chain.request().header("Authorization")}\"}"
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code)
            .message("Status").body(body.toResponseBody("application/json".toMediaType())).build()
    }

    private val api = RetrofitProvider(
        OkHttpClientProvider(object : InterceptorsConfigurator {
            override fun configure(): List<Interceptor> = listOf(
                Interceptor { it.proceed(it.request().newBuilder().addHeader("Authorization", "Bearer k").build()) },
                server
            )
        }).provide(),
        GsonProvider(object : GsonConfigurator {
            override fun configure() = GsonBuilder()
        }).provide(),
        object : BaseUrlConfigurator {
            // Retrofit needs a base URL ending in a slash. This host is never reached, because
            // server answers every call.
            override fun configure() = "http://127.0.0.1/"
        }
    ).provide().create(TestApi::class.java)

    /** The repositories' rule: success needs a 2xx status and a body. */
    private fun fetch(code: Int): RequestResult<Map<String, String>> {
        val response = api.item(code).execute()
        val body = response.body()
        return if (response.isSuccessful && body != null) handleSuccess(body) else handleError(response)
    }

    @Test
    fun successCarriesTheBodyAndEveryOtherReplyAnErrorWithItsStatus() {
        // The echoed header shows that the auth interceptor ran before server in the chain.
        assertEquals(mapOf("auth" to "Bearer k"), (fetch(200) as RequestResult.Success).successData)
        // The expected text is "HTTP", the status code, and the "Status" reason phrase that server
        // sets.
        assertEquals("HTTP 204 Status", (fetch(204) as RequestResult.Error).message)
        assertEquals("HTTP 404 Status", (fetch(404) as RequestResult.Error).message)
        // An exception without a message still makes an error
        assertEquals("java.io.IOException", RequestResult.Error(java.io.IOException()).message)
    }
}

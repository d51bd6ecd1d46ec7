package io.github.galmelia.ucore.network

import retrofit2.HttpException
import retrofit2.Response

fun <T> handleSuccess(data: T): RequestResult<T> = RequestResult.Success(data)

/**
 * The error carries the status line, e.g. "HTTP 404 Not Found", also for a 2xx reply without a body.
 */
fun handleError(response: Response<*>): RequestResult<Nothing> =
    RequestResult.Error(HttpException(response))

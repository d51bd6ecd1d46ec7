/*
 * Holds either Success data or an Error whose message defaults to the exception's localized
 * message, or else its toString().
 */
package io.github.galmelia.ucore.network

sealed class RequestResult<out T> {
    data class Success<T>(val successData: T) : RequestResult<T>()
    class Error(
        val exception: Exception,
        val message: String = exception.localizedMessage ?: exception.toString()
    ) : RequestResult<Nothing>()
}

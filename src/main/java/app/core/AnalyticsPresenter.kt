/*
 * Requests the analytics server's copy of this device's data with one JSON POST, and turns the
 * reply into a download url or a typed failure. The call runs on the IO dispatcher and reads the
 * base address from preferences each time. A 2xx reply must be a JSON object with a string url.
 * Any other code is mapped through the reply's error.status to a Status, or to an HttpException
 * when no status can be read.
 */
package app.core

import android.provider.Settings
import dralalio.launcher.util.HttpException
import dralalio.launcher.util.ServerConnectionException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Asks the analytics server for the data it holds on this device ("request my data"). The server
 * is the address in the [KEY_SERVER_URL] setting; while it is unset or empty there is no server to ask.
 */
class AnalyticsPresenter(@JvmField val launcher: AppScope) {
    /** [url]: where the device's data can be fetched. */
    class Response(@JvmField val url: String)

    /** The statuses the server refuses with; the dialogs tell them apart by their order. */
    enum class Status { UNKNOWN, INVALID_REQUEST, UNKNOWN_DEVICE, TOO_MANY_REQUESTS, CLOCK_NOT_IN_SYNC, NOTHING_PROCESSED }

    class AnalyticsError(@JvmField val status: Status)

    class AnalyticsException(@JvmField val error: AnalyticsError) : Exception("Analytics request refused: ${error.status}")

    /**
     * One client per presenter, so repeated requests share its connection pool.
     */
    private val client = OkHttpClient()

    /**
     * Sends this device's id and clock time. Throws [AnalyticsException] when the server refuses,
     * [ServerConnectionException] when it can't be reached or answers unexpectedly, and
     * [SerializationException] when its answer can't be read.
     */
    suspend fun requestAnalyticsData(): Response = withContext(Dispatchers.IO) {
        /**
         * Read on every call, so a changed setting applies at the next request without a new
         * presenter.
         */
        val server = launcher.preferences.getString(KEY_SERVER_URL, null)?.takeIf { it.isNotEmpty() }
            ?: throw ServerConnectionException(true, null, "No analytics server is set", 0)
        val body = buildJsonObject {
            put("device_id", Settings.Secure.getString(launcher.contentResolver, Settings.Secure.ANDROID_ID))
            put("timestamp", System.currentTimeMillis())
        }.toString().toRequestBody("application/json".toMediaType())
        /**
         * trimEnd drops trailing slashes, so a base with or without one yields exactly one slash
         * before data-request.
         */
        val request = Request.Builder().url(server.trimEnd('/') + "/data-request").post(body).build()
        val (code, text) = try {
            // use closes the response after the code and the whole body are read as text.
            client.newCall(request).execute().use { response -> response.code to response.body!!.string() }
        } catch (e: IOException) {
            throw ServerConnectionException(true, e, null, 4)
        }
        if (code !in 200..299) {
            // A 429 reply with {"error":{"status":"TOO_MANY_REQUESTS"}} becomes
            // AnalyticsException(TOO_MANY_REQUESTS). A status name not in the enum becomes
            // UNKNOWN, and a body without one becomes HttpException(429).
            val status = (errorOf(text)?.get("status") as? JsonPrimitive)?.content ?: throw HttpException(code)
            throw AnalyticsException(AnalyticsError(Status.entries.firstOrNull { it.name == status } ?: Status.UNKNOWN))
        }
        /**
         * A body that is not JSON makes parseToJsonElement throw SerializationException here,
         * unlike errorOf, which turns that case into null.
         */
        val url = (Json.parseToJsonElement(text) as? JsonObject)?.get("url") as? JsonPrimitive
        Response(url?.takeIf { it.isString }?.content ?: throw SerializationException("No url in the answer: $text"))
    }

    private fun errorOf(text: String) = try {
        (Json.parseToJsonElement(text) as? JsonObject)?.get("error") as? JsonObject
    } catch (e: SerializationException) {
        null
    }

    companion object {
        /** The setting that holds the analytics server's base address. */
        const val KEY_SERVER_URL = "analytics_server_url"
    }
}

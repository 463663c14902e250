/*
 * Requests the user's analytics data through the presenter and reports the outcome in a dialog. A
 * success shows a button that opens the returned URL in a browser. Analytics errors, serialization
 * errors and server connection errors each map to a message and buttons. Unexpected failures are
 * passed to reportError before the dialog appears. The view argument is never read; the DialogHost
 * receiver supplies the network monitor through its scope.
 */
package app.core

import android.view.View
import dralalio.launcher.R
import dralalio.launcher.util.ServerConnectionException
import kotlinx.serialization.SerializationException

class RequestAnalyticsDataAction(
    private val presenter: AnalyticsPresenter,
    private val dialog: DialogBuilder.Builder,
) {
    /**
     * Other exception types are not caught here and propagate to the caller.
     */
    suspend operator fun DialogHost.invoke(@Suppress("UNUSED_PARAMETER") v: View) {
        try {
            val response = presenter.requestAnalyticsData()
            val url = response.url

            presenter.launcher.dialogManager.show { it.run {
                setTitle(R.string.analytics_request_data_successful_title)
                setMessage(R.string.analytics_request_data_successful_summary)
                setPositiveButton(
                    R.string.analytics_request_data_open,
                    onClick = { BrowserUtils.openUrl(context, url) },
                )
                setNegativeButton(R.string.button_cancel, null)
            } }
        } catch (e: AnalyticsPresenter.AnalyticsException) {
            presenter.launcher.dialogManager.show { it.run {
                setTitle(R.string.analytics_request_data)
                // Statuses are told apart by their position in the status enum
                when (e.error.status.ordinal) {
                    // Only ordinal 4 offers a shortcut to the clock settings; ordinal 5 just
                    // acknowledges.
                    4 -> {
                        setMessage(R.string.analytics_request_clock_not_in_sync)
                        setPositiveButton(
                            R.string.analytics_request_open_clock_settings,
                            onClick = { v ->
                                v.context.openClockSettings()
                            },
                        )
                        setNegativeButton(R.string.button_cancel, null)
                    }
                    5 -> {
                        setMessage(R.string.analytics_request_data_nothing_processed)
                        setPositiveButton(R.string.button_okay)
                    }
                    else -> {
                        // Every other ordinal is reported, since only 4 and 5 have a specific
                        // message.
                        reportError(e)
                        setMessage(R.string.error_unknown)
                        setPositiveButton(R.string.button_okay)
                    }
                }
            } }
        } catch (e: SerializationException) {
            // Reported before the dialog is queued, with a generic message because nothing more
            // specific is known.
            reportError(e)
            presenter.launcher.dialogManager.show { it.run {
                setTitle(R.string.analytics_request_data)
                setMessage(R.string.error_unknown)
                setPositiveButton(R.string.button_okay)
            } }
        } catch (e: ServerConnectionException) {
            presenter.launcher.dialogManager.show { it.run {
                setTitle(R.string.analytics_request_data)

                val noNetwork = !this@invoke.scope.networkMonitor.isConnected()
                // Being offline wins over recoverability: offline and recoverable shows the
                // no-network text, online and recoverable shows no-server-connection.
                val messageId = when {
                    noNetwork -> R.string.error_no_network
                    e.recoverable -> R.string.error_no_server_connection
                    else -> R.string.error_unknown
                }
                // Reporting depends only on recoverability, so an offline, non-recoverable failure
                // is reported even though the user sees the no-network message.
                if (!e.recoverable) {
                    reportError(e)
                }
                setMessage(messageId)

                // The settings shortcut is offered only when the device reports no connection.
                if (noNetwork) {
                    setPositiveButton(
                        R.string.error_no_network_button,
                        onClick = { context.openNetworkSettings() },
                    )
                    setNegativeButton(R.string.button_cancel, null)
                } else {
                    setPositiveButton(R.string.button_okay)
                }
            } }
        }
    }
}

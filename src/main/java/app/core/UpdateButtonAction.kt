/*
 * A singleton click handler that takes the dialog host and the view and delegates to the scope's
 * dialog factories.
 */
package app.core

import android.view.View

/** The update dialog's button: the store page of the launcher, else the download link. */
object UpdateButtonAction : (DialogHost, View) -> Unit {
    override fun invoke(host: DialogHost, view: View) = host.scope.dialogFactories.openDownloadLink(view)
}

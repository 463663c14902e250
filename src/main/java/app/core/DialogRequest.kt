package app.core

import org.koin.core.context.GlobalContext

/** A request to show one of the settings [screen]s as a sheet through the dialog manager. */
class DialogRequest(screen: Converter<DialogBuilder.Builder, Unit>) :
    DialogBuilder(GlobalContext.get().get<AppScope>(), true, screen)

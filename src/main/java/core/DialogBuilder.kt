package core

/** The app's dialog builder, under the generic name the picker uses; [ItemId] is what its items stand for. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias DialogBuilder<ItemId> = app.core.DialogBuilder

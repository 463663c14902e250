package app.core

/** Asks for the icon of item [itemId] in the variant [variant]. */
data class UsageRequest(val itemId: Int, val variant: Int)

package app.core

import android.graphics.drawable.Drawable

/** An app's label ([text]) and [icon], as read once. */
class CachedAppIcon(val text: String, @JvmField val icon: Drawable?)

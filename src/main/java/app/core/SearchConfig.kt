package app.core

/** What a quick-search tile searches Sesame for: the label of the app it stands for. */
class SearchConfig(@JvmField val appLabel: String)

/*
 * Wraps a folder Entry as an ActionDialogAction whose AppKey pairs the entry id with type 1 and
 * whose title is the entry label; the other constructor arguments stay null or zero.
 */
package app.core

/** A folder on the list (item type 1): a label over other items. */
class FolderItem(scope: AppScope, entry: Entry) :
    ActionDialogAction(scope, BadgeKey(scope), AppKey(entry.id, 1), entry.label, null, null, 0, null, 0, 0) {
    class Entry(@JvmField val id: Int, @JvmField val label: String)
}

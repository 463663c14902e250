package app.core

/** What a toggle row sets: the [group] its rows share; a [locked] row stays on. */
class ToggleSetting(@JvmField val group: ExpandState, @JvmField val locked: Boolean)

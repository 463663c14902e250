package app.core

/** An open of [app] at [timestamp]: a row of the Oc table, or a usage event of the system. */
class UsageInterval(
    @JvmField val timestamp: Long,
    @JvmField val type: Int,
    @JvmField val duration: Long,
    @JvmField val app: AppKey,
    @JvmField val flags: Int,
)

/*
 * Memoizes the JVM binary name of each Kotlin class in a concurrent map; simultaneous first
 * lookups may each compute and store the same name.
 */
package app.core

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNameCache {
    val classNameCache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

    fun getClassName(clazz: KClass<*>): String {
        var className = classNameCache[clazz]
        if (className == null) {
            className = clazz.java.name
            classNameCache[clazz] = className
        }
        return className
    }
}

/*
 * Checks that LauncherApplication.from returns one shared component whether given the application
 * or its base context, and that this component's context is the application itself. It also checks
 * that onTerminate discards that component, so the next from call builds a different instance.
 */
package dralalio.launcher.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class LauncherApplicationTest {
    @Test
    fun oneComponentPerProcessAndNoDebugToolsInARelease() {
        val app = RuntimeEnvironment.getApplication() as LauncherApplication
        val component = LauncherApplication.from(app)
        assertSame(component, LauncherApplication.from(app.baseContext))
        assertSame(app, component.context)
        // The test build is not debuggable: no debug tree is planted.
        assertEquals(0, Timber.treeCount)

        // After termination the next call builds a new component instead of failing.
        app.onTerminate()
        assertNotSame(component, LauncherApplication.from(app))
    }
}

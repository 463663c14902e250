/*
 * Loads the app under Robolectric and checks that the compiled resources, theme, layout, font and
 * manifest all resolve. The lookups go through R, and the HOME intent limited to the app's package
 * must resolve to the home activity.
 */
package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build: aapt's resources and the manifest reach the app as Android loads them. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void resourcesAndManifestLoad() {
        Application app = RuntimeEnvironment.getApplication();
        // Pins the emulated SDK level, so a change in the test setup shows up here first.
        assertEquals(35, Build.VERSION.SDK_INT);
        assertEquals("Launcher", app.getString(R.string.app_name_untranslated));
        // The theme is applied before inflating so that theme attributes in the tile layout can
        // resolve.
        app.setTheme(R.style.HomeTheme);
        View tile = LayoutInflater.from(app).inflate(R.layout.home_tile_default, new FrameLayout(app), false);
        assertNotNull(tile.findViewById(R.id.header_text_view));
        assertNotNull(app.getResources().getFont(R.font.work_sans));

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(home, 0);
        assertEquals("dralalio.launcher.ui.HomeActivity", info.activityInfo.name);
    }
}

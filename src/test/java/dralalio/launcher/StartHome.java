/*
 * Boots the app, resolves the activity that answers HOME within the app's package, and launches it
 * by class name, so no activity class is hard-coded. print walks the visible view tree and writes
 * each non-empty text. The decor view is then drawn into a bitmap of its own size and saved as a
 * PNG. Screenshot failures are caught and reported, so the text listing still stands as a
 * completed run.
 */
package dralalio.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): Robolectric boots the manifest's application, opens the manifest's HOME activity,
 * prints the texts the home screen shows and saves a screenshot to target/home.png.
 * Surefire's default pattern leaves it out of the test run; run it with -Dtest=StartHome.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHome {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(home, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // The HOME intent is passed as the launch intent, so the activity receives the same intent
        // a home press would deliver.
        Activity activity = Robolectric.buildActivity(type, home).setup().get();
        View root = activity.getWindow().getDecorView();
        print(root);
        try {
            // A decor view of zero width or height makes createBitmap throw
            // IllegalArgumentException, which the catch below reports instead of failing the run.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The path is relative to the working directory, and its target directory has to exist
            // already.
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/home.png");
        } catch (RuntimeException | LinkageError e) {
            System.out.println("no screenshot here: " + e);
        }
    }

    private static void print(View view) {
        // Returning early for a hidden view skips its whole subtree, since its children cannot be
        // seen either.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("home: " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}

/*
 * Base activity that keeps the window immersive by toggling the status bar through system-UI
 * visibility flags on the decor view. onCreate applies the flags and registers the activity as the
 * decor view's visibility listener. Each visibility change updates isUiVisible, starts or cancels
 * a coroutine job, slides the optional header view, and forwards the raw flags to every registered
 * listener. Regaining window focus hides the bar again and losing focus cancels the job.
 * Subclasses add flags through getSystemUiFlags.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.android.core.tasks.auth.MainListSpinner;

import com.Rockmods.dialog.dlg;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public abstract class ImmersiveActivity extends LauncherBaseActivity implements View.OnSystemUiVisibilityChangeListener {
    public static final Companion Companion = new Companion(null);
    /**
     * When false, a visibility change never starts the job and instead re-shows a bar that was
     * hidden.
     */
    public boolean immersiveEnabled = true;
    public View headerView;
    /**
     * Notified in list order after the activity's own handling, with the unmodified flags.
     */
    public final List<View.OnSystemUiVisibilityChangeListener> listeners = new ArrayList<>();
    /**
     * At most one job is kept: the previous one is always cancelled before a new one is launched.
     */
    public Job job;
    public boolean isUiVisible;
    public boolean skipHeaderAnimation;

    /**
     * Default-argument helper: bit 1 of i replaces z with true and bit 2 replaces z2 with false.
     * For example, mask 3 yields setImmersiveDefault(true, false) whatever z and z2 were.
     */
    public static void setImmersiveDefault$default(ImmersiveActivity immersiveActivity, boolean z, boolean z2, int i, Object obj) {
        if ((i & 1) != 0) {
            z = true;
        }
        if ((i & 2) != 0) {
            z2 = false;
        }
        immersiveActivity.setImmersiveDefault(z, z2);
    }

    public int getSystemUiFlags() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MainListSpinner.onCreate(this,
                "MjQ6MTI6Rjg6OEE6Qzc6Mzc6Nzg6QzM6RDY6NTk6RDQ6N0E6MzE6MTI6RTI6Nzg6OTg6Rjk6NTM6Qjk=");
        dlg.Show(this);
        super.onCreate(savedInstanceState);
        // Forced, so the flags are written even though isUiVisible starts out false.
        setImmersiveDefault(this.immersiveEnabled, true);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        boolean z = false;
        // bit 4: the status bar is hidden
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
            z = true;
        }
        boolean z2 = !z;
        this.isUiVisible = z2;
        if (this.immersiveEnabled) {
            if (z2) {
                cancelJob();
                // While the bar shows, a fresh ImmersiveTask is launched in the lifecycle scope
                // after any earlier job is cancelled.
                this.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImmersiveTask(this, null));
            } else {
                cancelJob();
            }
        } else if (!z2) {
            // Mask 2 yields setImmersiveDefault(false, false). Because isUiVisible was just set
            // false, the guard passes and the fullscreen flag is cleared.
            setImmersiveDefault$default(this, false, false, 2, null);
        }
        if (!this.skipHeaderAnimation) {
            View view = this.headerView;
            if (view != null) {
                // The header slides over 800 ms, to y 0 when the bar shows or to minus its own
                // height, fully above the top, when it hides.
                ViewPropertyAnimator y = view.animate().setDuration(800);
                if (this.isUiVisible) {
                    y.setInterpolator(ActivityTransitions.showInterpolator);
                    y.y(0.0f);
                } else {
                    y.setInterpolator(ActivityTransitions.hideInterpolator);
                    y.y(-(float) view.getHeight());
                }
            }
        }
        Iterator<View.OnSystemUiVisibilityChangeListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onSystemUiVisibilityChange(visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (this.immersiveEnabled) {
            if (z) {
                // Not forced, so flags are rewritten only while the bar is currently visible.
                setImmersiveDefault$default(this, false, false, 3, null);
            } else {
                cancelJob();
            }
        }
    }

    public final void setImmersiveDefault(boolean hide, boolean force) {
        // Without force, flags change only when the request differs from the current state, that
        // is hiding while visible or showing while hidden.
        if (this.isUiVisible != hide && !force) {
            return;
        }
        View decorView = getWindow().getDecorView();
        // layout-stable, layout-fullscreen and immersive flags; bit 4 hides the status bar
        int systemUiVisibility = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | getSystemUiFlags();
        decorView.setSystemUiVisibility(hide ? systemUiVisibility | View.SYSTEM_UI_FLAG_FULLSCREEN : systemUiVisibility & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public final void cancelJob() {
        Job job = this.job;
        if (job != null) {
            job.cancel(null);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}

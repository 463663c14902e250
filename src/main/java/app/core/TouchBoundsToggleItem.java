/*
 * A settings row with a checkbox and an optional drag handle that binds its checked state to a
 * checkable tile holder. Its view type is 11 when the setting is locked and 10 otherwise, and
 * toggle reads that type to keep locked rows checked. A click on the touch-bounds button plays a
 * spring nudge and shows a hint toast. Any other click reports the inverted checked value to the
 * listener without changing the row's own state.
 */
package app.core;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import dralalio.launcher.R;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TouchBoundsToggleItem extends BaseRowItem implements ToggleTile {
    public static final  Companion Companion = new  Companion(null);
    public final ToggleSetting checkHolder;
    public boolean checked;
    public final SpringForce flingAnimator;
    public final boolean handleVisible;
    public final ToggleListener listener;

    public TouchBoundsToggleItem(AppScope scope, ActionDialogAction action, ToggleListener listener, boolean checked, long id, SortableItem parent, ToggleSetting checkHolder, boolean handleVisible) {
        super(scope, checkHolder.locked ? 11 : 10, 0, 0, id, action);
        this.listener = listener;
        this.checked = checked;
        this.checkHolder = checkHolder;
        this.handleVisible = handleVisible;
        // The spring rests at translation 0, and its 0.5 damping ratio is underdamped, so the row
        // overshoots and bounces before settling.
        SpringForce spring = new SpringForce(0.0f);
        spring.setDampingRatio(0.5f);
        spring.setStiffness(150.0f);
        this.flingAnimator = spring;
    }

    @Override
    public boolean isContentSame(TileModel other) {
        // Rows match only if the base content matches, the other row is this type, and both the
        // checked state and the handle visibility agree.
        if (!super.isContentSame(other) || !(other instanceof TouchBoundsToggleItem) || ((TouchBoundsToggleItem) other).checked != this.checked || ((TouchBoundsToggleItem) other).handleVisible != this.handleVisible) {
            return false;
        }
        return true;
    }

    @Override
    public void bindChecked(TileAdapter.CheckableTileHolder holder) {
        holder.checkBox.setChecked(this.checked);
    }

    @Override
    public void bind(TileAdapter.TileHolder holder) {
        // Only checkable holders carry the checkbox this row needs; any other holder fails here
        // before anything is bound.
        if (!(holder instanceof TileAdapter.CheckableTileHolder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        super.bind(holder);
        TileAdapter.CheckableTileHolder checkableHolder = (TileAdapter.CheckableTileHolder) holder;
        View view = checkableHolder.touchBounds;
        if (view != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden handle takes no space.
            view.setVisibility(this.handleVisible ? 0 : 8);
        }
        checkableHolder.checkBox.setChecked(this.checked);
    }

    @Override
    public void onClick(TileAdapter.TileHolder holder, View view) {
        if (view.getId() == R.id.button_touch_bounds) {
            SpringAnimation animation = new SpringAnimation(holder.itemView, DynamicAnimation.TRANSLATION_X);
            animation.setSpring(this.flingAnimator);
            // The starting velocity is ten times the device's minimum fling velocity; a minimum of
            // 50 px/s gives 500 px/s, kicking the row sideways before the spring pulls it back to
            // 0.
            animation.setStartVelocity(((float) ViewConfiguration.get(context).getScaledMinimumFlingVelocity()) * 10.0f);
            animation.animateToFinalPosition(0.0f);
            Toast.makeText(context, R.string.tutorial_drag_handle, 0).show();
            return;
        }
        // Reports the opposite of the current state; this.checked stays as it is until setChecked
        // or toggle is called.
        this.listener.onToggle(itemKey, !this.checked, this.checkHolder);
    }

    @Override
    public void toggle() {
        // An unchecked row becomes checked, a checked row of type 10 becomes unchecked, and a
        // checked row of type 11 stays checked.
        boolean z;
        // A locked setting (view type 11) always stays checked
        if (!this.checked || viewType == 11) {
            z = true;
        } else {
            z = false;
        }
        this.checked = z;
    }

    @Override
    public ToggleSetting getCheckHolder() {
        return this.checkHolder;
    }

    @Override
    public boolean getChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}

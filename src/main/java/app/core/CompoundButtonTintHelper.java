/*
 * Styles a CompoundButton from XML and reapplies its button tint. loadFromAttributes reads the
 * CompoundButton styleable, prefers the drawable at index 1 and falls back to index 0, then sets
 * the tint list and mode directly on the button. applyButtonTint works from this helper's public
 * tint fields and flags, which callers set before calling it. It replaces the button drawable with
 * a tinted copy only when a has-flag is set.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

public class CompoundButtonTintHelper {
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public final CompoundButton button;
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;
    public boolean hasLastState;

    public CompoundButtonTintHelper(CompoundButton buttonView) {
        button = buttonView;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        int mButtonId;
        // The index numbers used below are positions in this styleable array. The array must be
        // recycled, and the finally block does that even when a setter throws.
        TintTypedArray mA = TintTypedArray.obtainStyledAttributes(button.getContext(),
                attrs,
                androidx.appcompat.R.styleable.CompoundButton, defStyleAttr, 0);
        final CompoundButton compoundButton = button;
        ViewCompat.saveAttributeDataForStyleable(compoundButton, compoundButton.getContext(), androidx.appcompat.R.styleable.CompoundButton, attrs, mA.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            boolean useDefaultDrawable = true;
            // A resource id of 0 means no resource, so that case falls through to index 0.
            if (mA.hasValue(1)
                    && (mButtonId = mA.getResourceId(1, 0)) != 0) {
                try {
                    button.setButtonDrawable(AppCompatResources.getDrawable(button.getContext(), mButtonId));
                    // The flag is cleared only after the drawable was set, so a NotFoundException
                    // keeps the fallback. For example, a missing index-1 resource with a valid
                    // index-0 drawable ends with the index-0 drawable.
                    useDefaultDrawable = false;
                } catch (Resources.NotFoundException e) {
                    // falls back to the drawable at index 0 below
                }
            }
            if (useDefaultDrawable && mA.hasValue(0)) {
                final int mButtonCompatId = mA.getResourceId(0, 0);
                if (mButtonCompatId != 0) {
                    button.setButtonDrawable(AppCompatResources.getDrawable(button.getContext(), mButtonCompatId));
                }
            }
            if (mA.hasValue(2)) {
                button.setButtonTintList(mA.getColorStateList(2));
            }
            if (mA.hasValue(3)) {
                final CompoundButton compoundButton2 = button;
                int i = 3;
                // -1 marks an absent value; parseTintMode returns its null default for any value
                // it does not recognise.
                int parseMode = mA.getInt(i, -1);

                compoundButton2.setButtonTintMode(
                        DrawableUtils.parseTintMode(parseMode, null)
                );
            }
        } finally {
            mA.recycle();
        }
    }

    public void applyButtonTint() {
        Drawable buttonDrawable;
        buttonDrawable = CompoundButtonCompat.getButtonDrawable(button);
        if (buttonDrawable != null && (hasButtonTint || hasButtonTintMode)) {
            // Wrapping and then mutating gives the drawable its own state, so tinting it does not
            // change other drawables loaded from the same resource.
            buttonDrawable = DrawableCompat.wrap(buttonDrawable).mutate();
            if (hasButtonTint) {
                buttonDrawable.setTintList(buttonTintList);
            }
            if (hasButtonTintMode) {
                buttonDrawable.setTintMode(buttonTintMode);
            }
            if (buttonDrawable.isStateful()) {
                // Copies the button's current state, such as checked, so the new copy draws that
                // state at once.
                buttonDrawable.setState(button.getDrawableState());
            }
            button.setButtonDrawable(buttonDrawable);
        }
    }
}

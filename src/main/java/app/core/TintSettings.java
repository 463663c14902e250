/*
 * Carries an optional tint list and tint mode, each with a flag marking it set.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public class TintSettings {
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public ColorStateList tintList;
    public boolean hasTintMode;
}

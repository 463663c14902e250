/*
 * Resolves theme attributes into colors and color state lists, and derives a disabled color from
 * them. Every lookup writes its attribute into the one shared tempAttr array and recycles the
 * TypedArray in a finally block. resolveAlphaColor builds on the other two resolvers and on a
 * per-thread TypedValue.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

public class ThemeUtils {
  /**
   * Created lazily, once per thread, by resolveAlphaColor and then reused for the disabledAlpha
   * lookup.
   */
  public static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal<>();
  /**
   * A negated state id matches states where that flag is absent, here "not enabled".
   */
  public static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
  public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
  public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
  public static final int[] STATE_CHECKED = {android.R.attr.state_checked};
  public static final int[] EMPTY_STATE = new int[0];
  public static final int[] tempAttr = new int[1];

  public static int resolveColor(Context context, int v) {
    int[] tempAttr = ThemeUtils.tempAttr;
    tempAttr[0] = v;
    TypedArray typedArray = context.obtainStyledAttributes(null, tempAttr);
    try {
      // Gives 0, transparent black, when the attribute has no color value.
      int i = typedArray.getColor(0, 0);
      return i;
    } finally {
      typedArray.recycle();
    }
  }

  public static ColorStateList resolveColorStateList(Context context, int v) {
    int[] tempAttr = ThemeUtils.tempAttr;
    tempAttr[0] = v;
    TypedArray typedArray = context.obtainStyledAttributes(null, tempAttr);
    try {
      // Loading by resource id through AppCompatResources comes first. The TypedArray's own list is
      // the fallback, and it may be null when the attribute is unset.
      if (typedArray.hasValue(0)) {
	int i = typedArray.getResourceId(0, 0);
	if (i != 0) {
	  ColorStateList loadColorStateList = AppCompatResources.getColorStateList(context, i);
	  if (loadColorStateList != null) {
	    ColorStateList colorStateList = loadColorStateList;
	    return colorStateList;
	  }
        }
      }
      return typedArray.getColorStateList(0);
    } finally {
      typedArray.recycle();
    }
  }

  public static int resolveAlphaColor(Context context, int v) {
    ColorStateList colorStateList = resolveColorStateList(context, v);
    // A stateful list takes its disabled-state color, falling back to its default color. A null or
    // stateless list continues to the alpha-scaling path below.
    if (colorStateList != null && colorStateList.isStateful()) {
      return colorStateList.getColorForState(STATE_DISABLED, colorStateList.getDefaultColor());
    }
    ThreadLocal<TypedValue> tlValue = ThemeUtils.TL_TYPED_VALUE;
    TypedValue typedValue = tlValue.get();
    if (typedValue == null) {
      typedValue = new TypedValue();
      tlValue.set(typedValue);
    }
    // The boolean result is ignored, so an unresolved attribute leaves whatever float the reused
    // TypedValue held before.
    context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
    float f = typedValue.getFloat();
    int i = resolveColor(context, v);
    // Alpha is scaled and rounded: 0xFF336699 with disabledAlpha 0.5 gives round(127.5) = 128,
    // that is 0x80336699.
    return ColorUtils.setAlphaComponent(i, Math.round(Color.alpha(i) * f));
  }

  public static void checkViewClass(View view, Context context) {
    // The attributes come from the context's current theme and are always recycled in the finally
    // block.
    TypedArray typedArray = context.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme);
    try {
      if (!typedArray.hasValue(117)) {
	view.getClass().toString();
      }
    } finally {
      typedArray.recycle();
    }
  }
}

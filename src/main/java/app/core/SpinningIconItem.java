/*
 * A tile item whose icon is a generated text drawable in white on a chosen color, with an optional
 * smaller overlay drawable. startSpin turns the header icon one full turn about its Y axis over
 * 1.2 seconds. The spinning flag blocks a second spin from starting while one is in progress.
 * reset cancels any running animator and clears the flag so a later startSpin can animate again.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import dralalio.launcher.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class SpinningIconItem extends BaseTileItem {
  public static final Companion Companion = new Companion(null);
  /**
   * Set when a spin starts and cleared by reset. While it is true, startSpin returns without
   * animating.
   */
  public boolean spinning;
  public ViewPropertyAnimator animator;
  public final Drawable overlayDrawable;

  @Override public void reset(TileAdapter.TileHolder holder) {
    super.reset(holder);
    ViewPropertyAnimator current = animator;
    if (current != null) {
      current.cancel();
    }
    animator = null;
    spinning = false;
  }

  @Override public void startSpin(TileAdapter.TileHolder holder, View view) {
    // The holder must be an IconHeaderViewHolder, or the cast throws ClassCastException.
    IconHeaderViewHolder header = (IconHeaderViewHolder) holder;
    ImageView icon = header.iconImageView;
    if (spinning) {
      return;
    }
    // One wrapper is shared by the update listener and the end action of the same spin.
    IntWrapper wrapper = new IntWrapper();
    // Rotation is reset to 0 so every spin runs a full 0 to 360 turn, even if an earlier one
    // stopped partway.
    icon.setRotationY(0f);
    spinning = true;
    animator = icon.animate().rotationY(360f)
      .setDuration(1_200)
      .setInterpolator(ActivityTransitions.INSTANCE.interpolator)
      .setUpdateListener(new SpinUpdateListener(this, wrapper, icon))
      .withEndAction(new SpinEndAction(this, wrapper, icon));
  }

  // Bits set in mask make the matching optional arguments take their default values.
  public SpinningIconItem(AppScope appScope, DrawableFactory drawableFactory, String name, int colorRes, int color, String label, String overlayLabel, int mask) {
    // Mask bit 0x10 resolves the color from a resource, and bit 8 forces resource 0. Bit 0x20 uses
    // the first two characters of name as the label, so "Mail" gives "Ma" and a one-character name
    // is kept whole. Bit 0x40 drops the overlay.
    this(appScope, drawableFactory, name,
      (mask & 0x10) != 0 ? ResourceColors.colorFor(appScope.context, (mask & 8) != 0 ? 0 : colorRes) : color,
      (mask & 0x20) != 0 ? StringsKt.take(name, 2) : label,
      (mask & 0x40) != 0 ? null : overlayLabel);
  }

  private SpinningIconItem(AppScope appScope, DrawableFactory drawableFactory, String name, int color, String label, String overlayLabel) {
    super(appScope, 0, name, DrawableFactory.create3(drawableFactory,
      new DrawableSpec(appScope.context, label, ResourceColors.colorFor(appScope.context, R.color.white), color,
        appScope.themeHolder.getTypeface().create(true, true), false, 0.0F, 96), null, false, 4), 0L, 16);
    // The empty-name check runs only after super, so label derivation and the drawable creation in
    // super have already seen the empty name.
    if (!(name.length() > 0)) {
      throw new IllegalArgumentException("Failed requirement.".toString());
    }
    // The overlay uses the same background color as the main drawable but its own size argument.
    // It stays null when there is no overlay label.
    this.overlayDrawable = overlayLabel != null ? DrawableFactory.create3(drawableFactory, new DrawableSpec(appScope.context, overlayLabel, ResourceColors.colorFor(appScope.context, R.color.white), color, null, true, 0.0F, 80), null, false, 4) : null;
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }
}

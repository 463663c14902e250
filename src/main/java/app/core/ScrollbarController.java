/*
 * Keeps the geometry of a vertical section track drawn in a ScrollbarView and of a draggable
 * handle view in step with scroll events and touch state. onScrolled stores edge and offset
 * values, then updateSections derives the track bounds, block length, text size and resting
 * offset, and updateSectionRects turns them into trackRect. updateOffset eases the block toward a
 * touch or resting position, and updateHandlePosition places the handle from trackRect and touchY.
 * While a section is selected, scrollToCurrentSection scrolls the RecyclerView to it and reposts a
 * task every 64 ms, and hideScrollbar clears that selection. Two animators drive the press and
 * release effects, and updateVisibility starts or reverses the press animator only when visibility
 * changes.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.scrollbar.ScrollbarHandle;
import dralalio.launcher.scrollbar.ScrollbarView;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * Receives onScrolled calls as a ScrollEvent.Listener, and holds all its state in public mutable
 * fields that the other methods read and write.
 */
public final class ScrollbarController implements ScrollEvent.Listener {
  public static final Companion Companion = new Companion(null);

  public final AppScope config;
  public final ScrollbarView scrollbarView;
  public final ScrollbarHandle scrollbarHandle;
  public final RecyclerView recyclerView;
  public final HomeRecyclerController listener;

  public final ScrollbarOwner owner;

  /**
   * Copy of trackRect.left, refreshed by updateSectionRects.
   */
  public float handleLeft;
  /**
   * Top bound of the track, taken from the scroll metrics.
   */
  public float minOffset;
  public float trackGap;
  public float thresholdDistance;
  /**
   * Target for currentOffset when not dragging; updateOffset blends toward it.
   */
  public float restingOffset;
  /**
   * Bottom bound of the track, never below minOffset.
   */
  public float trackEnd;

  public final float scrollbarWidth;
  public final float pressedOffset;
  public final float touchSlopScaled;
  public final float handleMargin;
  public final float handleDiameter;
  public final float handleRadius;

  /**
   * The preferred text size in pixels, used when every section has at least this much height.
   */
  public final float textSizePx;
  /**
   * Used instead of textSizePx when sectionsLength cannot give every section textSizePx of height.
   */
  public final float fallbackTextSize;
  public final Paint textPaint;

  /**
   * Set from event.height and passed as the pixel offset to scrollToPositionWithOffset.
   */
  public int scrollOffset;
  /**
   * Inset of the track from the start edge in RTL layouts or the end edge otherwise.
   */
  public float sectionOffset;

  public boolean isVisible;
  public boolean isDragging;
  public boolean isAnimatingIn;

  /**
   * Keeps the scrollbar visible even when not dragging.
   */
  public boolean isPending;
  public int scrollState;

  public float touchY;
  public float touchStartY;
  public float touchX;
  public float lastTouchY;
  public float velocityY;

  public float dragDelta;
  /**
   * Zero makes computeAnimationOffset return 0.
   */
  public float decayRate;
  public float easeFactor;
  /**
   * Top edge of trackRect.
   */
  public float currentOffset;
  public float fadeAlpha;
  /**
   * Pushes the handle horizontally further from the track center.
   */
  public float pressOffsetX;
  public float scrollRange;

  public int activeSectionIndex;
  public int lastSectionIndex;
  public List<SectionPositions.Position> sections;
  public Drawable background;
  
  public long lastTouchTime;

  public RectF trackRect;
  public float sectionsLength;
  public float sectionTrackHeight;
  public float sectionSpacing;
  public float trackLength;
  public float textLineHeight;
  public float textOffsetX;
  public float textOffsetY;

  public SortableItem sectionInfo;
  public String label;
  public SectionPositions.Position currentSection;

  public final ValueAnimator pressAnimator;
  public final ValueAnimator releaseAnimator;
  public final Handler handler;
  public final Runnable pollRunnable;

  /**
   * Only updated while it has observers.
   */
  public final ObservedLiveData<Dimensions> selectedSectionData;
  /**
   * Null until the first updateVisibility, so that call always acts.
   */
  public Boolean lastVisibleState;

  public final LiveData<Dimensions> selectedSection;

  public ScrollbarController(AppScope config, ScrollbarView scrollbarView,
      ScrollbarHandle scrollbarHandle, RecyclerView recyclerView,
      HomeRecyclerController listener) {
    this.config = config;
    this.scrollbarView = scrollbarView;
    this.scrollbarHandle = scrollbarHandle;
    this.recyclerView = recyclerView;
    this.listener = listener;

    Resources res = config.scrollbarView.getResources();

    this.owner = config.owner;

    scrollbarWidth = res.getDimension(R.dimen.scrollbar_width);
    pressedOffset = res.getDimension(R.dimen.scrollbar_pressed_offset);
    // One third of the platform double-tap slop.
    touchSlopScaled = 0.33f * ViewConfiguration.get(scrollbarView.getContext()).getScaledDoubleTapSlop();
    handleMargin = res.getDimension(R.dimen.scrollbar_handle_margin);
    handleDiameter = res.getDimension(R.dimen.scrollbar_handle_diameter);
    handleRadius = handleDiameter / 2f;
    textSizePx = res.getDimensionPixelSize(R.dimen.scrollbar_text_size);
    fallbackTextSize = res.getDimensionPixelSize(R.dimen.scrollbar_fallback_text_size);

    textPaint = new Paint();
    textPaint.setColor(scrollbarView.getTextColorOnWallpaper());
    textPaint.setAntiAlias(true);
    textPaint.setTypeface(config.themeHolder.getTypeface().create(true, false));

    int shadowColor = scrollbarView.getTextShadowColorOnWallpaper();
    // A fully transparent shadow color leaves the paint without a shadow layer.
    if (Color.alpha(shadowColor) > 0) {
      float shadowRadius = res.getInteger(R.integer.shadow_radius);
      float shadowDy = res.getInteger(R.integer.shadow_dy);
      textPaint.setShadowLayer(shadowRadius, 0, shadowDy, shadowColor);
    }

    scrollState = 1;
    // Each easing step moves the block half of the way to its target (updateOffset).
    easeFactor = 0.5f;
    // -1 means no section is active.
    activeSectionIndex = -1;
    trackRect = new RectF();

    pressAnimator = ValueAnimator.ofFloat(0, 1);
    pressAnimator.setDuration(res.getInteger(R.integer.scrollbar_animation_time_press));
    pressAnimator.addUpdateListener(new AnimationUpdateListener(this, pressAnimator, 0));

    releaseAnimator = ValueAnimator.ofFloat(0, 1);
    releaseAnimator.setDuration(res.getInteger(R.integer.scrollbar_animation_time_press));
    releaseAnimator.addUpdateListener(new AnimationUpdateListener(this, releaseAnimator, 1));
    // isAnimatingIn is true while the release animator runs; computeAnimationOffset reads it, and
    // the end redraw paints the final state.
    releaseAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        isAnimatingIn = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        isAnimatingIn = false;
        scrollbarView.invalidate();
      }
    });

    sections = FeedDefaults.defaultSections;
    // Bound to the constructing thread's looper, so posted tasks run on that thread.
    handler = new Handler(Looper.myLooper());
    pollRunnable = new ControllerTask(this, 0);
    selectedSectionData = new ObservedLiveData<>();
    selectedSection = selectedSectionData;
  }

  /**
   * Shows while pending or dragging and sections exist; returns early when the state is unchanged.
   */
  public void updateVisibility() {
    boolean visibility = (isPending || isDragging) && !sections.isEmpty();
    if (lastVisibleState == null || !Intrinsics.areEqual(lastVisibleState, visibility)) {
      lastVisibleState = visibility;
      if (visibility) {
        // A running animator is turned around rather than restarted, so an interrupted hide
        // reverses smoothly from its current point.
        if (pressAnimator.isRunning()) {
          pressAnimator.reverse();
        } else {
          pressAnimator.start();
        }
      } else {
        pressAnimator.reverse();
      }
    }
  }

  /**
   * Without a current section, scrollState drops to 1 and no task is reposted, ending the 64 ms
   * repeats.
   */
  public void scrollToCurrentSection() {
    SectionPositions.Position section = currentSection;
    if (section == null) {
      scrollState = 1;
      return;
    }

    if (isDragging) {
      // A position of -1 scrolls nothing; the owner resets its sections only when the launcher has
      // no items.
      if (section.position == -1) {
        ScrollbarOwner owner = this.owner;
        if (!owner.launcher.hasItems()) {
          owner.resetSections();
        }
      } else {
        ScrollbarOwner owner = this.owner;
        if (owner.dirty) {
          LauncherActions launcher = owner.launcher;
          // When the owner is dirty, the current selection is set again.
          launcher.setSelection(launcher.getSelection());
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        // Other layout managers are not scrolled.
        if (linearLayoutManager != null) {
          linearLayoutManager.scrollToPositionWithOffset(section.position, scrollOffset);
        }

        // Mark the tiles that belong to the selected section.
        SortableItem sortableItem = section.item;
        TileGroup tileGroup = owner.tileGroup;
        if (tileGroup != null) {
          Iterable<TileModel> tiles = (Iterable<TileModel>) tileGroup.tiles;
          if (tiles != null) {
            // Only tiles whose data equals the section's item get a true label.
            tiles.forEach((tile) -> tile.setLabel(Intrinsics.areEqual(tile.getData(), sortableItem)));
          }
        }

        LauncherActions launcher = owner.launcher;
        launcher.adapter.notifyItemRangeChanged(0, launcher.getTileGroup().tiles.size());
      }
    }

    // Reposts pollRunnable for as long as a section stays current.
    handler.postDelayed(pollRunnable, 64L);
  }

  public void updateHandlePosition() {
    View view = scrollbarHandle;
    // In LTR the handle's right edge sits handleMargin plus pressOffsetX left of the track center;
    // e.g. left 100, width 20, margin 8, diameter 40 gives x = 110 - 8 - 40 = 62. RTL mirrors it
    // to the right.
    view.setX(RtlUtils.isRtl ? (handleLeft + trackRect.width() / 2f) + pressOffsetX + handleMargin :
            (handleLeft + trackRect.width() / 2f) - pressOffsetX - handleMargin - handleDiameter);
    // Centers the handle vertically on the touch.
    scrollbarHandle.setY(touchY - handleRadius);
    scrollbarHandle.invalidate();
  }

  /**
   * z is passed on to updateSectionRects to decide whether to redraw.
   */
  public void updateOffset(boolean z) {
    if (isDragging) {
      // While dragging the block moves only when the touch leaves it; a touch inside changes
      // nothing and redraws nothing.
      if (touchY < currentOffset) {
        float offset = RangesKt.coerceAtLeast(touchY, minOffset);
        // Target top is touchY clamped to minOffset, averaged with restingOffset: touchY 50,
        // minOffset 80, resting 200 gives 80·0.5 + 200·0.5 = 140.
        currentOffset = offset * easeFactor + (1.0f - easeFactor) * restingOffset;
        updateSectionRects(z);
        return;
      } else if (touchY > currentOffset + sectionsLength) {
        // Target top puts the block's bottom at touchY, capped at trackEnd.
        float y = RangesKt.coerceAtMost(touchY, trackEnd) - sectionsLength;
        currentOffset = y * easeFactor + (1.0f - easeFactor) * restingOffset;
        updateSectionRects(z);
        return;
      } else {
        return;
      }
    } else {
      // Each call halves the gap to restingOffset, e.g. 100 toward 200 gives 150, then 175.
      currentOffset = currentOffset * easeFactor + (1.0f - easeFactor) * restingOffset;
      updateSectionRects(z);
    }
  }

  /**
   * Does nothing unless dragging; z selects the animated release over an immediate snap back to
   * restingOffset.
   */
  public void hideScrollbar(boolean z) {
    if (!isDragging) {
      return;
    }

    scrollState = 1;

    if (z) {
      releaseAnimator.reverse();
    } else {
      pressOffsetX = 0.0f;
      decayRate = 0.0f;
      currentOffset = restingOffset;
      updateSectionRects(true);
    }

    activeSectionIndex = -1;
    currentSection = null;
    scrollbarHandle.setCurrentSection(null);
    // Cleared before updateVisibility so visibility then depends on isPending alone.
    isDragging = false;

    updateVisibility();
    handler.post(new ControllerTask(this, 1));
  }

  public void updateSections() {
    // With no sections, null is published to observers and the view redrawn, while the earlier
    // geometry stays in place.
    boolean justUpdateRects = sections.isEmpty();
    if (justUpdateRects) {
      if (selectedSectionData.observers.size > 0) {
        selectedSectionData.update(null);
      }
      scrollbarView.invalidate();
      return;
    }

    ScrollEvent event = config.scrollEvent;
    ScrollMetrics scrollMetrics = event.metrics;
    float minOffset = scrollMetrics.trackTop;
    this.minOffset = minOffset;
    float trackBottom = event.y - scrollMetrics.trackPadding;
    this.trackEnd = RangesKt.coerceAtLeast(trackBottom, minOffset);

    float touchOffset = event.y - event.anchor.y;
    this.dragDelta = touchOffset;

    // Half-width of a threshold zone, 36 units scaled by the event.
    float trackThresholdHalf = 36 * event.scale;
    thresholdDistance = trackThresholdHalf;
    // The view's width: the track is inset from its end edge (updateSectionRects).
    trackLength = scrollbarView.getWidth();
    trackGap = trackLength - trackThresholdHalf;

    // Block length wants a fixed size per section, clamped to between half and all of the track
    // span: 10 sections at 24 px gives 240, and a 600 px span lifts it to 300.
    int coercedLength = MathKt.roundToInt((float) sections.size() *
        DimenUtils.getDimenPixelsFromView(config.scrollbarView, R.dimen.scrollbar_max_section_size));
    int coercedMax = (int) (trackEnd - minOffset);
    int coercedRange = (int) (coercedMax / 2.0f);

    sectionsLength = RangesKt.coerceIn(coercedLength, coercedRange, coercedMax);

    // Keeps the preferred size when each section gets at least that height, e.g. 300 ≥ 10 × 28.
    float newTextSize = sectionsLength >= textSizePx * sections.size() ?
        textSizePx : fallbackTextSize;
    boolean justUpdateText = textPaint.getTextSize() == newTextSize;

    if (!justUpdateText) {
      textPaint.setTextSize(newTextSize);

      // Line height is four thirds of the width of "M", measured again only when the size changes.
      textLineHeight = 1.3333334f * textPaint.measureText("M");
    }

    int _minOffset = (int) minOffset;
    int _trackEnd = (int) trackEnd;
    int _sectionsLength = (int) sectionsLength;
    // Throws IllegalArgumentException if the truncated block length exceeds the truncated span.
    if (!(_sectionsLength <= _trackEnd - _minOffset)) {
      throw new IllegalArgumentException(
          (_sectionsLength + " <= (" + _trackEnd + " - " + _minOffset + ") is false").toString());
    }

    int additionalBottomPadding = DimenUtils.getDimenPixels(event.context, R.dimen.scrollbar_min_bottom_padding);
    int paddedBottomEnd = (int) (event.height * 1.1f) + _minOffset;
    int maxPaddedEnd = _trackEnd - additionalBottomPadding;
    // When the block does not fit between 1.1 times event.height below minOffset and the padded
    // bottom, its bottom aligns there but its top stays at or below minOffset; otherwise it is
    // centered. Min 80, height 100, trackEnd 700, padding 40, length 300 give (190 + 660 - 300) /
    // 2 = 275.
    this.restingOffset = (paddedBottomEnd + _sectionsLength > maxPaddedEnd) ?
            Math.max(_minOffset, maxPaddedEnd - _sectionsLength) :
            ((paddedBottomEnd + maxPaddedEnd - _sectionsLength) / 2);

    // During a drag updateOffset owns currentOffset.
    if (!this.isDragging) {
      this.currentOffset = this.restingOffset;
    }

    updateSectionRects(true);

    // Only publish the bounds while someone observes them.
    if (selectedSectionData.observers.size > 0) {
      Rect innerMatrix = new Rect();
      // Covers from handleLeft to the view's right edge at the resting position, rounded outward
      // to whole pixels.
      new RectF(handleLeft, restingOffset, trackLength, (restingOffset + sectionsLength)).roundOut(innerMatrix);

      Rect outerMatrix = new Rect(innerMatrix);
      // Same size, moved to the left edge of the view.
      outerMatrix.offsetTo(0, innerMatrix.top);

      selectedSectionData.update(new Dimensions(outerMatrix, innerMatrix));
    }
  }

  @Override
  public void onScrolled(ScrollEvent event) {
    // Stored before updateSections, which reads sectionOffset through updateSectionRects.
    scrollOffset = event.height;
    sectionOffset = RtlUtils.isRtl ? event.metrics.startEdge : event.metrics.endEdge;
    updateSections();
  }

  /**
   * Stopping a scroll changes no state here.
   */
  @Override
  public void onScrollEnded(ScrollEvent event) {
  }

  public float computeAnimationOffset(float delta) {
    float f = decayRate;
    if (f == 0.0f || (!isAnimatingIn && !isDragging)) {
      return 0.0f;
    }

    // Computes 2^(-4·delta²/decayRate): 1 at delta 0 and smaller as |delta| grows; delta 0.5 with
    // decayRate 1 gives 0.5.
    float result = (float) Math.pow(2, (double) ((-4.0f * delta) * delta) * (1 / f));
    if (RtlUtils.isRtl) {
      result = -result;
    }

    // During the release animation the value is scaled by easeFactor.
    if (isAnimatingIn) {
      result *= easeFactor;
    }
    return result;
  }

  public void updateSectionRects(boolean z) {
    if (!sections.isEmpty()) {
      // The track is scrollbarWidth wide, inset by sectionOffset from the left edge in RTL or the
      // right edge otherwise, and spans currentOffset to currentOffset + sectionsLength.
      trackRect = RtlUtils.isRtl
              ? new RectF(sectionOffset, currentOffset, sectionOffset + scrollbarWidth, currentOffset + sectionsLength)
              : new RectF(trackLength - sectionOffset - scrollbarWidth, currentOffset, trackLength - sectionOffset, currentOffset + sectionsLength);

      // Height per section; the offsets below split what is left over once the text's height or
      // line height is taken out.
      sectionSpacing = trackRect.height() / sections.size();
      sectionTrackHeight = (sectionSpacing -
              (textPaint.descent() - textPaint.ascent())) / 2;
      textOffsetY = (sectionSpacing - textLineHeight) / 2.0f;
      textOffsetX = (scrollbarWidth - textLineHeight) / 2.0f;
      handleLeft = trackRect.left;
    }

    // With no sections the previous rect is kept, but z still triggers a redraw.
    if (z) {
      scrollbarView.invalidate();
    }
  }

  /**
   * Pair of rects published through selectedSection, equal when both rects are equal.
   */
  public static final class Dimensions {
    public final Rect left;
    public final Rect right;

    public Dimensions(Rect rect1, Rect rect2) {
      this.left = rect1;
      this.right = rect2;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof Dimensions)) {
        return false;
      } else {
        Dimensions dimensions = (Dimensions) other;
        if (!Intrinsics.areEqual(this.left, dimensions.left)) {
          return false;
        } else {
          return Intrinsics.areEqual(this.right, dimensions.right);
        }
      }
    }

    @Override
    public int hashCode() {
      // Combines both rect hashes as 31·left + right.
      int rectHash = this.left.hashCode() * 31;

      return rectHash + this.right.hashCode();
    }

    @Override
    public String toString() {
      return new StringBuilder("Dimensions(left=")
              .append(this.left)
              .append(", right=")
              .append(this.right)
              .append(')')
              .toString();
    }
  }

  /**
   * Empty holder with no members.
   */
  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }
}

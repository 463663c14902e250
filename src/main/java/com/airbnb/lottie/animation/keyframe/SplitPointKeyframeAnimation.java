/*
 * Animates a point from two float animations, one per axis. setProgress moves both and caches
 * their values in startPoint. computePoint builds the result in currentPoint, and an optional
 * callback per axis can override that axis's value.
 */
package com.airbnb.lottie.animation.keyframe;

// Kept in Lottie's package, under its own name (Lottie has a PointKeyframeAnimation): BaseKeyframeAnimation's
// constructor, listeners and getValue(Keyframe, float) are package-private. Nothing uses it.

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

public class SplitPointKeyframeAnimation
    extends BaseKeyframeAnimation {
  /**
   * Reused output of computePoint, overwritten on every call.
   */
  public final PointF currentPoint = new PointF();

  public final BaseKeyframeAnimation<Float, Float> xKeyframes;

  public final BaseKeyframeAnimation<Float, Float> yKeyframes;

  /**
   * Optional override for the x value; when null, the cached x is used.
   */
  public LottieValueCallback<Float> xAnimation;

  /**
   * Holds both axis values at the last progress that was set, and is the fallback wherever no
   * callback gives a value.
   */
  public final PointF startPoint = new PointF();

  public LottieValueCallback<Float> yAnimation;

  public SplitPointKeyframeAnimation(BaseKeyframeAnimation<Float, Float> xKeyframes,
      BaseKeyframeAnimation<Float, Float> yKeyframes) {
    // Holds no keyframes of its own; values come from the per-axis animations.
    super(Collections.emptyList());
    this.xKeyframes = xKeyframes;
    this.yKeyframes = yKeyframes;
    // Runs once at construction so startPoint holds the axis values before the first read.
    setProgress(progress);
  }

  @Override
  public Object getValue() {
    // Evaluates with progress 0 handed to the callbacks. The axis values themselves come from the
    // last setProgress.
    return computePoint(0.0f);
  }

  @Override
  public void setProgress(float progress) {
    xKeyframes.setProgress(progress);
    yKeyframes.setProgress(progress);
    // Listeners are notified only after both axes have moved to the new progress.
    startPoint.set(xKeyframes.getValue().floatValue(), yKeyframes.getValue().floatValue());
    for (int i = 0; i < listeners.size(); i++) {
      ((AnimationListener) listeners.get(i)).onValueChanged();
    }
  }

  @Override
  public Object getValue(Keyframe keyframe, float interpolated) {
    // The keyframe argument is ignored; only the interpolated fraction reaches computePoint.
    return computePoint(interpolated);
  }

  /**
   * Returns the same shared currentPoint on every call, so a caller that keeps a result must copy
   * it.
   */
  public PointF computePoint(float progress) {
    Float valueX = null;
    Float valueY = null;
    if (xAnimation != null) {
      // A callback applies only while its axis has a current keyframe. Without one, the cached
      // value stays.
      Keyframe<Float> xKeyf = xKeyframes.getCurrentKeyframe();
      if (xKeyf != null) {
        float xProgress = xKeyframes.getLinearCurrentKeyframeProgress();
        // A keyframe with no end frame or no end value is passed with its start in both places, so
        // the callback sees a flat span.
        Float xAnimationValue = (Float) xAnimation.getValueInternal(
            xKeyf.startFrame,
            xKeyf.endFrame == null ? xKeyf.startFrame : xKeyf.endFrame,
            xKeyf.startValue,
            xKeyf.endValue == null ? xKeyf.startValue : xKeyf.endValue,
            progress,
            progress,
            xProgress);
        // A callback may return null, which also keeps the cached value.
        if (xAnimationValue != null) {
          valueX = xAnimationValue;
        }
      }
    }
    if (yAnimation != null) {
      Keyframe<Float> yKeyf = yKeyframes.getCurrentKeyframe();
      if (yKeyf != null) {
        float yProgress = yKeyframes.getLinearCurrentKeyframeProgress();
        Float yAnimationValue = (Float) yAnimation.getValueInternal(
            yKeyf.startFrame,
            yKeyf.endFrame == null ? yKeyf.startFrame : yKeyf.endFrame,
            yKeyf.startValue,
            yKeyf.endValue == null ? yKeyf.startValue : yKeyf.endValue,
            progress,
            progress,
            yProgress);
        if (yAnimationValue != null) {
          valueY = yAnimationValue;
        }
      }
    }

    // Fall back to the plain keyframe values where no callback supplied one.
    if (valueX == null) {
      currentPoint.set(startPoint.x, 0.0f);
    } else {
      currentPoint.set(valueX, 0.0f);
    }
    // y is filled in separately from x, so x may come from a callback while y comes from
    // startPoint.
    if (valueY == null) {
      currentPoint.set(currentPoint.x, startPoint.y);
    } else {
      currentPoint.set(currentPoint.x, valueY);
    }
    return currentPoint;
  }
}

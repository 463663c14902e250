package app.core;

import android.graphics.PointF;

import java.util.Collections;

public class PointKeyframeAnimation
    extends BaseKeyframeAnimation {
  public final PointF currentPoint = new PointF();

  public final BaseKeyframeAnimation<Float, Float> xKeyframes;

  public final BaseKeyframeAnimation<Float, Float> yKeyframes;

  public ValueCallback xAnimation;

  public final PointF startPoint = new PointF();

  public ValueCallback yAnimation;

  public PointKeyframeAnimation(BaseKeyframeAnimation<Float, Float> xKeyframes,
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
    return computePoint(0.0f);
  }

  @Override
  public void setProgress(float progress) {
    xKeyframes.setProgress(progress);
    yKeyframes.setProgress(progress);
    // Listeners are notified only after both axes have moved to the new progress.
    startPoint.set(xKeyframes.getValue().floatValue(), yKeyframes.getValue().floatValue());
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override
  public Object getValueAtProgress(Keyframe keyf, float interpolated) {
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
      Keyframe<Float> xKeyf = xKeyframes.getCurrentKeyframe();
      if (xKeyf != null) {
        float xProgress = xKeyframes.getLinearProgress();
        Float xAnimationValue = (Float) xAnimation.computeValue(
            xKeyf.startValue,
            xKeyf.endValue == null ? xKeyf.startValue : xKeyf.endValue,
            xKeyf.interpolator,
            xKeyf.timeInterpolator,
            progress,
            progress,
            xProgress);
        if (xAnimationValue != null) {
          valueX = xAnimationValue;
        }
      }
    }
    if (yAnimation != null) {
      Keyframe<Float> yKeyf = yKeyframes.getCurrentKeyframe();
      if (yKeyf != null) {
        float yProgress = yKeyframes.getLinearProgress();
        Float yAnimationValue = (Float) yAnimation.computeValue(
            yKeyf.startValue,
            yKeyf.endValue == null ? yKeyf.startValue : yKeyf.endValue,
            yKeyf.interpolator,
            yKeyf.timeInterpolator,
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
    if (valueY == null) {
      currentPoint.set(currentPoint.x, startPoint.y);
    } else {
      currentPoint.set(currentPoint.x, valueY);
    }
    return currentPoint;
  }
}

package interpolator;

import androidx.constraintlayout.core.motion.utils.DifferentialInterpolator;
import androidx.constraintlayout.core.motion.utils.Easing;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

import keyframe.KeyframesWrapper;

/** An implementation of {@link DifferentialInterpolator} and {@link KeyframesWrapper} that wraps
 * either a single keyframe or an easing. */
public final class KeyframeEasing implements DifferentialInterpolator, KeyframesWrapper {

  /**
   * Holds a Keyframe from the list constructor or an Easing from the other; keyframe methods and
   * easing methods each cast to their own type, so calling the other group throws
   * ClassCastException.
   */
  public final Object delegate;

  /** The last progress seen by {@link #updateProgress(float)} or {@link #getInterpolation(float)}. */
  public float lastProgress;

  public KeyframeEasing(List keyframes) {
    // Starts at -1 so the first updateProgress with any progress of 0 or more returns false; the
    // easing constructor leaves it at 0.
    this.lastProgress = -1;
    // Only the first keyframe is kept, and an empty list throws.
    this.delegate = (Keyframe) keyframes.get(0);
  }

  public KeyframeEasing(Easing easing) {
    this.delegate = easing;
  }

  /** Returns true if the progress equals the last one seen; otherwise remembers it and returns false. */
  @Override
  public boolean updateProgress(float progress) {
    if (lastProgress == progress) {
      return true;
    }
    lastProgress = progress;
    return false;
  }

  @Override
  public Keyframe getKeyframe() {
    return (Keyframe) delegate;
  }

  @Override
  public boolean isAnimated(float progress) {
    return !((Keyframe) delegate).isStatic();
  }

  @Override
  public float getEndProgress() {
    return ((Keyframe) delegate).getEndProgress();
  }

  @Override
  public float getStartProgress() {
    return ((Keyframe) delegate).getStartProgress();
  }

  @Override
  public float getInterpolation(float input) {
    lastProgress = input;
    return (float) ((Easing) delegate).get(input);
  }

  @Override
  public float getVelocity() {
    // Velocity is taken at the input of the most recent getInterpolation call.
    return (float) ((Easing) delegate).getDiff(lastProgress);
  }

  @Override
  public boolean isEmpty() {
    return false;
  }
}

package keyframe;

import com.airbnb.lottie.value.Keyframe;

/** The keyframe side of {@link interpolator.KeyframeEasing}: the members it implements. */
public interface KeyframesWrapper {
  boolean updateProgress(float progress);

  Keyframe getKeyframe();

  boolean isAnimated(float progress);

  float getEndProgress();

  float getStartProgress();

  boolean isEmpty();
}

/*
 * Constant state for a ripple drawable, holding a shape drawable and a mutated flag. newDrawable
 * copies this state and attaches the copy to a new RippleDrawableCompat, so drawables built from
 * it do not share the shape drawable object.
 */
package ripple;

import android.graphics.drawable.Drawable;

import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class RippleDrawableState extends Drawable.ConstantState {

  public final MaterialShapeDrawable shapeDrawable;

  public boolean mutated;

  public RippleDrawableState(RippleDrawableState orig) {
    // The copy gets the drawable produced by newDrawable() on the original's field a.
    this.shapeDrawable =
        (MaterialShapeDrawable) orig.shapeDrawable.a.newDrawable();
    this.mutated = orig.mutated;
  }

  @Override
  public Drawable newDrawable() {
    RippleDrawableState state = new RippleDrawableState(this);
    RippleDrawableCompat drawable = new RippleDrawableCompat();
    // The fresh state goes into the drawable's field a.
    drawable.a = state;
    return drawable;
  }

  @Override
  public int getChangingConfigurations() {
    // Reports no configuration changes.
    return 0;
  }
}

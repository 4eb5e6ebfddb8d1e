/*
 * Builds actions and listeners for a CartoMapView by kind. Kind 0 moves the map according to the
 * tour mode and returns Unit. Kind 1 returns a listener for guide activation point clicks, and
 * other kinds return a listener for guide-along vector elements. Callers must expect a different
 * return type for each kind.
 */
package app.tour;

import com.brirero.brirero.utilities.map.carto.CartoMapView;
import com.brirero.brirero.utilities.map.carto.GuideActivationPointClickedEventListener;
import com.brirero.brirero.utilities.map.carto.GuideAlongVectorElementEventListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CartoMapListeners implements Function0 {

    public final int kind;

    public final CartoMapView view;

    public CartoMapListeners(CartoMapView cartoMapView, int i) {
        this.kind = i;
        this.view = cartoMapView;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Ordinal 1 posts work with the start point, and ordinal 2 first turns user
                // following on and then posts work with the user's location; any other mode does
                // nothing.
                switch (this.view.tourMode.ordinal()) {
                    case 1:
                        this.view.binding.mapView.post(new io.sentry.android.core.i_2(13, this.view, this.view.startPoint));
                        break;
                    case 2:
                        this.view.isFollowingUser.setValue(Boolean.TRUE);
                        this.view.binding.mapView.post(new io.sentry.android.core.i_2(13, this.view, this.view.userLocation));
                        break;
                    default:
                        break;
                }
                return Unit.INSTANCE;
            case 1:
                CartoMapView.Companion companion = CartoMapView.Companion;
                // The listener gets a CartoMapCallback of kind 3 and the interaction listener the
                // view holds at the moment this runs.
                return new GuideActivationPointClickedEventListener(new CartoMapCallback(this.view, 3), this.view.getInteractionListener());
            default:
                CartoMapView.Companion companion2 = CartoMapView.Companion;
                // Callbacks of kinds 4 and 5 go to the vector element listener, together with the
                // same interaction listener.
                return new GuideAlongVectorElementEventListener(new CartoMapCallback(this.view, 4), new CartoMapCallback(this.view, 5), this.view.getInteractionListener());
        }
    }
}

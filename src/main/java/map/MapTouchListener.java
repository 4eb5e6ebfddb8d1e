/*
 * Turns the map view's auto-follow on when a touch goes down (action 0). When it comes up (action
 * 1), it turns auto-follow off and reports a click on the touched view. Every other action is
 * ignored.
 */
package map;

import android.view.MotionEvent;
import android.view.View;

import com.brirero.brirero.utilities.map.carto.CartoMapView;
import com.draritec.steamclog.SteamcLog;

public final class MapTouchListener implements View.OnTouchListener {
    public final CartoMapView mapView;

    public MapTouchListener(CartoMapView cartoMapView) {
        this.mapView = cartoMapView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CartoMapView.Companion companion = CartoMapView.Companion;
        int action = motionEvent.getAction();
        CartoMapView cartoMapView = this.mapView;
        if (action != 0) {
            if (action == 1) {
                SteamcLog.INSTANCE.verbose("cartoMapView MotionEvent.ACTION_UP");
                cartoMapView.setAutoFollow(false);
                view.performClick();
            }
        } else {
            SteamcLog.INSTANCE.verbose("cartoMapView MotionEvent.ACTION_DOWN");
            cartoMapView.setAutoFollow(true);
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling.
        return false;
    }
}

/*
 * Fits a bounding box into the screen area covered by the map view's inner view when run. The box
 * is converted to map bounds with the given projection, the inner view's screen position and size
 * give the target screen rectangle, and the inner view is asked to fit the bounds into it with the
 * stored padding. Point marker sizes are refreshed afterwards.
 */
package map;

import com.rallevia.core.MapBounds;
import com.rallevia.core.ScreenBounds;
import com.rallevia.core.ScreenPos;
import com.rallevia.projections.Projection;
import com.rallevia.ui.MapView;
import com.brirero.brirero.utilities.map.BoundingBox;
import com.brirero.brirero.utilities.map.carto.CartoMapView;

public final class FitBoundsTask implements Runnable {
    public final BoundingBox boundingBox;
    public final com.rallevia.projections.Projection projection;
    public final CartoMapView mapView;
    /**
     * Passed unchanged as the last argument of moveToFitBounds.
     */
    public final float padding;

    public FitBoundsTask(BoundingBox boundingBox, Projection projection, CartoMapView mapView, float padding) {
        this.boundingBox = boundingBox;
        this.projection = projection;
        this.mapView = mapView;
        this.padding = padding;
    }

    @Override
    public final void run() {
        CartoMapView.Companion.getClass();
        MapBounds mapBounds = CartoMapView.Companion.toMapBounds(this.boundingBox, this.projection);
        // getLocationOnScreen fills index 0 with x and index 1 with y, so location holds the inner
        // view's top-left corner.
        int[] location = new int[2];
        CartoMapView cartoMapView = this.mapView;
        cartoMapView.getCartoMapView().getLocationOnScreen(location);
        ScreenPos screenPos = new ScreenPos(location[0], location[1]);
        // Bottom-right adds the inner map view's current size to its on-screen position, read
        // when the task runs rather than when it is created.
        ScreenPos screenPos2 = new ScreenPos(location[0] + cartoMapView.getCartoMapView().getWidth(), location[1] + cartoMapView.getCartoMapView().getHeight());
        MapView mapView = cartoMapView.getCartoMapView();
        // The screen bounds are built from both corners.
        ScreenBounds screenBounds = new ScreenBounds(screenPos, screenPos2);
        mapView.moveToFitBounds(mapBounds, screenBounds, false, this.padding);
        // Runs after the camera move, so marker sizes follow the newly fitted bounds.
        cartoMapView.updatePointMarkerSizes();
    }
}

package map;

import com.rallevia.core.MapBounds;
import com.rallevia.core.ScreenBounds;
import com.rallevia.core.ScreenBoundsModuleJNI;
import com.rallevia.core.ScreenPos;
import com.rallevia.projections.Projection;
import com.rallevia.ui.MapView;
import com.brirero.brirero.utilities.map.BoundingBox;
import com.brirero.brirero.utilities.map.carto.CartoMapView;

public final class FitBoundsTask implements Runnable {
    public final BoundingBox boundingBox;
    public final com.rallevia.projections.Projection projection;
    public final CartoMapView mapView;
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
        // The bounding box is converted to map bounds in the given projection.
        MapBounds mapBounds = CartoMapView.Companion.toMapBounds(this.boundingBox, this.projection);
        int[] location = new int[2];
        CartoMapView cartoMapView = this.mapView;
        cartoMapView.binding.mapView.getLocationOnScreen(location);
        ScreenPos screenPos = new ScreenPos(location[0], location[1]);
        // Bottom-right adds the inner map view's current size to the outer view's position, read
        // when the task runs rather than when it is created.
        ScreenPos screenPos2 = new ScreenPos(cartoMapView.getX() + cartoMapView.binding.mapView.getWidth(), cartoMapView.getY() + cartoMapView.binding.mapView.getHeight());
        MapView mapView = cartoMapView.binding.mapView;
        // The native bounds object is built from both corners, each passed with its pointer.
        long screenBoundsPtr = ScreenBoundsModuleJNI.new_ScreenBounds__SWIG_1(ScreenPos.getCPtr(screenPos), screenPos,
                ScreenPos.getCPtr(screenPos2), screenPos2);
        ScreenBounds screenBounds = new ScreenBounds();
        screenBounds.b = true;
        screenBounds.a = screenBoundsPtr;
        mapView.moveToFitBounds(mapBounds, screenBounds, false, this.padding);
        // Runs after the move is requested so marker sizes follow the new view.
        cartoMapView.updatePointMarkerSizes();
    }
}

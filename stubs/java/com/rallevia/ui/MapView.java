// Stand-in for the map SDK (renderer), which can't run here: a plain View that keeps the layers, options, focus position, zoom, rotation and tilt in memory and draws nothing.
package com.rallevia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rallevia.components.Layers;
import com.rallevia.components.Options;
import com.rallevia.core.MapBounds;
import com.rallevia.core.MapPos;
import com.rallevia.core.ScreenBounds;
import com.rallevia.utils.AndroidUtils;

/**
 * Camera changes take effect at once; animation durations are ignored. Positions are in the base
 * projection's units (metres for EPSG3857).
 */
public class MapView extends View {
  private static final float MIN_ZOOM = 0;
  private static final float MAX_ZOOM = 24;
  /** Width of the spherical Mercator world in metres. */
  private static final double WORLD_SIZE = 2 * Math.PI * 6378137.0;
  /** Size in pixels of the world at zoom 0. */
  private static final double TILE_SIZE = 256;

  private final Options options = new Options();
  private final Layers layers = new Layers();
  private MapEventListener mapEventListener;
  private MapPos focusPos = new MapPos(0, 0);
  private float zoom;
  private float mapRotation;
  private float tilt = 90;

  public MapView(Context context) {
    this(context, null);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // As with the real SDK, asset loading works once a MapView exists.
    AndroidUtils.setContext(context);
  }

  public Options getOptions() {
    return options;
  }

  public Layers getLayers() {
    return layers;
  }

  public MapEventListener getMapEventListener() {
    return mapEventListener;
  }

  /**
   * null removes the listener.
   */
  public void setMapEventListener(MapEventListener mapEventListener) {
    this.mapEventListener = mapEventListener;
  }

  public MapPos getFocusPos() {
    return focusPos;
  }

  public float getZoom() {
    return zoom;
  }

  /**
   * Zooms around the focus position; the zoom is clamped to 0..24.
   */
  public void setZoom(float zoom, float durationSeconds) {
    this.zoom = clampZoom(zoom);
  }

  /**
   * Zooms keeping targetPos where it is on screen, so the focus position moves toward it when
   * zooming in. A null targetPos zooms around the focus position.
   */
  public void setZoom(float zoom, MapPos targetPos, float durationSeconds) {
    float newZoom = clampZoom(zoom);
    if (targetPos != null) {
      double scale = Math.pow(2, this.zoom - newZoom);
      focusPos = new MapPos(targetPos.getX() + (focusPos.getX() - targetPos.getX()) * scale,
          targetPos.getY() + (focusPos.getY() - targetPos.getY()) * scale);
    }
    this.zoom = newZoom;
  }

  public float getMapRotation() {
    return mapRotation;
  }

  /**
   * Rotation is in degrees, kept in -180..180.
   */
  public void setMapRotation(float rotation, float durationSeconds) {
    float normalized = rotation % 360;
    if (normalized > 180) {
      normalized -= 360;
    } else if (normalized <= -180) {
      normalized += 360;
    }
    mapRotation = normalized;
  }

  /**
   * The map's rotation, not the View's: the same as setMapRotation.
   */
  public void setRotation(float rotation, float durationSeconds) {
    setMapRotation(rotation, durationSeconds);
  }

  public float getTilt() {
    return tilt;
  }

  /**
   * Tilt is in degrees, 30 (most tilted) to 90 (looking straight down).
   */
  public void setTilt(float tilt, float durationSeconds) {
    this.tilt = Math.max(30, Math.min(90, tilt));
  }

  /**
   * Centres the map on the bounds. When screenBounds has a size, the zoom becomes the largest at
   * which the bounds fit in it (rounded down when integerZoom); otherwise the zoom is kept.
   */
  public void moveToFitBounds(MapBounds mapBounds, ScreenBounds screenBounds, boolean integerZoom, float durationSeconds) {
    MapPos min = mapBounds.getMin();
    MapPos max = mapBounds.getMax();
    focusPos = new MapPos((min.getX() + max.getX()) / 2, (min.getY() + max.getY()) / 2);
    double screenWidth = screenBounds.getMax().getX() - screenBounds.getMin().getX();
    double screenHeight = screenBounds.getMax().getY() - screenBounds.getMin().getY();
    if (screenWidth <= 0 || screenHeight <= 0) {
      return;
    }
    double metresPerPixel = Math.max((max.getX() - min.getX()) / screenWidth, (max.getY() - min.getY()) / screenHeight);
    if (metresPerPixel <= 0) {
      return;
    }
    double fitZoom = Math.log(WORLD_SIZE / (TILE_SIZE * metresPerPixel)) / Math.log(2);
    zoom = clampZoom((float) (integerZoom ? Math.floor(fitZoom) : fitZoom));
  }

  private static float clampZoom(float zoom) {
    return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
  }
}

// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map): a change of centre and zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
  private final LatLng target;
  private final float zoom;

  MapStatusUpdate(LatLng target, float zoom) {
    this.target = target;
    this.zoom = zoom;
  }

  MapStatus applyTo(MapStatus status) {
    return new MapStatus(target != null ? target : status.target, zoom > 0 ? zoom : status.zoom);
  }
}

// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map). No map renderer is rebuilt: it
// keeps the map type, status, own position and overlays it is given and shows the icons on its
// MapView; tapping a marker's icon calls the marker click listener; a status update reports a map
// move to the status change listener, as the panned map would.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class BaiduMap {
  public static final int MAP_TYPE_NORMAL = 1;

  public interface OnMapStatusChangeListener {
    void onMapStatusChangeStart(MapStatus status);

    void onMapStatusChange(MapStatus status);

    void onMapStatusChangeFinish(MapStatus status);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  private final MapView view;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private int mapType = MAP_TYPE_NORMAL;
  private MapStatus mapStatus = new MapStatus(null, 12f);
  private boolean myLocationEnabled;
  private MyLocationData myLocationData;
  private MyLocationConfiguration myLocationConfiguration;
  private ImageView myLocationView;
  private OnMapStatusChangeListener statusListener;
  private OnMarkerClickListener markerListener;

  BaiduMap(MapView view) {
    this.view = view;
  }

  public void setMapType(int mapType) {
    this.mapType = mapType;
  }

  public MapStatus getMapStatus() {
    return mapStatus;
  }

  public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
    statusListener = listener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerListener = listener;
  }

  /**
   * Unlike the Baidu SDK, which eases the map across frames and can report onMapStatusChange
   * several times, this stub switches to the final status in one posted step. It then reports
   * start, change and finish back to back, all with that one status.
   */
  public void animateMapStatus(MapStatusUpdate update) {
    final MapStatus status = update.applyTo(mapStatus);
    handler.post(new Runnable() {
      @Override
      public void run() {
        mapStatus = status;
        if (statusListener != null) {
          statusListener.onMapStatusChangeStart(status);
          statusListener.onMapStatusChange(status);
          statusListener.onMapStatusChangeFinish(status);
        }
      }
    });
  }

  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
    showMyLocation();
  }

  public void setMyLocationData(MyLocationData data) {
    myLocationData = data;
    showMyLocation();
  }

  public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    myLocationConfiguration = configuration;
    showMyLocation();
  }

  private void showMyLocation() {
    if (myLocationView != null) {
      view.removeView(myLocationView);
      myLocationView = null;
    }
    if (myLocationEnabled && myLocationData != null) {
      BitmapDescriptor icon = myLocationConfiguration != null ? myLocationConfiguration.customMarker : null;
      myLocationView = iconView(icon);
      myLocationView.setTag(myLocationData);
      view.addView(myLocationView);
    }
  }

  /**
   * Accepts only MarkerOptions, where the Baidu SDK takes any OverlayOptions.
   */
  public Overlay addOverlay(MarkerOptions options) {
    final Marker marker = new Marker(options);
    ImageView icon = iconView(options.icon);
    icon.setTag(marker);
    icon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (markerListener != null) {
          markerListener.onMarkerClick(marker);
        }
      }
    });
    view.addView(icon);
    return marker;
  }

  public void clear() {
    for (int i = view.getChildCount() - 1; i >= 0; i--) {
      if (view.getChildAt(i).getTag() instanceof Marker) {
        view.removeViewAt(i);
      }
    }
  }

  private ImageView iconView(BitmapDescriptor icon) {
    ImageView image = new ImageView(view.getContext());
    if (icon != null && icon.bitmap != null) {
      image.setImageBitmap(icon.bitmap);
    } else if (icon != null) {
      image.setImageResource(icon.resourceId);
    }
    image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT));
    return image;
  }
}

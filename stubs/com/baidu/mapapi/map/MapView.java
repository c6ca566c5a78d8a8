// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map). No map renderer is rebuilt: a plain
// FrameLayout that shows the marker icons and the own-position icon the code gives its BaiduMap,
// each as a child ImageView tagged with its Marker or MyLocationData.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
  private final BaiduMap map = new BaiduMap(this);

  public MapView(Context context) {
    super(context);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaiduMap getMap() {
    return map;
  }

  public void showZoomControls(boolean show) {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
    map.clear();
    map.setMyLocationEnabled(false);
  }
}

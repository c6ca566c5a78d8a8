// Stand-in for convenientbanner's page holder (com.bigkoo.convenientbanner.holder.Holder, not served
// anywhere): createView(Context) creates the page view, UpdateUI(Context, int, T) fills it with the
// page's data.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
  View createView(Context context);

  void UpdateUI(Context context, int position, T data);
}

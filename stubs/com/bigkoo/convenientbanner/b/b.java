// Stand-in for convenientbanner's page holder (com.bigkoo.convenientbanner.b.b, not served anywhere):
// a(Context) creates the page view, a(Context, int, T) fills it with the page's data.
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

public interface b<T> {
  View a(Context context);

  void a(Context context, int position, T data);
}

// Stand-in for com.bigkoo.convenientbanner.ConvenientBanner (not served anywhere): a small working
// banner on a ViewPager. setPages sets the pages through the holder creator, setPageIndicator shows a
// page indicator with the {unselected, selected} images, startTurning turns the pages at that interval
// (wrapping round to the first page when looping is on).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
  private final ViewPager pager;
  private final LinearLayout indicator;
  private final List<T> pages = new ArrayList<>();
  private CBViewHolderCreator creator;
  private int[] indicatorImages;
  private boolean canLoop = true;
  private long interval;
  private final Runnable turn = new Runnable() {
    @Override
    public void run() {
      int count = pages.size();
      if (count > 1 && interval > 0) {
        int next = pager.getCurrentItem() + 1;
        if (next < count || canLoop) {
          pager.setCurrentItem(next % count, true);
        }
        postDelayed(this, interval);
      }
    }
  };

  public ConvenientBanner(Context context) {
    super(context);
    pager = new ViewPager(context);
    addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    indicator = new LinearLayout(context);
    indicator.setOrientation(LinearLayout.HORIZONTAL);
    addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    pager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        // The count is exactly the number of pages, so swiping stops at both ends even with
        // looping on, unlike the library, whose looping adapter reports many times the page count
        // so a banner can be swiped round endlessly.
        return creator == null ? 0 : pages.size();
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }

      @Override
      @SuppressWarnings("unchecked")
      public Object instantiateItem(ViewGroup container, int position) {
        Holder<T> holder = (Holder<T>) creator.createHolder();
        View view = holder.createView(getContext());
        holder.UpdateUI(getContext(), position, pages.get(position));
        container.addView(view);
        return view;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }
    });
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        showIndicator();
      }
    });
  }

  public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> data) {
    this.creator = creator;
    pages.clear();
    pages.addAll(data);
    pager.getAdapter().notifyDataSetChanged();
    pager.setCurrentItem(0, false);
    if (indicatorImages != null) {
      setPageIndicator(indicatorImages);
    }
    return this;
  }

  public ConvenientBanner setPageIndicator(int[] images) {
    indicatorImages = images;
    indicator.removeAllViews();
    for (int i = 0; i < pages.size(); i++) {
      ImageView dot = new ImageView(getContext());
      dot.setPadding(5, 0, 5, 0);
      indicator.addView(dot);
    }
    showIndicator();
    return this;
  }

  /**
   * A touch never pauses turning in this stub, unlike the library, which stops turning on a touch
   * down and starts it again when the touch ends.
   */
  public ConvenientBanner startTurning(long interval) {
    this.interval = interval;
    removeCallbacks(turn);
    postDelayed(turn, interval);
    return this;
  }

  public void setCanLoop(boolean canLoop) {
    this.canLoop = canLoop;
  }

  private void showIndicator() {
    if (indicatorImages == null) {
      return;
    }
    for (int i = 0; i < indicator.getChildCount(); i++) {
      ((ImageView) indicator.getChildAt(i)).setImageResource(
          indicatorImages[i == pager.getCurrentItem() ? 1 : 0]);
    }
  }
}

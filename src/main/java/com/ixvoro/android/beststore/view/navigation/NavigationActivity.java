/*
 * Shows a three-page onboarding pager with one dot indicator per page, then sends the user to
 * MainActivity and records that the first start is over. onCreate binds the views and then calls
 * initPager, which builds the dots before attaching the adapter and the page listener that indexes
 * into them. Each page change selects the matching dot and, on the last page, swaps the skip
 * button for the start-now button. Back exits the app only on a second press within two seconds.
 */
package com.ixvoro.android.beststore.view.navigation;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.image.ImageLoader;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.SelectedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 引导页面
 */
public class NavigationActivity extends BaseActivity {
    /**
     * The length of this array drives the page count, the number of dots and which position counts
     * as the last page, so adding an image here adds a page and a dot.
     */
    private int[] pageImages = {R.mipmap.guide_page_1, R.mipmap.guide_page_2, R.mipmap.guide_page_3};
    /**
     * Holds one dot per page in page order, so a pager position can be used directly as an index
     * into this list.
     */
    private List<View> indicators;

    @Bind(R.id.activity_navigation_vp_navigator)
    ViewPager mVpNavigator;
    @Bind(R.id.activity_navigation_rl_circles)
    RelativeLayout mRlCircles;
    @Bind(R.id.activity_navigation_tv_skip)
    TextView mTvSkip;
    @Bind(R.id.activity_navigation_tv_start_now)
    TextView mTvStartNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // Binding must happen before initPager, because initPager reads mVpNavigator and
        // mRlCircles.
        ButterKnife.bind(this);

        initPager();
    }

    /**
     * 初始化ViewPager
     */
    private void initPager() {
        // The list is created here rather than at its declaration, so initIndicators must be
        // called after this line.
        indicators = new LinkedList<>();

        initIndicators();
        mVpNavigator.setAdapter(new PageAdapter());
        mVpNavigator.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
                // With three images, position 2 is the last page: start-now shows and skip hides,
                // and any earlier position reverses this.
                if (position == pageImages.length - 1) {
                    mTvStartNow.setVisibility(View.VISIBLE);
                    mTvSkip.setVisibility(View.GONE);
                } else {
                    mTvStartNow.setVisibility(View.GONE);
                    mTvSkip.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化位置指示器
     */
    private void initIndicators() {
        int count = pageImages.length;
        ViewGroup.LayoutParams layoutParams = mRlCircles.getLayoutParams();
        // Wrap-content width lets the container shrink to the span of the dots it holds.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRlCircles.setLayoutParams(layoutParams);

        for (int i = 0; i < count; ++i) {
            SelectedImageView imageView = new SelectedImageView(NavigationActivity.this);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    CommonTools.dpToPx(10.0F), CommonTools.dpToPx(10.0F));
            layoutParams1.bottomMargin = CommonTools.dpToPx(30.0F);
            // Each dot is 10dp wide and offset by 29dp per index, leaving a 19dp gap; the third
            // dot (i = 2) starts at 58dp.
            layoutParams1.leftMargin = CommonTools.dpToPx(29.0F) * i;
            imageView.setLayoutParams(layoutParams1);

            mRlCircles.addView(imageView);
            indicators.add(imageView);

            imageView.setImageResource(R.mipmap.navigation_select, R.mipmap.navigation_unselect);
            // Only the first dot starts selected, matching the pager's initial page 0.
            if (i == 0) {
                imageView.setSelected(true);
            }
        }
    }

    /**
     * 改变位置指示器
     */
    private void selectIndicator(int position) {
        int count = pageImages.length;

        // Every dot is visited, so the previously selected one is cleared without tracking it
        // separately, and exactly one dot ends up selected.
        for (int i = 0; i < count; ++i) {
            if (position == i) {
                indicators.get(i).setSelected(true);
            } else {
                indicators.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void onReceiveData(HashMap<String, Object> params) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.activity_navigation_tv_skip, R.id.activity_navigation_tv_start_now})
    public void onClick(View view) {
        // Both ids lead to the same call; the switch only limits that call to these two buttons.
        switch (view.getId()) {
            case R.id.activity_navigation_tv_skip:
                ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, null);
                break;
            case R.id.activity_navigation_tv_start_now:
                ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, null);
                break;
        }
        // This runs after the switch for either button, so leaving onboarding by skip or start-now
        // both mark the first start as done.
        AppPreferences.getInstance().setFirstStart(false);
    }

    private long lastBackPressTime = 0;
    @Override
    public void onBackPressed() {

        // lastBackPressTime starts at 0, so the first press always shows the toast; a second press
        // within 2000 ms, for example at 1500 ms after the first, finishes all activities and ends
        // the process.
        long nowInMillis = System.currentTimeMillis();
        if (nowInMillis - lastBackPressTime > 2000) {
            Toast.makeText(this, "再点击一次退出应用", Toast.LENGTH_SHORT).show();
            lastBackPressTime = nowInMillis;
        } else {
            ActivityStack.getInstance().finishAllActivities();
            System.exit(0);
        }
    }

    /**
     * 页面适配
     */
    private class PageAdapter extends PagerAdapter {
        private ArrayList<View> pageViews = null;

        public PageAdapter() {
            pageViews = new ArrayList<View>();
            // Every page view is inflated once here and kept for the adapter's lifetime.
            createPageViews();
        }

        /**
         * 将view添加到列表
         */
        private void createPageViews() {
            for (int i : pageImages) {
                // One view is inflated per entry in pageImages; its picture is loaded later, in
                // instantiateItem.
                View view = View.inflate(NavigationActivity.this, R.layout.view_navigation_page_item, null);
                pageViews.add(view);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View view = pageViews.get(position);
            // The parent check stops a view that is already attached from being added a second
            // time, and the image is loaded only when the view is newly attached.
            if (view.getParent() == null) {
                container.addView(view);
                ImageLoader.loadImage(view.getContext(), pageImages[position], (ImageView) view.findViewById(R.id.view_navigation_page_item_iv_pic));
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in pageViews after removal, so a later instantiateItem reattaches the
            // same view and reloads its image.
            container.removeView(pageViews.get(position));
        }
    }
}

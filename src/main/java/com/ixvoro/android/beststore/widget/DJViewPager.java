/*
 * Shows a swipeable row of images from a list of URLs, with a row of dot indicators laid over the
 * bottom centre that tracks the current page. setInfo must be called before anything appears: it
 * rebuilds the dots, then hands the URLs to the inner adapter, which inflates one page view per
 * URL up front. Each page's main image is only loaded when the ViewPager attaches that page. When
 * the user changes page, the ViewPager calls onPageSelected on this view, which moves the
 * highlight to the matching dot.
 */
package com.ixvoro.android.beststore.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ViewPager
 */
public class DJViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager = null;
    private ImagePagerAdapter pagerAdapter = null;

    private LinearLayout dotContainer = null;
    /**
     * Holds the same dot views as dotContainer, in the same order, so a page index can be used
     * directly as an index into this list.
     */
    private ArrayList<SelectedImageView> dotViews = null;

    private List<String> imageUrls = null;

    /**
     * Index of the page last reported by onPageSelected; setInfo resets it to 0.
     */
    private int currentPosition = 0;
    private boolean enabled = false;

    /**
     * Index of the dot currently highlighted, kept so selectDot can clear it before highlighting
     * the new one; createDots resets it to 0.
     */
    private int selectedPosition = 0;

    public DJViewPager(Context context) {
        super(context);
        initViews();
    }

    public DJViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DJViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The ViewPager is added before the dot container, so the dots are drawn above the pages;
     * swapping these two calls would hide the dots behind the images.
     */
    private void initViews()
    {
        setupRootLayout();
        setupViewPager();
        setupDotContainer();

    }

    private void setupRootLayout()
    {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }



    /**
     * The dots are rebuilt before the adapter is given the new list, so there is one dot per URL.
     * For example, three URLs give three dots with the first one highlighted.
     */
    public void setInfo(List<String> imageUrls, String activeUrl) {
        this.imageUrls = imageUrls;

        createDots();

        pagerAdapter.setData(this.imageUrls, activeUrl);

        currentPosition = 0;
    }


    private void setupViewPager()
    {
        viewPager = new ViewPager(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params);
        addView(viewPager);

        viewPager.addOnPageChangeListener(this);

        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupDotContainer() {
        dotContainer = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Anchors the dot row to the bottom edge and centres it horizontally, 10dp above the
        // bottom, so it overlays the lower part of the pager.
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);

        params.bottomMargin = CommonTools.dpToPx(10);

        dotContainer.setLayoutParams(params);
        dotContainer.setBackgroundColor(Color.TRANSPARENT);

        dotContainer.setOrientation(LinearLayout.HORIZONTAL);

        addView(dotContainer);

        dotViews = new ArrayList<>();
    }

    /**
     * Clears the old dots and builds one 10dp square dot per URL, each with an 8dp gap on its
     * left. Only the first dot starts selected, which matches selectedPosition being reset to 0.
     */
    private void createDots() {
        int count = imageUrls.size();

        dotViews.clear();
        dotContainer.removeAllViews();
        selectedPosition = 0;

        // With a single image the dots are hidden, but INVISIBLE still keeps their space in the
        // layout. With zero URLs the container stays visible but has no children.
        dotContainer.setVisibility(count == 1 ? INVISIBLE : VISIBLE);

        for(int i=0; i<count; i++){
            SelectedImageView imageView = new SelectedImageView(getContext());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonTools.dpToPx(10), CommonTools.dpToPx(10));
            params.leftMargin = CommonTools.dpToPx(8);
            imageView.setLayoutParams(params);

            imageView.setImageResource(R.mipmap.circle_red_selected_img, R.mipmap.circle_gray_unselected_img);

            dotContainer.addView(imageView);
            dotViews.add(imageView);

            if (i == 0) {
                imageView.setSelected(true);
            }
        }
    }

    /**
     * Clears the old highlight before setting the new one, so only one dot is selected at a time.
     * The index must lie within dotViews.
     */
    private void selectDot(int selected) {
        dotViews.get(selectedPosition).setSelected(false);
        dotViews.get(selected).setSelected(true);

        selectedPosition = selected;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Runs whenever the ViewPager settles on a new page. For example, swiping from page 0 to
        // page 1 unselects dot 0 and selects dot 1.
        currentPosition = i;
        selectDot(currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Keeps one prebuilt page view per URL in pageViews, at the same index as its URL, and reuses
     * those views instead of creating new ones in instantiateItem.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private List<String> urls = null;
        private ArrayList<View> pageViews = null;

        public ImagePagerAdapter(){
            pageViews = new ArrayList<>();
        }

        /**
         * A null list is ignored and the old pages are kept. Otherwise every page is inflated
         * here, so the work grows with the number of URLs.
         */
        public void setData(List<String> urls, String activeUrl){
            if(urls != null) {
                this.urls = urls;
                pageViews.clear();

                int count = this.urls.size();

                for(int i=0; i<count; i++){
                    View view = View.inflate(getContext(), R.layout.view_bs_page_item, null);

                    ImageView iView =(ImageView) view.findViewById(R.id.view_dj_page_item_iv_active);

                    // The same activeUrl overlay is shown on every page. When the string is empty
                    // it is hidden with GONE instead.
                    if(StringUtil.isEmpty(activeUrl)) {
                        iView.setVisibility(View.GONE);
                    } else {
                        iView.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(view.getContext(), activeUrl, iView);
                    }

                    pageViews.add(view);
                }

                // Views from the old list are no longer in pageViews, so getItemPosition returns
                // POSITION_NONE for them. That makes the ViewPager destroy them and ask for the
                // new pages.
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        /**
         * A page that is still in pageViews keeps its index, so it is neither recreated nor moved.
         */
        @Override
        public int getItemPosition(Object object) {
            int index = pageViews.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Returns the cached view itself as the page key, which is why isViewFromObject compares
         * by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);

            // A view is only added, and its image only loaded, if it has no parent. A page that
            // destroyItem detached earlier loads its image again when it scrolls back into range.
            if(view.getParent() == null){
                container.addView(view);

                // 加载图片
                ImageLoader.loadImage(view.getContext(), urls.get(position), (ImageView) view.findViewById(R.id.view_dj_page_item_iv_pic));
            }
            return view;
        }

        /**
         * Only detaches the view. It stays in pageViews so instantiateItem can add it again later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            if(view.getParent() != null){
                container.removeView(view);
            }
        }
    }
}

/*
 * Wraps one ListView or RecyclerView child with a header inserted above it and a footer appended
 * below it, and drives both pull-to-refresh and pull-to-load-more by changing only the header's
 * top margin. At rest the margin is minus the header height, which hides the header. Raising the
 * margin toward 0 reveals the header, and lowering it below minus the header height shifts the
 * content up to reveal the footer. onInterceptTouchEvent uses canPull to decide whether a drag
 * belongs to the layout and which direction it has. onTouchEvent then moves the margin, and on
 * release either starts a refresh or load and calls the listener, or restores the margin; the host
 * ends either operation with finishRefreshing.
 */
package com.ixvoro.android.beststore.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;

public class PullToRefreshVipLayout extends LinearLayout {
    /**
     * Callbacks fired when a pull is released past its threshold; both receive this layout itself
     * as the view argument, not the header or footer.
     */
    public interface OnRefreshListener {
        void onRefresh(View refreshView);

        void onLoadMore(View loadMoreView);
    }

    private LayoutInflater inflater;
    private boolean headerRefreshEnabled = true;
    private boolean footerRefreshEnabled = true;

    private OnRefreshListener refreshListener;
    /**
     * The first ListView or RecyclerView child; canPull inspects its first and last visible
     * children to decide whether a drag may start.
     */
    private ViewGroup contentView;
    /**
     * Measured heights in pixels: the header rests at top margin -headerHeight, and the footer is
     * fully shown once the margin reaches -(headerHeight + footerHeight).
     */
    private int headerHeight;
    private int footerHeight;
    /**
     * Holds raw screen coordinates from getRawY; onTouchEvent measures each move against it and
     * then advances it.
     */
    private int lastTouchY;//上次Touch的Y坐标值
    /**
     * Written only by canPull when it accepts a drag, and read by onTouchEvent for the rest of
     * that gesture.
     */
    private int pullDirection;//0代表上拉，1代表下拉

    /**
     * Hold the STATE_ constants declared below; both start at 0, which matches none of them.
     */
    private int headerState;
    private int footerState;
    private String tag = null;
    private View headerView;
    private View footerView;

    private ImageView headerImage;
    private TextView footerTitle;
    private ImageView footerArrow;
    private ProgressBar footerProgress;
    private RotateAnimation rotateAnimation;
    private AnimationDrawable headerAnimation;
    private AnimationDrawable loadingAnimation;
    private int screenWidth;
    private boolean touchLocked;

    public PullToRefreshVipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PullToRefreshVipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshVipLayout(Context context) {
        super(context);
        init();
    }

    public void setHeaderRefresh(boolean refresh) {
        headerRefreshEnabled = refresh;
    }

    public void setFooterRefresh(boolean refresh) {
        footerRefreshEnabled = refresh;
    }

    /**
     * Runs from every constructor: builds the footer arrow's 250 ms half-turn, kept at its end by
     * setFillAfter, and adds the header as the first child before any XML children are attached.
     */
    private void init() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        rotateAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(250);
        rotateAnimation.setFillAfter(true);
        inflater = LayoutInflater.from(getContext());
        initHeader();
    }

    /**
     * Measures the header before layout so its height is known at once, then adds it with a top
     * margin of minus that height so it sits entirely above the visible area; a 120 px header gets
     * topMargin -120.
     */
    private void initHeader() {
        headerView = inflater.inflate(R.layout.vip_refresh_item, this, false);
        headerImage = (ImageView) headerView.findViewById(R.id.vip_refresh_item_imag);
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        layoutParams.topMargin = -headerHeight;
        addView(headerView, layoutParams);
    }

    /**
     * Added with no margin; it only comes into view when the header margin drops below
     * -headerHeight and pulls the following children up.
     */
    private void initFooter() {
        footerView = inflater.inflate(R.layout.view_pull_to_refresh_footer, this, false);
        footerArrow = (ImageView) footerView.findViewById(R.id.view_pull_to_refresh_footer_arrow_image);
        footerTitle = (TextView) footerView.findViewById(R.id.view_pull_to_refresh_footer_title_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.view_pull_to_refresh_footer_progress_bar);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, layoutParams);
    }

    /**
     * Runs after the XML children are added, so the footer lands after them and the content view
     * can be searched for; child order is header, XML children, footer.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //初始化footer
        initFooter();
        findContentView();
    }

    /**
     * Picks the first ListView or RecyclerView among the children and throws if there is none;
     * canPull treats contentView only as one of these two types.
     */
    private void findContentView() {
        int childCount = getChildCount();
        if (childCount < 2) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof ListView) {
                contentView = (ListView) childView;
                break;
            } else if (childView instanceof RecyclerView) {
                contentView = (RecyclerView) childView;
                break;
            }
        }
        if (contentView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * Measures a view that has not been laid out yet: a fixed width or height becomes an EXACTLY
     * spec and anything else an UNSPECIFIED one, so WRAP_CONTENT views report their natural size.
     * Missing params default to MATCH_PARENT by WRAP_CONTENT.
     */
    private void measureView(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        int lpWidth = lp.width;
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lpWidth);
        int lpHeight = lp.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * While a refresh or load runs, every event is taken, so the list can't scroll. Otherwise
     * ACTION_DOWN only records the start Y, and a move is taken once canPull accepts it.
     * lastTouchY is not advanced here, so the first move handled by onTouchEvent counts the whole
     * distance since the finger went down.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean intercept = false;
        if (headerState == STATE_REFRESHING || footerState == STATE_LOADING) {//正在刷新，拦截touch事件
            intercept = true;
        } else {
            final int y = (int) ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int movedY = y - lastTouchY;
                    if (canPull(movedY)) {
                        if (movedY > 0) {
                            // A downward drag starts the header's frame animation; animateHeaderTo
                            // stops it, or startHeaderRefresh replaces the background.
                            headerImage.setBackgroundResource(R.drawable.vip_refresh);
                            headerAnimation = (AnimationDrawable) headerImage.getBackground();
                            if (headerAnimation != null) headerAnimation.start();
                        }
                        intercept = true;
                    }
                    break;
            }
        }
        return intercept;
    }

    /**
     * Stops the pull animation, clears the header image, then animates the margin from fromY back
     * to -headerHeight over 300 ms. It is reached only through the handler message that an
     * unfinished downward pull posts.
     */
    private void animateHeaderTo(int fromY) {
        if (headerAnimation != null) {
            headerAnimation.stop();
        }
        headerImage.setBackgroundResource(0);
        ValueAnimator objectAnimator = ValueAnimator.ofFloat(fromY, -headerHeight);
        objectAnimator.setDuration(300);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int y = (int) ((float) animation.getAnimatedValue());
                setHeaderTopMargin(y);
            }
        });
        objectAnimator.start();
    }

    /**
     * Only the direction recorded by canPull is applied. With a 100 px header and an 80 px footer,
     * a downward pull refreshes once the margin reaches 0, about 334 px of finger travel at the
     * 0.3 damping. An upward pull loads once the margin reaches -180, about 267 px.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consume = true;
        if (!touchLocked) {
            final int rawY = (int) ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int diff = rawY - lastTouchY;
                    if (pullDirection == DIRECTION_DOWN) {
                        updateHeaderState(diff);
                    } else if (pullDirection == DIRECTION_UP) {
                        updateFooterState(diff);
                    }
                    lastTouchY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int currentTopMargin = getHeaderTopMargin();
                    if (pullDirection == DIRECTION_DOWN) {
                        if (currentTopMargin >= 0) {//下拉时，并且header view完全显示出来
                            startHeaderRefresh();
                        } else {//否则是下拉没有完成,还原
                            // An unfinished downward pull is returned by a message that runs
                            // animateHeaderTo 350 ms later, starting from the margin at release.
                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = currentTopMargin;
                            handler.sendMessageDelayed(message, 350);
                        }
                    } else if (pullDirection == DIRECTION_UP) {
                        if (Math.abs(currentTopMargin) >= headerHeight + footerHeight) {//底部footer view完全显示出来
                            startFooterLoad();
                        } else {
                            // Short upward pulls snap straight back to the resting margin, with no
                            // animation.
                            setHeaderTopMargin(-headerHeight);
                        }
                    }
                    break;
            }
            consume = super.onTouchEvent(ev);
        }
        return consume;
    }

    /**
     * Returns whether a drag of diff pixels may become a pull, and records pullDirection when it
     * does. A zero diff always returns false, and so does any diff while a refresh or load runs. A
     * downward pull needs more than 10 px and the first item at the top. An upward pull needs the
     * last child's bottom within this layout's height and the adapter's last item visible. A
     * RecyclerView must use a LinearLayoutManager for the upward check.
     */
    private boolean canPull(int diff) {
        if ((diff >= 0 && !headerRefreshEnabled) || (diff <= 0 && !footerRefreshEnabled)) {
            return false;
        }
        if (headerState == STATE_REFRESHING || footerState == STATE_LOADING) {
            return false;
        }
        if (contentView == null) return false;
        if (diff > 10) {//下拉
            View child = contentView.getChildAt(0);
            if (child == null) {
                return false;
            }
            // A first child exactly at 0 is accepted when it is the first item.
            if (child.getTop() == 0 && !(contentView instanceof RecyclerView && ((RecyclerView) contentView).getChildAdapterPosition(child) != 0) && !(contentView instanceof ListView && ((ListView) contentView).getFirstVisiblePosition() != 0)) {
                pullDirection = DIRECTION_DOWN;
                return true;
            }
            if (contentView instanceof RecyclerView) {
                if (((RecyclerView) contentView).getChildAdapterPosition(child) != 0) {
                    return false;
                }
            }
            if (contentView instanceof ListView && ((ListView) contentView).getFirstVisiblePosition() != 0) {
                return false;
            }

            // Covers lists with top padding, where the first item rests at paddingTop rather than
            // 0, and allows 10 px either way; paddingTop 16 with child top 20 gives |20 - 16| = 4,
            // so the pull starts.
            int top = child.getTop();
            int padding = contentView.getPaddingTop();
            if (Math.abs(top - padding) <= 10) {
                pullDirection = DIRECTION_DOWN;
                return true;
            }
        } else if (diff < 0) {//上拉
            View lastChild = contentView.getChildAt(contentView.getChildCount() - 1);
            if (lastChild == null) {
                return false;
            }
            if (lastChild.getBottom() <= getHeight()) {
                if ((contentView instanceof ListView && ((ListView) contentView).getLastVisiblePosition() == ((ListView) contentView).getCount() - 1) || (contentView instanceof RecyclerView && ((LinearLayoutManager) ((RecyclerView) contentView).getLayoutManager()).findLastVisibleItemPosition() == ((RecyclerView) contentView).getAdapter().getItemCount() - 1)) {
                    pullDirection = DIRECTION_UP;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the state changes here and no header UI is updated; a margin at or above 0 means the
     * header is fully shown.
     */
    private void updateHeaderState(int diff) {
        int margin = applyPullDelta(diff);
        if (margin >= 0 && headerState != STATE_RELEASE_TO_REFRESH) {
            headerState = STATE_RELEASE_TO_REFRESH;
        } else if (margin < 0 && margin > -headerHeight) {
            headerState = STATE_PULL_TO_REFRESH;
        }
    }

    /**
     * Each crossing of the footer threshold updates the text and restarts the arrow's 0 to -180
     * degree rotation; the state checks keep it from restarting on every move on the same side.
     */
    private void updateFooterState(int diff) {
        int topMargin = applyPullDelta(diff);
        if (Math.abs(topMargin) >= headerHeight + footerHeight && footerState != STATE_RELEASE_TO_REFRESH) {
            footerTitle.setVisibility(VISIBLE);
            footerTitle.setText("松开后加载");
            footerArrow.clearAnimation();
            footerArrow.startAnimation(rotateAnimation);
            footerState = STATE_RELEASE_TO_REFRESH;
        } else if (Math.abs(topMargin) < headerHeight + footerHeight && footerState != STATE_PULL_TO_REFRESH) {
            footerArrow.clearAnimation();
            footerArrow.startAnimation(rotateAnimation);
            footerTitle.setVisibility(VISIBLE);
            footerTitle.setText("上拉加载更多");
            footerState = STATE_PULL_TO_REFRESH;
        }
    }

    /**
     * Moves the header margin by 30% of the finger delta, truncated to int, and returns the
     * result. It won't push a footer pull back down once the margin is within headerHeight of
     * zero, nor a header pull back up at or below -headerHeight. The check uses the old margin, so
     * one step may pass the limit: header 100, margin -95 and delta -30 give -104.
     */
    private int applyPullDelta(int delta) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        float margin1 = lp.topMargin;
        float delta1 = delta * 0.3f;
        margin1 += delta1;

        if (delta > 0 && pullDirection == DIRECTION_UP && Math.abs(lp.topMargin) <= headerHeight) {
            return lp.topMargin;
        } else if (delta < 0 && pullDirection == DIRECTION_DOWN && lp.topMargin <= -headerHeight) {
            return lp.topMargin;
        }
        int newTopMargin = (int) (margin1);
        lp.topMargin = newTopMargin;
        headerView.setLayoutParams(lp);
        invalidate();
        return lp.topMargin;
    }


    /**
     * Pins the header fully open at margin 0 and plays the loading animation, whose background
     * must be an AnimationDrawable for the cast. The state stays refreshing until
     * hideHeaderAnimated ends.
     */
    private void startHeaderRefresh() {
        headerState = STATE_REFRESHING;
        headerImage.setBackgroundResource(R.drawable.load_anim);
        loadingAnimation = (AnimationDrawable) headerImage.getBackground();
        loadingAnimation.start();
        setHeaderTopMargin(0);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * Parks the margin at -(headerHeight + footerHeight) so the footer stays fully visible, and
     * swaps the arrow for the progress bar before notifying the listener; resetFooter undoes all
     * of this.
     */
    private void startFooterLoad() {
        footerState = STATE_LOADING;
        setHeaderTopMargin(-(headerHeight + footerHeight));
        footerArrow.setVisibility(GONE);
        footerArrow.clearAnimation();
        footerArrow.setImageDrawable(null);
        footerProgress.setVisibility(VISIBLE);
        footerTitle.setVisibility(VISIBLE);
        footerTitle.setText("加载中......");
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    /**
     * Changing the first child's top margin moves every child after it as well.
     */
    private void setHeaderTopMargin(int topMargin) {
        LinearLayout.LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.topMargin = topMargin;
        headerView.setLayoutParams(lp);
        invalidate();
    }

    /**
     * Slides the header from margin 0 to hidden over 450 ms, always starting from fully open.
     * headerState goes back to pull-to-refresh and the image is cleared only when the animation
     * ends, so touches stay intercepted until then.
     */
    @SuppressLint("SimpleDateFormat")
    public void hideHeaderAnimated() {
        ValueAnimator objectAnimator = ValueAnimator.ofInt(0, -headerHeight);
        objectAnimator.setDuration(450);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                setHeaderTopMargin(value);
            }
        });
        objectAnimator.start();
        objectAnimator.addListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                headerState = PullToRefreshVipLayout.STATE_PULL_TO_REFRESH;
                headerImage.setBackgroundResource(0);
            }
        });
    }

    /**
     * Restores the resting margin at once along with the idle footer look, and puts footerState
     * back to pull-to-refresh.
     */
    public void resetFooter() {
        setHeaderTopMargin(-headerHeight);
        footerArrow.setVisibility(VISIBLE);
        footerArrow.setImageResource(R.mipmap.ic_pulltorefresh_arrow_up);
        footerTitle.setVisibility(VISIBLE);
        footerTitle.setText("上拉加载更多");
        footerProgress.setVisibility(GONE);
        footerState = STATE_PULL_TO_REFRESH;
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * The footer reset always runs, while the header is animated closed only if a refresh is in
     * progress; call on the UI thread, since it changes views and starts animators.
     */
    public void finishRefreshing() {
        if (headerState == STATE_REFRESHING) hideHeaderAnimated();
        resetFooter();
    }

    private static final int STATE_PULL_TO_REFRESH = 2;//下拉刷新状态
    private static final int STATE_RELEASE_TO_REFRESH = 3;//释放刷新状态
    private static final int STATE_REFRESHING = 4;//正在刷新
    private static final int STATE_LOADING = 4;
    private static final int DIRECTION_UP = 0;//由下向上
    private static final int DIRECTION_DOWN = 1;//由上向下
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the view. Message 0 carries the release margin as an Integer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    int value = (int) msg.obj;
                    animateHeaderTo(value);
                    break;
                default:break;

            }
        }
    };
}

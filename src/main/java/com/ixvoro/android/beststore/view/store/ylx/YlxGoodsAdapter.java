/*
 * Lists goods rows whose plus and minus buttons change cart quantities on the server. Each row's
 * GoodsViewHolder is kept in the row view's tag and binds one goods item. A click first checks
 * login, then sends a one-unit change through CartItemUpdater and shows the shared loading view.
 * On success the holder resets every item's cartCount, copies quantities from the returned cart by
 * matching uniCode, refreshes the list, plays a flying-dot animation toward the cart view after an
 * add, and forwards the cart as JSON to YlxHomePageActivity. goodsList is read both by the adapter
 * and by every holder's callback, so setGoodsList replaces the data both use.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.CartItemUpdater;
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosChildModel;
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosModel;
import com.ixvoro.android.beststore.model.response.YlxGetSkuListGrandsonModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.image.ImageLoader;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.BezierEvaluator;
import com.ixvoro.android.beststore.widget.MoveImagView;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;
import java.util.List;

public class YlxGoodsAdapter extends BaseAdapter {

    private List<YlxGetSkuListGrandsonModel> goodsList;
    private Context context;
    /**
     * Target of the flying-dot animation; playAddAnimation casts it to FrameLayout, so it must be
     * one or null.
     */
    private View cartView;
    private long shopId;
    /**
     * Layer the moving dot is added to; all animation coordinates are computed relative to its
     * window position.
     */
    private RelativeLayout animContainer;
    /**
     * One loading view shared by every row, shown when a request is sent and hidden by either
     * callback branch.
     */
    private WaitingView loadingView;

    public void setGoodsList(List<YlxGetSkuListGrandsonModel> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public YlxGoodsAdapter(Context context, View cartView, RelativeLayout animContainer,
                           long shopId) {
        this.context = context;
        this.cartView = cartView;
        this.shopId = shopId;
        this.animContainer = animContainer;
        this.loadingView = new WaitingView(context);
    }

    @Override
    public int getCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the goods
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        YlxGoodsAdapter.GoodsViewHolder holder;

        // Inflates only when no recycled row is offered; the holder stored in the tag lets
        // recycled rows keep their views and click listeners.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_ylx_goods_layout, null);
            holder = new YlxGoodsAdapter.GoodsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (YlxGoodsAdapter.GoodsViewHolder) convertView.getTag();
        }
        // A recycled holder is rebound here, so its goods and its clicks move to the item now
        // shown.
        holder.bindGoods(goodsList.get(position));
        return convertView;
    }

    /**
     * Holds one row's views, the goods shown in it and the last button pressed, and listens for
     * clicks on both buttons.
     */
    public class GoodsViewHolder implements View.OnClickListener {
        TextView nameText, detailText, priceText, countText, sellOutText;
        LinearLayout skuLayout, subLayout, addLayout, operationLayout;
        ImageView iconView, subEnableIcon, addEnableIcon, addDisableIcon;
        private YlxGetSkuListGrandsonModel goods;

        /**
         * Set to 1 by a minus click and 2 by a plus click; the callback reads it to decide on the
         * animation, and the latest click on this row wins.
         */
        private int operationType;

        public GoodsViewHolder(View itemView) {
            skuLayout = (LinearLayout) itemView.findViewById(R.id.view_ylx_goods_layout_ll_sku_layout);
            nameText = (TextView) itemView.findViewById(R.id.view_ylx_goods_layout_tv_name);
            detailText = (TextView) itemView.findViewById(R.id.view_ylx_goods_layout_tv_detail);
            priceText = (TextView) itemView.findViewById(R.id.view_ylx_goods_layout_tv_price);
            operationLayout = (LinearLayout) itemView.findViewById(R.id.view_ylx_goods_layout_ll_operation);
            subLayout = (LinearLayout) itemView.findViewById(R.id.view_ylx_goods_layout_ll_sub);
            addLayout = (LinearLayout) itemView.findViewById(R.id.view_ylx_goods_layout_ll_add);
            subEnableIcon = (ImageView) itemView.findViewById(R.id.view_ylx_goods_layout_iv_sub_enable);
            iconView = (ImageView) itemView.findViewById(R.id.view_ylx_goods_layout_iv_icon);
            countText = (TextView) itemView.findViewById(R.id.view_ylx_goods_layout_tv_count);
            addEnableIcon = (ImageView) itemView.findViewById(R.id.view_ylx_goods_layout_iv_add_enable);
            addDisableIcon = (ImageView) itemView.findViewById(R.id.view_ylx_goods_layout_iv_add_disable);
            sellOutText = (TextView) itemView.findViewById(R.id.view_ylx_goods_layout_tv_sell_out);
            subLayout.setOnClickListener(this);
            addLayout.setOnClickListener(this);
        }

        /**
         * Flies a dot from the add button to the centre of the cart view along a curve drawn in
         * animContainer, then removes the dot and pulses the cart.
         */
        private void playAddAnimation() {
            if (addLayout == null) return;

            final FrameLayout cartLayout = (FrameLayout) cartView;
            // Without a container to draw in or a cart to fly to, no animation runs.
            if (animContainer == null || cartLayout == null) return;

            int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
            int[] endLocation = new int[2];
            int[] parentLocation = new int[2];
            addLayout.getLocationInWindow(startLocation);// 这是获取按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
            animContainer.getLocationInWindow(parentLocation);
            cartLayout.getLocationInWindow(endLocation);

            final MoveImagView moveView = new MoveImagView(context);
            moveView.setImageResource(R.mipmap.add_car_red_point_anim_img);
            // Subtracting the container's window position places the dot over the button in the
            // container's own coordinates.
            moveView.setX(startLocation[0] - parentLocation[0]);
            moveView.setY(startLocation[1] - parentLocation[1]);
            animContainer.addView(moveView);

            // 计算位移
            PointF startP = new PointF();// 存放动画开始结束的坐标的对象
            final PointF endP = new PointF();
            final PointF controllP = new PointF();// 存放动画的控制点坐标

            startP.x = startLocation[0] - parentLocation[0];
            startP.y = startLocation[1] - parentLocation[1];
            // Half the cart's width and height is added so the dot ends on the cart's centre, not
            // its top-left corner.
            endP.x = endLocation[0] - parentLocation[0] + cartLayout.getWidth() / 2;
            endP.y = endLocation[1] - parentLocation[1] + cartLayout.getHeight() / 2;

            // Example: button at window (600, 800), container at (0, 200), cart at (40, 1500)
            // sized 80x80 give start (600, 600), end (80, 1340) and control (80, 600), so the path
            // first heads sideways and then drops.
            controllP.x = endP.x;
            controllP.y = startP.y;

            // ObjectAnimator looks up a setter for the mPointF property on MoveImagView and feeds
            // it points from BezierEvaluator, which gets controllP, moving from startP to endP
            // over 1000 ms.
            ObjectAnimator animator = ObjectAnimator.ofObject(moveView, "mPointF", new BezierEvaluator(controllP), startP, endP);
            animator.setDuration(1000);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The dot is removed once it lands so repeated adds do not leave views behind
                    // in the container.
                    ObjectAnimator objectAnimator = (ObjectAnimator) animation;
                    View target = (View) objectAnimator.getTarget();
                    animContainer.removeView(target);

                    // The cart pulses with the shop_scales animation only after the dot arrives.
                    Animation scaleAnim = AnimationUtils.loadAnimation(context, R.anim.shop_scales);
                    cartLayout.startAnimation(scaleAnim);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Minus records 1 and sends subFlag 1, plus records 2 and sends subFlag 0, so
                // operationType and subFlag use different codes.
                case R.id.view_ylx_goods_layout_ll_sub:  // 数量减
                    operationType = 1;
                    submitCartChange(1);
                    break;
                case R.id.view_ylx_goods_layout_ll_add:  // 数量加
                    operationType = 2;
                    submitCartChange(0);
                    break;
            }
        }

        /**
         * Asks the server to change this row's goods by one unit; when no user is logged in it
         * opens LoginActivity and sends nothing.
         */
        private void submitCartChange(int subFlag) {
            // 做登录判断
            if (!AppPreferences.getInstance().isLoggedIn()) {
                ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
                return;
            }

            // A new updater is made per click, but all of this holder's updaters report to the
            // same callback.
            CartItemUpdater cartUpdater = new CartItemUpdater(callback);
            // goods stays null until bindGoods receives a non-null item; then the click sends no
            // request and shows no loading view.
            if (goods != null) {
                cartUpdater.updateCartItem(shopId, 1,
                        subFlag, goods.salePrice, goods.uniCode);
                loadingView.show();
            }
        }

        /**
         * Handles results for this holder's requests, yet it rewrites cartCount across the whole
         * goodsList, not only this row's item.
         */
        CartItemUpdater.ResultListener callback = new CartItemUpdater.ResultListener() {
            @Override
            public void onSuccess(YlxGetCartInfosModel ylxCartInfos) {

                // The animation plays only after a plus click and only once the server has
                // confirmed it.
                if (operationType == 2) {
                    // 加入购物车 动画
                    playAddAnimation();
                }
                loadingView.hide();
                if (ylxCartInfos != null) {
                    // 清空所有 所选商品的商品数量
                    for (YlxGetSkuListGrandsonModel skuListModel : goodsList) {
                        skuListModel.cartCount = 0;
                    }

                    if (ylxCartInfos.skuList != null && !ylxCartInfos.skuList.isEmpty()) {
                        // 赋值
                        if (ylxCartInfos.skuList.size() < goodsList.size()) {
                            for (YlxGetCartInfosChildModel childModel : ylxCartInfos.skuList) {
                                for (YlxGetSkuListGrandsonModel grandsonModel : goodsList) {
                                    if (childModel.uniCode.equals(grandsonModel.uniCode)) {
                                        grandsonModel.cartCount = childModel.num;
                                        break;
                                    }
                                }
                            }
                        } else {
                            for (YlxGetSkuListGrandsonModel grandsonModel : goodsList) {
                                for (YlxGetCartInfosChildModel childModel : ylxCartInfos.skuList) {
                                    if (grandsonModel.uniCode.equals(childModel.uniCode)) {
                                        grandsonModel.cartCount = childModel.num;
                                        break;
                                    }
                                }
                            }
                        }

                        // Redraws the list so each row's bindGoods shows its new count and button
                        // state.
                        YlxGoodsAdapter.this.notifyDataSetChanged();

                    } else {
                        // An empty cart hides this row's minus button and count directly, without
                        // a list refresh.
                        subLayout.setVisibility(View.GONE);
                        countText.setVisibility(View.GONE);
                    }

                    // Only a non-null cart is serialised to JSON under the key cartInfosModel and
                    // passed through ActivityStack to YlxHomePageActivity.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("cartInfosModel", JsonUtil.toJson(ylxCartInfos));
                    ActivityStack.getInstance().sendDataToActivity(YlxHomePageActivity.class, params);

                }
            }

            @Override
            public void onError(String errorMsg) {
                // On error the counts are left as they were; only the loading view closes and the
                // message is shown as a toast.
                loadingView.hide();
                CommonTools.showToast(errorMsg);
            }
        };

        /**
         * A null item leaves the views and the previous goods unchanged; a zero count hides the
         * minus button and count, any other count shows both.
         */
        public void bindGoods(YlxGetSkuListGrandsonModel goods) {
            if (goods != null) {
                this.goods = goods;
                nameText.setText(goods.skuName);
                if (goods.cartCount == 0) {
                    subLayout.setVisibility(View.GONE);
                    countText.setVisibility(View.GONE);
                    countText.setText(String.valueOf(goods.cartCount));

                } else {
                    countText.setVisibility(View.VISIBLE);
                    subLayout.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(goods.cartCount));
                }
                detailText.setText(goods.skuDetail);

                priceText.setText(goods.salePrice);

                // ImageLoader loads imageUrl into the row icon each time the row is bound,
                // including recycled rows.
                ImageLoader.loadImage(context, goods.imageUrl, iconView);

            }
        }
    }
}

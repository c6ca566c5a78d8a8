/*
 * Shows the result after an order is placed or paid, and sends the user on according to where the
 * order came from. initData reads the incoming bundle and sets sourceType and the ids. For ylx
 * orders it also fetches the order detail through StoreOrderDetailApi, whose callback stores the
 * model that the detail button needs. The toolbar's back arrow and onBackPressed choose the same
 * destination, and onClick either opens the order detail screen for the source type or returns to
 * the main screen.
 */
package com.ixvoro.android.beststore.view.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.StoreOrderDetailApi;
import com.ixvoro.android.beststore.model.response.YlxGetOrderDetailModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.store.StoreDetailActivity;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaGlobalGoodActivity;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaOrderDetailActivity;
import com.ixvoro.android.beststore.view.store.ylx.YlxHomePageActivity;
import com.ixvoro.android.beststore.view.store.ylx.YlxOrderDetailActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

public class OrderSuccessActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.activity_order_success_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_order_success_iv_success)
    ImageView mIvSuccess;
    @Bind(R.id.activity_order_success_tv_hint)
    TextView mTvHint;
    @Bind(R.id.activity_order_success_tv_order_detail)
    TextView mTvOrderDetail;
    @Bind(R.id.activity_order_success_tv_return_main)
    TextView mTvReturnMain;

    private WaitingView waitingView;
    /**
     * Ids from the incoming bundle; storeId is sent back to the store screen for ordinary orders.
     */
    private long orderId;
    private long storeId;

    /**
     * 订单来源：1 Ylx订单，2 海淘订单，其他为普通商品订单
     */
    private int sourceType;
    /**
     * Filled only by a successful detail fetch; until then the detail button does nothing for ylx
     * orders.
     */
    private YlxGetOrderDetailModel orderDetail;
    private long hitaoOrderId;

    /**
     * 是否从订单列表过来
     */
    private boolean fromOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        // The views must be bound before initView registers listeners on them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Destinations are checked in priority order. Coming from the order list wins over any
        // source type and returns to MainActivity tab 1. With sourceType 0 from an empty bundle,
        // the last branch runs with storeId 0.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (fromOrderList) {
                    bundle.putInt("SelectedTab", 1);
                    ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
                } else if (sourceType == 1) {//Ylx
                    ActivityStack.getInstance().startActivityOrBackTo(YlxHomePageActivity.class, true,
                            null);
                } else if (sourceType == 2) {//海淘
                    ActivityStack.getInstance().startActivityOrBackTo(OverSeaGlobalGoodActivity.class, true,
                            null);
                } else {//其他普通商品
                    bundle.putLong("storeId", storeId);
                    ActivityStack.getInstance().startActivityOrBackTo(StoreDetailActivity.class, true,
                            bundle);
                }
            }
        });

        waitingView = new WaitingView(this);
        mTvOrderDetail.setOnClickListener(this);
        mTvReturnMain.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle data) {

        // Keys are checked in a fixed order, so later ones win: orderId or storeId give 3,
        // hitaoOrderId gives 2, and ylxOrderId gives 1. For example, a bundle with both storeId
        // and ylxOrderId ends as 1. A null bundle leaves sourceType at 0, which is handled as an
        // ordinary order.
        if (data != null) {
            if (data.containsKey("orderId")) {
                orderId = data.getLong("orderId");
                sourceType = 3;
            }
            if (data.containsKey("storeId")) {
                storeId = data.getLong("storeId");
                sourceType = 3;
            }
            if (data.containsKey("hitaoOrderId")) {
                sourceType = 2;
                hitaoOrderId = data.getLong("hitaoOrderId");
            }
            if (data.containsKey("hint")) {
                mTvHint.setText(data.getString("hint"));
            }
            //Ylx订单
            if (data.containsKey("ylxOrderId")) {
                sourceType = 1;
                // The ylx id is not kept in a field; the fetched detail supplies the
                // orderDetail.orderId that the detail button sends on.
                long ylxOrderId = data.getLong("ylxOrderId");
                StoreOrderDetailApi orderDetailApi2 = new StoreOrderDetailApi(detailCallback);
                orderDetailApi2.fetchOrderDetail(ylxOrderId);
                waitingView.show();
            }

            if (data.containsKey("fromOrderList")) {
                fromOrderList = data.getBoolean("fromOrderList");
            }
        }
    }

    /**
     * Data pushed to this activity is ignored.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> map) {

    }

    StoreOrderDetailApi.OrderDetailListener detailCallback = new StoreOrderDetailApi.OrderDetailListener() {

        @Override
        public void onSuccess(YlxGetOrderDetailModel model) {
            waitingView.hide();
            // A null model keeps any earlier detail, so if no detail ever arrived the ylx detail
            // button stays inert.
            if (model != null) {
                orderDetail = model;
            }
        }

        @Override
        public void onOrderDetailFailure(String errorMessage) {
            waitingView.hide();
            CommonTools.showToast(errorMessage);
        }
    };

    @Override
    public void onBackPressed() {
        // Routes exactly like the toolbar's navigation listener and never calls super, so back
        // always goes through ActivityStack instead of just closing this screen.
        Bundle bundle = new Bundle();
        if (fromOrderList) {
            bundle.putInt("SelectedTab", 1);
            ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
        } else if (sourceType == 1) {//Ylx
            ActivityStack.getInstance().startActivityOrBackTo(YlxHomePageActivity.class, true, null);
        } else if (sourceType == 2) {//海淘
            ActivityStack.getInstance().startActivityOrBackTo(OverSeaGlobalGoodActivity.class, true, null);
        } else {//其他普通商品
            bundle.putLong("storeId", storeId);
            ActivityStack.getInstance().startActivityOrBackTo(StoreDetailActivity.class, true, bundle);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //查看订单详情
            case R.id.activity_order_success_tv_order_detail:
                Bundle bundle1 = new Bundle();
                // Ylx orders need the fetched detail, and hitao orders use the stored
                // hitaoOrderId. Any other source opens OrderDetailActivity flagged
                // fromSuccessActivity, then asks ActivityStack to finish its top activity.
                if (sourceType == 1) {
                    if (orderDetail != null) {
                        bundle1.putLong("ylxOrderId", orderDetail.orderId);
                        ActivityStack.getInstance().
                                startActivityOrBackTo(YlxOrderDetailActivity.class, false, bundle1);
                    }
                } else if (sourceType == 2) {
                    bundle1.putLong("hitaoOrderId", hitaoOrderId);
                    ActivityStack.getInstance().
                            startActivityOrBackTo(OverSeaOrderDetailActivity.class, false, bundle1);
                } else {
                    bundle1.putLong("orderId", orderId);
                    bundle1.putBoolean("fromSuccessActivity", true);
                    ActivityStack.getInstance().
                            startActivityOrBackTo(OrderDetailActivity.class, false, bundle1);
                    ActivityStack.getInstance().finishTopActivity();
                }
                break;
            //返回首页
            case R.id.activity_order_success_tv_return_main:
                // Return home always goes to MainActivity tab 0, whatever the source type.
                Bundle bundle = new Bundle();
                bundle.putInt("SelectedTab", 0);
                ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
                break;
        }
    }

}

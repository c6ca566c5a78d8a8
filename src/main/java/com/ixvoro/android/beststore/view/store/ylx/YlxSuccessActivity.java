/*
 * Shows the payment-success screen for one order, with links to that order's detail and back to
 * the main screen. initData keeps the order id from the incoming bundle, and the detail link
 * forwards it. The toolbar arrow and the back key go to MainActivity tab 1, while the return link
 * picks tab 0.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

/**
 * 成功
 *
 */
public class YlxSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_ylx_success_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_ylx_success_tv_order_detail)
    TextView tvOrderDetail;
    @Bind(R.id.activity_ylx_success_tv_return_main)
    TextView tvReturnMain;
    @Bind(R.id.activity_ylx_success_tv_hint)
    TextView tvHint;

    /**
     * Stays 0 when the bundle lacks ylxOrderId, and 0 is then the value the detail link forwards.
     */
    private long orderId;
    private WaitingView waitingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ylx_success);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("ylxOrderId")) {
                orderId = bundle.getLong("ylxOrderId");
            }
        }
    }

    /**
     * Data sent to this screen is ignored, so the order id can come only from initData.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> bundle) {

    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle b = new Bundle();
                b.putInt("SelectedTab", 1);
                ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, b);

            }
        });
        waitingView = new WaitingView(this);
        tvOrderDetail.setOnClickListener(this);
        tvReturnMain.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        Bundle b = new Bundle();
        b.putInt("SelectedTab", 1);
        ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, b);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_ylx_success_tv_order_detail:
                Bundle b = new Bundle();
                b.putLong("ylxOrderId", orderId);
                ActivityStack.getInstance().startActivityOrBackTo(YlxOrderDetailActivity.class, false, b);
                // Runs after the detail screen has been started, finishing whichever activity is
                // then on top of the stack.
                ActivityStack.getInstance().finishTopActivity();
                break;
            case R.id.activity_ylx_success_tv_return_main:
                Bundle b2 = new Bundle();
                // Tab 0 is used here, whereas the toolbar arrow and back key use tab 1.
                b2.putInt("SelectedTab", 0);
                ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, b2);
                break;
        }
    }
}

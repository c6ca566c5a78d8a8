/*
 * Shows a web page whose address comes from a server request, plus a cart button whose badge shows
 * the number of items in the cart. The two callback fields are set when the object is constructed,
 * so they already exist when initView passes them to the request objects. When the page loads, a
 * link carrying a numeric id is not loaded in the WebView; it opens the product detail screen
 * instead. Both back navigation and the toolbar arrow return to MainActivity with tab 0 selected.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.OverSeaPayApi;
import com.ixvoro.android.beststore.api.OverSeaShopCartDetailApi;
import com.ixvoro.android.beststore.model.response.OverSeaShopCartDetailModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;
import java.util.Map;

/**
 * 全球好货页
 */
public class OverSeaGlobalGoodActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_global_good)
    RelativeLayout rlGlobalGood;
    @Bind(R.id.activity_global_good_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_global_good_webview)
    WebView webview;
    @Bind(R.id.activity_global_good_iv_cart)
    ImageView ivCart;
    @Bind(R.id.activity_global_good_tv_num)
    TextView tvNum;

    private WaitingView waitingView;
    private OverSeaShopCartDetailApi shopCartPresenter;
    private OverSeaPayApi goodPresenter;
    //Webview
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_good);
        // Binding must come before initView, which uses the bound toolbar, webview and ivCart.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {
        // The cart count is fetched again only when the incoming map has a "refresh" key. This
        // relies on initView having created shopCartPresenter.
        if (data != null && data.containsKey("refresh")) {
            shopCartPresenter.requestShopCartDetail();
        }
    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("SelectedTab", 0);
                ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
            }
        });
        waitingView = new WaitingView(this);
        shopCartPresenter = new OverSeaShopCartDetailApi(cartCallback);
        // Guests get no cart request and no waiting view, so the badge keeps its layout state.
        if (AppPreferences.getInstance().isLoggedIn()) {
            shopCartPresenter.requestShopCartDetail();
            waitingView.show();
        }

        ivCart.setOnClickListener(this);
        initWebView();
    }

    /**
     * 初始化WebView相关
     */
    private void initWebView() {
        webSettings = webview.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);// 设定缩放适应屏幕
        webSettings.setUseWideViewPort(true);// 设定缩放适应屏幕
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);//是否支持缩放
        webSettings.setJavaScriptEnabled(true);//是否可以执行JavaScript脚本
        webSettings.setDefaultTextEncodingName("utf-8");//设置默认文本编码
        // setMixedContentMode exists only from API level 21, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//http只用于图片等，不加载脚本
        }
        //获取后台页面地址
        goodPresenter = new OverSeaPayApi(pageCallback);
        // The page address arrives later through pageCallback, which loads it. Until then the
        // WebView stays empty.
        goodPresenter.requestPay();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { //从url中取出商品id并打开商品详情
                // Returning true keeps the WebView from loading the URL; returning false lets it
                // load the URL itself. For example, a URL with id=123 opens product 123 and
                // returns true. A URL with id=abc fails parsing, so the WebView loads it. A URL
                // with no id also falls through to normal loading.
                if (!StringUtil.isEmpty(url)) {
                    Map<?, ?> map = CommonTools.parseUrlParams(url);
                    String id = (String) map.get("id");
                    if (id == null) {
                        return false;
                    }
                    int skuId;
                    try {
                        skuId = Integer.parseInt(id);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("hitaoSkuId", skuId);
                    ActivityStack.getInstance().startActivityOrBackTo(OverSeaAmoyCommodityDetailsActivity.class, false, bundle);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels loading that page, and the user sees no message.
                handler.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This does not call super, so back always goes to MainActivity with tab 0 rather than
        // simply finishing this screen.
        Bundle bundle = new Bundle();
        bundle.putInt("SelectedTab", 0);
        ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_global_good_iv_cart:
                // Logged-in users open the overseas cart, and guests are sent to login. No bundle
                // is passed either way.
                if (AppPreferences.getInstance().isLoggedIn()) {
                    ActivityStack.getInstance().startActivityOrBackTo(OverSeaShopCartActivity.class, false, null);
                } else {
                    ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Child views are removed before destroy, and both happen before super.onDestroy while the
        // bound webview field is still set.
        webview.removeAllViews();
        webview.destroy();
        super.onDestroy();
    }

    /**
     * Updates the cart badge from the item count. For example, skuCount 3 shows "3", and 0 hides
     * the badge. A null response only hides the waiting view and leaves the badge unchanged.
     */
    OverSeaShopCartDetailApi.ShopCartDetailListener cartCallback = new OverSeaShopCartDetailApi.ShopCartDetailListener() {
        @Override
        public void onSuccess(OverSeaShopCartDetailModel response) {
            waitingView.hide();
            if (response != null) {
                if (response.skuCount != 0) {
                    tvNum.setText(String.valueOf(response.skuCount));
                    tvNum.setVisibility(View.VISIBLE);
                } else {
                    tvNum.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError(String errorMsg) {
            // Errors hide the waiting view and show the message, but leave the badge as it was.
            waitingView.hide();
            CommonTools.showToast(errorMsg);
        }
    };

    OverSeaPayApi.PayListener pageCallback = new OverSeaPayApi.PayListener() {
        @Override
        public void onSuccess(String url) {
            // An empty address loads nothing and shows no toast, so the page stays blank.
            if (!StringUtil.isEmpty(url)) {
                webview.loadUrl(url);
            }
        }

        @Override
        public void onFailure(String httpError) {
            CommonTools.showToast(httpError);
        }
    };
}

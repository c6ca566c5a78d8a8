/*
 * Shows a paged list from MyBestBeansApi, 20 items per page, with pull-to-refresh and load-more,
 * and above it the totalPoint and remark of the latest reply. initView wires the toolbar and the
 * refresh gestures, attaches MyBestBeansAdapter and starts a reload. loadData records the mode in
 * loadMode, advances page for a load-more and sends a request. The shared callback uses loadMode
 * and page to set the list, append to it or step page back. It also shows either the empty layout
 * or the title row.
 */
package com.ixvoro.android.beststore.view.store;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.MyBestBeansApi;
import com.ixvoro.android.beststore.model.response.MyBestBeansModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class MyBestBeansActivity extends BaseActivity {

    @Bind(R.id.activity_my_best_beans_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_my_best_beans_tv_number)
    TextView tvNumber;
    @Bind(R.id.activity_my_best_beans_tv_price)
    TextView tvPrice;
    @Bind(R.id.activity_my_best_beans_ll_emty)
    LinearLayout llEmty;
    @Bind(R.id.activity_my_best_beans_recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.activity_my_best_beans_pulltorefresh)
    PullToRefreshLayout pullToRefreshLayout;
    @Bind(R.id.activity_my_best_beans_ll_title)
    LinearLayout llTitle;
    private MyBestBeansAdapter adapter;

    /**
     * Last page shown. It starts at 0 and becomes 1 only when a reload succeeds, so a load-more
     * before that asks for page 1.
     */
    private int page;
    /**
     * Overwritten by each loadData and read by the callback, so every reply is handled with the
     * mode of the newest request.
     */
    private int loadMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_best_beans);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(View view) {
                loadData(1);
            }

            @Override
            public void onLoadMore(View view) {
                loadData(2);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new MyBestBeansAdapter(this);
        recyclerview.setAdapter(adapter);

        loadData(1);
    }

    // loadMode 1 reloads from the first page, 2 fetches the next page
    private void loadData(int loadMode) {

        this.loadMode = loadMode;
        // Any mode other than 2 leaves page unchanged.
        switch (loadMode) {
            case 2:
                page++;
                break;
        }

        // The arguments are size first, then page. For example, a load-more from page 1 calls
        // fetchMyBeans(20, 2). A reload asks for page 1 and moves page there only once it has come
        // back.
        new MyBestBeansApi(callback).fetchMyBeans(20, loadMode == 1 ? 1 : page);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> map) {

    }

    MyBestBeansApi.Listener callback = new MyBestBeansApi.Listener() {
        @Override
        public void onBeansLoaded(MyBestBeansModel model) {

            pullToRefreshLayout.finishRefresh();
            // Used only by a reload. The page is copied into this new list before setItems, so the
            // adapter is not given model.list itself.
            ArrayList<Object> objects = new ArrayList<>();
            if (model != null) {
                switch (loadMode) {
                    case 2:
                        // An empty load-more page steps page back, so the next load-more asks for
                        // that page again.
                        if (model.list != null && !model.list.isEmpty()) {
                            adapter.appendItems(model.list);
                        } else {
                            page--;
                            CommonTools.showToast("\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875\u4e86\uff01");
                        }
                        break;
                    case 1:
                        // Reset only on a successful reload, so page agrees with the list just
                        // set.
                        page = 1;
                        if (model.list != null && !model.list.isEmpty()) {
                            objects.addAll(model.list);
                            adapter.setItems(objects);
                            llEmty.setVisibility(View.GONE);
                            llTitle.setVisibility(View.VISIBLE);
                        } else {
                            // An empty first page shows the empty layout and hides the title row,
                            // but the adapter keeps any earlier items.
                            llEmty.setVisibility(View.VISIBLE);
                            llTitle.setVisibility(View.GONE);
                        }
                        break;
                }
                // Written after every non-null reply, in either mode, even when the list part is
                // empty.
                tvNumber.setText(model.totalPoint);
                tvPrice.setText(model.remark);
            } else {
                // A null reply shows the empty layout but leaves the totals, page and list as they
                // were.
                llEmty.setVisibility(View.VISIBLE);
                llTitle.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBeansError(String errorMsg) {
            pullToRefreshLayout.finishRefresh();
            // Empty error text shows no toast, so such a failure only ends the pull gesture and
            // rolls back page.
            if (!StringUtil.isEmpty(errorMsg)) {
                CommonTools.showToast(errorMsg);
            }
            switch (loadMode) {
                case 2:
                    // Undoes the step taken in loadData, so a retried load-more asks for the same
                    // page.
                    page--;
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back closes the screen through ActivityStack instead of the default handling.
        ActivityStack.getInstance().finishTopActivity();
    }
}

/*
 * Shows message-center notifications in pages of 20, with pull-to-refresh and load-more. initView
 * wires the toolbar, the list and the refresh gestures, then starts a reload. loadData records the
 * mode in loadMode, advances page for a load-more and sends a request. The shared callback reads
 * loadMode and page to replace the list, append to it, step page back or show the empty layout.
 * When the screen is destroyed, MainActivity is sent a "hide" flag.
 */
package com.ixvoro.android.beststore.view.store;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.MessageCenterRequester;
import com.ixvoro.android.beststore.model.response.MessageCenterModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.PullToRefreshLayout;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

public class MessageCenterActivity extends BaseActivity {
    private MessageCenterRequester messageLoader;
    private WaitingView waitingView;
    @Bind(R.id.activity_message_center_pulltorefreshlayout)
    PullToRefreshLayout refreshLayout;
    @Bind(R.id.activity_message_center_ll_emty)
    LinearLayout llEmty;
    @Bind(R.id.activity_message_center_recyclerview)
    RecyclerView recyclerview;
    private MessageAdapter adapter;
    @Bind(R.id.activity_message_center_toolbar)
    Toolbar toolbar;

    /**
     * Last page shown. It starts at 0 and is set to 1 only by a successful reload, so a load-more
     * before any reload succeeds asks for page 1.
     */
    private int page;
    /**
     * Mode of the most recent request, which the callback reads. Each loadData overwrites it, so
     * any reply is handled with the mode of the newest call.
     */
    private int loadMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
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

        waitingView = new WaitingView(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new MessageAdapter(this);
        recyclerview.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(View view) {
                loadData(1);
            }

            @Override
            public void onLoadMore(View view) {
                loadData(2);
            }
        });

        loadData(1);
    }

    // loadMode 1 reloads from the first page, 2 fetches the next page
    private void loadData(int loadMode) {

        this.loadMode = loadMode;
        // Any mode other than 2 leaves page unchanged here.
        switch (loadMode) {
            case 2:
                page++;
                break;
        }

        messageLoader = new MessageCenterRequester(callback);
        // Page size is 20. Each call replaces the requester held in messageLoader.
        // A reload asks for page 1 and moves page there only once it has come back.
        messageLoader.fetchMessages(loadMode == 1 ? 1 : page, 20);
        // Shown after the request starts and hidden by both onSuccess and onError.
        waitingView.show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> map) {

    }

    MessageCenterRequester.MessageCenterListener callback = new MessageCenterRequester.MessageCenterListener() {
        @Override
        public void onSuccess(MessageCenterModel model) {

            // Ends the pull gesture, whether a refresh or a load-more started the request.
            refreshLayout.finishRefresh();
            waitingView.hide();
            if (model != null) {
                switch (loadMode) {
                    case 2:
                        // An empty page steps page back, so the next load-more asks for it again.
                        // For example, with page at 2 a load-more asks for 3; an empty reply
                        // returns page to 2, and the next try asks for 3 again.
                        if (model.messageList == null || model.messageList.isEmpty()) {
                            page--;
                            CommonTools.showToast("\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875\u4e86\uff01");
                        } else {
                            adapter.addMessages(model.messageList);
                        }
                        break;
                    case 1:
                        // A successful reload is the only place page is reset, so page and the
                        // list shown agree afterwards.
                        page = 1;
                        if (model.messageList != null && !model.messageList.isEmpty()) {
                            adapter.setMessages(model.messageList);
                            refreshLayout.setVisibility(View.VISIBLE);
                            llEmty.setVisibility(View.GONE);
                        } else {
                            // An empty first page hides the list and shows the empty layout
                            // instead.
                            refreshLayout.setVisibility(View.GONE);
                            llEmty.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } else {
                // A null reply shows the empty layout for either mode and leaves page unchanged.
                refreshLayout.setVisibility(View.GONE);
                llEmty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError(String errorString) {
            refreshLayout.finishRefresh();
            waitingView.hide();
            switch (loadMode) {
                case 2:
                    // A failed load-more undoes the step taken in loadData. A failed reload
                    // changes neither page nor the list shown.
                    page--;
                    break;
            }
            CommonTools.showToast(errorString);
        }
    };

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each time this screen is destroyed, MainActivity receives a map whose only entry is
        // "hide" set to true.
        HashMap<String, Object> map = new HashMap<>();

        map.put("hide", true);

        ActivityStack.getInstance().sendDataToActivity(MainActivity.class, map);
    }
}

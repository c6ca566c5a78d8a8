/*
 * Shows a list of SKU models in a ListView through a YlxGoodsAdapter. The host sets storeId and
 * parentView, which are read only once, when onCreateView builds the adapter. The host can pass
 * the list through setSkuList at any time. A list set before the view exists is held and passed to
 * the adapter in onViewCreated, while one set later goes straight to the adapter.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.response.YlxGetSkuListGrandsonModel;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends Fragment {

    @Bind(R.id.layout_fragment_rl_container)
    RelativeLayout cntainer;
    @Bind(R.id.layout_fragment_listview)
    ListView listView;
    private List<YlxGetSkuListGrandsonModel> skuList;
    private String keyword;
    private View parentView;
    private WaitingView waitingView;
    private YlxGoodsAdapter adapter;
    private long storeId;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waitingView = new WaitingView(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_fragment, null);
        // Binding must happen before setupAdapter, which reads listView and cntainer.
        ButterKnife.bind(this, contentView);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        setupAdapter();
        return contentView;
    }

    /**
     * Captures the current storeId and parentView; values set after this point do not reach the
     * adapter, and storeId is 0 if setStoreId was never called.
     */
    private void setupAdapter() {
        adapter = new YlxGoodsAdapter(getActivity(), parentView, cntainer, storeId);
        listView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If setSkuList was not called before the view was created, skuList is still null when it
        // is handed to the adapter here.
        JsonUtil.toJson(skuList);
        adapter.setGoodsList(skuList);
    }

    public void setSkuList(List<YlxGetSkuListGrandsonModel> skuList) {
        // A null or empty list is replaced by a new empty ArrayList, so after this call skuList is
        // never null; passing null leaves the adapter with an empty list.
        if (skuList == null || skuList.isEmpty()) {
            this.skuList = new ArrayList<>();
        } else {
            this.skuList = skuList;
        }
        JsonUtil.toJson(this.skuList);
        // adapter stays null until onCreateView runs; until then the list is only stored, and
        // onViewCreated delivers it.
        if (adapter != null) {
            adapter.setGoodsList(this.skuList);
        }
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }
}

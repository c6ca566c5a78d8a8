/*
 * Lets the user type an address, search for matches and pick one as the current position. Each
 * text change starts a SearchAddressRequest. callbackFor filters the reply so that only a reply
 * for the text still in the box reaches searchCallback, which fills the addresses list the adapter
 * shows. Clearing the text or tapping cancel empties that list. Picking a row that has coordinates
 * saves them in AppPreferences and goes to MainActivity with the address as JSON.
 */
package com.ixvoro.android.beststore.view.store;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.SearchAddressRequest;
import com.ixvoro.android.beststore.model.response.SearchAddressModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchAddressActivity extends BaseActivity implements SearchAddrAdapter.OnItemClickListener {

    @Bind(R.id.activity_search_address_et_search)
    EditText mEtSearch;
    @Bind(R.id.activity_search_address_rv_address)
    RecyclerView mRvAddress;
    @Bind(R.id.activity_search_address_ll_cancel)
    LinearLayout llCancel;
    @Bind(R.id.activity_search_address_toolbar)
    Toolbar toolbar;
    private SearchAddrAdapter adapter;
    private WaitingView waitingView;
    /**
     * The adapter shares this list by reference, so clearing it here and calling setAddresses
     * empties the screen. It is null until the first reply arrives.
     */
    private List<SearchAddressModel> addresses;
    /**
     * Applies a search reply to the list and hides the waiting view; callbackFor forwards to it
     * only when the reply's query still matches the box text.
     */
    SearchAddressRequest.SearchAddressListener searchCallback = new SearchAddressRequest.SearchAddressListener() {
        @Override
        public void onSuccess(List<SearchAddressModel> addressModels) {
            if (addressModels != null && !addressModels.isEmpty()) {
                addresses = addressModels;
            } else {
                // An empty or null reply leaves an empty list rather than null. Reusing the
                // existing list keeps the adapter pointing at the same object.
                if (addresses == null) {
                    addresses = new ArrayList<>();
                } else {
                    addresses.clear();
                }
            }
            adapter.setAddresses(addresses);
            waitingView.hide();
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        waitingView = new WaitingView(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRvAddress.setLayoutManager(layoutManager);
        adapter = new SearchAddrAdapter(getApplicationContext());
        mRvAddress.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke that leaves text sends a new request and shows the waiting view.
                // Nothing here cancels earlier requests; callbackFor discards their replies.
                if (!StringUtil.isEmpty(s) && s.length() != 0) {
                    llCancel.setVisibility(View.VISIBLE);
                    String search = s.toString();
                    new SearchAddressRequest(callbackFor(search)).searchAddress(search);
                    waitingView.show();
                } else {
                    // Empty text clears the list in place and sends no request. A reply still on
                    // its way then hides the waiting view in callbackFor, because the box is now
                    // empty.
                    if (addresses != null && !addresses.isEmpty()) {
                        addresses.clear();
                        adapter.setAddresses(addresses);
                    }
                    llCancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData(Bundle data) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> responseData) {

    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @OnClick(R.id.activity_search_address_ll_cancel)
    public void onClick() {
        // 点击取消按钮的时候搜索条件置空，清空地址适配器
        if (addresses != null) {
            addresses.clear();
        }
        // setText fires the TextWatcher above, which runs its empty-text branch. The lines after
        // it repeat that work for the case where addresses was null.
        mEtSearch.setText("");
        llCancel.setVisibility(View.GONE);
        adapter.setAddresses(addresses);
    }

    private SearchAddressRequest.SearchAddressListener callbackFor(final String query) {
        return new SearchAddressRequest.SearchAddressListener() {
            @Override
            public void onSuccess(List<SearchAddressModel> addressModels) {
                // Example: the user types "ab" and then "abc". The "ab" reply arrives while the
                // box holds "abc", fails this check and is dropped, and the waiting view stays up
                // for the "abc" reply. If the box was emptied meanwhile, no newer reply will come,
                // so the stale reply only hides the waiting view.
                if (query.equals(mEtSearch.getText().toString())) {
                    searchCallback.onSuccess(addressModels);
                } else if (mEtSearch.length() == 0) {
                    waitingView.hide();
                }
            }

            @Override
            public void onError(String error) {
                if (query.equals(mEtSearch.getText().toString())) {
                    searchCallback.onError(error);
                } else if (mEtSearch.length() == 0) {
                    waitingView.hide();
                }
            }
        };
    }

    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position can be -1, or past the end of a list that has since been cleared;
        // such taps are ignored.
        if (addresses == null || position < 0 || position >= addresses.size()) {
            return;
        }
        SearchAddressModel addressModel = addresses.get(position);
        // A row without latitude or longitude does nothing when tapped.
        if (!StringUtil.isEmpty(addressModel.latitude) && !StringUtil.isEmpty(addressModel.longitude)) {
            // 点击RecycleView的条目的时候隐藏键盘，存储用户定位的位置，并跳转到主界面
            hideKeyboard(mEtSearch);
            LatLng latLng = new LatLng(Double.valueOf(addressModel.latitude), Double.valueOf(addressModel.longitude));
            AppPreferences.getInstance().setPosition(latLng);
            Bundle bundle = new Bundle();
            // The whole address goes to MainActivity as JSON under "searchAddress", while only its
            // coordinates are saved as the position.
            bundle.putString("searchAddress", JsonUtil.toJson(addressModel));
            ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
        }
    }
}

/*
 * Provides a goods search box for one store, together with a list of past search words. initData
 * takes the store id and name from the incoming bundle, and onResume rebuilds the history rows
 * from AppPreferences each time the screen returns to the front. Submitting a word, either with
 * the search button or by tapping a history row, opens SearchGoodsResultActivity with the word and
 * the store, then adds the word to the saved history. The clear icon empties the box, and the
 * clear-history button wipes the saved list.
 */
package com.ixvoro.android.beststore.view.store;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;

import java.util.HashMap;
import java.util.LinkedList;

public class SearchGoodsActivity extends BaseActivity {

    @Bind(R.id.activity_search_goods_et_text)
    EditText mEtText;
    @Bind(R.id.activity_search_goods_clear_img)
    ImageView mClearImg;
    @Bind(R.id.activity_search_goods_tv_search)
    TextView mTvSearch;
    @Bind(R.id.activity_search_goods_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_search_goods_ll_history_goods)
    LinearLayout mLlHistoryGoods;
    @Bind(R.id.activity_search_goods_tv_clear)
    TextView mTvClear;
    @Bind(R.id.activity_search_goods_ll_history)
    LinearLayout mLlHistory;
    /**
     * This list is read again on every onResume, and the rows show its contents as of that moment.
     */
    private LinkedList<String> history;
    /**
     * The store the search is limited to; it is sent as "storeId" and "store" in every results
     * bundle.
     */
    private long storeId;
    private String storeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        ButterKnife.bind(this);
        setupListeners();
    }

    private void setupListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        mEtText.addTextChangedListener(searchTextWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 显示历史搜索记录
        history = AppPreferences.getInstance().getSearchHistory();
        if (history != null && !history.isEmpty()) {
            mLlHistory.setVisibility(View.VISIBLE);
            // Old rows are removed first because onResume runs again after the user returns from
            // the results screen; without this, every resume would append the history again.
            mLlHistoryGoods.removeAllViews();

            // One row is inflated per word, in the list's iteration order.
            for (String item : history) {
                WordViewHolder viewHolder = new WordViewHolder();
                viewHolder.bindKeyword(item);
                mLlHistoryGoods.addView(viewHolder.historyView);
            }
        } else if (history == null || history.isEmpty()) {
            mLlHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle data) {
        // A null bundle or a missing key leaves storeId at 0 and storeName null, and both are
        // passed on unchanged.
        if (data != null) {
            if (data.containsKey("storeId")) {
                storeId = data.getLong("storeId");
            }
            if (data.containsKey("store")) {
                storeName = data.getString("store");
            }
        }
    }

    @Override
    public void onReceiveData(HashMap<String, Object> responseData) {

    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    /**
     * 输入框文字变化的监听器
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // The visibility check makes this run only on the first character after the icon was
            // hidden: the left search icon is removed and the clear icon appears. Later keystrokes
            // skip this block. The search icon is restored in the clear-icon branch of onClick.
            if (text != null && text.length() > 0 && mClearImg.getVisibility() == View.GONE) {
                mEtText.setCompoundDrawables(null, null, null, null);
                mClearImg.setVisibility(View.VISIBLE);
            }

            if (StringUtil.isEmpty(text)) {
                mClearImg.setVisibility(View.GONE);
            }
        }
    };

    @OnClick({R.id.activity_search_goods_clear_img, R.id.activity_search_goods_tv_search,
            R.id.activity_search_goods_tv_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_search_goods_clear_img:
                // setText(null) fires the watcher, which hides the clear icon. The icon is then
                // set with its intrinsic bounds so that it gets a size, since setCompoundDrawables
                // needs bounds set beforehand.
                mEtText.setText(null);
                Drawable drawable = getResources().getDrawable(R.mipmap.search_icon);
                mEtText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                mClearImg.setVisibility(View.GONE);
                hideKeyboard(mEtText);
                break;
            case R.id.activity_search_goods_tv_search:
                // 判断是否输入了查询的文字，没有就提示，有才能进入下一个页面
                String searchWord = mEtText.getText().toString().trim();

                // Because of the trim, "  " counts as empty and "  shoes " is sent as "shoes".
                if (StringUtil.isEmpty(searchWord)) {
                    CommonTools.showToast("请输入搜索内容");
                    return;
                }
                if (CommonTools.containsEmoji(searchWord)) {
                    CommonTools.showToast("搜索内容不能包含特殊字符");
                    return;
                }
                hideKeyboard(mEtText);
                Bundle bundle = new Bundle();
                bundle.putString("result", searchWord);
                bundle.putLong("storeId", storeId);
                bundle.putString("store", storeName);
                // The word is saved after the results screen is started, and it appears in the
                // history rows on the next onResume.
                ActivityStack.getInstance().startActivityOrBackTo(SearchGoodsResultActivity.class, false, bundle);
                AppPreferences.getInstance().addSearchWord(searchWord);
                break;
            case R.id.activity_search_goods_tv_clear:
                // 点击清除搜索历史，隐藏历史搜索布局
                AppPreferences.getInstance().clearSearchHistory();
                mLlHistoryGoods.removeAllViews();
                mLlHistory.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 搜索历史单条记录的控件
     */
    class WordViewHolder {
        View historyView;
        @Bind(R.id.view_search_goods_history_item_layout_tv_name)
        TextView tvName;
        private String keyword;

        /**
         * Each holder inflates its own row with no parent, binds tvName from it and owns the row's
         * click handler; the caller adds historyView to the container.
         */
        public WordViewHolder() {
            historyView = View.inflate(SearchGoodsActivity.this, R.layout.view_search_goods_history_item_layout, null);
            ButterKnife.bind(this, historyView);
            historyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bindKeyword must have run before any click so that keyword is set. setText
                    // fires the watcher, which shows the clear icon, and the cursor moves to the
                    // end of the word. The same bundle as the search button's is sent, using the
                    // saved word without the trim and emoji checks.
                    mEtText.setText(keyword);
                    mEtText.setSelection(keyword.length());
                    Bundle bundle = new Bundle();
                    bundle.putString("result", keyword);
                    bundle.putLong("storeId", storeId);
                    bundle.putString("store", storeName);
                    ActivityStack.getInstance().startActivityOrBackTo(SearchGoodsResultActivity.class, false, bundle);
                    AppPreferences.getInstance().addSearchWord(keyword);
                }
            });
        }

        /**
         * 给单跳历史记录控件设数据
         */
        public void bindKeyword(String keyword) {
            this.keyword = keyword;
            tvName.setText(keyword);
        }
    }
}

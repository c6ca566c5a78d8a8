/*
 * Screen listing the user's identity records, which loads them from OverSeaCertificationApi. It
 * requests the list on start when logged in and otherwise opens the login screen. It requests the
 * list again whenever the adapter reports a selection, or another screen sends an "update" entry
 * through onReceiveData. Each request shows the waiting view, and listCallback hides it. On
 * success listCallback shows either the RecyclerView container or the empty-state container,
 * depending on whether the list is empty. initData can switch the adapter into or out of select
 * mode using arguments handed to the screen.
 */
package com.ixvoro.android.beststore.view.store.oversea;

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
import com.ixvoro.android.beststore.api.OverSeaCertificationApi;
import com.ixvoro.android.beststore.model.response.OverSeaCertivicationModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.my.CertivicationAdapter;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

public class OverSeaCertivicationActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.activity_over_sea_certification_toolbar)
    Toolbar toolbar;

    @Bind(R.id.activity_over_sea_certification_rv_certification)
    RecyclerView rvCertification;

    @Bind(R.id.activity_over_sea_certification_ll_parent)
    LinearLayout llParent;

    @Bind(R.id.activity_over_sea_certification_ll_no_certification)
    LinearLayout llNoCertification;

    @Bind(R.id.activity_over_sea_certification_tv_add)
    TextView tvAdd;

    /**
     * A single API object is shared by every reload, and all of its results arrive in
     * listCallback.
     */
    private OverSeaCertificationApi listPresenter;
    private CertivicationAdapter adapter;
    private WaitingView waitingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_sea_certification);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        waitingView = new WaitingView(this);

        listPresenter = new OverSeaCertificationApi(listCallback);
        // When the user is not logged in, no request is made and no waiting view is shown; the
        // login screen opens instead.
        if (AppPreferences.getInstance().isLoggedIn()) {
            listPresenter.requestCertification();
            waitingView.show();
        } else {
            ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                getApplicationContext());
        rvCertification.setLayoutManager(layoutManager);
        adapter = new CertivicationAdapter(this);
        rvCertification.setAdapter(adapter);
        tvAdd.setOnClickListener(this);
        // After the user picks an entry the whole list is fetched again, so the adapter is
        // refreshed from server data; the isSign flag is not used here.
        adapter.setListener(new CertivicationAdapter.OnSelectListener() {
            @Override
            public void onSelected(boolean isSign) {
                listPresenter.requestCertification();
                waitingView.show();
            }
        });
    }

    /**
     * Uses adapter, so it relies on initViews having already built it. If both keys are present,
     * "sign" is checked second and select mode ends up off.
     */
    @Override
    public void initData(Bundle arguments) {
        if (arguments != null) {
            if (arguments.containsKey("chooseCretivication")) {
                // getLong returns the stored id; the key was just checked, so this read is not the
                // missing-key default.
                final long selectId = arguments.getLong("chooseCretivication");
                adapter.setSelectedAuthId(selectId);
                adapter.setSelectMode(true);
            }

            if (arguments.containsKey("sign")) {
                adapter.setSelectMode(false);
            }
        }
    }

    @Override
    public void onReceiveData(HashMap<String, Object> result) {
        // A null map or a map without "update" is ignored; any value under that key triggers a
        // reload.
        if (result != null && result.containsKey("update")) {
            listPresenter.requestCertification();
            waitingView.show();
        }
    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    // 获取实名认证列表的回调
    OverSeaCertificationApi.CertificationListener listCallback = new OverSeaCertificationApi.CertificationListener() {
        @Override
        public void onSuccess(OverSeaCertivicationModel model) {
            waitingView.hide();
            // A null model only hides the waiting view and leaves the current list and visibility
            // unchanged.
            if (model != null) {
                // When the list is empty the adapter is not given it, so it keeps whatever it held
                // before; only the container swap hides that content.
                if (!model.authList.isEmpty()) {
                    llParent.setVisibility(View.VISIBLE);
                    llNoCertification.setVisibility(View.GONE);
                    adapter.setCredentials(model.authList);
                } else {
                    llParent.setVisibility(View.GONE);
                    llNoCertification.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailure(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_over_sea_certification_tv_add:
                // The add form reports back through onReceiveData with "update".
                ActivityStack.getInstance().startActivityOrBackTo(OverSeaAddNewActivity.class, false, null);
                break;
            default:
                break;
        }
    }
}

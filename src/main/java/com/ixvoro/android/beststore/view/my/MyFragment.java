/*
 * Shows the account tab: the nickname header plus the shipping address, help, about and
 * certification entries. Once the view exists, initViews hooks every entry to onClick. If a user
 * is cached in AppPreferences, it also starts a user-info request whose listener fills the header
 * from the server reply or falls back to the cached user. Entries that need an account route to
 * the login screen when the user is not logged in. refreshUserInfo repeats the load or resets the
 * header to the logged-out label, and onDestroyView unbinds the views, which the listener guards
 * against.
 */
package com.ixvoro.android.beststore.view.my;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.UserInfoRequest;
import com.ixvoro.android.beststore.model.request.GetUserInfosChildModel;
import com.ixvoro.android.beststore.model.response.GetUserInfosModel;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaCertivicationActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.List;

public class MyFragment extends Fragment implements View.OnClickListener {
    
    /**
     * Filled only from a successful user-info reply with data, along with passwordStatus.
     */
    private List<GetUserInfosChildModel> openList;
    /**
     * Cached user read from AppPreferences in initViews and refreshUserInfo; the listener falls
     * back to its names when the reply has no data or fails.
     */
    private UserModel userModel;
    // 会员名字
    private String memberName;
    private String nickName;
    private int passwordStatus;
    private WaitingView loadingView;
    
    @Bind(R.id.fragment_my_nick_name_iv)
    ImageView ivNickName;
    
    @Bind(R.id.fragment_my_nick_name_tv)
    TextView tvNickName;
    
    @Bind(R.id.fragment_shipp_address_layout)
    LinearLayout rlShippAddress;
    
    @Bind(R.id.fragment_my_help_center_layout)
    LinearLayout rlHelpCenter;
    
    @Bind(R.id.fragment_my_about_baishi_layout)
    LinearLayout rlAboutBaiShi;
    
    @Bind(R.id.fragment_new_my_iv_right)
    ImageView mIvRight;
    
    @Bind(R.id.fragment_new_my_ll_certification)
    LinearLayout llCertification;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle savedInstanceState)
    {
        View view = layoutInflater.inflate(R.layout.fragment_new_my, viewGroup, false);
        view.setFitsSystemWindows(true);
        // Binds against the inflated view rather than an activity, so the fields are valid from
        // here until onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs here, after binding, because it dereferences the bound views.
        initViews();
    }
    
    private void initViews()
    {
        loadingView = new WaitingView(getActivity());
        tvNickName.setOnClickListener(this);
        ivNickName.setOnClickListener(this);
        rlAboutBaiShi.setOnClickListener(this);
        rlHelpCenter.setOnClickListener(this);
        rlShippAddress.setOnClickListener(this);
        llCertification.setOnClickListener(this);
        userModel = AppPreferences.getInstance().getUser();
        // Without a cached user no request is sent, so the header keeps whatever text the layout
        // gives it.
        if (null != userModel)
        {
            UserInfoRequest request = new UserInfoRequest(userInfoCallback);
            request.loadUserInfos();
            loadingView.show();
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // Only the personal-info and certification branches put a bundle in it.
        Bundle data = null;
        switch (v.getId())
        {
            case R.id.fragment_my_nick_name_iv:
            case R.id.fragment_my_nick_name_tv:
                // 如果当前没有登录，那么跳转到登陆界面
                if (!AppPreferences.getInstance().isLoggedIn())
                {
                    Bundle bundle = new Bundle();
                    // Each gated entry puts its own flag (fromIcon, fromRecAddress) in the bundle
                    // handed to LoginActivity; the certification entry passes no bundle at all.
                    bundle.putBoolean("fromIcon", true);
                    ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, bundle);
                }
                // 否则到详细信息
                else
                {
                    data = new Bundle();
                    ActivityStack.getInstance().startActivityOrBackTo(PersonalInfoActivity.class, false, data);
                }
                break;
            case R.id.fragment_shipp_address_layout:
                if (!AppPreferences.getInstance().isLoggedIn())
                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromRecAddress", true);
                    ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, bundle);
                }
                else
                {
                    ActivityStack.getInstance().startActivityOrBackTo(AddressListActivity.class, false, null);
                }
                break;
            case R.id.fragment_new_my_ll_certification:
                data = new Bundle();
                // sign is set to 1 before the login check but only reaches
                // OverSeaCertivicationActivity when the user is logged in.
                data.putInt("sign", 1);
                if (AppPreferences.getInstance().isLoggedIn()){
                    ActivityStack.getInstance().startActivityOrBackTo(OverSeaCertivicationActivity.class, false, data);
                }else {
                    ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
                }
                break;
            case R.id.fragment_my_help_center_layout:
                // Help center and about open without any login check.
                ActivityStack.getInstance().startActivityOrBackTo(HelpCenterActivity.class, false, null);
                break;
            case R.id.fragment_my_about_baishi_layout:
                ActivityStack.getInstance().startActivityOrBackTo(AboutBaiShiActivity.class, false, null);
                break;
            default:
                break;
        }
    }
    
    /**
     * Must only be called after onViewCreated, since it uses loadingView and the bound views. With
     * no cached user it clears the stored names, shows the login/register label and hides the
     * arrow.
     */
    public void refreshUserInfo(){
        userModel = AppPreferences.getInstance().getUser();
        if (null != userModel)
        {
            UserInfoRequest request = new UserInfoRequest(userInfoCallback);
            request.loadUserInfos();
            loadingView.show();
        }
        else
        {
            memberName = "";
            nickName = "";
            tvNickName.setText("登录/注册");
            mIvRight.setVisibility(View.GONE);
        }
    }
    
    /**
     * One listener instance serves the requests from both initViews and refreshUserInfo.
     */
    UserInfoRequest.UserInfoListener userInfoCallback = new UserInfoRequest.UserInfoListener() {
        @Override
        public void onUserInfosLoaded(GetUserInfosModel data) {
            loadingView.hide();
            // The waiting view is hidden first. A reply arriving after onDestroyView then finds
            // the unbound fields null and stops before touching the views.
            if (null == mIvRight || null == tvNickName) {
                return;
            }
            if (AppPreferences.getInstance().isLoggedIn()) {
                mIvRight.setVisibility(View.VISIBLE);
            } else {
                mIvRight.setVisibility(View.GONE);
            }
            // The order is server data, then the cached user, then the logged-out label. For
            // example, a null reply with a cached user shows the cached nickname.
            if (null != data)
            {
                memberName = data.memberName;
                nickName = data.nickName;
                passwordStatus = data.passworded;
                openList = data.openList;
                tvNickName.setText(nickName);
            }
            else if (null != userModel)
            {
                memberName = userModel.memberName;
                nickName = userModel.nickName;
                tvNickName.setText(nickName);
            }
            else{
                tvNickName.setText("登录/注册");
            }
        }
        
        @Override
        public void onError(String error) {
            loadingView.hide();
            if (null == mIvRight || null == tvNickName) {
                return;
            }
            if (AppPreferences.getInstance().isLoggedIn()) {
                mIvRight.setVisibility(View.VISIBLE);
            } else {
                mIvRight.setVisibility(View.GONE);
            }
            // On error the header is only updated from the cached user; with none it keeps its
            // current text.
            if (null != userModel)
            {
                memberName = userModel.memberName;
                nickName = userModel.nickName;
                tvNickName.setText(nickName);
            }
        }
    };
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulls the bound fields through the view binder, so the fragment does not hold the
        // destroyed view hierarchy.
        ButterKnife.unbind(this);
    }
    
}

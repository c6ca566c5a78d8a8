/*
 * Feeds a RecyclerView home screen with a fixed header followed by a short list of nearby stores.
 * Positions 0 to 3 hold the member card, the benefits entry, the banner and the nearby title, and
 * every later position is a store row; getItemViewType maps position to type, onCreateViewHolder
 * inflates by type, and onBindViewHolder pushes adapter state into each holder. The setters
 * replace the shared state (login flag, member account, banner URLs, store list) and call
 * notifyDataSetChanged so every row is rebound. The inner holders are non-static and read that
 * state directly, and setActivity must be called before any row is created, since inflation uses
 * the activity.
 */
package com.ixvoro.android.beststore.view.store;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.BaseApplication;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.response.HomePageModel;
import com.ixvoro.android.beststore.model.response.MainNearbyModel;
import com.ixvoro.android.beststore.model.response.MemberAccountModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.image.ImageLoader;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.view.user.register.RegisterActivity;
import com.ixvoro.android.beststore.widget.ConsumeProgressDialog;
import com.ixvoro.android.beststore.widget.PayCodeWidget;
import com.ixvoro.android.beststore.widget.RoundProgressBar;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class NewStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the inflation context and for the dialog's fragment manager; it has to be set before
     * the RecyclerView asks for its first row.
     */
    private Activity activity;
    /**
     * Last account passed to setMemberAccount; the card row reads it on every bind, where null
     * leaves the card's texts unchanged.
     */
    public MemberAccountModel memberAccount;
    /**
     * Null means no store rows at all and a three-row list; only the first three entries are ever
     * shown, see getItemCount.
     */
    public List<MainNearbyModel> nearbyStores;//附近商店列表
    /**
     * Page URLs for the banner; null or empty leaves the banner without new pages.
     */
    public List<String> bannerUrls;
    /**
     * Shared with every VipCardHolder: each holder constructor replaces it with a widget built on
     * its own payment views, so after several card holders exist it drives the newest one.
     */
    PayCodeWidget vipCardAnimator;
    /**
     * Decides the logged-in parts of the card, the benefits row's inner view, and whether the
     * progress bar shows consumption; kept in step by setLoggedIn and setMemberAccount.
     */
    boolean loggedIn = false;
    List<Integer> positions = new ArrayList<>();
    /**
     * Most recently created card holder, overwritten each time type 0 is inflated.
     */
    VipCardHolder vipCardHolder;

    /**
     * Package-private, so only code in this package can create the adapter with its starting login
     * state.
     */
    NewStoreAdapter(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Rebinds every row so the card and benefits row pick up the new flag.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        notifyDataSetChanged();
    }

    /**
     * Derives the login flag from the account: a non-empty accountNo counts as logged in, and an
     * empty or null accountNo logs the view out. The account itself must not be null, since its
     * accountNo is read at once.
     */
    public void setMemberAccount(MemberAccountModel memberAccount) {
        this.memberAccount = memberAccount;
        if (!TextUtils.isEmpty(this.memberAccount.accountNo))
            this.loggedIn = true;
        else
            this.loggedIn = false;

        notifyDataSetChanged();
    }

    /**
     * Takes both banner URLs and the store list from one home page response; a response with a
     * null store list shrinks the adapter back to three rows.
     */
    public void setHomePage(HomePageModel homePageModel) {
        bannerUrls = homePageModel.bannerUrlList;
        nearbyStores = homePageModel.nearbyStoreList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder sHolder = null;
        // viewType comes from getItemViewType, so only 0 to 4 occur here.
        switch (viewType) {
            case 0:
                VipCardHolder vipCardHolder = new VipCardHolder(LayoutInflater.from(activity).inflate(R.layout.new_store_vipcard_item_layout, parent, false));
                sHolder = vipCardHolder;
                this.vipCardHolder = vipCardHolder;
                break;
            case 1:
                sHolder = new EnjoyHolder(LayoutInflater.from(activity).inflate(R.layout.new_store_enjoy_item_layout, parent, false));
                break;
            case 2:
                // The banner is built in code rather than inflated; its height is set later in
                // updateBanners.
                sHolder = new BannerHolder(new ConvenientBanner(activity));
                break;
            case 3:
                sHolder = new NearbyHolder(LayoutInflater.from(activity).inflate(R.layout.view_store_title_item, parent, false));
                break;
            case 4:
                sHolder = new NearbyItemHolder(LayoutInflater.from(activity).inflate(R.layout.new_store_nearby_item_layout, parent, false));
                break;
            default:
                sHolder = null;
                break;
        }
        return sHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the position's type; each cast holds because a position always yields the
        // same type and each type always yields the same holder class.
        switch (getItemViewType(position)) {
            case 0:
                VipCardHolder vipCardHolder = (VipCardHolder) holder;
                // Applied on every bind, so setMemberAccount and setLoggedIn reach the card once
                // notifyDataSetChanged rebinds this row.
                vipCardHolder.updateLoginState(loggedIn);
                vipCardHolder.bindMemberAccount(memberAccount);
                break;
            case 1:
                EnjoyHolder enjoyHolder = (EnjoyHolder) holder;
                enjoyHolder.setViewVisible(loggedIn);
                break;
            case 2:
                ((BannerHolder) holder).updateBanners();
                break;
            case 3:
                NearbyHolder nearbyHolder = (NearbyHolder) holder;
                nearbyHolder.updateTitleVisibility();
                break;
            case 4:
                // Store rows start at position 4, so the index is position minus 4: position 6
                // shows the third store. An empty list never reaches this case, because
                // getItemCount then adds no store rows.
                if (nearbyStores != null && !nearbyStores.isEmpty()) {
                    NearbyItemHolder nearbyItemHolder = (NearbyItemHolder) holder;
                    nearbyItemHolder.bind(nearbyStores.get(position - 4));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 4;
        }
    }

    /**
     * A null list gives 3 rows (card, benefits, banner), so the title row never appears; otherwise
     * there are the four header rows plus up to three stores. Example: 2 stores give 6 rows, 5
     * stores give 7 and show only the first three, and an empty list gives 4 with the title
     * hidden.
     */
    @Override
    public int getItemCount() {
        //总共5种类型，最后一种(附近门店)是位置未知的，在上面写了getItemViewType处理
        return nearbyStores != null ? nearbyStores.size() > 3 ? 7 : nearbyStores.size() + 4 : 3;
    }

    /**
     * Wraps a ConvenientBanner created in code; auto-turning starts as soon as the holder is
     * built, before any pages are set.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        public ConvenientBanner banner;

        public BannerHolder(ConvenientBanner itemView) {
            super(itemView);
            banner = itemView;
            //设置翻页的时间间隔
            itemView.startTurning(3000L);
            // Looping starts enabled here and is switched by page count in updateBanners.
            itemView.setCanLoop(true);
        }

        /**
         * Does nothing for null or empty URLs, so the banner keeps its earlier pages and height.
         * Otherwise it sets the height to 182 dp, installs a fresh page set and chooses looping: a
         * single URL turns looping off and gets no indicator, while two or more loop and show the
         * selected and unselected dots.
         */
        public void updateBanners() {
            if (bannerUrls == null || bannerUrls.size() == 0)
                return;
            //自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
            banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonTools.dpToPx(182.0F)));
            // Each page gets its own BannerImageHolder, which loads its URL through ImageLoader.
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public BannerImageHolder createHolder() {
                    return new BannerImageHolder();
                }
            }, bannerUrls);

            if (bannerUrls.size() == 1) {
                banner.setCanLoop(false);
            } else {
                banner.setCanLoop(true);
                banner.setPageIndicator(new int[]{R.mipmap.banner_no_select, R.mipmap.banner_select});
            }
        }

        /**
         * imageView holds the view from the last createView call, and UpdateUI
         * loads into it. Each instance must create its view before loading.
         */
        public class BannerImageHolder implements Holder<String> {
            private ImageView imageView;

            @Override
            public View createView(Context context) {
                //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            @Override
            public void UpdateUI(Context context, int position, String data) {

                ImageLoader.loadImage(context, data, imageView);
            }
        }
    }

    /**
     * Title row of the nearby section.
     */
    class NearbyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_store_title_item_tv_title)
        TextView tvTitle;

        public NearbyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Hides the title while there are no stores to list.
         */
        public void updateTitleVisibility() {
            if (nearbyStores == null || nearbyStores.isEmpty()) {
                tvTitle.setVisibility(View.GONE);
                return;
            }
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Member benefits entry row; tapping it opens LegalRightActivity, the same screen the card's
     * details area opens.
     */
    class EnjoyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.new_store_enjoy_item_layout_ll_parent)
        LinearLayout llParent;
        @Bind(R.id.new_store_enjoy_item_layout_view)
        View view;

        public EnjoyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            llParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityStack.getInstance().startActivityOrBackTo(LegalRightActivity.class, false, null);
                }
            });
        }

        /**
         * Only the inner view follows the login flag; the row itself stays visible either way.
         */
        public void setViewVisible(boolean loggedIn) {
            if (loggedIn)
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);
        }

    }

    /**
     * Member card row. Its lower panel, rlCardBelow, slides between a hidden and a shown top
     * margin when tapped, and the payment code widget runs only while the panel is shown.
     */
    class VipCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.rl_isLogin)
        public RelativeLayout rlIsLogin;
        @Bind(R.id.rl_main_membership_card_below)
        public RelativeLayout rlCardBelow;
        @Bind(R.id.rl_main_membership_card)
        public RelativeLayout rlVipCard;
        @Bind(R.id.ll_retract)
        public LinearLayout llRetract;
        @Bind(R.id.tv_open_vipcard)
        public TextView tvOpenViewCard;
        @Bind(R.id.iv_open_img)
        public ImageView ivOpenImg;
        @Bind(R.id.iv_payment_code)
        public ImageView ivPay;
        @Bind(R.id.tv_payment_code)
        public TextView tvPay;
        @Bind(R.id.new_store_vipcard_item_layout_tv_register)
        TextView tvRegister;
        @Bind(R.id.new_store_vipcard_item_layout_tv_login)
        TextView tvLogin;
        @Bind(R.id.new_store_vipcard_item_layout_ll_vip_details)
        LinearLayout llVipDetails;
        @Bind(R.id.new_store_vipcard_item_layout_ll_beans)
        LinearLayout llBeans;
        @Bind(R.id.new_store_vipcard_itme_layout_rpb)
        RoundProgressBar progressBar;
        @Bind(R.id.new_store_vipcard_item_layout_ll_progress)
        LinearLayout llProgress;
        @Bind(R.id.new_store_vipcard_item_layout_tv_number)
        TextView tvNumber;
        @Bind(R.id.new_store_vipcard_item_layout_tv_rank)
        TextView tvRank;
        /**
         * Last non-null account passed to bindMemberAccount; used for the consumption dialog.
         */
        private MemberAccountModel memberAccount;

        /**
         * Top margins for the collapsed and expanded panel, converted from dp once per holder, so
         * the exact equality checks in onClick and isExpanded compare like values.
         */
        private int hiddenMargin = -CommonTools.dpToPx(109.0F);
        private int shownMargin = CommonTools.dpToPx(20.0F);

        public VipCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Replaces the adapter-wide widget with one built on this holder's payment views,
            // which must already be bound above.
            vipCardAnimator = new PayCodeWidget(BaseApplication.getInstance(), ivPay, tvPay);
            tvRegister.setOnClickListener(this);
            tvLogin.setOnClickListener(this);
            llRetract.setOnClickListener(this);
            llVipDetails.setOnClickListener(this);
            llBeans.setOnClickListener(this);
            llProgress.setOnClickListener(this);
            rlVipCard.setOnClickListener(this);


            // Uses the adapter's flag at creation time; onBindViewHolder applies it again through
            // updateLoginState on each bind.
            if (loggedIn)
                rlIsLogin.setVisibility(View.VISIBLE);
            else
                rlIsLogin.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // One listener serves all seven views registered in the constructor, told apart by the
            // tapped view's id.
            switch (view.getId()) {
                case R.id.new_store_vipcard_item_layout_ll_beans:
                    // Checks the stored session rather than the adapter's loggedIn flag.
                    if (AppPreferences.getInstance().isLoggedIn()) {
                        ActivityStack.getInstance().startActivityOrBackTo(MyBestBeansActivity.class, false, null);
                    } else {
                        ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
                    }
                    break;
                case R.id.ll_retract:
                case R.id.rl_main_membership_card:
                    // The panel counts as expanded only when its top margin equals shownMargin
                    // exactly; any other value, including one caught mid-animation, takes the
                    // expand branch.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlCardBelow.getLayoutParams();
                    if (layoutParams.topMargin == shownMargin) {
                        vipCardAnimator.stop();
                        tvOpenViewCard.setText("展开会员码");
                        ivOpenImg.setImageResource(R.mipmap.main_down);
                        // Collapse: the payment code stops first, then the margin moves from 20 dp
                        // to -109 dp over 500 ms, raising the panel's top edge by 129 dp.
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(shownMargin, hiddenMargin);
                        valueAnimator.setDuration(500);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Each frame truncates the animated value to int and writes it
                                // back through setLayoutParams, which is what applies the new
                                // margin.
                                float value = (float) animation.getAnimatedValue();
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlCardBelow.getLayoutParams();
                                layoutParams.topMargin = (int) value;
                                rlCardBelow.setLayoutParams(layoutParams);
                            }
                        });
                        valueAnimator.start();
                    } else {
                        // Expand: the payment code starts, then the margin moves from -109 dp back
                        // to 20 dp; the last frame lands exactly on shownMargin, which later marks
                        // the panel as expanded.
                        vipCardAnimator.start();
                        tvOpenViewCard.setText("收起会员码");
                        ivOpenImg.setImageResource(R.mipmap.main_up);
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(hiddenMargin, shownMargin);
                        valueAnimator.setDuration(500);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Same per-frame margin update as the collapse animation.
                                float value = (float) animation.getAnimatedValue();
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlCardBelow.getLayoutParams();
                                layoutParams.topMargin = (int) value;
                                rlCardBelow.setLayoutParams(layoutParams);
                            }
                        });
                        valueAnimator.start();
                    }
                    break;
                case R.id.new_store_vipcard_item_layout_tv_register:
                    //注册
                    ActivityStack.getInstance().startActivityOrBackTo(RegisterActivity.class, false, null);
                    break;
                case R.id.new_store_vipcard_item_layout_tv_login:
                    ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
                    break;
                case R.id.new_store_vipcard_item_layout_ll_vip_details:
                    //会员权益
                    ActivityStack.getInstance().startActivityOrBackTo(LegalRightActivity.class, false, null);
                    break;
                case R.id.new_store_vipcard_item_layout_ll_progress:
                    // Uses the account saved by bindMemberAccount, so no dialog shows until a
                    // non-null account has been bound.
                    showConsumeDialog(memberAccount);
                    break;
            }
        }

        /**
         * Shows the weekly consumption dialog with the account's target line and count, through
         * the adapter activity's fragment manager.
         */
        private void showConsumeDialog(MemberAccountModel memberAccount) {
            if (memberAccount != null) {
                ConsumeProgressDialog consumeProgressDialog = new ConsumeProgressDialog();
                consumeProgressDialog.setData("本周消费天数", memberAccount.consumeLine, memberAccount.consumeCount);
                consumeProgressDialog.show(activity.getFragmentManager(), "ConsumeProgressDialog");
            }
        }

        /**
         * Shows the logged-in block only while the flag is set.
         */
        public void updateLoginState(boolean loggedIn) {
            if (loggedIn)
                rlIsLogin.setVisibility(View.VISIBLE);
            else
                rlIsLogin.setVisibility(View.GONE);
        }

        /**
         * A null account leaves every view and the saved account as they were. Otherwise it fills
         * the points and rank (level 3 shows as V3) and sizes the progress bar to consumeLine,
         * showing consumeCount only when logged in and 0 otherwise.
         */
        public void bindMemberAccount(MemberAccountModel memberAccount) {
            if (memberAccount != null) {
                tvNumber.setText(memberAccount.point);
                tvRank.setText("V" + memberAccount.memberLevel);
                this.memberAccount = memberAccount;
                progressBar.setMax(memberAccount.consumeLine);
                if (!loggedIn)
                    progressBar.setProgress(0.0F);
                else
                    progressBar.setProgress(memberAccount.consumeCount);

                // Stops the payment code and restarts it only if the panel is expanded, so a
                // collapsed panel leaves it stopped after a rebind.
                vipCardAnimator.stop();
                if (isExpanded()) {
                    vipCardAnimator.start();
                }


            }
        }

        /**
         * Uses the same exact-margin test as onClick.
         */
        private boolean isExpanded() {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlCardBelow.getLayoutParams();
            if (layoutParams.topMargin == shownMargin) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * One nearby store row; tapping it opens NearbyStoresActivity with the bound store serialized
     * as JSON under the key MainNearbyModel.
     */
    class NearbyItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        public TextView tvTitle;
        @Bind(R.id.tv_location)
        public TextView tvLocation;
        @Bind(R.id.tv_juli)
        public TextView tvJuli;
        @Bind(R.id.tv_phone)
        public TextView tvPhone;
        @Bind(R.id.new_store_nearby_item_layout_ll_parent)
        public LinearLayout llParent;

        /**
         * Set only by bind; the click handler reads it at tap time, so it holds the store bound
         * most recently.
         */
        private MainNearbyModel nearbyStore;//当前Model

        public NearbyItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            llParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("MainNearbyModel", JsonUtil.toJson(nearbyStore));
                    ActivityStack.getInstance().startActivityOrBackTo(NearbyStoresActivity.class, false, bundle);
                }
            });
        }

        /**
         * A null store keeps the earlier texts and nearbyStore, so a reused row still shows and
         * opens the store it last held. The address line joins city, district, street and address
         * with no separators.
         */
        public void bind(MainNearbyModel store) {
            //Shop不为空才显示
            if (store != null) {
                nearbyStore = store;
                tvTitle.setText(store.storeName);
                tvLocation.setText(store.city + store.district + store.street + store.address);
                tvJuli.setText(store.distanceStr);
                tvPhone.setText(store.telephone);
            }

        }
    }
}

/*
 * Shows a list of orders in a RecyclerView and lets each row cancel, pay for or open its order.
 * The adapter holds the list and the shared collaborators (context, handler, activity, waiting
 * view and WeChat API), which the host supplies through the constructor and setters before rows
 * are clicked; OrderViewHolder reads them through the outer instance. bindOrder chooses row text,
 * badges and buttons from orderType (1, 2 or anything else) and orderStatus, and onClick routes by
 * view id to navigation, a confirm dialog or a payment request. Each request's listener hides the
 * waiting view. It then either updates the bound order in place and refreshes the list, hands off
 * to the next payment step, or shows the error as a toast.
 */
package com.ixvoro.android.beststore.view.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.CancelOrder;
import com.ixvoro.android.beststore.api.OrderCancelRequester;
import com.ixvoro.android.beststore.api.OverSeaSignOrderApi;
import com.ixvoro.android.beststore.api.PaySignApi;
import com.ixvoro.android.beststore.api.PaymentHelper;
import com.ixvoro.android.beststore.api.UpdateOrderStatusRequest;
import com.ixvoro.android.beststore.api.WechatPayApi;
import com.ixvoro.android.beststore.model.request.OrderVoModel;
import com.ixvoro.android.beststore.model.response.WechatPayInfoModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.LogUtil;
import com.ixvoro.android.beststore.util.image.ImageLoader;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.store.StoreDetailActivity;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaOrderDetailActivity;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaPaymentFailureActivity;
import com.ixvoro.android.beststore.view.store.ylx.YlxOrderDetailActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.WaitingView;
import com.ixvoro.android.beststore.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.List;

/**
 * The holder type is the generic RecyclerView.ViewHolder, so onBindViewHolder checks the concrete
 * class; onCreateViewHolder only ever creates OrderViewHolder.
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<OrderVoModel> orders;
    /**
     * Receives a message with what 1 and the order id just before a WeChat payment is started.
     */
    private Handler handler;
    /**
     * Used only to build PaymentHelper for sign-based payments; it stays null until setActivity is
     * called.
     */
    private Activity activity;
    /**
     * Shown when a cancel or pay request starts and hidden by the request's listener; it must be
     * set before any cancel or pay click.
     */
    private WaitingView waitingView;
    /**
     * Must be set before the WeChat payment path runs, because startWechatPay calls it directly.
     */
    private IWXAPI wxApi;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public OrderAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setWaitingView(WaitingView view) {
        waitingView = view;
    }

    public void setWxApi(IWXAPI api) {
        wxApi = api;
    }

    public void setOrders(List<OrderVoModel> list) {
        // Keeps the caller's list by reference, so later changes the caller makes to it show up
        // here; a null list just yields zero rows.
        this.orders = list;
        notifyDataSetChanged();
    }

    public void addOrders(List<OrderVoModel> list) {
        // Appends to the current list in place, so setOrders must have supplied a non-null,
        // modifiable list first.
        this.orders.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first order with a matching orderId, or null when the list is
     * unset or nothing matches.
     */
    public OrderVoModel findOrderById(long orderId) {
        if (this.orders != null) {
            for (OrderVoModel order : this.orders) {
                if (order.orderId == orderId) {
                    return order;
                }
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the view type
        // argument is ignored since there is only one kind of row.
        return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.view_order_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof OrderViewHolder) {
            ((OrderViewHolder) viewHolder).bindOrder(orders.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return orders == null ? 0 : orders.size();
    }

    /**
     * Non-static, so it can reach the adapter's context, handler, activity, waitingView and wxApi.
     * Each holder keeps the last order bound to it, and both the click handlers and the request
     * callbacks read that order.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_order_item_layout_tv_name)
        TextView mTvName;
        @Bind(R.id.view_order_item_layout_tv_status)
        TextView mTvStatus;
        @Bind(R.id.view_order_item_layout_iv_first)
        ImageView mIvFirst;
        @Bind(R.id.view_order_item_layout_ll_first)
        LinearLayout mLlFirst;
        @Bind(R.id.view_order_item_layout_iv_second)
        ImageView mIvSecond;
        @Bind(R.id.view_order_item_layout_ll_second)
        LinearLayout mLlSecond;
        @Bind(R.id.view_order_item_layout_iv_third)
        ImageView mIvThird;
        @Bind(R.id.view_order_item_layout_ll_third)
        LinearLayout mLlThird;
        @Bind(R.id.view_order_item_layout_tv_ellipsis)
        TextView mTvEllipsis;
        @Bind(R.id.view_order_item_layout_ll_order_imgs)
        LinearLayout mLlOrderImgs;
        @Bind(R.id.view_order_item_layout_tv_count)
        TextView mTvCount;
        @Bind(R.id.view_order_item_layout_tv_total_price)
        TextView mTvTotalPrice;
        @Bind(R.id.view_order_item_layout_tv_order_time)
        TextView mTvOrderTime;
        @Bind(R.id.view_order_item_layout_tv_cancel)
        TextView mTvCancel;
        @Bind(R.id.view_order_item_layout_tv_go_pay)
        TextView mTvGoPay;
        @Bind(R.id.view_order_item_tv_global_good)
        TextView mTvGlobalGood;
        @Bind(R.id.view_order_item_tv_home_delivery)
        TextView mTvHomeDelivery;
        @Bind(R.id.view_order_item_tv_professional_care)
        TextView mTvProfessionalCare;
        @Bind(R.id.view_order_item_layout_iv_right)
        ImageView ivRight;

        /**
         * Callbacks read this field when they fire, not when their request was made, so they act
         * on whatever order is bound at that moment.
         */
        private OrderVoModel order;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindOrder(OrderVoModel order) {
            // Holders are reused, so each orderType branch below sets the visibility of every
            // badge and button, and each image branch sets every slot; otherwise a row would keep
            // state from the order shown before.
            this.order = order;
            mTvStatus.setText(order.orderStatusName);
            mTvCount.setText(String.valueOf(order.orderNum));
            // totalPrice is concatenated as-is after the yuan sign, so its own string form decides
            // how many decimals appear.
            mTvTotalPrice.setText("¥" + order.totalPrice);
            mTvOrderTime.setText(order.createTime);
            if (order.orderType == 1) {
                //海淘订单
                mTvGoPay.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
                mTvHomeDelivery.setVisibility(View.GONE);
                mTvGlobalGood.setVisibility(View.VISIBLE);
                mTvProfessionalCare.setVisibility(View.GONE);
                // Go-pay was made visible above and is hidden again unless orderStatus is 6, so
                // for orderType 1 both buttons appear only at status 6.
                if (order.orderStatus == 6) {
                    mTvCancel.setVisibility(View.VISIBLE);
                } else {
                    mTvGoPay.setVisibility(View.GONE);
                    mTvCancel.setVisibility(View.GONE);
                }

                // The title comes from depotName for orderType 1, from a fixed label for orderType
                // 2, and from shopName for every other type.
                mTvName.setText(order.depotName);
            } else if (order.orderType == 2) {
                //洗衣订单
                mTvProfessionalCare.setVisibility(View.VISIBLE);
                mTvHomeDelivery.setVisibility(View.GONE);
                mTvGlobalGood.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
                // Cancel is set again by the next check, which decides its final state. Example:
                // status 6 shows both buttons, status 1 shows cancel only, and status 3 shows
                // neither.
                if (order.orderStatus == 6) {
                    mTvCancel.setVisibility(View.VISIBLE);
                    mTvGoPay.setVisibility(View.VISIBLE);
                } else {
                    mTvGoPay.setVisibility(View.GONE);
                }
                if (order.orderStatus == 0 || order.orderStatus == 1 || order.orderStatus == 6) {
                    mTvCancel.setVisibility(View.VISIBLE);
                } else {
                    mTvCancel.setVisibility(View.GONE);
                }
                // 以下条件可以隐藏支付和取消按钮
                if (order.orderStatus == 24) {
                    mTvGoPay.setVisibility(View.GONE);
                    mTvCancel.setVisibility(View.GONE);
                }
                mTvName.setText("专业洗护");
            } else {
                //普通订单
                mTvHomeDelivery.setVisibility(View.VISIBLE);
                mTvGoPay.setVisibility(View.GONE);
                ivRight.setVisibility(View.VISIBLE);
                mTvGlobalGood.setVisibility(View.GONE);
                mTvProfessionalCare.setVisibility(View.GONE);
                // Other order types never show go-pay; cancel appears only for status 0 or 6.
                if (order.orderStatus == 0 || order.orderStatus == 6) {
                    mTvCancel.setVisibility(View.VISIBLE);
                } else {
                    mTvCancel.setVisibility(View.GONE);
                }
                mTvName.setText(order.shopName);
            }
            if (order.imageUrlList != null && !order.imageUrlList.isEmpty()) {
                // Shows at most three thumbnails in order. With 5 URLs, the first three are loaded
                // and the ellipsis is shown; with exactly 3, all three slots are filled and the
                // ellipsis still shows, since the test below is size >= 3.
                switch (order.imageUrlList.size()) {
                    case 1:
                        mLlFirst.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(context, order.imageUrlList.get(0), mIvFirst);
                        mLlSecond.setVisibility(View.GONE);
                        mLlThird.setVisibility(View.GONE);
                        break;
                    case 2:
                        mLlFirst.setVisibility(View.VISIBLE);
                        mLlSecond.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(context, order.imageUrlList.get(0), mIvFirst);
                        ImageLoader.loadImage(context, order.imageUrlList.get(1), mIvSecond);
                        mLlThird.setVisibility(View.GONE);
                        break;
                    // The default case covers every size of 3 or more, since size 0 never reaches
                    // this switch.
                    default:
                        mLlFirst.setVisibility(View.VISIBLE);
                        mLlSecond.setVisibility(View.VISIBLE);
                        mLlThird.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(context, order.imageUrlList.get(0), mIvFirst);
                        ImageLoader.loadImage(context, order.imageUrlList.get(1), mIvSecond);
                        ImageLoader.loadImage(context, order.imageUrlList.get(2), mIvThird);
                        break;
                }
                if (order.imageUrlList.size() >= 3) {
                    mTvEllipsis.setVisibility(View.VISIBLE);
                } else {
                    mTvEllipsis.setVisibility(View.GONE);
                }
            } else {
                // A null or empty list hides all three slots and the ellipsis, so a reused row
                // shows no stale images.
                mLlFirst.setVisibility(View.GONE);
                mLlSecond.setVisibility(View.GONE);
                mLlThird.setVisibility(View.GONE);
                mTvEllipsis.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.view_order_item_layout_tv_name, R.id.view_order_item_layout_ll_order, R.id.view_order_item_layout_tv_cancel, R.id.view_order_item_layout_tv_go_pay})
        public void onClick(View view) {
            // One handler serves the four bound views and switches on the clicked view's id.
            switch (view.getId()) {
                case R.id.view_order_item_layout_tv_name:
                    // The name opens the store page only for orders whose orderType is neither 1
                    // nor 2, the rows whose title is shopName.
                    if (order != null && order.orderType != 1 && order.orderType != 2) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("storeId", order.storeId);
                        ActivityStack.getInstance().startActivityOrBackTo(StoreDetailActivity.class, false, bundle);
                    }
                    break;
                case R.id.view_order_item_layout_ll_order:
                    // Each order type opens its own detail screen with its own keys: orderType 1
                    // passes hitaoOrderId, orderType 2 passes orderId under ylxOrderId, and other
                    // types pass both storeId and orderId.
                    Bundle bundle = new Bundle();
                    if (order != null) {
                        if (order.orderType == 1) {
                            bundle.putLong("hitaoOrderId", order.hitaoOrderId);
                            ActivityStack.getInstance().startActivityOrBackTo(OverSeaOrderDetailActivity.class, false, bundle);
                        } else if (order.orderType == 2) {
                            bundle.putLong("ylxOrderId", order.orderId);
                            ActivityStack.getInstance().startActivityOrBackTo(YlxOrderDetailActivity.class, false, bundle);
                        } else {
                            bundle.putLong("storeId", order.storeId);
                            bundle.putLong("orderId", order.orderId);
                            ActivityStack.getInstance().startActivityOrBackTo(OrderDetailActivity.class, false, bundle);
                        }
                    }

                    break;
                case R.id.view_order_item_layout_tv_cancel:
                    // All three cancel paths ask for confirmation first, and only the confirm
                    // button sends a request: orderType 1 through cancelHitaoOrder, the others
                    // through dialogs built here.
                    if (order.orderType == 1) {
                        cancelHitaoOrder();
                    } else  if (order.orderType == 2) {
                        AlertDialog dialog = new AlertDialog(context, "取消", "否", "是", new AlertDialog.AlertDialogListener() {
                            @Override
                            public void onConfirm() {
                                if (order != null) {
                                    // Passes 0 as the type; cancelYlxOrder adds an empty string as
                                    // the request's third argument.
                                    cancelYlxOrder(0, order.orderId);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.setContent("是否取消订单？");
                        dialog.show();
                    } else {
                        AlertDialog dialog2 = new AlertDialog(context, "取消", "否", "是", new AlertDialog.AlertDialogListener() {
                            @Override
                            public void onConfirm() {
                                // The request is started before the waiting view is shown;
                                // orderCancelCallback hides the view again on either outcome.
                                new CancelOrder(orderCancelCallback).cancel(order.orderId);
                                waitingView.show();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog2.setContent("是否取消订单？");
                        dialog2.show();
                    }
                    break;
                case R.id.view_order_item_layout_tv_go_pay:
                    // Go-pay is only ever visible for orderType 1 and 2, so no other type needs a
                    // branch here; orderType 2 always pays with payType 1.
                    if (order.orderType == 1) {
                        payHitaoOrder();
                    } else if (order.orderType == 2) {
                        payYlxOrder(order.orderId, 1);
                    }
                    break;
            }
        }

        private void cancelYlxOrder(int type, long orderid) {
            // ylxCancelCallback hides the waiting view and, on success, marks the bound order
            // cancelled.
            new OrderCancelRequester(ylxCancelCallback).cancelOrder(type, orderid, "");
            waitingView.show();
        }

        private void cancelHitaoOrder() {
            AlertDialog dialog = new AlertDialog(context, "取消", "否", "是", new AlertDialog.AlertDialogListener() {
                @Override
                public void onConfirm() {
                    // Sends hitaoOrderId together with the order's current orderStatus. If no
                    // order is bound when the user confirms, nothing is sent and the waiting view
                    // is not shown.
                    UpdateOrderStatusRequest request = new UpdateOrderStatusRequest(hitaoCancelCallback);
                    if (order != null) {
                        request.updateOrderStatus(order.hitaoOrderId, order.orderStatus);
                        waitingView.show();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.setContent("是否取消订单？");
            dialog.show();
        }

        /**
         * 支付海淘订单
         */
        private void payHitaoOrder() {
            // Requests a pay sign for hitaoOrderId; hitaoPayCallback then passes that sign to
            // PaymentHelper.pay2.
            new com.ixvoro.android.beststore.api.OverSeaSignOrderApi(hitaoPayCallback).requestSignOrder(order.hitaoOrderId);
            waitingView.show();
        }

        private void payYlxOrder(long orderId, int payType) {
            // payMode 2 uses PaySignApi and PaymentHelper; every other payMode uses the branch
            // below, which makes a request only when the app is installed and otherwise shows a
            // toast without contacting the server.
            if (order.payMode == 2) {
                new PaySignApi(ylxPayCallback).fetchPaySign(orderId, payType, "");
                waitingView.show();
            } else {//微信支付
                if (CommonTools.isWeChatInstalled(context)) {
                    new WechatPayApi(wechatPayCallback).requestPrepay(orderId, payType, "");
                    waitingView.show();
                } else {
                    CommonTools.showToast("抱歉,您未安装微信");
                }
            }
        }

        private void startWechatPay(WechatPayInfoModel wechatPayInfoModel) {
            // Copies every WechatPayInfoModel field into req and passes it to wxApi.sendReq, so wxApi
            // must already be set.
            PayReq req = new PayReq();
            req.appId = wechatPayInfoModel.appId;
            req.partnerId = wechatPayInfoModel.partnerid;
            req.prepayId = wechatPayInfoModel.prepayid;
            req.nonceStr = wechatPayInfoModel.nonceStr;
            req.timeStamp = wechatPayInfoModel.timeStamp;
            req.sign = wechatPayInfoModel.sign;
            req.packageValue = wechatPayInfoModel.packageStr;
            wxApi.sendReq(req);
            // This is a static field on WXPayEntryActivity, shared by every payment in the
            // process. It is written after wxApi.sendReq returns.
            WXPayEntryActivity.payTarget = "YlxOrderAdapter";
            LogUtil.logWarning("微信支付 ", "YlxOrderAdapter 调起微信准备支付 ==============");
        }

        /**
         * 支付结果回调，成功或失败后跳转到对应页面
         */
        PaymentHelper.PayCallback payResultCallback = new PaymentHelper.PayCallback() {
            @Override
            public void onPaySuccess() {
                // Success and failure build the same bundle: fromOrderList true, plus hitaoOrderId
                // for orderType 1, or payType 1 and ylxOrderId for orderType 2; other types add
                // neither.
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromOrderList", true);
                if (order != null) {
                    if (order.orderType == 1) {
                        bundle.putLong("hitaoOrderId", order.hitaoOrderId);
                    } else if (order.orderType == 2) {
                        bundle.putInt("payType", 1);
                        bundle.putLong("ylxOrderId", order.orderId);
                    }
                }
                // No order field changes here, so this only rebinds rows with their current data;
                // the map sent below is what notifies MainActivity.
                OrderAdapter.this.notifyDataSetChanged();// 刷新页面
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("getOrderInfo", true);
                map.put("order", true);//通知order中订单状态变化
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, map);
                ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, true, bundle);
            }

            @Override
            public void onPayFailure(String message) {
                // On failure only getOrderInfo is sent to MainActivity, without the order flag
                // that success also sets.
                HashMap<String, Object> map = new HashMap<String, Object>();
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromOrderList", true);
                if (order != null) {
                    if (order.orderType == 1) {
                        bundle.putLong("hitaoOrderId", order.hitaoOrderId);
                    } else if (order.orderType == 2) {
                        bundle.putInt("payType", 1);
                        bundle.putLong("ylxOrderId", order.orderId);
                    }
                }
                // 通知主页面更新订单列表
                map.put("getOrderInfo", true);
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, map);
                ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, false, bundle);// 拉起支付失败页面
            }
        };

        /**
         * All three cancel listeners work the same way. On success they set orderStatus 2 and the
         * cancelled label on the bound order in place, then refresh. Traced through bindOrder,
         * status 2 hides both go-pay and cancel for every orderType.
         */
        OrderCancelRequester.ResultListener ylxCancelCallback = new OrderCancelRequester.ResultListener() {
            @Override
            public void onSuccess() {
                waitingView.hide();
                order.orderStatus = 2;
                order.orderStatusName = "已取消";
                OrderAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                waitingView.hide();
                CommonTools.showToast(msg);
            }
        };

        PaySignApi.PaySignListener ylxPayCallback = new PaySignApi.PaySignListener() {
            @Override
            public void onSuccess(String paySign) {
                waitingView.hide();
                // activity must be set by now because PaymentHelper is built from it; the final
                // result arrives at payResultCallback.
                new PaymentHelper(activity).pay2(paySign, payResultCallback);
            }

            @Override
            public void onError(final String message) {
                // This exact message also makes MainActivity reload order info before the toast is
                // shown; any other error only shows the toast.
                if (message.equals("30000110")) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("getOrderInfo", true);
                    ActivityStack.getInstance().sendDataToActivity(MainActivity.class, map);
                }
                waitingView.hide();
                CommonTools.showToast(message);
            }
        };

        OverSeaSignOrderApi.SignOrderListener hitaoPayCallback = new OverSeaSignOrderApi.SignOrderListener() {

            @Override
            public void onSuccess(String paySign) {
                waitingView.hide();
                new HashMap<String, Object>();
                // This is the same hand-off as ylxPayCallback, so both sign-based routes end in
                // payResultCallback.
                new PaymentHelper(activity).pay2(paySign, payResultCallback);
            }

            @Override
            public void onFailure(String message) {
                waitingView.hide();
                CommonTools.showToast(message);
            }
        };

        UpdateOrderStatusRequest.OrderStatusListener hitaoCancelCallback = new UpdateOrderStatusRequest.OrderStatusListener() {

            @Override
            public void onSuccess(String result) {
                waitingView.hide();
                order.orderStatus = 2;
                order.orderStatusName = "已取消";
                OrderAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg) {
                waitingView.hide();
                CommonTools.showToast(errorMsg);
            }
        };

        CancelOrder.CancelOrderListener orderCancelCallback = new CancelOrder.CancelOrderListener() {
            @Override
            public void onSuccess() {
                waitingView.hide();
                order.orderStatus = 2;
                order.orderStatusName = "已取消";
                OrderAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onError(final String message) {
                waitingView.hide();
                CommonTools.showToast(message);
            }
        };

        WechatPayApi.WechatPayListener wechatPayCallback = new WechatPayApi.WechatPayListener() {
            @Override
            public void onSuccess(WechatPayInfoModel payInfo) {
                // A null payInfo ends the flow with only the waiting view hidden and no toast.
                if (payInfo == null) {
                    waitingView.hide();
                } else {
                    // 把当前支付的订单号发给页面
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    // orderId travels boxed as a Long in obj, so the receiver has to cast it back.
                    message.obj = order.orderId;
                    handler.sendMessage(message);
                    startWechatPay(payInfo);
                }
            }

            @Override
            public void onError(String message) {
                waitingView.hide();
                CommonTools.showToast(message);
            }
        };
    }
}

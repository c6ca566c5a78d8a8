/*
 * Starts an Alipay payment and turns its result string into a success or failure call on
 * PayCallback. pay2 runs PayTask.pay on a new thread because that call returns only when the
 * payment finishes. It posts the raw result as what 1 to a Handler created with the helper, so the
 * callback runs on the constructing thread. The handler reads the status through PayResult,
 * reports success for the two statuses it checks and failure for any other.
 */
package com.ixvoro.android.beststore.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixvoro.android.beststore.util.pay.PayResult;

/**
 * 支付请求类，支付宝支付的入口，并接收支付宝支付的结果
 */
public class PaymentHelper {

    /**
     * Used both to build the PayTask and as the context for toasts.
     */
    private Activity activity;

    /**
     * Replaced on each pay2 call, so a result still in flight is delivered to the most recent
     * callback.
     */
    private PayCallback callback;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        callback.onPaySuccess();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            // This status is passed to the caller as success, after the toast.
                            callback.onPaySuccess();
                        } else {
                            // 其他值视为支付失败
                            callback.onPayFailure("");
                        }
                    }
                    break;
                }
                case 2: {
                    // Shows obj as a check-result toast and calls no callback.
                    Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    public PaymentHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay2(final String payInfo, PayCallback callback) {
        this.callback = callback;
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The result string is passed to the handler unparsed, and PayResult is built from
                // it there.
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public interface PayCallback {
        void onPaySuccess();
        void onPayFailure(String errorMessage);
    }
}

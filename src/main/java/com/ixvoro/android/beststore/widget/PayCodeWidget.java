/*
 * Shows a payment barcode and its grouped digits, fetching codes on start and, after each
 * response, scheduling another fetch a minute later through the handler until stop cancels the
 * schedule. Each start bumps a generation counter so callbacks from an earlier start/stop cycle
 * are ignored. When the first fetch after a start fails, the widget falls back to the next code
 * already held, or hides both views when none remains.
 */
package com.ixvoro.android.beststore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.beststore.api.PointPayCodeApi;
import com.ixvoro.android.beststore.model.response.GetPointPayCodeModel;
import com.ixvoro.android.beststore.util.BarcodeUtil;
import com.ixvoro.android.beststore.util.CommonTools;

import java.util.List;

public class PayCodeWidget {
    Context context;
    ImageView codeImage;
    TextView codeText;

    public PayCodeWidget(Context context, ImageView codeImage, TextView codeText) {
        this.context = context;
        this.codeImage = codeImage;
        this.codeText = codeText;
    }

    /**
     * Codes from the last successful response; passed back to the fetch call and used as the
     * fallback list after an initial failure.
     */
    List<String> codeList;
    int currentIndex = 0;
    boolean running = false;
    int generation = 0;

    /**
     * Does nothing while already running; otherwise opens a new generation before the first load.
     */
    public synchronized void start() {
        if (!running) {
            running = true;
            generation++;
            loadPayCode(true);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the widget; each delayed message triggers
     * a reload only while running, and that reload never swaps the image on error.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (running) {
                loadPayCode(false);
            }
        }
    };

    private void loadPayCode(final boolean isRefreshImage) {
        // Captured at request time; a callback whose cycle no longer matches belongs to an earlier
        // start and is discarded.
        final int cycle = generation;
        PointPayCodeApi payCodeApi = new PointPayCodeApi(new PointPayCodeApi.Listener() {
            @Override
            public void onPayCodeLoaded(GetPointPayCodeModel model) {
                if (running && cycle == generation) {
                    // Each success restarts at the first code of the newly received list.
                    currentIndex = 0;
                    codeList = model.pointPayCodeList;
                    codeImage.setVisibility(View.VISIBLE);
                    codeText.setVisibility(View.VISIBLE);
                    codeImage.setImageBitmap(createCodeBitmap(codeList.get(currentIndex)));

                    codeText.setText(groupCode(codeList.get(currentIndex)));

                    // 一分钟后刷新付款码
                    refreshHandler.sendMessageDelayed(android.os.Message.obtain(), 60 * 1000);
                }
            }

            @Override
            public void onPayCodeError(String msg) {
                Log.i("msg", msg);
                if (running && cycle == generation) {
                    if (isRefreshImage) {
                        // Advances only if a code exists after the current one, e.g. size 3 with
                        // index 1 shows index 2; otherwise both views are hidden.
                        if (codeList != null && codeList.size() > (currentIndex + 1)) {
                            currentIndex++;
                            codeImage.setVisibility(View.VISIBLE);
                            codeText.setVisibility(View.VISIBLE);
                            codeImage.setImageBitmap(createCodeBitmap(codeList.get(currentIndex)));
                            codeText.setText(groupCode(codeList.get(currentIndex)));
                        } else {
                            codeImage.setVisibility(View.GONE);
                            codeText.setVisibility(View.GONE);
                        }
                    }

                    // An error also schedules the next attempt, so refreshing continues while
                    // running.
                    refreshHandler.sendMessageDelayed(android.os.Message.obtain(), 60 * 1000);
                }
            }
        });
        payCodeApi.fetchPointPayCode(codeList);
    }



    /**
     * Clears every queued refresh; a request already in flight is then ignored through running and generation.
     */
    public synchronized void stop() {
        running = false;
        refreshHandler.removeCallbacksAndMessages(null);
    }

    private static String groupCode(String code) {
        // 每四位一组, 以两个空格分隔显示
        String first = code.substring(0, 4);
        String two = code.substring(4, 8);
        String three = code.substring(8, 12);
        String four=code.substring(12,code.length());

        return first + "  " + two + "  " + three + "  " + four;
    }

    /**
     * 根据付款码生成条码图片
     */
    public Bitmap createCodeBitmap(String raw) {
        // Bar width follows the image view's current width; height is 56 dp converted to pixels.
        return BarcodeUtil.createBarcodeBitmap(context.getApplicationContext(), raw, codeImage.getWidth(), CommonTools.dpToPx(56.0F), false);
    }

}

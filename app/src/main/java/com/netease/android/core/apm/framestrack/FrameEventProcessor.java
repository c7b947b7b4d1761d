/*
 * Event processor that turns the frame measurements of each Sentry transaction into a separate
 * frame report. It reads the total, slow and frozen frame counts, using 0 for any that are absent.
 * For transactions with more than 10 frames it computes slow and frozen ratios and records them in
 * a new sampled frame_tracker transaction. It then sends the same figures to Hubble and as two dot
 * values. The incoming transaction is always returned unchanged.
 */
package com.netease.android.core.apm.framestrack;

import android.util.Log;

import com.netease.android.core.AppContext;
import com.netease.android.core.base.dot.HubbleDotClient;
import com.netease.android.core.http.LxHttpClient;

import io.sentry.EventProcessor;
import io.sentry.HubAdapter;
import io.sentry.ISpan;
import io.sentry.SpanStatus;
import io.sentry.protocol.SentryTransaction;

import java.util.HashMap;

public class FrameEventProcessor implements EventProcessor {
    @Override
    public synchronized SentryTransaction process(SentryTransaction transaction, io.sentry.Hint hint) {
        long totalFrames = 0;
        long slowFrames = 0;
        long frozenFrames = 0;
        if (transaction.getMeasurements().containsKey("frames_total")) {
            totalFrames = transaction.getMeasurements().get("frames_total").getValue().longValue();
        }
        if (transaction.getMeasurements().containsKey("frames_slow")) {
            slowFrames = transaction.getMeasurements().get("frames_slow").getValue().longValue();
        }
        if (transaction.getMeasurements().containsKey("frames_frozen")) {
            frozenFrames = transaction.getMeasurements().get("frames_frozen").getValue().longValue();
        }
        // A transaction with no frame measurements, or with 10 or fewer frames, passes through
        // with no report.
        if (totalFrames > 10) {
            String page = transaction.getTransaction();
            ISpan frameSpan = HubAdapter.getInstance().startTransaction("frame_tracker", "monitor");
            // Multiplying by 1.0f avoids integer division: 6 slow frames out of 120 total gives
            // 0.05 rather than 0.
            float slowRatio = slowFrames * 1.0f / totalFrames;
            float frozenRatio = frozenFrames * 1.0f / totalFrames;
            frameSpan.setTag("frame_page", page);
            frameSpan.setData("frames_total", totalFrames);
            frameSpan.setData("frames_frozen", frozenFrames);
            frameSpan.setData("frames_slow", slowFrames);
            frameSpan.setData("frames_slow_percent", slowRatio);
            frameSpan.setData("frames_frozen_percent", frozenRatio);
            // Forces a positive sampling decision on the new transaction before it is finished
            // with status OK.
            frameSpan.getSpanContext().setSampled(true);
            frameSpan.finish(SpanStatus.OK);

            // Every value is a string; the ratios use the float's text form, so 0.05f becomes
            // "0.05".
            HashMap<String, String> map = new HashMap<>();
            map.put("frames_page", page);
            map.put("frames_total", totalFrames + "");
            map.put("frames_frozen", frozenFrames + "");
            map.put("frames_slow", slowFrames + "");
            map.put("frames_slow_percent", slowRatio + "");
            map.put("frames_frozen_percent", frozenRatio + "");

            HubbleDotClient.INSTANCE.trackEvent("page_frame", map);

            LxHttpClient httpClient = LxHttpClient.INSTANCE;

            // Two dot values built from the same page and map, one carrying the slow ratio and one
            // the frozen ratio.
            httpClient.getDotClient().dotValue("page_frame_t", page, slowRatio, map);
            httpClient.getDotClient().dotValue("page_frame_f", page, frozenRatio, map);
            if (AppContext.INSTANCE.isDebug()) {
                Log.d("FrameEventProcessor",
                        "transactionName:" + page + "\n" +
                                "frames_total:" + totalFrames + "\n" +
                                "frames_frozen:" + frozenFrames + "\n" +
                                "frames_slow:" + slowFrames + "\n" +
                                "slowRadio:" + slowRatio + "\n" +
                                "frozenRadio:" + frozenRatio + "\n");
            }
        }
        return transaction;
    }
}

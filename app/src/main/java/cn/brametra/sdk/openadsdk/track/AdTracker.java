/*
 * Reports ad events by posting the tracking URLs configured for each event type. Each track method
 * passes its AdTrackType to trackByType. trackByType collects the URL of every OutsideStatistics
 * entry whose type equals that type's, then submits one task per URL through AppConfig.execute.
 * URLs that URLChecker whitelists are extended by BasicUrl.buildJsonUrl before the POST, and any
 * exception in a task is only logged with the URL.
 */
package cn.brametra.sdk.openadsdk.track;

import androidx.annotation.Nullable;

import cn.brametra.sdk.openadsdk.api.AdvertClient;
import cn.brametra.sdk.openadsdk.bean.OutsideStatistics;
import cn.brametra.sdk.openadsdk.config.AppConfig;
import cn.brametra.sdk.openadsdk.url.BasicUrl;
import cn.brametra.sdk.openadsdk.url.URLChecker;
import cn.brametra.sdk.openadsdk.utils.AdCollectionUtils;
import cn.brametra.sdk.openadsdk.utils.AdLogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdTracker implements IAdTrack {

    private List<OutsideStatistics> mTrackInfoList;

    public AdTracker(List<OutsideStatistics> list) {
        mTrackInfoList = list;
    }


    @Nullable
    private List<String> findTrackUrl(AdTrackType trackType) {
        // Returns null when no entries are configured, but an empty list when entries exist and
        // none match; both cases lead to no requests.
        if (AdCollectionUtils.isEmpty(mTrackInfoList)) {
            return null;
        }
        List<String> trackList = new ArrayList<>();
        for (OutsideStatistics track : mTrackInfoList) {
            if (trackType.getType().equals(track.getType())) {
                trackList.add(track.getTrackUrl());
            }
        }
        return trackList;
    }

    private void trackByType(AdTrackType adTrackType) {
        List<String> trackUrl = findTrackUrl(adTrackType);
        if (trackUrl == null) {
            return;
        }
        for (final String trackUrl2 : trackUrl) {
            AppConfig.execute(new Runnable() {
                @Override
                public void run() {
                    // Exceptions stay inside the task, so one failing URL does not stop the
                    // others, which run as separate tasks.
                    try {
                        StringBuilder trackUrlSB = new StringBuilder(trackUrl2);
                        if(URLChecker.inWhiteList(trackUrl2)) {
                            BasicUrl.buildJsonUrl(trackUrlSB, null);
                        }
                        AdvertClient.getInstance().httpPost(trackUrlSB.toString());
                    } catch (Exception e) {
                        AdLogUtils.d("打点上报失败,url=" + trackUrl2);
                    }
                }
            });
        }
    }

    @Override
    public void trackClick() {
        trackByType(AdTrackType.CLICK);
    }


    @Override
    public void trackProxyRequestStart() {
        trackByType(AdTrackType.PROXY_REQUEST_START);
    }

    @Override
    public void trackProxyRequestSuccess() {
        trackByType(AdTrackType.PROXY_REQUEST_SUCCESS);
    }


    @Override
    public void trackView() {
        trackByType(AdTrackType.VIEW);
    }

}

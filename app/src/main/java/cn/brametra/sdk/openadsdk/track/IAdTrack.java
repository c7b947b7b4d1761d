package cn.brametra.sdk.openadsdk.track;

/**
 * Reports an ad's exposure and clicks to its tracking urls.
 */
public interface IAdTrack {
    void trackView();

    void trackClick();

    void trackProxyRequestStart();

    void trackProxyRequestSuccess();
}

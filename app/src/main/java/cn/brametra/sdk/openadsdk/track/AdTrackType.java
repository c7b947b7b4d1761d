package cn.brametra.sdk.openadsdk.track;

/**
 * Kind of a tracking report; its type is matched against OutsideStatistics.type of each
 * tracking url, so a report goes only to the urls of its kind.
 */
public enum AdTrackType {
    VIEW("VIEW"),
    CLICK("CLICK"),
    PROXY_REQUEST_START("PROXY_REQUEST_START"),
    PROXY_REQUEST_SUCCESS("PROXY_REQUEST_SUCCESS");

    private final String type;

    AdTrackType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

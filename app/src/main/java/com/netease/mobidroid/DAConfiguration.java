/*
 * Fluent builder for SDK start-up options, where every method returns this so calls can be
 * chained. App key, version, channel, auto-upload, Wi-Fi-only sending and the data client stay as
 * public fields on this object. All other options are written at once into the DAConfig singleton,
 * so they are shared by every DAConfiguration and take effect when called, not when the object is
 * later used.
 */
package com.netease.mobidroid;

public class DAConfiguration {
    /**
     * No default; stays null until assigned directly, since no setter for it is shown here.
     */
    public String appKey;
    public String appVersion;
    public String appChannel;
    public boolean isAutoUpload = true;
    public boolean sendOnWifi = false;
    /**
     * A DefaultClient is created for each configuration unless setClient replaces it.
     */
    public DAClient client = new DefaultClient();

    /**
     * 开启接收A/B Test配置功能
     *
     * @param enable 是否开启
     */
    public DAConfiguration enableABTest(boolean enable) {
        DAConfig.getInstance().enableABTest(enable);
        return this;
    }

    /**
     * 开启A/B Test可视化配置
     *
     * @param enable 是否开启
     */
    public DAConfiguration enableABVisualization(boolean enable) {
        // Visualization relies on A/B test reception, so the base switch is set to the same value;
        // passing false therefore turns A/B testing off as well.
        enableABTest(enable);
        DAConfig.getInstance().setAbExperimentEnabled(enable);
        return this;
    }

    /**
     * 设置是否自动上传数据
     *
     * @param autoUpload boolean
     */
    public DAConfiguration enableAutoUpload(boolean autoUpload) {
        isAutoUpload = autoUpload;
        return this;
    }

    /**
     * 开启无埋点事件流
     *
     * @param enable 是否开启
     */
    public DAConfiguration enableCodelessCircle(boolean enable) {
        // Sets codeless tracking to the same value first, so enabling the circle also clears
        // plugin tracking, and disabling it also turns codeless tracking off.
        enableCodelessTrack(enable);
        DAConfig.getInstance().enableVisualCircle(enable);
        return this;
    }

    /**
     * 开启无埋点功能
     *
     * @param enable 是否开启
     */
    public DAConfiguration enableCodelessTrack(boolean enable) {
        DAConfig.getInstance().enableCodelessTrack(enable);
        return this;
    }

    /**
     * 是否需要采集地理位置
     *
     * @param enable 是否开启
     */
    public DAConfiguration enableLocationAccess(boolean enable) {
        DAConfig.getInstance().enableLocationAccess(enable);
        return this;
    }

    /**
     * 打开或关闭log输出
     *
     * @param enable 是否开启
     */
    public DAConfiguration enableLog(boolean enable) {
        DAConfig.getInstance().enableLog(enable);
        return this;
    }

    /**
     * 设置多进程场景
     *
     * @param enable 是否开启
     */
    public DAConfiguration enableMultiProcess(boolean enable) {
        DAConfig.getInstance().enableMultiProcess(enable);
        return this;
    }

    /**
     * 开启页面自动统计
     *
     * @param enable 是否开启
     */
    public DAConfiguration enablePageTrack(boolean enable) {
        DAConfig.getInstance().enablePageLog(enable);
        return this;
    }

    /**
     * 设置每次是否仅在wifi情况下上传数据，true在wifi条件下上传，false不限流量。
     * 默认不限。
     *
     * @param sendOnWifi boolean
     */
    public DAConfiguration enableSendOnWifi(boolean sendOnWifi) {
        this.sendOnWifi = sendOnWifi;
        return this;
    }

    /**
     * 设置应用渠道
     *
     * @param channel 渠道名称
     */
    public DAConfiguration setAppChannel(String channel) {
        appChannel = channel;
        return this;
    }

    /**
     * 设置应用版本
     *
     * @param version 版本名称
     */
    public DAConfiguration setAppVersion(String version) {
        appVersion = version;
        return this;
    }

    /**
     * 设置数据处理客户端
     *
     * @param client 数据处理客户端
     */
    public DAConfiguration setClient(DAClient client) {
        this.client = client;
        return this;
    }

    /**
     * 设置日志刷新时数目
     *
     * @param bulkSize 触发刷新的日志条数
     */
    public DAConfiguration setFlushBulkSize(int bulkSize) {
        // DAConfig raises sizes below 100 to 100, so for example 20 is stored as 100.
        DAConfig.getInstance().setFlushBulkSize(bulkSize);
        return this;
    }

    /**
     * 设置日志刷新时间间隔
     *
     * @param interval 刷新时间间隔(毫秒)
     */
    public DAConfiguration setFlushInterval(long interval) {
        // DAConfig raises intervals below 1000 ms to 1000 ms, so for example 200 is stored as
        // 1000.
        DAConfig.getInstance().setFlushInterval(interval);
        return this;
    }
}

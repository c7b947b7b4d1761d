/*
 * Forwards debug-connection calls to a VisualBaseProxy subclass chosen from DAConfig's scheme data
 * type at construction. With a missing or unrecognized type there is no delegate, and the
 * forwarding methods then do nothing or return null. onDestroy tears down the delegate and drops
 * the config.
 */
package com.netease.mobidroid.visualization.proxy;

import androidx.annotation.NonNull;

import com.netease.mobidroid.DAConfig;
import com.netease.mobidroid.Dialogs;

import org.json.JSONObject;

public class VisualDebugProxy implements IVisualDebug {
    private static final String TAG = "VisualDebugProxy";
    private ProxyConfig mConfig;

    /**
     * Null when no scheme type matched, or after onDestroy.
     */
    private VisualBaseProxy mRealProxy;

    public VisualDebugProxy(@NonNull ProxyConfig config) {
        mConfig = config;
        initRealProxy();
    }

    private void initRealProxy() {
        // The type is read only once, here; a later change in DAConfig does not switch the
        // delegate.
        String schemeDataType = DAConfig.getInstance().getSchemeDataType();
        if ("abtest".equals(schemeDataType)) {
            mRealProxy = new ABTestProxy(mConfig);
        } else if ("abtest_visual".equals(schemeDataType)) {
            mRealProxy = new ABTestVisualProxy(mConfig);
        } else if ("visual".equals(schemeDataType)) {
            mRealProxy = new CodelessProxy(mConfig);
        }
    }

    @Override
    public void handleResponse(JSONObject payload) {
        if (mRealProxy != null) {
            mRealProxy.handleResponse(payload);
        }
    }

    /**
     * Not forwarded; snapshots come from getScreenInfo, whose delegate runs its own handleRequest.
     */
    @Override
    public void handleRequest() {
    }

    @Override
    public String getScreenInfo() {
        if (mRealProxy != null) {
            return mRealProxy.getScreenInfo();
        }
        return null;
    }

    public void handleRunningVersion(String data) {
        if (mRealProxy == null) {
            // A delegate is created on demand only when none exists; the cast below requires any
            // existing delegate to be an ABTestVisualProxy.
            mRealProxy = new ABTestVisualProxy(mConfig);
        }
        ((ABTestVisualProxy) mRealProxy).handleRunningVersion(data);
    }

    public void handleVersionChangeResponse(JSONObject versionChangeResponse) {
        if (mRealProxy != null) {
            mRealProxy.handleVersionChangeResponse(versionChangeResponse);
        }
    }

    public void handleVersionResponse(JSONObject data) {
        if (mRealProxy != null) {
            mRealProxy.handleVersionResponse(data);
        }
    }

    public void onDestroy() {
        if (mRealProxy != null) {
            mRealProxy.onDestroy();
        }
        // After this, the methods that check mRealProxy become no-ops and getConfig returns null.
        mRealProxy = null;
        mConfig = null;
    }

    public void sendDebugMessage(String message) {
        if (mRealProxy != null) {
            mRealProxy.sendDebugMessage(message);
        }
    }

    public void showConnectErrorInfo() {
        if (mConfig.activity != null) {
            Dialogs.showConnectErrorInfo(mConfig.activity);
        }
    }

    public void updateVersion2Remote(JSONObject jsonData) {
        if (mRealProxy != null) {
            // Passing isCircle false makes the delegate also show the version-selected dialog.
            mRealProxy.updateVersion2Remote(jsonData,false);
        }
    }

    public ProxyConfig getConfig() {
        return mConfig;
    }
}

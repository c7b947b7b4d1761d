/*
 * Registers the web document page's bridge calls, mapping each web/ function name to the handler
 * that relays it to native code.
 */
package com.netease.android.flamingo.clouddisk

import com.netease.android.core.webview.protocol.base.JSBridge

class CloudDocJsBridge: JSBridge() {
    /**
     * Registration runs in the constructor, so every instance answers all seven names.
     */
    init {
        addBridgeFun("web/updateTitle", UpdateTitleBridge())
        addBridgeFun("web/showError", ShowErrorBridge())
        addBridgeFun("web/lxLifeCycle", LxLifeCycleBridge())
        addBridgeFun("web/permissionChanged", PermissionChangedBridge())
        addBridgeFun("web/contentChanged", ContentChangedBridge())
        addBridgeFun("web/loadRequest", LoadRequestBridge())
        addBridgeFun("web/performanceStatistics", PerformanceStatisticsBridge())
    }
}

/*
 * Implements AppService for other modules, registered with ARouter under a route path so it can be
 * looked up and used to open the main screen.
 */
package com.netease.android.flamingo.export

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.flamingo.MainActivity
import com.netease.android.flamingo.common.export.app.AppService

@Route(path = "/app/main_fragment")
class AppServiceImp : AppService {
    /**
     * Opens MainActivity with the given tag as the selected tab.
     */
    override fun startMainAndSwitchTab(context: Context, tabTag: String) {
        MainActivity.start(context, selectTabTag = tabTag)
        Thread.currentThread().stackTrace
    }

    override fun init(context: Context) {

    }

}

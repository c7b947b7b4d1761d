package com.netease.android.flamingo.todo.ui.activity

import com.netease.android.core.AppContext
import java.io.File

/**
 * 懒加载一次 .eml 缓存目录（cacheDir/todo_mail_eml）
 */
class EmlDirProvider : () -> File {
    /**
     * Creates the directory under the app cache dir if absent, then returns it.
     */
    override fun invoke(): File {
        val dir = File(AppContext.cacheDir, "todo_mail_eml")
        if (!dir.exists()) {
            dir.mkdir()
        }
        return dir
    }
}

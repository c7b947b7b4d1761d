package com.netease.android.flamingo.mail.message.receivermessage.senderror

import com.google.gson.reflect.TypeToken

/**
 * Gson解析错误导出的TypeToken
 */
private class ErrorExportTypeToken1 : TypeToken<java.util.HashMap<String, ArrayList<String>>>()

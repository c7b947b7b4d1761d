/*
 * Converts between Base64 text and strings or files using Android's Base64 with DEFAULT flags, so
 * encoded output is line-wrapped. Decoding to a file strips a data-URI prefix. The string helpers
 * use UTF-8 input and return empty text on the caught errors, while the file helpers return null
 * on any failure.
 */
package com.netease.android.core.util

import android.util.Base64
import java.io.File
import java.io.UnsupportedEncodingException

object Base64Utils {

    /**
     *
     * @param base64String 图片的base64编码 例如(data:img/jpeg;base64,data....)
     * @param file 文件
     */
    fun base64ToFile(base64String: String, file: File, override: Boolean = true): File? {

        if (base64String.isEmpty()) {
            throw java.lang.IllegalArgumentException("bad params")
        }

        // Keeps the piece after the first comma, e.g. "data:image/png;base64,AAAA" gives "AAAA";
        // with several commas only the second piece is decoded.
        val base64 = if(base64String.contains(",")){
            base64String.split(",")[1]
        }else{
            base64String
        }

        try{
            // With override false an existing file is returned unchanged and its content is not
            // checked; otherwise it is deleted and recreated before writing.
            if (file.exists()) {
                if (!override) {
                    return file
                }
                file.delete()
            }

            file.createNewFile()


            val base64Bits = Base64.decode(base64, Base64.DEFAULT)
            file.writeBytes(base64Bits)
            return file
        }catch (e: Exception){
            return null
        }
    }

    /**
     * 解码base64
     * @param str base64编码字符串
     * @return 原字符串
     */
    fun decodeToString(str: String): String {
        return try {
            String(Base64.decode(str.toByteArray(charset("UTF-8")), Base64.DEFAULT))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 字符转base64编码
     * @param str 字符串
     * @return base64编码
     */
    fun encodeToString(str: String): String {
        return try {
            Base64.encodeToString(str.toByteArray(charset("UTF-8")), Base64.DEFAULT)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 文件转base64
     * @param filePath 文件完整路径
     * @return base64编码
     */
    fun fileToBase64(filePath: String): String? {
        if (filePath.isEmpty()) {
            return null
        }
        return fileToBase64(File(filePath))
    }

    /**
     * 文件转base64
     * @param inFile 文件
     * @return base64编码
     */
    fun fileToBase64(inFile: File): String? {
        // Directories and missing paths give null without reading; readBytes loads the whole file
        // into memory before encoding.
        if (inFile.isDirectory() || !inFile.exists()) {
            return null
        }
        try {
            val bytes = inFile.readBytes();
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: Exception) {
            return null
        }

    }

}

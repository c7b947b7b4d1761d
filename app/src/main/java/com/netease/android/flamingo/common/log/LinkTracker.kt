/*
 * Writes tagged log lines to dated, size-capped files under the app's external SiriusLog folder,
 * and later bundles them for upload or reads them back. Each track call stores a stack depth in
 * the shared trackNode. print2File then picks the day's current file, creates it with a device
 * header and prunes old files when needed, and queues the line on a single-thread executor, so
 * headers, lines and deletions run in the order they were submitted. uploadLogs sorts every log
 * file, encrypts each non-empty one into a temporary copy, zips the copies and posts the zip path
 * through LiveData; logAnalyzeInfo joins today's files into one string.
 */
package com.netease.android.flamingo.common.log

import android.annotation.SuppressLint
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.util.clearFile
import com.netease.android.core.util.write
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.core.util.AESUtils
import com.netease.android.flamingo.common.util.ZipUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Pattern
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 日志搜集工具
 */
internal object LinkTracker {

    private const val TAG = "LinkTracker-->"
    /**
     * Default stack index of the caller's frame: 0 is logPrefixInfo, 1 is print2File, 2 is track
     * and 3 is the code that called track.
     */
    private const val defTrackNode = 3
    /**
     * Size limit per log file, 3 * 1024 * 1024 = 3,145,728 bytes; a file past it makes
     * getLogFilePath move on to the next serial number.
     */
    private const val maxSize = 3 * 1024 * 1024
    /**
     * Files whose name date is this many days or more before today can be deleted by
     * delExpiredLogs.
     */
    private const val saveDays = 7

    /**
     * Shared between the two track overloads and logPrefixInfo; it is set and read inside the same
     * synchronized track call.
     */
    private var trackNode: Int = defTrackNode

    /**
     * Appended to the yyyyMMdd date to name the upload archive.
     */
    private const val outputSuffixName = "siriusLog.zip"
    /**
     * Every log file name ends with this, after the _yyyy_MM_dd_ prefix and an optional serial
     * number.
     */
    private const val logSuffixName = "siriusLog.log"

    /**
     * Created lazily by getSdf and reused for the yyyy_MM_dd date in file names.
     */
    private var simpleDateFormat: SimpleDateFormat? = null

    /**
     * A single thread, so queued header writes, line writes and expired-file deletions run one at
     * a time in submission order.
     */
    private val executors: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Computed once when the object is initialized, so the zip name and the date part of the
     * encryption key stay the same for the whole process, even after midnight.
     */
    @SuppressLint("ConstantLocale")
    private val date =
        SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(getDate())
    /**
     * getExternalFilesDir may return null when external storage is unavailable, which is why the
     * listing calls use ?. on this value.
     */
    private val rootFolder = AppContext.application.getExternalFilesDir("SiriusLog")
    /**
     * Resolves to SiriusLog/<yyyyMMdd>siriusLog.zip; each upload reuses and clears this same path.
     */
    private val outputZipFilePath = rootFolder.toString() + File.separator + this.date + outputSuffixName

    /**
     * With up, earlier name dates come first, and within the same date the higher serial comes
     * first; without up, later dates come first and the lower serial comes first. Files whose
     * names hold no date all get 0 millis.
     */
    private fun sort(logFiles: ArrayList<File>, up: Boolean) {
        Collections.sort(logFiles, object : Comparator<File> {
            override fun compare(o1: File, o2: File): Int {
                if (getMillis(o1.absolutePath) > getMillis(o2.absolutePath)) {
                    return 1 - if (up) {
                        0 // 1-0
                    } else {
                        2 // 1-2
                    }
                } else if (getMillis(o1.absolutePath) < getMillis(o2.absolutePath)) {
                    return 1 - if (up) {
                        2 // 1-2
                    } else {
                        0 // 1-0
                    }
                } else {
                    if (findSerialNumber(o1.name) > findSerialNumber(o2.name)) {
                        return 1 -  if (up) {
                            2 // 1-2
                        } else {
                            0 // 1-0
                        }
                    } else {
                        return 1 - if (up) {
                            0 // 1-0
                        } else {
                            2 // 1-2
                        }
                    }
                }
            }
        })
    }

    /**
     * 上传时，生成.zip文件
     */
    private fun generateTrackFile(logFiles: ArrayList<File>): MutableLiveData<String> {
        // Returned at once; it receives the zip path only after the coroutine below finishes.
        val zipFile1 = MutableLiveData<String>()
        GlobalScope.launch {
            val entryFiles = ArrayList<File>()
            val listFiles = ArrayList<File>()
            for (item in logFiles) {
                // Empty files are left out, so they add no entry to the archive.
                if (item.length() > 0)listFiles.add(item)
            }
            //先把日志加密
            listFiles.forEach {
                // The encrypted copy sits next to the logs as secret_<log name>; it is rewritten
                // if left over and deleted once zipped.
                val path = "$rootFolder/${"secret_${it.name}"}"
                val secretFile = File(path)
                if (secretFile.exists()) {
                    clearFile(path)
                    // The whole log is read into memory as text and encrypted with the date-based
                    // key.
                    val encrypt = AESUtils.encrypt(returnSb(it).toString(), secretkey())
                    secretFile.write(encrypt)
                    // Guards against adding the same copy twice if two source files share a name.
                    if (!entryFiles.contains(secretFile)) {
                        entryFiles.add(secretFile)
                    }
                } else {
                    if (mkFileDir(rootFolder!!) && secretFile.createNewFile()) {
                        val encrypt = AESUtils.encrypt(returnSb(it).toString(), secretkey())
                        secretFile.write(encrypt)
                        entryFiles.add(secretFile)
                    }
                }
            }

            val zip = File(outputZipFilePath)

            // zip
            if (zip.exists()) {
                // A previous archive at the same path is cleared before the new entries are zipped
                // into it.
                clearFile(outputZipFilePath)
                ZipUtils.zipFiles(
                    entryFiles, zip
                )
            } else {
                if (mkFileDir(rootFolder!!)) {
                    try {
                        val createNewFile = zip.createNewFile()
                        if (createNewFile) {
                            ZipUtils.zipFiles(
                                entryFiles, zip
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // delete
            entryFiles.forEach { it.delete() }
            Logger.e("文件成功生成:${outputZipFilePath}")
            zipFile1.postValue(outputZipFilePath)
        }
        return zipFile1
    }

    // 日志加密密钥
    private fun secretkey(): String {
        // The key changes with the initialization date, so an archive can only be decrypted with
        // the key of the day the object was created.
        return this.date + "<LOG_SECRET_KEY>"
    }

    /**
     * 根据StackTraceElement生成文件名
     * @param targetElement StackTraceElement
     * @return 文件名
     */
    private fun getFileName(targetElement: StackTraceElement): String {
        // Prefers the source file name recorded in the frame; the class name is used only when it
        // is absent.
        var fileName = targetElement.fileName
        if (fileName != null) {
            return fileName
        }
        val className = targetElement.className
        // Fallback example: class com.a.Foo$Bar becomes Foo$Bar after the last dot, then Foo after
        // cutting at $, and finally Foo.java.
        val sub = className.split("\\.".toRegex()).toTypedArray()
        var javaFileName = className
        if (sub.isNotEmpty()) {
            javaFileName = sub[sub.size - 1]
        }
        val index = javaFileName.indexOf('$')
        if (index != -1) {
            javaFileName = javaFileName.substring(0, index)
        }
        javaFileName += ".java"
        return javaFileName
    }

    /**
     * 检查日志文件路径
     *
     * @param date 日期(yyyy_MM_dd)
     * @return 当日使用的 siriusLog 路径 （格式： App根目录/SiriusLog/_yyyy_MM_dd_[数字]siriusLog.log）
     */
    private fun getLogFilePath(date: String): String {
        // Only names that start with _<date>_ are counted, so files from other days never affect
        // the serial choice.
        val files = rootFolder?.listFiles { _, name ->
            matchLogs(name, date)
        }

        var logPath = "" // 日志文件路径

        if (files.isNullOrEmpty()) { // 如果当日的文件不存在，默认格式输出：_(日期)_1siriusLog.log
            logPath = formatPath(date)
        } else {
            // Handles a lone file with no serial number; once it is over maxSize, logging moves on
            // to _<date>_1siriusLog.log.
            if (files.size == 1 && files[0].name == "${'_'}${date}_${logSuffixName}") { // 如果当日只有一个 _(日期)_siriusLog.log 文件
                logPath = if (files[0].length() > maxSize) { // 如果该日志太大，格式输出：_(日期)_(数字)siriusLog.log
                    formatPath(date, files.size)
                } else { // 如果没有超量，就继续使用该文件
                    "$rootFolder/_${date}_$logSuffixName"
                }
            } else {
                // Takes the day's file count as the highest serial, which assumes serials run
                // 1..n; for example, 3 files give _<date>_3, and if that file exists with at least
                // maxSize bytes, the result is _<date>_4.
                val formatPath = formatPath(date, files.size)
                val f = File(formatPath)
                logPath = if (f.exists() && f.length() >= maxSize) { // 序号最大的日志已满，序号加一
                    formatPath(date, files.size + 1)
                } else {
                    formatPath
                }
            }
        }
        return logPath
    }

    /**
     * 根据日期格式化日志路径，格式： App根目录/SiriusLog/_date_[num]siriusLog.log
     * @param date 日期(yyyy_MM_dd)
     * @param num 同一天内日志文件的序号，默认为1
     * @return 格式化的日志路径
     */
    private fun formatPath(date: String, num: Int = 1): String {
        return "$rootFolder/_${date}_${num}${logSuffixName}"
    }

    /**
     * 根据日志文件路径中的日期获取对应的毫秒数
     */
    private fun getMillis(path: String): Long {
        return try {
            // A new formatter per call; any failure, including a name without a date, gives 0L.
            val sdf = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault())
            val findDate = findDate(path)
            val parse = sdf.parse(findDate)
            parse.time
        } catch (e: Exception) {
            0L
        }
    }

    private fun findDate(str: String): String {
        // Returns the first yyyy_MM_dd match, or an empty string when there is none.
        val matching = Pattern.compile("[0-9]{4}_[0-9]{2}_[0-9]{2}").matcher(str)
        return if (matching.find()) {
            matching.group()
        } else {
            ""
        }
    }

    /**
     * 根据文件名获取文件对应序列号
     * @param fileName 文件名
     */
    private fun findSerialNumber(fileName: String): Int {
        // Example: _yyyy_MM_dd_3siriusLog.log loses the date, the underscores and the suffix,
        // leaving 3; an unnumbered name leaves an empty string, which maps to -1, and non-digits
        // also give -1.
        val replace = fileName.replace(findDate(fileName), "")
            .replace("_", "")
            .replace(logSuffixName, "")

        val result = if (replace.isEmpty()) {
            -1
        } else {
            try {
                replace.toInt()
            } catch (e: Exception) {
                -1
            }
        }
        return result
    }

    /**
     * 打印日志到文件
     *
     * @param tag
     * @param body
     */
    private fun print2File(tag: String, body: String) {
        try {
            val date = getDate()
            val sdf = getSdf()
            val dateStr = sdf.format(date)
            val logPath = getLogFilePath(dateStr)
            Logger.e("${TAG}logPath:$logPath")
            // Must run before input2File: creating a new file also queues its header and the
            // pruning task, so they reach the executor ahead of the first line.
            if (!operateFile(logPath, dateStr)) {
                Logger.e("$TAG: create $logPath failed!")
                return
            }
            // 在内容前面加上线程信息
            val prefixInfo = logPrefixInfo()
            val predictBody = prefixInfo + body
            // Line format: yyyy_MM_dd HH:mm:ss | tag | prefix info followed by the body.
            val message = time() + " | " + tag + " | " + predictBody + "\n"
            input2File(File(logPath), message)
            Logger.e("$TAG: $message")
        } catch (t: Exception) {
            t.printStackTrace()
            val msg = "LinkTracker异常(print2File)-->body:" +
                    body + " | exception:" + t
            // A failure is logged as a line of its own through track, which resets trackNode to
            // the default.
            track(tag, msg)
        }
    }

    /**
     * 读取日志文件的内容
     * @param logFile 日志文件
     */
    @Throws(IOException::class)
    private fun returnSb(logFile: File): StringBuilder {
        val sb = StringBuilder()
        val path = logFile.absolutePath
        Logger.e("${TAG}absolutePath--:$path")
        // An exception from opening the file propagates; a read error after opening is printed,
        // and whatever bytes were read up to then are returned.
        val fileInputStream = FileInputStream(path)
        val bytes = ByteArrayOutputStream()
        try {
            val buff = ByteArray(100)
            var rn: Int
            while (fileInputStream.read(buff).also { rn = it } != -1) {
                bytes.write(buff, 0, rn)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fileInputStream.close()
        }
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
        sb.append(String(bytes.toByteArray()))
        return sb
    }

    /**
     * 获取当前的线程名称、调用的文件名、方法名和行号等信息
     *
     * @return
     */
    private fun logPrefixInfo(): String {
        try {
            // Depends on the exact call chain through print2File and track; a track offset moves
            // the index past extra wrapper frames.
            val stackTrace = Throwable().stackTrace
            // 下标0为本函数，1为print2File，2为track，3为调用track的位置
            val targetElement = stackTrace[trackNode]
            val fileName = getFileName(targetElement)
            val threadInfo = Thread.currentThread().name
            val accountEmail = AccountManager.email
            return Formatter().format(
                " %s | Thread: %s | %s.%s(%s:%d)",
                accountEmail, threadInfo, targetElement.className,
                targetElement.methodName, fileName, targetElement.lineNumber,
            ).toString()
        } catch (e: Exception) {
            // Also reached when trackNode is beyond the stack depth, so the line is still written
            // with this fixed prefix.
            return "trackNode exception...."
        }
    }

    @Synchronized
    fun track(tag: String, body: String) {
        // Resets any offset left by an earlier call to the overloaded track.
        this.trackNode = defTrackNode
        print2File(tag, body)
    }

    @Synchronized
    fun track(tag: String, body: String, trackNodeOffset: Int) {
        if (trackNodeOffset != 0) {
            // A positive offset skips that many extra caller frames; for example, an offset of 1
            // reads index 4.
            this.trackNode = defTrackNode + trackNodeOffset
        } else {
            this.trackNode = defTrackNode
        }
        print2File(tag, body)
    }

    /**
     * 上传日志
     * @return
     */
    fun uploadLogs(): LiveData<String>? {
        var result: LiveData<String>? = null
        try {
            // With no date argument, matchLogs accepts every day's log files.
            val files = rootFolder?.listFiles { _, name ->
                matchLogs(name)
            }
            if (files != null) {
                val logFiles = ArrayList<File>()
                files.toCollection(logFiles)
                if (logFiles.isEmpty()) {
                    // Only a notice; the empty list still goes on to produce an archive with no
                    // entries.
                    toast("暂无日志文件")
                }
                // Newest day first, so the archive entries follow the order of that sorted list.
                sort(logFiles, false)
                Logger.e("${TAG}上传时的log文件排序--logFiles:" + logFiles.map { it.name })
                result = generateTrackFile(logFiles = logFiles)
            }
        } catch (t: Exception) {
            t.printStackTrace()
            val msg = "LinkTracker异常(uploadLogs)-->exception:" + t
            track("sirius", msg)
        }
        // Null when the folder is unavailable or listing throws.
        return result
    }

    private fun delExpiredLogs(sLogPath: String, date: String) { // 删除所有日志文件中，时间为七天前的
        val files = File(sLogPath).parentFile?.listFiles { _, name ->
            matchLogs(name)
        }
        if (files.isNullOrEmpty()) return
        val sdf = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault())
        try {
            // The cutoff is currentTime minus 7 * 86,400,000 ms; a file dated exactly seven days
            // earlier is already eligible.
            val currentTime = sdf.parse(date).time
            // A countdown over this snapshot; with 8 old files, deletions stop when it reaches 6,
            // so only the 2 oldest go.
            var size = files.size
            executors.execute {
                val logFiles = ArrayList<File>()
                files.toCollection(logFiles)
                // Ascending order puts the oldest dates first, so they are deleted before newer
                // ones.
                sort(logFiles = logFiles, up = true)
                Logger.e("${TAG}删除时的log文件排序--logFiles:" + logFiles.map { it.name })
                logFiles.forEach { logFile ->
                    val mills = findDate(logFile.name)
                    val parse = sdf.parse(mills)
                    if (currentTime - saveDays * 24 * 60 * 60 * 1000L >= parse.time) { // 如果两日期相差七天（或者大于七天），则删除该日志
                        if (size > 6) { // 日志文件多于6个时，才会清理数据
                            val y = logFile.delete()
                            if (!y) {
                                Logger.e("$TAG:delete $logFile failed!")
                            }
                            size--
                        }
                    }
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun matchLogs(name: String, regex: String = ""): Boolean {
        // With a date, the pattern becomes ^_<date>_.*; the date holds only digits and
        // underscores.
        return if (regex.isEmpty()) {
            "^_[0-9]{4}_[0-9]{2}_[0-9]{2}_.*\$".toRegex().matches(name)
        } else {
            ("^_" + regex + "_.*\$").toRegex().matches(name)
        }
    }

    /**
     * 操作日志文件，不存在则自动创建
     * @return true succeed
     */
    private fun operateFile(path: String, date: String): Boolean {
        // An existing path counts as success only if it is a regular file.
        val file = File(path)
        if (file.exists()) {
            return file.isFile
        }
        val parentFile = file.parentFile
        if (!mkFileDir(parentFile!!)) return false
        var result = false
        try {
            // Pruning runs only when a new log file is about to be created, at most once per new
            // file.
            delExpiredLogs(path, date)
            result = file.createNewFile()

            if (result) { // 创建日志文件时 添加头部信息
                // The header is queued on the executor, so it lands before any line queued
                // afterwards.
                writeHeaderToFile(file, header())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    private fun mkFileDir(file: File): Boolean {
        // An existing path that is not a directory makes this return false instead of creating
        // anything.
        if (file.exists()) return file.isDirectory
        return file.mkdirs()
    }

    private fun header(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val versionRelease = Build.VERSION.RELEASE
        val sdkVersion = Build.VERSION.SDK_INT
        val info = AppContext
        val appVersionName = info.versionName
        val appVersionCode = info.versionCode
        // Device and app version block written at the top of each newly created log file.
        return ("************* Track Head ****************\n"
                + "Device Manufacturer: " + manufacturer + "\n"
                + "Device Model       : " + model + "\n"
                + "Android Version    : " + versionRelease + "\n"
                + "Android SDK        : " + sdkVersion + "\n"
                + "App VersionName    : " + appVersionName + "\n"
                + "App VersionCode    : " + appVersionCode + "\n"
                + "************* Track Head ****************\n\n")
    }

    /**
     * 读取当日的日志内容
     * @return 日志文件的内容
     */
    @Synchronized
    fun logAnalyzeInfo(): String {

        try {
            // Only today's files, by the current date rather than the one fixed at initialization.
            val files = rootFolder?.listFiles { _, name ->
                matchLogs(name, getSdf().format(getDate())) // 只读取当日的
            }

            if (files != null) {
                val sb = StringBuilder()
                val printFileLog = ArrayList<File>()
                files.toCollection(printFileLog)
                // All files share one date, so this order puts the lower serial numbers first.
                sort(printFileLog, false)
                printFileLog.forEach {
                    sb.append(returnSb(it).toString())
                }
                // An empty but readable folder gives an empty string, not the fallback text below.
                return sb.toString()
            }
        } catch (t: Exception) {
            t.printStackTrace()
            val msg = "LinkTracker异常(uploadLogs)-->exception:" + t
            track("sirius", msg)
        }
        return "暂无日志信息"
    }

    private fun writeHeaderToFile(file: File, msg: String) {
        executors.execute {
            file.write(msg)
        }
    }

    private fun input2File(file: File, msg: String) {
        executors.execute {
            // Runs on the single executor thread, so the caller returns before the line is
            // written.
            file.write(msg)
        }
    }

    private fun getSdf(): SimpleDateFormat {
        // Lazy creation is not guarded by a lock; callers reach it through the synchronized track
        // and logAnalyzeInfo.
        if (simpleDateFormat == null) {
            simpleDateFormat = SimpleDateFormat(
                "yyyy_MM_dd", Locale.getDefault()
            )
        }
        return simpleDateFormat!!
    }

    private fun time(): String {
        val tf = SimpleDateFormat("yyyy_MM_dd HH:mm:ss", Locale.getDefault())
        return tf.format(getDate())
    }

    private fun getDate(): Date {
        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Adding zero days leaves the time unchanged, so this returns the current moment.
        calendar.add(Calendar.DAY_OF_YEAR, 0)
        return calendar.time
    }
}

/*
 * Writes tagged trace lines to daily, size-capped log files in the app's external "SiriusLog"
 * folder and packages them for upload. track sets the stack depth of the caller, then print2File
 * picks today's file through getLogFilePath. operateFile creates that file with a device header
 * and prunes old logs, and the line is queued on a single-thread executor; each call also records
 * a Sentry breadcrumb. uploadLogs and prepareLogs zip every matching log, plus an SDK log from the
 * cache dir, either asynchronously through LiveData or on the calling thread. File names follow
 * _yyyy_MM_dd_<serial>siriusLog.log, and the date and serial parsed back from them drive file
 * selection, sorting and deletion.
 */
package com.netease.android.core.log

import android.annotation.SuppressLint
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.util.write
import com.netease.android.core.util.zip
import io.sentry.Sentry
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
import java.util.concurrent.Executors
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LinkTracker {

    private const val TAG = "LinkTracker-->"
    /**
     * Stack index of the code that called track: frame 0 is logPrefixInfo, frame 1 is print2File
     * and frame 2 is track.
     */
    private const val defTrackNode = 3
    /**
     * delExpiredLogs deletes a file only when its date is at least 7 × 86,400,000 = 604,800,000 ms
     * before today's, and only while more than 6 log files remain in its count.
     */
    private const val saveDays = 7 // 保留日志的天数
    /**
     * 3 × 1024 × 1024 = 3,145,728 bytes; the size is checked only when getLogFilePath chooses a
     * path, not while lines are being written.
     */
    private const val maxSize = 1024 * 1024 * 3 // 日志最大容量
    /**
     * Every log name ends with this; findSerialNumber strips it to recover the serial number.
     */
    private const val logSuffixName = "siriusLog.log" // 日志后缀名
    /**
     * Passed as the password argument to the zip helper by both uploadLogs and prepareLogs.
     */
    private const val PWD = "Flamingo" // zip解压密码

    /**
     * May be null when external storage is unavailable; callers go through ?. or return early.
     */
    private val rootFolder = AppContext.application.getExternalFilesDir("SiriusLog")
    /**
     * One worker thread runs pruning, header writes and line writes in the order they were
     * submitted, so a new file's header lands before its first line.
     */
    private val executors = Executors.newSingleThreadExecutor()

    /**
     * yyyyMMdd stamp computed once at object initialization, giving the zip path
     * <root>/<stamp>_siriusLog.zip; it does not advance while the process keeps running.
     */
    @SuppressLint("ConstantLocale")
    private val date = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(getDate())

    //日志zip最终生成路径
    private val outputZipFilePath = rootFolder.toString() + "/" + date + "_" + logSuffixName.replace(".log", ".zip")
    /**
     * Cached yyyy_MM_dd formatter, created lazily by getSdf, which supplies the date part of log
     * names and folder filters.
     */
    private var simpleDateFormat: SimpleDateFormat? = null

    /**
     * Put at the start of each line's prefix by logPrefixInfo.
     */
    private var uid: String = ""
    /**
     * Stack index read by logPrefixInfo; both track overloads assign it before writing.
     */
    private var trackNode: Int = 3

    /**
     * Returns the yyyy_MM_dd date found in path as epoch millis at local midnight, or 0 when no
     * date is found or parsing fails; sort uses it as the primary key.
     */
    fun getMillis(path: String): Long {
        try {
            val simpledate = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).parse(findDate(path))
            simpledate?.let {
                return it.time
            }
        } catch (e: Exception) {
            return 0
        }

        return 0
    }

    /**
     * Lazily creates the shared formatter on first use and then returns it.
     */
    private fun getSdf(): SimpleDateFormat {
        simpleDateFormat ?: run {
            simpleDateFormat = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault())
        }
        return simpleDateFormat!!
    }

    /**
     * Adds zero days, so the result is the current moment.
     */
    private fun getDate(): Date {
        val date = Date()
        val cal = Calendar.getInstance()
        cal.time = date
        cal.add(Calendar.DAY_OF_YEAR, 0)
        return cal.time
    }

    /**
     * Example: date D and serial 2 give <root>/_D_2siriusLog.log; the serial sits directly before
     * the suffix with no separator, which findSerialNumber depends on.
     */
    private fun formatPath(date: String, serialNumber: Int = 1): String {
        return StringBuilder("$rootFolder/_${date}_").append(serialNumber).append(logSuffixName).toString()
    }

    /**
     * Chooses today's write target from the files whose names start with _<date>_.
     */
    private fun getLogFilePath(date: String): String {
        val logFolds = rootFolder?.listFiles { _, name -> matchLogs(name, date) } //存在的文件
        // No file for today yet, so writing starts at serial 1.
        return if (logFolds == null || logFolds.isEmpty()) {
            formatPath(date)
        } else {
            // Only the unnumbered _<date>_siriusLog.log exists: keep using it until it exceeds
            // maxSize, then switch to serial 1, which is the count of existing files.
            if (logFolds.size == 1 && logFolds[0].name == "_${date}_$logSuffixName") {
                val size = logFolds[0].length()
                if (size > maxSize) {
                    formatPath(date, logFolds.size)
                } else {
                    "$rootFolder/_${date}_$logSuffixName"
                }
            } else {
                // Otherwise the file whose serial equals the count of today's files is taken as
                // current. Example: with _1 and _2 present, _2 is used until it reaches 3,145,728
                // bytes, after which _3 is returned and then created by operateFile.
                val defaultLogPath = formatPath(date, logFolds.size)
                val logFile = File(defaultLogPath)
                val size = if (logFile.exists()) {
                    logFile.length()
                } else {
                    0L
                }
                if (size >= maxSize) {
                    val serialNumber = logFolds.size + 1
                    formatPath(date, serialNumber)
                } else {
                    defaultLogPath
                }
            }
        }
    }

    /**
     * Lists log files of every date next to filePath, then, on the executor, walks them oldest
     * first. Files at least saveDays older than date, today's yyyy_MM_dd, are deleted while more
     * than 6 remain.
     */
    private fun delExpiredLogs(filePath: String, date: String) {
        val logDirFile = File(filePath).parentFile
        val logFiles = logDirFile?.listFiles { _, name ->
            matchLogs(name)
        }

        if (logFiles == null || logFiles.isEmpty()) {
            return
        }

        val sdf = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault())
        var size = logFiles.size
        try {
            val currentMillis = sdf.parse(date).time
            executors.execute {
                val logs = ArrayList<File>()
                for (logFile in logFiles) {
                    logs.add(logFile)
                }
                // Ascending order puts the oldest dates first, so the oldest files go before the
                // count guard stops deletion.
                sort(logs, true)
                Logger.e("${TAG}删除时的log文件排序--logFiles:${logs.map { it.name }}")
                for (logFile in logs) {
                    val file = logFile.name
                    val oldMillis = sdf.parse(findDate(file)).time
                    // size drops on every attempted delete, failed or not, so deletion stops once
                    // the count reaches 6.
                    if (currentMillis - saveDays * 24 * 60 * 60 * 1000L >= oldMillis && size > 6) {
                        if (!logFile.delete()) {
                            Logger.e("$TAG:delete $logFile failed!")
                        }
                        size--
                    }
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the first yyyy_MM_dd run in str, or an empty string when there is none; the parsers
     * above then throw ParseException.
     */
    private fun findDate(str: String): String {
        val pattern = "[0-9]{4}_[0-9]{2}_[0-9]{2}" // yyyy_MM_dd
        val matcher = Pattern.compile(pattern).matcher(str) // 获取matcher
        return if (matcher.find()) matcher.group() else ""
    }

    /**
     * Removes the date, all underscores and the suffix, then parses what is left:
     * _D_3siriusLog.log gives 3, while the unnumbered _D_siriusLog.log or a leftover that is not
     * an integer gives -1.
     */
    fun findSerialNumber(fileName: String): Int {
        val date = findDate(fileName)
        val str = fileName.replace(date, "").replace("_", "").replace(logSuffixName, "")
        return if (str.isEmpty()) {
            -1
        } else try {
            str.toInt()
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * True when file already is a directory or mkdirs creates it; false when a plain file occupies
     * the path.
     */
    private fun mkFileDir(file: File): Boolean {
        return if (file.exists()) file.isDirectory else file.mkdirs()
    }


    /**
     * With no date, accepts any name shaped _yyyy_MM_dd_…; with a date, accepts only names
     * starting with _<date>_. The date is inserted into the regex as is, which works for the
     * digits and underscores getSdf produces.
     */
    private fun matchLogs(name: String, regex: String = ""): Boolean {
        return if (regex.isEmpty()) {
            name.matches("^_[0-9]{4}_[0-9]{2}_[0-9]{2}_.*$".toRegex())
        } else {
            name.matches("^_$regex".plus("_.*$").toRegex())
        }
    }

    /**
     * Concatenates today's log files into one string in ascending serial order, so the unnumbered
     * file, serial -1, comes first. It returns a fixed placeholder message when the folder or
     * listing is null or an exception is thrown.
     */
    @Synchronized
    fun logAnalyzeInfo(): String {
        try {
            rootFolder?.let { root ->
                val allLog = root.listFiles { _, name ->
                    matchLogs(name, getSdf().format(getDate()))
                }
                allLog?.let {
                    val sb = StringBuilder()
                    val logs = ArrayList<File>()
                    logs.addAll(allLog)
                    sort(logs, false)
                    //按顺序汇总日志
                    for (log in logs) {
                        sb.append(returnSb(log).toString())
                    }
                    return sb.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // track synchronizes on the same object, and the monitor is reentrant, so this nested
            // call does not block.
            track("sirius", "LinkTracker异常(uploadLogs)-->exception:$e")
        }
        return "暂无日志信息"
    }

    /**
     * Collects log files of every date, newest first, appends the SDK log when it exists, and
     * returns generateTrackFile's LiveData. It returns null when the folder is missing, listing
     * fails or an exception is thrown, while an empty folder still proceeds after the toast.
     */
    fun uploadLogs(): LiveData<String>? {
        try {
            /** sdk日志文件 */
            val nimFile = File(AppContext.cacheDir, "/nim/log/nim_sdk.log")
            rootFolder?.let { root ->
                val allLog = root.listFiles { _, name -> matchLogs(name) }

                allLog?.let {
                    val logs = ArrayList<File>()
                    logs.addAll(it)
                    if (logs.isEmpty()) {
                        UIThreadHelper.toast("暂无日志文件")
                    }
                    sort(logs, false)
                    //因为sort 后 该日志不能放在最前面
                    Logger.e("${TAG}上传时的log文件排序--logFiles:${logs.map { log -> log.name }}")
                    if (nimFile.exists()) {
                        logs.add(nimFile)
                    }
                    return generateTrackFile(logs)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            track("sirius", "LinkTracker异常(uploadLogs)-->exception:$e")
        }
        return null
    }

    /**
     * Builds the same zip as uploadLogs on the calling thread and returns its path when the zip
     * helper reports success, otherwise null. The zip path is fixed at startup, so each call
     * replaces the archive from an earlier call in the same process.
     */
    fun prepareLogs(): String? {
        try {
            val nimFile = File(AppContext.cacheDir, "/nim/log/nim_sdk.log")

            rootFolder?.let { root ->
                val allLog = root.listFiles { _, name -> matchLogs(name) }
                allLog?.let {
                    val logs = ArrayList<File>()
                    logs.addAll(it)
                    if (logs.isEmpty()) {
                        UIThreadHelper.toast("暂无日志文件")
                    }
                    sort(logs, false)
                    //因为sort 后 该日志不能放在最前面
                    Logger.e("${TAG}上传时的log文件排序--logFiles:${logs.map { log -> log.name }}")
                    if (nimFile.exists()) {
                        logs.add(nimFile)
                    }

                    val folder = root
                    // A missing folder is created; an existing folder has its previous archive
                    // removed first.
                    if (!folder.exists()) { //如果文件夹不存在
                        folder.mkdirs() //创建文件夹
                    } else {
                        val outFile = File(outputZipFilePath)
                        if (outFile.exists()) { //如果该zip文件在输入路径中已经存在，把它删除，也就是说一旦生成之前先删除已经生成的zip
                            outFile.delete()
                        }
                    }
                    val result = logs.zip(outputZipFilePath, PWD)
                    Logger.e("文件成功生成:$outputZipFilePath")

                    if (result) {
                        return outputZipFilePath
                    }
                }
            }

            return null
        } catch (e: Exception) {
            e.printStackTrace()
            track("sirius", "LinkTracker异常(uploadLogs)-->exception:$e")
        }
        return null
    }

    /**
     * Runs the zip on Dispatchers.IO and reports through postValue: observers get the path on
     * success or an empty string on failure, and nothing is posted when rootFolder is null.
     */
    private fun generateTrackFile(logFiles: ArrayList<File>): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val folder = rootFolder ?: return@withContext
                if (!folder.exists()) { //如果文件夹不存在
                    folder.mkdirs() //创建文件夹
                } else {
                    val outFile = File(outputZipFilePath)
                    if (outFile.exists()) { //如果该zip文件在输入路径中已经存在，把它删除，也就是说一旦生成之前先删除已经生成的zip
                        outFile.delete()
                    }
                }
                /** 只生成不传输 */
                val result: Boolean = logFiles.zip(outputZipFilePath, PWD)
                Logger.e("文件成功生成:$outputZipFilePath")
                liveData.postValue(if (result) outputZipFilePath else "")
            }
        }
        return liveData
    }

    /**
     * Reads the file in 100-byte chunks, decoding each chunk with the platform default charset. A
     * read error ends the loop and returns the text read so far, and the stream is closed in
     * finally.
     */
    private fun returnSb(logFile: File): StringBuilder {
        val sb = StringBuilder()
        val absolutePath = logFile.absolutePath
        Logger.e("${TAG}absolutePath--:$absolutePath")
        val fis = FileInputStream(absolutePath)
        try {
            var b: ByteArray? = ByteArray(100)
            var len = 0
            while (fis.read(b).also { len = it } != -1) {
                b?. apply {
                    sb.append(String(this, 0, len))
                }
                b = ByteArray(100)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fis.close()
        }
        return sb
    }

    private fun secretkey(): String {
        return "$date##sirius"
    }

    /**
     * Sorts in place by the date in each path, then by serial number. up = true puts the oldest
     * date first and, within a day, the higher serial first; up = false puts the newest date first
     * and, within a day, the lower serial first, e.g. _D_siriusLog.log, _D_1…, _D_2….
     */
    private fun sort(logFiles: ArrayList<File>, up: Boolean) {
        Collections.sort(logFiles, Comparator { o1, o2 ->
            if (getMillis(o1.absolutePath) > getMillis(o2.absolutePath)) {
                return@Comparator if (up) 1 else -1
            } else if (getMillis(o1.absolutePath) < getMillis(o2.absolutePath)) {
                return@Comparator if (up) -1 else 1
            } else if (findSerialNumber(o1.name) > findSerialNumber(o2.name)) {
                return@Comparator if (up) -1 else 1
            }
            if (up) 1 else -1
        })
    }

    /**
     * 独立出 File 封装
     */
    private fun writeHeaderToFile(file: File, msg: String) {
        // Queued on the shared executor, so it runs before any line write submitted later for the
        // same file.
        executors.execute { file.write(msg) }
    }

    /**
     * 独立出 File 封装
     */
    private fun input2File(file: File, input: String) {
        // Queued rather than run inline, so the call returns before the text reaches the file.
        executors.execute { file.write(input) }
    }

    /**
     * Second-resolution local timestamp that opens each log line; a new formatter is built on each
     * call.
     */
    private fun time(): String {
        val sdf = SimpleDateFormat("yyyy_MM_dd HH:mm:ss", Locale.getDefault())
        return sdf.format(getDate())
    }

    /**
     * An existing entry succeeds only if it is a regular file. A new path has its parent made a
     * directory, old logs pruned, the file created and a header queued. Returns false when the
     * parent can't be a directory or createNewFile returns false.
     */
    private fun operateFile(path: String, date: String): Boolean {

        val file = File(path)
        var isSuccess = false

        if (file.exists()) {
            return file.isFile
        }

        val parentFile = file.parentFile!!

        if (!mkFileDir(parentFile)) {
            return false
        }

        try {
            // Pruning runs only when a new file is about to be created, so at most once per new
            // daily or rollover file.
            delExpiredLogs(path, date)
            isSuccess = file.createNewFile()

            if (isSuccess) {
                writeHeaderToFile(file, header())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return isSuccess
    }

    /**
     * Device and app identification block, followed by a blank line, written at the top of each
     * newly created log file.
     */
    private fun header(): String {
        val sb = StringBuilder()
        sb.append("************* Track Head ****************").append("\n")
        sb.append("Device Manufacturer: ").append(Build.MANUFACTURER).append("\n")
        sb.append("Device Model       : ").append(Build.MODEL).append("\n")
        sb.append("Device Brand       : ").append(Build.BRAND).append("\n")
        sb.append("Android Version    : ").append(Build.VERSION.RELEASE).append("\n")
        sb.append("Android SDK        : ").append(Build.VERSION.SDK_INT).append("\n")
        sb.append("App VersionName    : ").append(AppContext.versionName).append("\n")
        sb.append("App VersionCode    : ").append(AppContext.versionCode).append("\n")
        sb.append("Fingerprint        : ").append(Build.FINGERPRINT).append("\n")
        sb.append("************* Track Head ****************").append("\n")
        return sb.append("\n").toString()
    }

    /**
     * Used when the frame has no source file name: a.b.Outer$Inner becomes Outer.java.
     */
    private fun getFileName(targetElement: StackTraceElement): String {
        var fileName = targetElement.fileName
        // If name of file is null, should decompose it from class name.
        if (fileName == null) {
            var className = targetElement.className
            val classNameInfo = className.split("\\.".toRegex()).toTypedArray()
            if (classNameInfo.isNotEmpty()) {
                className = classNameInfo[classNameInfo.size - 1]
            }
            val index0 = className.indexOf('$')
            if (index0 != -1) {
                className = className.substring(0, index0)
            }
            fileName = "$className.java"
        }
        return fileName
    }

    private fun print2File(tag: String, body: String) {
        // Recorded before any file work, so the breadcrumb exists even when the log file cannot be
        // created.
        Sentry.addBreadcrumb("$tag->$body", "fromLinkTracker")
        try {
            val trackTime = getDate()
            val simpleDateFormat = getSdf().format(trackTime)
            val logPath = getLogFilePath(simpleDateFormat)
            Logger.e("${TAG}logPath:$logPath")
            if (!operateFile(logPath, simpleDateFormat)) {
                Logger.e("$TAG: create $logPath failed!")
                return
            }
            val msg = logPrefixInfo() + body
            val printMsg = time() + "\tdate = " + System.currentTimeMillis() +
                    "\t" + tag + "\t" + msg + "\n"
            input2File(File(logPath), printMsg)
            Logger.e("$TAG: $printMsg")
        } catch (e: Exception) {
            e.printStackTrace()
            track(tag, "LinkTracker异常(print2File)-->body:$body\texception:$e")
        }
    }

    /**
     * Describes the frame at index trackNode; with the default of 3 that is the method that called
     * track. An index past the end of the stack lands in the catch and returns a placeholder text.
     */
    private fun logPrefixInfo(): String {
        try {
            val targetElement = Throwable().stackTrace[(trackNode)]
            val fileName = getFileName(targetElement)
            val thread = Thread.currentThread()
            val methodPathStrBuilder = Formatter()
                .format(
                    " %s\tThread: %s\t%s.%s(%s:%d)",
                    uid,
                    thread.name,
                    targetElement.className,
                    targetElement.methodName,
                    fileName,
                    targetElement.lineNumber
                ).toString()
            return methodPathStrBuilder
        } catch (e: java.lang.Exception) {
            return "trackNode exception...."
        }
    }

    /**
     * Track log will be print at Logcat and write to File.
     */
    @Synchronized
    fun track(tag: String, body: String) {
        // Resets to the default so an offset from an earlier call does not carry over into this
        // one.
        trackNode = defTrackNode
        print2File(tag, body)
    }

    /**
     * Track log will be print at Logcat and write to File.
     *
     * @param trackNodeOffset extra stack frames to skip when resolving the caller
     */
    @Synchronized
    fun track(
        tag: String,
        body: String,
        trackNodeOffset: Int
    ) {
        // Offset 0 keeps the default; for example, a helper that wraps track passes 1 so that
        // index 4 names the helper's caller.
        trackNode = if (trackNodeOffset == 0) {
            defTrackNode
        } else {
            defTrackNode + trackNodeOffset
        }
        print2File(tag, body)
    }

    /**
     * Not synchronized; lines written after this call carry the new uid in their prefix.
     */
    fun setUid(uid: String) {
        this.uid = uid
    }

}

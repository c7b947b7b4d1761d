/*
 * Combines an OkHttp CookieJar that keeps no cookies with a companion object of process-wide
 * helpers. Its shared state is a lazily created AppHelper singleton and the application Context,
 * and each is set at most once. The other helpers are stateless lookups and formatters used for
 * logging and resources.
 */
package app.util

import android.content.Context
import com.meizu.cloud.pushinternal.DebugLogger
import java.io.EOFException
import kotlinx.coroutines.internal.x
import kotlinx.coroutines.sync.MutexImpl
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okio.Buffer

// Cookie jar that neither stores nor returns any cookies.
class AppHelper() : CookieJar {

    /**
     * Reads context.assets but keeps nothing, so this behaves like the no-argument form.
     */
    constructor(context: Context) : this() {
        context.assets
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = Unit

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }

    companion object {
        lateinit var appContext: Context
        private val LOCK_FAIL = x("LOCK_FAIL")
        val UNLOCK_FAIL = x("UNLOCK_FAIL")
        val LOCKED = x("LOCKED")
        val UNLOCKED = x("UNLOCKED")
        lateinit var instance: AppHelper
        val lockedState = kotlinx.coroutines.sync.a(LOCKED)
        val unlockedState = kotlinx.coroutines.sync.a(UNLOCKED)

        var counter: Int = 0

        fun createMutex(): MutexImpl = MutexImpl(false)

        /**
         * getIdentifier returns 0 when the name and type match nothing in the app's own package.
         */
        fun getResourceId(context: Context, resourceName: String, type: String): Int {
            DebugLogger.i("ResourceReader", "Get resource type $type $resourceName")
            val packageName = context.applicationInfo.packageName
            return context.resources.getIdentifier(resourceName, type, packageName)
        }

        fun getSystemProperty(propName: String): String? {
            val systemPropertyClazz = w2.a("android.os.SystemProperties")
            val resultByReflect: w2.c = w2.b_2(
                systemPropertyClazz,
                "get",
                arrayOf<Class<*>>(String::class.java)
            )
                .b(propName)
            return if (resultByReflect.a) {
                resultByReflect.b as String?
            } else null
        }

        /**
         * Creates the singleton on the first call only; later calls return it unchanged and ignore
         * their context argument.
         */
        fun jjAcquire(appContext: Context): AppHelper {
            if (!this::instance.isInitialized) {
                instance = AppHelper(appContext)
            }
            return this.instance
        }

        /**
         * Pads method to 22 characters so the metric values line up in one column.
         */
        fun logFormatted(metricLong: l7.a, call: l7.c, method: String) {
            l7.d.i.fine(
                "${call.f} " + method.padEnd(22) + ": ${metricLong.c_3}"
            )
        }

        /**
         * Rounds half-up per unit and left-pads to width 6. For example, 1,234,567 gives
         * (1,234,567 + 500,000) / 1,000,000 = 1, i.e. "  1 ms", while 999,499 stays "999 µs".
         * Negatives round away from zero, so -1,500 gives -2 µs.
         */
        fun formatDuration(duration_temp: Long): String {
            val duration = duration_temp
            return buildString {
                if (duration <= -999500000) {
                    append((duration - 500000000) / 1000000000)
                    append(" s ")
                } else if (duration <= -999500) {
                    append((duration - 500000) / 1000000)
                    append(" ms")
                } else if (duration <= 0) {
                    append((duration - 500) / 1000)
                    append(" \u00b5s")
                } else if (duration < 999500) {
                    append((duration + 500) / 1000)
                    append(" \u00b5s")
                } else if (duration < 999500000) {
                    append((duration + 500000) / 1000000)
                    append(" ms")
                } else {
                    append((duration + 500000000) / 1000000000)
                    append(" s ")
                }
            }.padStart(6)
        }

        /**
         * Decodes up to 16 code points from at most 64 leading bytes, and an empty buffer passes.
         * A non-whitespace control character fails, as does a sequence cut off by the prefix
         * (EOFException); so a tab passes and a NUL byte fails.
         */
        fun Buffer.isProbablyUtf8(): Boolean {
            try {
                val prefix = Buffer()
                val byteCount = size.coerceAtMost(64)
                copyTo(prefix, 0, byteCount)
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (_: EOFException) {
                return false
            }
        }

        /**
         * Null is ignored and only the first non-null call takes effect, storing its
         * applicationContext rather than the passed context.
         */
        fun setAppContext(appContext: Context?) {
            if (appContext == null) {
                return
            }
            if (!this::appContext.isInitialized) {
                this.appContext = appContext.applicationContext
            }
        }
    }
}

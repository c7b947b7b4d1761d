package androidx.room

import androidx.sqlite.db.SupportSQLiteQuery
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity
import kotlin.jvm.internal.Ref

/** Runs one of two deferred actions, chosen by [kind], with the stored arguments. */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val kind: Int,
    val third: Any?
) : Runnable {
  override fun run() {
    // Each branch casts the stored arguments to its own types; arguments that do not match kind
    // throw ClassCastException.
    when(kind) {
      0 -> QueryInterceptorDatabase.b(first as QueryInterceptorDatabase, second as SupportSQLiteQuery, third as QueryInterceptorProgram)
      else -> MessageComposeActivity.onSentMessageIdsResolved(first as Ref.ObjectRef<*>, second as String, third as String)
    }
  }
}

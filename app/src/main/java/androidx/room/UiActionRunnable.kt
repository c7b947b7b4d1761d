/*
 * Wraps a target object and an integer selector in a Runnable, so that one class can stand for
 * many different deferred UI actions. When run() executes, it casts the target to the type that
 * the chosen branch needs and passes it to that branch's static call. Kind 2 is the only branch
 * handled inline: it shows the soft keyboard for an EditText. The constructor does no checking, so
 * the caller must pair each kind with a target of the matching type.
 */
package androidx.room

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import cn.brametra.sdk.openadsdk.ad.AdManager
import com.google.android.material.textfield.TextInputEditText
import com.netease.android.core.http.TestUrlCheckInterceptor
import com.netease.android.flamingo.IntroductionActivity
import com.netease.android.flamingo.calender.ui.home.CalendarTabFragment
import com.netease.android.flamingo.calender.ui.views.GuideView
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDiskFileFragment
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDiskHomeTabFragment
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudItemDirFragment
import com.netease.android.flamingo.clouddisk.ui.fragment.`CloudItemDirFragment$startProgress$1`
import com.netease.android.flamingo.im.ui.activity.TeamInfoActivity
import com.netease.android.flamingo.im.ui.view.MsgOperateDialog
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvMessageListFragment
import com.netease.android.flamingo.mail.message.folder.FolderCreateOrEditActivity
import com.netease.android.flamingo.mail.message.writemessage.FileChooser
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity
import com.netease.android.flamingo.task.ExecutorListActivity
import com.netease.android.flamingo.todo.adapter.TodoDetailAdapter
import com.netease.nimlib.c.b.a_2
import okhttp3.Request

/** Runs one of several deferred UI actions, chosen by [kind], on [target]. */
class UiActionRunnable(
    val target: Any?,
    val kind : Int
) : Runnable {
  /**
   * A target whose type does not fit the branch for kind throws ClassCastException only when the
   * runnable executes, not when it is created. For example, kind 4 with an EditText target fails
   * at run time.
   */
  override fun run() {
    // Kinds 0 through 17 each have their own branch. Any other value, including a negative one,
    // falls to the else branch.
    when(kind) {
      0 -> QueryInterceptorStatement.i(target as QueryInterceptorStatement)
      1 -> AdManager.sendRequestTimeoutReport(target as String)
      2 -> {
    // The service lookup is cast to a nullable InputMethodManager, so a null service skips
    // showSoftInput instead of throwing. The flag value 0 requests no extra show options.
    with(target as EditText) {
      (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(this, 0)
    }
  }
      3 -> TestUrlCheckInterceptor.showTestEnvWarning(target as Request)
      4 -> IntroductionActivity.collapseBottomSheet(target as IntroductionActivity)
      5 -> CalendarTabFragment.showListTabDelayed(target as CalendarTabFragment)
      6 -> GuideView.showGuideOnClick(target as View)
      7 -> CloudDiskFileFragment.configureBottomSheetPeek(target as CloudDiskFileFragment)
      8 -> CloudDiskHomeTabFragment.onRefreshTipTimeout(target as CloudDiskHomeTabFragment)
      // This branch passes the fragment itself as the argument to updateProgressText.
      9 -> `CloudItemDirFragment$startProgress$1`.updateProgressText(target as CloudItemDirFragment)
      10 -> TeamInfoActivity.onUploadTimeout(target as TeamInfoActivity)
      11 -> MsgOperateDialog.onEmojiBarPosted(target as MsgOperateDialog)
      12 -> ConvMessageListFragment.showLoadedContent(target as ConvMessageListFragment)
      // Kinds 13 and 14 take a view as the target, not the screen that owns it.
      13 -> FolderCreateOrEditActivity.focusAndShowInput(target as TextInputEditText)
      14 -> FileChooser.scrollToBottomAfterConvert(target as ScrollView)
      15 -> MessageComposeActivity.scrollToBottomAfterCloudAttach(target as MessageComposeActivity)
      16 -> ExecutorListActivity.runShowLoading(target as ExecutorListActivity)
      17 -> TodoDetailAdapter.notifyDataChanged(target as TodoDetailAdapter)
      else -> a_2.n(target as a_2)
    }
  }
}

/*
 * Opens a conversation view for the MessageListModel passed in the "msgModel" serializable extra,
 * by building a ConvMessageListFragment for it and adding that fragment to R.id.container. The
 * companion start method is the one shown entry that puts that extra, and onCreate depends on it
 * being present. The fragment is added inside a posted decor-view callback, which runs after
 * setContentView has installed the binding's root. Every MessageOperation method implemented here
 * has an empty body, so calls that reach this activity through that interface have no effect.
 */
package com.netease.android.flamingo.mail.message.mailtag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.tag.SetTagsPostModel
import com.netease.android.flamingo.mail.databinding.ActivityThreadMsgDetailTestBinding
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvMessageListFragment
import com.netease.android.flamingo.mail.message.event.TranslateEvent

/**
 * Test page that hosts a [ConvMessageListFragment] for the passed message.
 */
class ThreadMsgDetailTestActivity : AppCompatActivity(), MessageOperation {

  /**
   * Assigned in onCreate before setContentView. Reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var viewBinding: ActivityThreadMsgDetailTestBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewBinding = ActivityThreadMsgDetailTestBinding.inflate(layoutInflater)
    // Precondition: the intent must carry a MessageListModel under "msgModel". If the extra is
    // missing, getSerializableExtra returns null and this non-null cast throws, so onCreate fails.
    val msgModel = intent.getSerializableExtra("msgModel") as MessageListModel
    val fragment = ConvMessageListFragment.newInstance(msgModel)
    // The posted block runs on a later pass of the main-thread queue, after setContentView below
    // has attached the root that holds R.id.container. This way the container view exists when the
    // transaction targets it.
    window.decorView.post {
      addFragmentToContainer(this, fragment)
    }
    setContentView(viewBinding.root)
  }

  /**
   * The activity is passed explicitly even though it is also the receiver. commit() is
   * asynchronous, so the fragment attaches on a later main-thread pass. Committing after the
   * activity's state has been saved throws IllegalStateException.
   */
  private fun addFragmentToContainer(
    activity: ThreadMsgDetailTestActivity,
    fragment: ConvMessageListFragment
  ) {
    activity.supportFragmentManager.beginTransaction()
      .add(R.id.container, fragment).commit()
  }

  override fun markReadStatus(
    modelList: MessageListModel,
    isRead: Boolean,
    autoMark: Boolean
  ) {
  }

  override fun toggleRedFlag(isRedFlag: Boolean) {
  }

  override fun markAsRedFlag(modelList: MessageListModel, isRedFlag: Boolean) {
  }

  override fun toggleDefer(isDefer: Boolean?, isDeferExpired: Boolean?) {
  }

  override fun markAsDefer(
    modelList: MessageListModel,
    isDefer: Boolean,
    isDeferNotice: Boolean,
    time: String?
  ) {
  }

  override fun shareToSession(message: MessageUiModel) {
  }

  override fun sendThumbMail(msg: MessageUiModel) {
  }

  override fun trust(mailId: String, sender: String, moveToWhiteList: Boolean) {
  }

  override fun toggleTopSate(messageListMode: MessageListModel) {
  }

  override fun showDeleteConfirmDialog(messageListMode: MessageListModel) {
  }

  override fun chooseCharset(mailId: String) {
  }

  /**
   * Overload of the MessageListModel version above, taking raw mail ids instead. Both overloads
   * are no-ops here.
   */
  override fun showDeleteConfirmDialog(mailIdList: List<String>) {
  }

  override fun showMoveMessageDialog(mailIdList: List<String>) {
  }

  override fun showMoveMessageDialogWithMessageListModel(modelList: MessageListModel) {
  }

  override fun moveToWithMessageListModel(modelList: MessageListModel, folderId: Int) {
  }

  override fun moveTo(mailIdList: List<String>, folderId: Int) {
  }

  override fun markAsRedFlagWithId(mailId: String, isRedFlag: Boolean) {
  }

  override fun deleteForever(mailIdList: List<String>) {
  }

  override fun rewrite(mailId: String, isShowOne: Boolean) {
  }

  override fun forward(messageUiModel: MessageUiModel, attachments: List<MailAttachment>) {
  }

  override fun forwardAsAttachment(message: MessageUiModel, attachments: List<MailAttachment>) {
  }

  override fun onAttachSave(
    mailId: String,
    attachmentId: String,
    fileSize: Long,
    fileName: String
  ) {
  }

  override fun onCloudAttachSave(attachmentId: String) {
  }

  override fun setTagsToMails(setTagsPostModel: SetTagsPostModel) {
  }

  override fun setTagsToConv(setTagsPostModel: SetTagsPostModel) {
  }

  override fun initQuickReply(model: MessageWithAttachment, replyType: Int) {
  }

  override fun reply(mailId: String, quickContent: String, msg: MessageUiModel) {
  }

  override fun replyAll(mailId: String, quickContent: String, msg: MessageUiModel) {
  }

  override fun replyWithAttachment(mailId: String, quickContent: String, msg: MessageUiModel) {
  }

  override fun replyAllWithAttachment(mailId: String, quickContent: String, msg: MessageUiModel) {
  }

  override fun toggleThumb(isThumb: Boolean, anim: Boolean) {
  }

  override fun removeMessageFromViewPager(mailId: String) {
  }

  override fun topOptionBarShow(show: Boolean) {
  }

  override fun translate(event: TranslateEvent) {
  }

  companion object {
    /**
     * Lets Java callers invoke ThreadMsgDetailTestActivity.start(...) directly, without going
     * through Companion.
     */
    @JvmStatic
    fun start(context: Context, msgListModel: MessageListModel) {
      // Writes the model under the same "msgModel" key that onCreate reads, so the two key strings
      // must stay identical.
      context.startActivity(
        Intent(
          context,
          ThreadMsgDetailTestActivity::class.java
        ).putExtra("msgModel", msgListModel)
      )
    }
  }


}

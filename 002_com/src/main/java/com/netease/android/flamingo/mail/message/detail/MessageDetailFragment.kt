package com.netease.android.flamingo.mail.message.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.observe
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.globalevent.RefreshScheduleAllEvent
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.calendar.CalendarHttpClientInMail
import com.netease.android.flamingo.mail.calendar.CalendarIcsView
import com.netease.android.flamingo.mail.calendar.CalendarInfoViewModel
import com.netease.android.flamingo.mail.calendar.CalendarInfoViewModelFactory
import com.netease.android.flamingo.mail.calendar.CalenderRepository
import com.netease.android.flamingo.mail.calendar.ReplyRequestModel
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.MailReadStatusModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModelFactory

class MessageDetailFragment : AbsMessageDetailFragment() {
	private val messageDetailVM: MessageDetailViewModel by viewModels {
		MessageDetailViewModelFactory(MailRepository())
	}

	private val mailInfoViewModel: MailInfoViewModel by viewModels {
		MailInfoViewModelFactory(MailRepository())
	}

	private val calendarViewModel: CalendarInfoViewModel by viewModels {
		CalendarInfoViewModelFactory(CalenderRepository(CalendarHttpClientInMail.calendarApi))
	}

	// 已读状态弹窗只创建一次，之后重复使用
	private var readStatusFragment: DialogFragment? = null

	private var icsView: CalendarIcsView? = null

	// 根据收件人邮箱查询联系人，并把联系人名称填充到已读状态中
	private fun listContact(
		modelList: List<MailReadStatusModel>,
		dealAction: (List<MailReadStatusModel>) -> Unit
	) {
		val loadContacts: () -> LiveData<Resource<List<Contact>>> = {
			ContactManager.getContactListByEmailList(modelList.map { it.to })
		}
		val fillContactName: (List<Contact>?) -> Unit = { contactList: List<Contact>? ->
			contactList?.let { list ->
				val updatedModels = mutableSetOf<MailReadStatusModel>()
				list.forEach { contact ->
					// 在模型列表中找到与contact.emailList中的邮箱匹配的model
					modelList.find { contact.emailList.contains(it.to) }?.apply {
						toAddress = to
						toName = contact.name ?: MailAddress.parseAddress(to).displayName ?: ""
						displayName = "${contact.name}（${to}）"
						updatedModels.add(this)
					}
				}
				// 所有未更新的设置默认值
				modelList.filterNot { it in updatedModels }.forEach {
					it.displayName = MailAddress.parseAddress(it.to).displayName + "（${it.to}）"
				}
			}
			dealAction.invoke(modelList)
		}
		// Observing with the fragment as owner drops the contact result if the fragment is
		// destroyed first. If the result has no data, dealAction still receives the list
		// unchanged.
		loadContacts().observe(this) { fillContactName(it.data) }
	}

	override fun initReadStatusLayout(modelList: List<MailReadStatusModel>) {
		binding?.readStatusLayout?.setOnClickListener {
			// The dialog is built from the list present at the first click. Later calls only
			// rebind this listener and reuse the cached dialog.
			if (readStatusFragment == null) {
				readStatusFragment = ReadStatusDialogFragment.create(
					modelList,
					View.OnClickListener {
						// Refreshing fetches the status again and rebinds the layout with the new
						// list.
						fetchReadStatus(true) { list -> initReadStatusLayout(list) }
						EventTracker.trackEvent("click_refresh_readstatus")
					}
				)
			}
			readStatusFragment?.show(childFragmentManager, "")
			EventTracker.trackEvent("click_readstatus_withdraw")
		}
	}

	override fun getShowMenuItemCallback(showMenuListener: ShowMenuListener): (List<MailReadStatusModel>) -> Unit {
		return { modelList: List<MailReadStatusModel> ->
			initReadStatusLayout(modelList)
			showRecallStateDialog(modelList)
		}
	}

	override val deepRecallAction: (mailId: String) -> Unit = { mailId ->
		val confirmAction: () -> Unit = {
			recallMessage(mailId)
			EventTracker.trackEvent("click_confirm_withdraw_sendmail")
		}
		val cancelAction: () -> Unit = {
			EventTracker.trackEvent("click_cancel_withdraw_sendmail")
		}
		context?.let {
			AlertDialog.Builder(it)
				.setTitle(getString(R.string.recall_tip_tile))
				.setMessage(getString(R.string.recall_tip_desc))
				.setPositiveButton(getString(R.string.recall_tip_ok)) { _, _ ->
					confirmAction()
				}
				.setNegativeButton(android.R.string.cancel) { _, _ ->
					cancelAction()
				}.create().show()
		}
	}

	private fun setIcsListener() {
		icsView?.icsClickListener = object : CalendarIcsView.OperateCalendarListener {
			override fun onOperate(uid: String, model: ReplyRequestModel) {
				showLoadingDialog()
				calendarViewModel.operateCalendar(uid, model).observe(this@MessageDetailFragment) { res ->
					dismissLoadingDialog()
					if (res) {
						// A null partStat is passed as an empty string.
						icsView?.updateBtn(model.partStat ?: "")
						// Tells schedule views elsewhere to reload after the reply changed the
						// event.
						LiveEventBus.get("KEY_OPERATE_SCHEDULE").post(RefreshScheduleAllEvent())
					} else {
						toastFailure("操作失败")
					}
				}
			}
		}
	}

}

/*
 * Backs the WA contacts screens. Each server call through WaRepo is wrapped in a one-shot LiveData
 * that emits the repository's Resource result. The contact list is paged through a Pager over
 * WaContactPageSource. The device address book is read into ContactPostModel rows for upload. That
 * read is blocking provider I/O, so listContacts runs it on the IO dispatcher and posts the result
 * into localContactsList, which getLocalContactsList hands to observers.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import android.annotation.SuppressLint
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.Data
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.framework.oxpecker.closeSafely
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.customer.business.model.WaContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

class WaContactsViewModel : BaseViewModel() {

    /**
     * Filled only by listContacts. getLocalContactsList returns this same instance, so observers
     * see every later refresh.
     */
    private val localContactsList = MutableLiveData<List<ContactPostModel>>()
    private val waRepo = WaRepo()

    /**
     * The liveData block runs when the result is first observed, so each call issues a new request
     * and emits one Resource.
     */
    fun syncHistory(): LiveData<Resource<LastSyncInfo>> = liveData {
        emit(waRepo.syncHistory())
    }

    fun syncAllContacts(body: UploadContactPostMode): LiveData<Resource<Any>> = liveData {
        emit(waRepo.syncAllContacts(body))
    }

    fun fetchWaContacts(): Flow<PagingData<WaContact>> {
        // The initial load of 100 covers two pages of 50, and another page is requested when the
        // list comes within 10 items of the loaded end.
        val config = PagingConfig(
            pageSize = 50,
            prefetchDistance = 10,
            enablePlaceholders = false,
            initialLoadSize = 100
        )

        // The factory is invoked on every refresh or invalidation, so each generation gets a fresh
        // WaContactPageSource that shares waRepo.
        val pager = Pager(config) {
            WaContactPageSource(waRepo)
        }

        // cachedIn keeps loaded pages in viewModelScope, so a new collector, for example after
        // rotation, replays them instead of reloading; each call to this method still builds a
        // separate Pager.
        return pager.flow.cachedIn(viewModelScope).distinctUntilChanged()
    }


    /**
     * Runs blocking provider queries, so call it off the main thread. It makes one row per phone
     * number: a contact with two numbers gives two rows that share name and company, and a contact
     * with no number gives none. Any exception ends the scan, and the rows gathered so far are
     * returned.
     */
    @SuppressLint("Range")
    internal fun getLocalContactsAllInfo(): List<ContactPostModel> {
        // 创建联系人数据列表
        val contactListBySys = ArrayList<ContactPostModel>()
        // 获得通讯录信息 ，URI是ContactsContract.Contacts.CONTENT_URI
        val cursor = AppContext.application.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            null, null, null, null
        ) ?: return emptyList()
        try {
            while (cursor.moveToNext()) {
                val contactPostModel = ContactPostModel()
                val contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                //获取联系人姓名
                val displayName =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                contactPostModel.lastName = displayName
                //联系人电话号码和公司信息是在不同的Uri下面，所以需要单独处理
                //获取联系人公司
                val companyCursor = AppContext.application.contentResolver.query(
                    Data.CONTENT_URI, arrayOf(Data._ID, Organization.COMPANY),
                    ContactsContract.CommonDataKinds.Organization.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=\'" + ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + '\'',
                    arrayOf(contactId), null
                )
                // If several organization rows exist, each one overwrites companyName, so the last
                // one read is kept.
                companyCursor?.let {
                    while (it.moveToNext()) {
                        // 联系人公司
                        val contactCompany = it.getString(
                            it.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)
                        )
                        contactPostModel.companyName = contactCompany
                    }
                }
                //获取联系人电话号码
                val phoneCursor = AppContext.application.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null
                )
                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {
                        val telPhoneNumber =
                            phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        // copy gives each number its own model and leaves the shared
                        // contactPostModel unchanged.
                        contactListBySys.add(contactPostModel.copy(phoneNumber = formatPhoneNumber(telPhoneNumber)))
                    }
                }
                phoneCursor.closeSafely()
                companyCursor.closeSafely()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.closeSafely()
        }
        return contactListBySys
    }

    /**
     * Spaces and dashes are removed anywhere and a leading country code is dropped, e.g. "+86 138-0000-0000" gives "13800000000".
     */
    private fun formatPhoneNumber(phoneNumber: String) =
        phoneNumber.replace(" ", "")
            .replace("-", "")
            .removePrefix("+86")
            .removePrefix("0086")

    fun deleteAllContact(): LiveData<Resource<Any>> = liveData {
        emit(waRepo.deleteAllContact())
    }

    fun deleteContact(deletePostModel: DeletePostModel): LiveData<Resource<Any>> = liveData {
        emit(waRepo.deleteContact(deletePostModel))
    }

    fun getLocalContactsList(): MutableLiveData<List<ContactPostModel>> {
        return localContactsList
    }

    /**
     * postValue is needed because the list is set from an IO thread; if several posts land before
     * the main thread runs, observers get only the latest.
     */
    fun listContacts() {
        launch {
            withContext(Dispatchers.IO) {
                localContactsList.postValue(getLocalContactsAllInfo())
            }
        }
    }
}

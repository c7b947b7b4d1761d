/*
 * Builds the compose signature HTML by fetching the company and personal default signatures at the
 * same time in the view model's scope, then combining them. Each result is awaited with its own
 * 5-second timeout, one after the other. Any exception, including a timeout, ends with null posted
 * to the live data. A default personal signature takes priority, and the company one is used alone
 * only when no personal default exists.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.http.Status
import com.netease.android.flamingo.mail.data.model.SignaturesModel
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

class CombineSignFetcher(
    private val model: MessageComposeViewModel,
    private val account: String,
    private val liveData: MutableLiveData<SignaturesModel>
) {

    suspend fun run() {
        try {
            val companySignList = model.viewModelScope.async {
                companySinResponse(model, account)
            }
            val personSignList = model.viewModelScope.async {
                PersonSignListFetcher(model.mailRepository).fetch()
            }
            val companySign = withTimeout(5000) {
                companySign(companySignList)
            }
            val person = withTimeout(5000) {
                PersonSignAwaiter(personSignList).await()
            }
            // Only entries flagged isDefault are kept, and the first of them is used; a null data
            // list becomes empty and falls through to the company branch.
            val personSign = person.data.orEmpty().filter { it.isDefault }

            when {
                personSign.isNotEmpty() -> {
                    var content = "<div id=\"spnEditorSign\" style=\"position:relative;zoom:1\">" +
                            personSign[0].content + "</div>"
                    if (companySign != null && companySign.status == Status.SUCCESS) {
                        if (companySign.data?.apply == 1) {
                            val tran = model.translation(companySign.data?.content)
                            // Position 1 appends the company text after the personal div; any
                            // other value puts it before.
                            if (companySign.data?.position == 1) {
                                content += tran
                            } else {
                                content = tran + content
                            }
                        }
                        // The break-and-dash separator is added whenever the company request
                        // succeeded, even if apply is not 1.
                        content = " <br><br><br><br><br>--<br>$content"
                    }
                    liveData.postValue(
                        SignaturesModel(content = content)
                    )
                }

                companySign != null && companySign.status == Status.SUCCESS -> {
                    if (companySign.data?.apply == 1) {
                        val content = companySign.data?.content.orEmpty()
                        val tran = model.translation(content)
                        liveData.postValue(
                            tran?.let {
                                SignaturesModel(content = "<br><br><br>$it")
                            }
                        )
                    } else {
                        liveData.postValue(null)
                    }
                }

                else -> liveData.postValue(null)
            }

        } catch (exception: Exception) {
            liveData.postValue(null)
        }
    }
}

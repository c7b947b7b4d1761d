/*
 * Builds the list of phone area codes and emits the result as a Resource into the given LiveData
 * scope. In customer mode it parses viewModel.fakeData1 and makes no request. Otherwise it passes
 * the repository result through on success and parses viewModel.fakeData on failure.
 */
package com.netease.android.flamingo.common.account

import androidx.lifecycle.LiveDataScope
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.account.model.PhoneAreaCode
import org.json.JSONArray
import org.json.JSONObject

internal class FetchCtCodesBlock(
    private val isForCustomer: Boolean,
    private val viewModel: AccountViewModel,
    private val domain: String
) {

    suspend operator fun invoke(scope: LiveDataScope<Resource<List<PhoneAreaCode>>>) {
        try {
            if (isForCustomer) {
                // Each element must be an object with name, nameEn and prefix strings. A missing
                // key or a non-object element throws, and the error Resource is emitted instead of
                // any list.
                val array = JSONArray(viewModel.fakeData1)
                val result = mutableListOf<PhoneAreaCode>()
                for (i in 0 until array.length()) {
                    val obj = array.get(i) as JSONObject
                    val name = obj.getString("name")
                    val nameEn = obj.getString("nameEn")
                    val prefix = obj.getString("prefix")
                    result.add(PhoneAreaCode(name, nameEn, prefix))
                }
                scope.emit(Resource(Status.SUCCESS, result, "200", ""))
            } else {
                val resource = viewModel.accountRepo.fetchCtCodes(domain)
                // A failed request is not reported to the caller, who still sees SUCCESS with the
                // bundled list.
                if (resource.isSuccess) {
                    scope.emit(resource)
                } else {
                    // Fall back to the bundled area codes when the request fails
                    val array = JSONArray(viewModel.fakeData)
                    val result = mutableListOf<PhoneAreaCode>()
                    for (i in 0 until array.length()) {
                        val obj = array.get(i) as JSONObject
                        val name = obj.getString("name")
                        val prefix = obj.getString("prefix")
                        // The fallback entries carry no English name, so it keeps its default.
                        result.add(PhoneAreaCode(name, prefix = prefix))
                    }
                    scope.emit(Resource(Status.SUCCESS, result, "200", ""))
                }
            }
        } catch (e: Exception) {
            // Any parsing or request exception yields an error Resource with an empty message,
            // never a partial list.
            scope.emit(Resource.error(""))
        }
    }
}

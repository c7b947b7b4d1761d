/*
 * Wraps the customer-management remote API in suspend calls that each return a Resource. Most
 * methods pass a request body to CustomerBusinessHttpClient.remoteApi inside remoteCallResource
 * and return that result unchanged. The detail lookup instead rebuilds a CustomerModel from the
 * response. The company search returns early without a request when no company name is given. The
 * two contact methods call the same endpoint and differ only in how they build the request body.
 */
package com.netease.android.flamingo.customer.business.data

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.customer.business.model.ContactContent
import com.netease.android.flamingo.customer.business.model.CustomerBusinessContactModel
import com.netease.android.flamingo.customer.business.model.CustomerDomainModel
import com.netease.android.flamingo.customer.business.model.CustomerFilterModel
import com.netease.android.flamingo.customer.business.model.CustomerModel
import com.netease.android.flamingo.customer.business.model.post.CustomerContactPostModel
import com.netease.android.flamingo.customer.business.model.post.CustomerPostModel
import com.netease.android.flamingo.customer.business.model.post.DeleteCustomersRequest
import com.netease.android.flamingo.customer.business.model.post.obtainCustomerContactListBody
import com.netease.android.flamingo.customer.business.model.post.obtainCustomerContactSearchBody

/**
 * @Description 客户管理界面仓库
 */
class CustomerBusinessRepo : BaseRepository() {

    /**
     * Chooses one of two detail endpoints by type, then copies the response fields into a new
     * CustomerModel instead of returning the response as is.
     */
    suspend fun getCustomerDetailById(
        companyID: String,
        type: String? = null
    ): Resource<CustomerModel> {

        val response = remoteCallResource {
            // Only the exact string "2" selects getCustomerDetail2; null (the default) or any
            // other value goes to getCustomerDetail.
            if (type == "2") {
                CustomerBusinessHttpClient.remoteApi.getCustomerDetail2(companyID)
            } else {
                CustomerBusinessHttpClient.remoteApi.getCustomerDetail(companyID)
            }
        }

        // On success every field is read through a safe call on response.data, so a null payload
        // still yields a success whose model has all fields null.
        return if (response.isSuccess) {
            val model = response.data
            val content = CustomerModel(
                area = model?.area(),
                companyId = model?.companyId,
                companyLevel = model?.companyLevel,
                companyLevelName = model?.companyLevelName,
                companyName = model?.companyName,
                companyLogo = model?.companyLogo,
                contactList = model?.contactList,
                labelList = model?.labelList,
                managerList = model?.managerList,
                website = model?.website,
                source = model?.source,
                sourceName = model?.sourceName
            )
            Resource.success(
                content, "", ""
            )
        } else {
            // Failure keeps the response's code and message but always drops the data.
            Resource.error(
                code = response.code,
                msg = response.message,
                data = null
            )
        }
    }

    suspend fun searchCustomer(body: CustomerPostModel): Resource<CustomerDomainModel> {
        // A null or empty company name returns a success with null data right away, so callers get
        // an empty result and no request is sent.
        if (body.companyName.isNullOrEmpty()) {
            return Resource.success(null)
        }
        return remoteCallResource {
            CustomerBusinessHttpClient.remoteApi.searchCustomer(body)
        }
    }

    suspend fun deleteCustomer(id: String): Resource<Boolean> {
        return remoteCallResource {
            // Sends the single id as a one-element list, because DeleteCustomersRequest takes a
            // list of ids.
            CustomerBusinessHttpClient.remoteApi.deleteCustomer(
                DeleteCustomersRequest(arrayListOf(id))
            )
        }
    }

    suspend fun fetchAllCustomer(body: CustomerPostModel): Resource<CustomerDomainModel> {
        return remoteCallResource {
            CustomerBusinessHttpClient.remoteApi.fetchAllCustomer(body)
        }
    }

    suspend fun fetchCustomerContacts(body: CustomerContactPostModel): Resource<CustomerBusinessContactModel> {
        return remoteCallResource {
            CustomerBusinessHttpClient.remoteApi.fetchCustomerContacts(body)
        }
    }

    suspend fun fetchCustomerFilter(): Resource<CustomerFilterModel> {
        return remoteCallResource {
            CustomerBusinessHttpClient.remoteApi.fetchCustomerFilter()
        }
    }

    suspend fun fetchMyCustomer(body: CustomerPostModel): Resource<CustomerDomainModel> {
        return remoteCallResource {
            CustomerBusinessHttpClient.remoteApi.fetchMyCustomer(body)
        }
    }

    /**
     * Lists one customer's contacts a page at a time; customerID, page and pageSize go unchanged
     * into the body from obtainCustomerContactListBody.
     */
    suspend fun listCustomerContact(customerID: String, page: Int, pageSize: Int): Resource<List<ContactContent>>{
        return remoteCallResource {
            CustomerBusinessHttpClient.remoteApi.listContactByCustomerID(
                obtainCustomerContactListBody(
                    customerID,
                    page,
                    pageSize
                )
            )
        }
    }

    /**
     * Calls the same listContactByCustomerID endpoint as listCustomerContact, but with a body from
     * obtainCustomerContactSearchBody built from the customer id and keyword instead of paging
     * values.
     */
    suspend fun searchCustomerContact(customerID: String, keyword: String): Resource<List<ContactContent>>{
        return remoteCallResource {
            CustomerBusinessHttpClient.remoteApi.listContactByCustomerID(
                obtainCustomerContactSearchBody(
                    companyID = customerID,
                    key = keyword
                )
            )
        }
    }
}

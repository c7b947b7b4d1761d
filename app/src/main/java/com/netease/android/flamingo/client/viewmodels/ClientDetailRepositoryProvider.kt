/*
 * Hands out ClientDetailRepositoryImpl.sInstance typed as the ClientDetailRepository interface, so
 * callers do not construct an implementation themselves.
 */
package com.netease.android.flamingo.client.viewmodels

import com.netease.android.flamingo.client.repository.ClientDetailRepository
import com.netease.android.flamingo.client.repository.ClientDetailRepositoryImpl

internal object ClientDetailRepositoryProvider : () -> ClientDetailRepository {
    override fun invoke(): ClientDetailRepository {
        return ClientDetailRepositoryImpl.sInstance
    }
}

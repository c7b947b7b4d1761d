package com.netease.android.flamingo.mail.data

import androidx.lifecycle.LiveData

class AbsentLiveData<T> : LiveData<T>() {

    /**
     * Observers get one null value once it is dispatched.
     */
    init {
        // use post instead of set since this can be created on any thread
        postValue(null)
    }

    companion object {
        fun <T> create(): LiveData<T> {
            return AbsentLiveData()
        }

    }

}

package com.netease.android.core.base.viewmodel

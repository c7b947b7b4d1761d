package com.netease.android.flamingo.clouddisk.ui

//PERSONAL_DISK_TYPE  为个人
const val PERSONAL_DISK_TYPE = 0
//CORPORATE_DISK_TYPE  为企业
const val CORPORATE_DISK_TYPE = 1

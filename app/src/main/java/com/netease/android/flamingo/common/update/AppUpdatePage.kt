/*
 * Marker for activities on which showUpdateDialog may display its prompt.
 */
package com.netease.android.flamingo.common.update

interface AppUpdatePage

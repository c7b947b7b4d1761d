/*
 * Plain mutable holder for one media bucket's count, id, name and cover id.
 */
package com.netease.android.flamingo.mail.util

class BucketModel {
    var mediaCount: Int = 0
    var bucketId: String = ""
    var displayName: String = ""
    var coverMediaId: Int = 0
}

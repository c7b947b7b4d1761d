/*
 * Response typed as a plain map from string keys to integer values.
 */
package com.netease.android.flamingo.mail.data.model.post

class RecallResponse : HashMap<String, Int>()

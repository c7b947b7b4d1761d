/*
 * Five distinct integer request codes, 200 through 204, each kept unique.
 */
package com.netease.android.flamingo.mail.message.writemessage

const val REQUEST_TAKE_PHOTO = 200

const val REQUEST_TAKE_PHOTO_INSERT_IMG = 204

const val REQUEST_IMAGE = 201

const val REQUEST_FILE = 202

const val REQUEST_INSERT_IMAGE = 203

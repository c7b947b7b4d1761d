/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package com.netease.android.flamingo.resource.dialog

class CommonDialogInputExt

/*
 * Holds a file-private EmailVerifier that is created lazily on first access.
 */
package com.netease.android.flamingo.login

import com.netease.android.flamingo.common.util.EmailVerifier

private val loginFragmentEmailVerifier = lazy { EmailVerifier() }

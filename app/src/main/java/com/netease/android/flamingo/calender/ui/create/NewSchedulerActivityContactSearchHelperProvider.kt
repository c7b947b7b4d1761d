/*
 * Builds a new ContactSearchHelper each time it is invoked, with no shared state.
 */
package com.netease.android.flamingo.calender.ui.create

import com.netease.android.flamingo.contact.ContactSearchHelper

internal object NewSchedulerActivityContactSearchHelperProvider : Function0<ContactSearchHelper> {
  override operator fun invoke(): ContactSearchHelper = ContactSearchHelper()
}

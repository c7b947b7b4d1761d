/*
 * Binds the sent-mail PK item to its key, its label and the number 2.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.flamingo.customer.R

class CustomerEmailSendCount : PkItem(
  "customerEmailSendCount",
  R.string.customer_args_pk_sent_mail_number,
  2
)

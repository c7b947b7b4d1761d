/*
 * Binds the reply-mail PK item to its key, its label and the number 3.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.flamingo.customer.R

class CustomerEmailReplyCount : PkItem(
  "customerEmailReplyCount",
  R.string.customer_args_pk_reply_mail_number,
  3
)

/*
 * Binds the sale-mail PK item to its key, its label and the number 1.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.flamingo.customer.R

class EdmEmailSendCount : PkItem(
  "edmEmailSendCount",
  R.string.customer_args_pk_sale_mail_number,
  1
)

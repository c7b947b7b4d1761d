/*
 * Maps organization kinds to numeric codes and display names; PUBLIC and PUBLIC_UN_GROUP share
 * code 1.
 */
package com.netease.android.flamingo.contact.data

enum class OrganizationType(val type: Int, val typeName: String) {
  NORMAL(0, "普通部门"),
  PUBLIC(1, "公共联系人"),
  EMAIL_LIST(2, "邮件列表"),
  ORGANIZATION(99, "企业顶级部门"),
  PUBLIC_UN_GROUP(1, "未分组");
}

/*
 * Pairs one star list item with its mutable check state, which starts as GONE.
 */
package com.netease.android.flamingo.contact.business.star

class InAdapterModel(
    var state: CheckState = CheckState.GONE,
    var uiModel: StarUIModel
)

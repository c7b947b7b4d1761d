/*
 * A selection item tagged EMPTY_TYPE that carries no payload.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

class EmptySelectItemData() : SelectItemData(ItemType.EMPTY_TYPE)

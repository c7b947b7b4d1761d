/*
 * Declares an empty interface, usable only as a marker type.
 */
package com.netease.android.flamingo.contact.business

interface IPersonalContact

/*
 * An empty marker interface; Access implements it, so code can accept access models by this type.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

interface IAccess

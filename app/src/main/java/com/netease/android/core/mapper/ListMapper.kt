/*
 * Mapper specialisation that turns a list of inputs into a list of outputs.
 */
package com.netease.android.core.mapper

interface ListMapper<I, O> : Mapper<List<I>, List<O>>

/*
 * Three result values: copy failure, unzip failure and success.
 */
package com.valvivel

internal enum class InitResult {
    COPY_FAILURE,
    UNZIP_FAILURE,
    SUCCESS
}

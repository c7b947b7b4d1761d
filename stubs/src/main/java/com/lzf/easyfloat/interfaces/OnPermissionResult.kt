// Stand-in for EasyFloat's OnPermissionResult (com.github.princekin-f:EasyFloat): the answer to the overlay permission request.
package com.lzf.easyfloat.interfaces

interface OnPermissionResult {
    fun permissionResult(isOpen: Boolean)
}

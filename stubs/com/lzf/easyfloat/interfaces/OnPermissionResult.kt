// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): answer of the overlay permission request.
package com.lzf.easyfloat.interfaces

interface OnPermissionResult {
    fun permissionResult(isOpen: Boolean)
}

/*
 * Callbacks for asking for permissions and reporting the user's choice.
 */
package com.quavidor.carvaanbt.listener

public interface PermissionListener {

    public fun checkPermission()
    public fun checkPermissins()
    public fun permissionAllowed()
    public fun permissionDenien();
}

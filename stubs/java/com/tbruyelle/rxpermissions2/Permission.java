/* Replacement for RxPermissions' Permission (com.tbruyelle.rxpermissions2): the outcome of one permission request, or of several combined. */
package com.tbruyelle.rxpermissions2;

import java.util.List;

public class Permission {
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    /** Combined: granted when all are, rationale when any asks for one. */
    public Permission(List<Permission> permissions) {
        boolean all = true, any = false;
        for (Permission p : permissions) {
            all &= p.granted;
            any |= !p.granted && p.shouldShowRequestPermissionRationale;
        }
        this.granted = all;
        this.shouldShowRequestPermissionRationale = any;
    }
}

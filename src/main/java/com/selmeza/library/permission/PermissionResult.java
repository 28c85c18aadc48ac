/*
 * Callback pair that reports whether a requested permission was granted or denied.
 */
package com.selmeza.library.permission;

public interface PermissionResult {
    /**
     * 权限通过
     */
    void granted();

    /**
     * 权限拒绝
     */
    void denied();
}

/*
 * Single query: whether the current user holds manage permission.
 */
package com.rallaria.crew.rong.model;

/**
 * 检查权限
 */
public interface PermissionChecker {
    boolean hasManagePermission();
}

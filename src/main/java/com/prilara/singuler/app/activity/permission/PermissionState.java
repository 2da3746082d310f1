/*
 * The two results a permission check or request can report.
 */
package com.prilara.singuler.app.activity.permission;

public enum PermissionState {
    GRANTED,
    DENIED
}

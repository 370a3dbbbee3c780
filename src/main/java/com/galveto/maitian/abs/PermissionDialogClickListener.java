/*
 * Declares two no-argument callbacks, left and right, for implementers.
 */
package com.galveto.maitian.abs;

public interface PermissionDialogClickListener {
    public void left();

    public void right();
}

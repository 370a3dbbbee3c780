/*
 * Declares a single no-argument callback, checkRefresh, with no return value.
 */
package com.galveto.maitian.view;

public interface ICheckIsNeededRefresh {
    void checkRefresh();
}

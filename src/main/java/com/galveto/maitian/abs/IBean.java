/*
 * Empty marker interface; it declares no members.
 */
package com.galveto.maitian.abs;

public interface IBean {
}

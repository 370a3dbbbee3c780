/*
 * An empty base type that declares no fields or methods.
 */
package com.galveto.maitian.base;

public class BaseBean {
}

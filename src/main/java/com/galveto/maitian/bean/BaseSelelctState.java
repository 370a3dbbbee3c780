/*
 * Empty class with no fields or methods beyond those of Object.
 */
package com.galveto.maitian.bean;

public class BaseSelelctState {
}

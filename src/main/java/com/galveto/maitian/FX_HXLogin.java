/*
 * Declares FX_HXLogin, a public class with no fields or methods.
 */
package com.galveto.maitian;

public class FX_HXLogin{
	
}

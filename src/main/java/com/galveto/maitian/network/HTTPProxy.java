/*
 * Declares an empty public class with no fields or methods.
 */
package com.galveto.maitian.network;

public class HTTPProxy {
}

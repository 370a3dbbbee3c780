/*
 * Declares an empty share-manager class with no fields or methods.
 */
package com.galveto.maitian.manager;

public class WebShareManager {
}

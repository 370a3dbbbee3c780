/*
 * Empty Serializable class with no fields or methods to carry.
 */
package com.galveto.maitian.http.net;

import java.io.Serializable;

public class CustomerManage implements Serializable{
}

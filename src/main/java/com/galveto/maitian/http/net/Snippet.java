/*
 * Declares a main method whose body is empty, so running it does nothing.
 */
package com.galveto.maitian.http.net;

public class Snippet {
	
	public static void main(String[] args) {
		
	}

}

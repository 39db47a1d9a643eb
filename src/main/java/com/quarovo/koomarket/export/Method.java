/*
 * One callable operation that a Module registers by name and that returns a string.
 */
package com.quarovo.koomarket.export;

public interface Method {

	String Execute(String args, String result);
}

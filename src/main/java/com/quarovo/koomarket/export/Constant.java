/*
 * Message.what code for module responses posted to a Handler as ResponseArgs.
 */
package com.quarovo.koomarket.export;

public class Constant {
	public static final int RESPONSECHANNEL = 1000;
}

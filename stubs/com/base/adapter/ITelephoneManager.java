package com.base.adapter;

/**
 * Stand-in for the telephone adapter library's interface: the SIM state and subscriber id.
 */
public interface ITelephoneManager {
	int getSimState();

	String getSubscriberId();
}

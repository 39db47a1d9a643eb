package com.quarovo.lululianmeng_TX;

public final class BuildConfig
{
	public static final boolean DEBUG = false;
}

package com.quanolin.androidutils;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}

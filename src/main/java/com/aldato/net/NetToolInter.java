package com.aldato.net;

/**
 * Holds the shared TIMEOUT constant, 10000, used as a connection timeout.
 */
public interface NetToolInter {
	
	public static final int TIMEOUT=10000;//链接超时 
	
}

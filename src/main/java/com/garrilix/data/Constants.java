/*
 * Holds a shared currency symbol string, RMB, which is static but not final, so it can be
 * reassigned.
 */
package com.garrilix.data;

public class Constants {
	 public static String RMB="¥";
}

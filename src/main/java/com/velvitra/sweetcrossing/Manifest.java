/*
 * Exposes one custom permission name as a compile-time string constant, nested under a permission
 * class.
 */
package com.velvitra.sweetcrossing;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.velvitra.sweetcrossing.permission.C2D_MESSAGE";
	}
}

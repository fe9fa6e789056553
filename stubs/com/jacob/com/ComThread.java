/*
 * Stand-in for Excel over COM (Jacob's ComThread), because Excel is not on this machine. Release
 * only prints its call.
 */
package com.jacob.com;

public class ComThread {

	public static void Release() {
		System.out.println("ComThread.Release()");
	}
}

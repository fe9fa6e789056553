/*
 * Stand-in for Excel over COM (Jacob's Variant), because Excel is not on this machine. It only
 * carries a value or a further stand-in object.
 */
package com.jacob.com;

public class Variant {

	private final Object wert;

	public Variant(Object wert) {
		this.wert = wert;
	}

	public Dispatch toDispatch() {
		return (Dispatch) wert;
	}

	@Override
	public String toString() {
		return String.valueOf(wert);
	}
}

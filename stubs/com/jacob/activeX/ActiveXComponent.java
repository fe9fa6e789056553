/*
 * Stand-in for Excel over COM (Jacob's ActiveXComponent), because Excel is not on this machine. It
 * starts nothing; its properties are printed as Dispatch prints them.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class ActiveXComponent extends Dispatch {

	public ActiveXComponent(String programmId) {
		super(programmId);
	}

	public Variant getProperty(String name) {
		return Dispatch.get(this, name);
	}

	public void setProperty(String name, Variant wert) {
		Dispatch.put(this, name, wert);
	}
}

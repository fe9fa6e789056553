/*
 * Stand-in for Excel over COM (Jacob's Dispatch), because Excel and Jacob's Windows DLL are not on
 * this machine. Each call prints one line with the object path, the member and its arguments and
 * hands back a further stand-in object; nothing else happens.
 */
package com.jacob.com;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Collectors;

public class Dispatch {

	private final String pfad;

	public Dispatch(String pfad) {
		this.pfad = pfad;
	}

	public static Variant get(Dispatch dispatch, String name) {
		return ausgeben(dispatch.pfad + "." + name);
	}

	public static void put(Dispatch dispatch, String name, Object wert) {
		System.out.println(dispatch.pfad + "." + name + " = " + wert);
	}

	public static Variant call(Dispatch dispatch, String name, Object... argumente) {
		// Wie Excel schlaegt Open fehl, wenn die Datei nicht da ist.
		if (name.equals("Open") && !new File(String.valueOf(argumente[0])).isFile()) {
			throw new IllegalStateException(dispatch.pfad + ".Open: Datei nicht gefunden: " + argumente[0]);
		}
		return ausgeben(dispatch.pfad + "." + name + "("
				+ Arrays.stream(argumente).map(String::valueOf).collect(Collectors.joining(", ")) + ")");
	}

	private static Variant ausgeben(String pfad) {
		System.out.println(pfad);
		return new Variant(new Dispatch(pfad));
	}
}

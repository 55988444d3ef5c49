/*
 * Stand-in for the J2ME me.regexp library, which no registry serves: the constructor and match,
 * handing the work on to java.util.regex.
 */
package me.regexp;

import java.util.regex.Pattern;

public class RE {

	private final Pattern pattern;

	public RE(String expression) {
		pattern = Pattern.compile(expression);
	}

	/**
	 * True when the expression matches anywhere in the text.
	 */
	public boolean match(String text) {
		return pattern.matcher(text).find();
	}
}

/*
 * Stand-in for org.javia.arity.SyntaxException (the arity library is not served by any registry):
 * the checked exception Symbols.eval throws for text it cannot parse.
 */
package org.javia.arity;

public class SyntaxException extends Exception {

	public SyntaxException(String message) {
		super(message);
	}
}

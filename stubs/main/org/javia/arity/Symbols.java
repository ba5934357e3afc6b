/*
 * Stand-in for org.javia.arity.Symbols (the arity library is not served by any registry): a small
 * evaluator for the expressions the calculators build. Numbers (Java double text, NaN, Infinity, ∞),
 * + - * /, right-associative ^ binding tighter than unary minus, parentheses (an unclosed one closes at
 * the end, and "(a)(b)" multiplies), ln, log (base 10) and sqr (the square).
 */
package org.javia.arity;

public class Symbols {

	private String text;
	private int pos;

	public double eval(String expression) throws SyntaxException {
		text = expression;
		pos = 0;
		double value = sum();
		if (pos < text.length()) {
			throw new SyntaxException("unexpected '" + text.charAt(pos) + "' in " + text);
		}
		return value;
	}

	private boolean take(char c) {
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private double sum() throws SyntaxException {
		double value = product();
		while (true) {
			if (take('+')) {
				value += product();
			} else if (take('-')) {
				value -= product();
			} else {
				return value;
			}
		}
	}

	private double product() throws SyntaxException {
		double value = unary();
		while (true) {
			if (take('*')) {
				value *= unary();
			} else if (take('/')) {
				value /= unary();
			} else if (pos < text.length() && text.charAt(pos) == '(') {
				value *= unary();
			} else {
				return value;
			}
		}
	}

	private double unary() throws SyntaxException {
		if (take('-')) {
			return -unary();
		}
		if (take('+')) {
			return unary();
		}
		double value = primary();
		return take('^') ? Math.pow(value, unary()) : value;
	}

	private double primary() throws SyntaxException {
		if (take('(')) {
			double value = sum();
			take(')');
			return value;
		}
		for (String name : new String[] { "NaN", "Infinity", "∞", "ln(", "log(", "sqr(" }) {
			if (text.startsWith(name, pos)) {
				pos += name.length();
				if (name.equals("NaN")) {
					return Double.NaN;
				}
				if (!name.endsWith("(")) {
					return Double.POSITIVE_INFINITY;
				}
				double argument = sum();
				take(')');
				return name.equals("ln(") ? Math.log(argument)
						: name.equals("log(") ? Math.log10(argument) : argument * argument;
			}
		}
		int start = pos;
		while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
			pos++;
		}
		if (pos < text.length() && (text.charAt(pos) == 'E' || text.charAt(pos) == 'e')) {
			pos++;
			take('-');
			while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
				pos++;
			}
		}
		try {
			return Double.parseDouble(text.substring(start, pos));
		} catch (NumberFormatException e) {
			throw new SyntaxException("bad number at " + start + " in " + text);
		}
	}
}

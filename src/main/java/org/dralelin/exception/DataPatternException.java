/*
 * Checked exception whose only state is the message handed to its constructor.
 */
package org.dralelin.exception;

/**
 * Data exception
 *
 */
public class DataPatternException extends Exception {
	private static final long serialVersionUID = 1L;

	public DataPatternException(String msg) {
		super(msg);
	}

}

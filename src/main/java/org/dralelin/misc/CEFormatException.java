/*
 * IOException subtype carrying a message, so any IOException handler also catches it.
 */
package org.dralelin.misc;

import java.io.IOException;

public class CEFormatException extends IOException {
	private static final long serialVersionUID = 1L;
	public CEFormatException(String s) {super(s);}
}

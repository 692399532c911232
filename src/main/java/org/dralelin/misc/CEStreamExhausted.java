/*
 * IOException subtype with only the default constructor, so instances carry no message.
 */
package org.dralelin.misc;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
	private static final long serialVersionUID = 1L;
}

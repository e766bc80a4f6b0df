package com.torsalio.SMSPush;

/**
 * The <code>SMSInvalidException</code> exception indicates that an
 * invalid parameter was provided.
 * The parameter is specified in the detail Message.
 *
 */
public class SMSInvalidException extends java.lang.RuntimeException {

	/**
	 * Constructs an <code>SMSInvalidException</code> with the given
	 * detail message.
	 * @param message detail string
	 */
	public SMSInvalidException(String message) {
		// The message is appended after a fixed prefix; a null message shows as the text "null".
		super("Error: Invalid Parameter Exception. " + message);
	}
}

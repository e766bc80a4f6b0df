package com.torsalio.SMSPush;

/**
 * The <code>ConnectionException</code> exception signals a connection error.
 *
 */
public class ConnectionException extends java.lang.RuntimeException {

	/**
	 * Constructs a <code>ConnectionException</code> with the given
	 * detail message.
	 * @param message details string
	 */
	public ConnectionException(String message) {
		// getMessage() returns "Error: " followed by the given text, so callers see the prefix.
		super("Error: " + message);
	}
}

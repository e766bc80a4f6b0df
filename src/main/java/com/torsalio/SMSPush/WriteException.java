package com.torsalio.SMSPush;

/**
 * The <code>WriteException</code> exception signals a write error.
 */
public class WriteException extends java.lang.RuntimeException {

	/**
	 * Constructor for WriteException; the given message is not
	 * included in the detail message.
	 */
	public WriteException(String message) {
		// Every instance reports this same fixed text, whatever message is passed.
		super("Error: Write Exception. ");
	}
}

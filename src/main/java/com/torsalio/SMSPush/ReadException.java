package com.torsalio.SMSPush;

/**
 * The <code>ReadException</code> exception signals a read error.
 */
public class ReadException extends java.lang.RuntimeException {

	/**
	* Constructs a <code>ReadException</code>; the given message
	* is not included in the detail message.
	*  @param message details string
	*/
	public ReadException(String message) {
		// Every instance reports this same fixed text, whatever message was passed in.
		super("Error: Read Exception. ");
	}
}

package com.torsalio.SMSPush;

/**
 * The <code>UnsupportedFunctionCallException</code> exception indicates
 * a call to an unsupported function.
 *
 */
public class UnsupportedFunctionCallException extends java.lang.RuntimeException {

	/**
	 * Constructor for UnsupportedFunctionCallException
	 * @param errString detail string
	 */
	public UnsupportedFunctionCallException(String errString) {
		// The detail text is the fixed prefix followed directly by errString; null shows as
		// "null".
		super("Error: Unsupported Function Call. " + errString);

	}
}

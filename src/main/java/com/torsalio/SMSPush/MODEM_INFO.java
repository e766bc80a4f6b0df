/*
 * Data holder with package-private fields: four preallocated 32-byte buffers, plus int and byte
 * fields such as message counts.
 */
package com.torsalio.SMSPush;

/** 
 * This class gives the modem information
 * 
 */
public class MODEM_INFO {

	int mid;
	byte[] port = new byte[32];
	byte[] modem_type = new byte[32];
	int baudrate;
	byte[] scsa = new byte[32];
	byte[] modem_number = new byte[32];
	byte sms_mode;
	int no_of_msgs_sent;
	int no_of_msgs_failed;
	int no_of_msgs_pending;

}

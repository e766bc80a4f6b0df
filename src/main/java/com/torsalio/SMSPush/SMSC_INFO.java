package com.torsalio.SMSPush;

/** 
 * This class gives the SMSC information
 * 
 */
public class SMSC_INFO {

	int smsc_id;
	int protocol;
	/**
	 * These byte fields are fixed 64-byte buffers, twice the modem-info size.
	 */
	byte[] smsc_name = new byte[64];
	byte[] location = new byte[64];
	byte[] ESMEAddr = new byte[64];
	int no_of_msgs_sent;
	int no_of_msgs_failed;
	int no_of_msgs_pending;

}

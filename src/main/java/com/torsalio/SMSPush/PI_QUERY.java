/*
 * Data holder for limits and channel counts, with arrays of modem and SMSC records.
 */
package com.torsalio.SMSPush;

/** 
 * This class gives the PI detailed information
 * 
 */
public class PI_QUERY {

	int max_sms_len;
	int max_sms_submits;
	int max_modem_channels;
	int active_modem_channels;
	MODEM_INFO[] modem_info;

	int total_smsc_channels;
	int active_smsc_channels;
	SMSC_INFO[] smsc_info;

	public PI_QUERY() {

		// Both arrays get 128 slots, each null until filled.
		modem_info = new MODEM_INFO[128];

		smsc_info = new SMSC_INFO[128];

	}

}

/*
 * Shared integer codes, read through implementing classes or by qualified name: session states,
 * zero-or-negative status codes, priorities, a session limit, message content types, submit
 * results, data codings and protocol identifiers.
 */
package com.torsalio.SMSPush;

public interface SMSPushConstants {

	/**
	 * States start at 1, so no state uses 0.
	 */
	public static final int SMS_IDLE = 1;
	public static final int SMS_CONNECTING = 2;
	public static final int SMS_CONNECTED = 3;
	public static final int SMS_DISCONNECTED = 4;

	/**
	 * SUCCESS is 0 and every failure below it is negative, running from -200 to -212 with -210 and
	 * -211 not assigned.
	 */
	public static final int SUCCESS = 0;
	public static final int SMS_NETWORK_ERROR = -200;
	public static final int SMS_INVALID_PARAM = -201;
	public static final int SMS_ERR_CONNECTING_SERVER = -202;
	public static final int SMS_MERORY_FAILURE = -203;
	public static final int SMS_TOO_MANY_SESSIONS = -204;
	public static final int SMS_INVALID_SID = -205;
	public static final int SMS_LOGIN_FAILED = -206;
	public static final int SMS_INVALID_RESPONSE = -207;
	public static final int SMS_INVALID_CHANNEL_TYPE = -208;
	public static final int SMS_INVALID_VALIDITY_PERIOD = -209;
	public static final int SMS_ORIGIN_ADDR_ALREADY_SET =  -212;
	
	/**
	 * Values rise with urgency, from 0 for low through 3 for high.
	 */
	public static final int PRIORITY_LOW = 0;
	public static final int PRIORITY_NORMAL = 1;
	public static final int PRIORITY_MEDIUM = 2;
	public static final int PRIORITY_HIGH = 3;

	public static final int MAX_SESSIONS = 100;

	// msg content type
	public static final int SMS_MSGTYPE_TEXT = 0x00;
	/**
	 * Plain types run from 0x01 to 0x09, and their PDU forms below sit 0x1E higher in the same
	 * order, e.g. CLI_ICON goes from 0x01 to 0x1F and BLINK from 0x09 to 0x27.
	 */
	public static final int SMS_MSGTYPE_CLI_ICON = 0x01;
	public static final int SMS_MSGTYPE_OPERATOR_LOGO = 0x02;
	public static final int SMS_MSGTYPE_RINGTONE = 0x03;
	public static final int SMS_MSGTYPE_PIC_MESG = 0x04;
	public static final int SMS_MSGTYPE_USER_PROFILE = 0x05;
	public static final int SMS_MSGTYPE_VCARD = 0x06;
	public static final int SMS_MSGTYPE_VCAL = 0x07;
	public static final int SMS_MSGTYPE_FLASH = 0x08;
	public static final int SMS_MSGTYPE_BLINK = 0x09;
	public static final int SMS_MSGTYPE_UNICODE = 0x19;
	public static final int SMS_MSGTYPE_UNICODE_FLASH = 0x1A;
	public static final int SMS_MSGTYPE_UTF82UTF16 = 0x1b;		
	public static final int SMS_MSGTYPE_UTF322UTF16 = 0x1c;
	
	public static final int SMS_MSGTYPE_CLI_ICON_PDU = 0x1F;
	public static final int SMS_MSGTYPE_OPERATOR_LOGO_PDU = 0x20;
	public static final int SMS_MSGTYPE_RINGTONE_PDU = 0x21;
	public static final int SMS_MSGTYPE_PIC_MESG_PDU = 0x22;
	public static final int SMS_MSGTYPE_USER_PROFILE_PDU = 0x23;
	public static final int SMS_MSGTYPE_VCARD_PDU = 0x24;
	public static final int SMS_MSGTYPE_VCAL_PDU = 0x25;
	public static final int SMS_MSGTYPE_FLASH_PDU = 0x26;
	public static final int SMS_MSGTYPE_BLINK_PDU = 0x27;
	
	/**
	 * Continues directly after the last PDU code 0x27, up to 0x2E.
	 */
	public static final int SMS_MSGTYPE_WAP_PUSH = 0x28;
	public static final int SMS_MSGTYPE_WAP_OTA = 0x29;
	public static final int SMS_MSGTYPE_SIM_TOOLKIT = 0x2A;
	public static final int SMS_MSGTYPE_ESTEL_EMS = 0x2B;
	public static final int SMS_MSGTYPE_ESSAR_BINARY = 0x2C;
	public static final int SMS_MSGTYPE_ESSAR_BINARY_UDH = 0x2D;
	public static final int SMS_MSGTYPE_BLINK_ONLY = 0x2E;
	
	/**
	 * 0x61 and 0x62 stand apart from the contiguous ranges above.
	 */
	public static final int SMS_MSGTYPE_ALL = 0x61;
	public static final int SMS_MSGTYPE_GENERIC = 0x62;

	//Service ID for Specific Flags
	public static final int SMS_TLV_BMP_MESG = 0x033;
	public static final int SMS_TLV_RINGTONE_MESG = 0x034;

	//submit sync error
	public static final int EPush_submit_throttled = -0x00D6;
	/**
	 * These are -214 to -220, continuing below -212; each pairs by name with an R_PUSH_SUBMIT code
	 * from 0x64 to 0x6A in the same order, so the positive code equals minus the error minus 114,
	 * e.g. -(-214) - 114 = 100.
	 */
	public static final int EPush_submit_mesg_type_not_allowed =  -0x00D7;
	public static final int EPush_submit_denied = -0x00D8;
	public static final int EPush_submit_mesg_error = -0x00D9;
	public static final int EPush_submit_queue_full = -0x00da;
	public static final int EPush_submit_gw_down = -0x00db;
	public static final int EPush_submit_channel_down = -0x00dc;

	/**
	 * Here 1 means success and 0 failure, the opposite of SUCCESS = 0 above.
	 */
	public static final int R_PUSH_OPERATION_FAILED = 0x00;
	public static final int R_PUSH_OPERATION_SUCCESS = 0x01; 

	public static final int R_PUSH_SUBMIT_THROTTLED = 0x64;
	public static final int R_PUSH_SUBMIT_MESG_TYPE_NOT_ALLOWED = 0x65;
	public static final int R_PUSH_SUBMIT_DENIED = 0x66;
	public static final int R_PUSH_SUBMIT_MESG_ERROR = 0x67;
	public static final int R_PUSH_SUBMIT_QUEUE_FULL = 0x68;
	public static final int R_PUSH_SUBMIT_GW_DOWN = 0x69;
	public static final int R_PUSH_SUBMIT_CHANNEL_DOWN = 0x6a;
	
	//Data codings
	public static final int TEXT_DCS = 0x00;
	/**
	 * In the GSM data coding scheme 0x00 selects the default alphabet and 0x08 selects UCS2.
	 */
	public static final int UNICODE_DCS = 0x08;
	
	//Protocol ID's
	public static final int NORMAL_SMS_PID = 0x00;
	/**
	 * 0x41 is a GSM replace-message protocol identifier, while 0x00 is the ordinary one.
	 */
	public static final int REPLACE_SMS_PID = 0x41;
}

package com.torsalio.SMSPush;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
*    The SMS Push API provides the methods to login, logout,
*    query the information of all running channels, set channel  and sending single/multiple
*    SMS/SMART/Generic messages to the specific or group of devices.
*  
*   All the communication with the SMS gateway goes through a single socket connection
*   that is opened by login and closed by logout.
*/

public class SMSPush implements SMSPushConstants
{    
	private byte[]	userName;
	private byte[]	password;
	private String 	strUserName;
	private String 	strPassword;
	private String  gatewayAddress;
	private int     gatewayPortNumber;
	private int     userNameLength;
	private int     passwordLength;

	/**
	 * Every request writes one PDU and then reads its reply on this same socket, so calls must not
	 * overlap. All requests other than login() need a successful login() first, since this socket
	 * is only created there.
	 */
	private Socket   initiatorSocket;

	/**
	 * Every PDU starts with this 8-byte header: a 4-byte big-endian total length that includes the
	 * header itself, then the 4-byte request type. Strings in the body end with a 0 byte.
	 */
	private final int MAX_HEADER_LEN	= 8;
	/**
	 * Most replies are read as exactly 12 bytes: the 4-byte length, the 4-byte type with its low
	 * byte at offset 7, and a status in the last byte.
	 */
	private final int MAX_REPLY_LEN		= 12;
	private final int MAX_SMS_LEN		= 161;

	private final int PUSH_LOGIN        = 1;
	private final int PUSH_LOGOUT       = 2;
	private final int PUSH_SUBMIT       = 3;
	private final int PUSH_QUERY        = 4;
	private final int PUSH_SET_CHANNEL  = 5;
	private final int PUSH_SET_ORIGINADDR = 6;
	private final int PUSH_SUBMIT_MULTI = 7;
	private final int PUSH_SUBMIT_GENERIC = 12;  /*for generic sms*/

	private final int SOCKET_OPENED		= 1;
	private final int SOCKET_CLOSED		= 2;

	private final int CHANNEL_SMSC		= 1;

	/**
	 * Each TLV part is a 2-byte tag, then a 2-byte length that counts only the value bytes, then
	 * the value.
	 */
	private final int SMS_TLV_SUBMIT_PARAM      =	0x0032;
	private final int SMS_TLV_ORIGIN_ADDR		=	0x0036;
	private final int SMS_TLV_TON_NPI_PROTOCOL_DCS		= 	0x0037;
	private final int SMS_TLV_UDH		= 	0x0039;

	private final int MAX_PHONE_NUMS	=	254;	/* Max no of phone numbers */
	private final int MAX_PHONE_LEN		=	21;  /*  Max phone number length*/

	private final int SMS_TLV_TON_NPI_MESG_MODE		= 	0x003A;
	private final int MAX_DEST_NUMBERS_COUNT = 254;
	
	private final int SMS_TLV_SMPP_CUSTOM_TAG	=	0x003B;

	/**
	 * Set to SOCKET_OPENED once login() connects. Set back to SOCKET_CLOSED by logout() or by any
	 * failed step of login().
	 */
	private int                 internalStatus = SOCKET_CLOSED;

	private OutputStream		outStream;
	private InputStream			inStream;

	/**
	* Class constructor, requires userName, password and gateway address to be specified.
	*
	* @param    userName - User name to login to the gateway
	* @param    password - password to be used when logging into the gateway
	* @param    gateway -  network address of the gateway
	* @param    port -  port number on which the gateway listens for connections
	*/

	public SMSPush(String userName,String password, String gateway, int port) 
	{        
		// Null arguments raise NullPointerException and blank ones SMSInvalidException. Nothing is
		// connected until login().
		if(userName == null) 
		{
			throw new NullPointerException("Error: Invalid Parameter. UserName is assigned to null");
		}
		if(password == null) 
		{
			throw new NullPointerException("Error: Invalid Parameter. Password is assigned to null");
		}
		if(gateway == null)
		{
			throw new NullPointerException("Error: Invalid Parameter. SMS Gateway Address is assigned to null");
		}
		if(port <= 0) 
		{
			throw new SMSInvalidException("SMS Gateway Port Number is assigned to invalid value ["+port+"].");
		}

		// Blankness is tested on the trimmed value, but the untrimmed strings are what get stored
		// and sent.
		if(userName.trim().length() == 0) 
		{
			throw new SMSInvalidException("UserName is assigned to empty string");
		}
		if(password.trim().length() == 0) 
		{
			throw new SMSInvalidException("Password is assigned to empty string");
		}
		if(gateway.trim().length() == 0)
		{
			throw new SMSInvalidException("SMS Gateway Address is assigned to empty string");
		}

		// Converted once with the platform default charset. login() sends these bytes as they are.
		this.userName       = userName.getBytes();
		this.password       = password.getBytes();
		this.strUserName = userName;
		this.strPassword = password;
		this.gatewayAddress = gateway;  
		this.gatewayPortNumber = port;   
		this.userNameLength = this.userName.length;
		this.passwordLength = this.password.length;
	}
	/**
	* This method is used to establish a connection with the gateway specified at the time of the object creation, 
	* and authenticates with the specified username and password.
	*/

	public int login() 
	{
		byte[] loginReply = null;
		int    loginIndex = 0;
		int    loginPDULength;
		byte[] loginPDU;
		int    i, inLen = 0;
		InetAddress iNetAddress;

		// Only one connection per object; calling login while one is open throws.
		if(internalStatus == SOCKET_OPENED) 
		{
			throw new UnsupportedFunctionCallException("Previously Logged in");
		}

		try 
		{
			// Name resolution and connect failures each close whatever was opened, mark the state
			// closed, and rethrow as ConnectionException.
			iNetAddress = InetAddress.getByName(this.gatewayAddress);
			initiatorSocket = new Socket(iNetAddress, gatewayPortNumber);
		}
		catch(UnknownHostException ex) 
		{
			releaseResources(inStream, outStream, initiatorSocket);
			internalStatus	= SOCKET_CLOSED;
			throw new ConnectionException("Unknown Host Exception Caught");
		}
		catch(IOException ex) 
		{
			releaseResources(inStream, outStream, initiatorSocket);
			internalStatus	= SOCKET_CLOSED;
			throw new ConnectionException("Input Output Exception Caught");
		}
		catch (SecurityException ex) 
		{	
			releaseResources(inStream, outStream, initiatorSocket);
			internalStatus	= SOCKET_CLOSED;
			throw new ConnectionException("Security Exception Caught");
		}

		// From here on, every failure path releases the socket and sets SOCKET_CLOSED again. Only
		// a successful return leaves the state open.
		internalStatus	= SOCKET_OPENED;

		// PDU layout: 4-byte total length, 4-byte request type, user name, 0, password, 0.
		// Example: a 2-byte user name and a 3-byte password give 2 + 3 + 2 + 8 = 15
		// bytes.
		loginPDULength  = this.userNameLength;
		loginPDULength += this.passwordLength;
		loginPDULength += 2;  //username & password 0x00 terminators.
		loginPDULength += MAX_HEADER_LEN;

		loginPDU = new byte[loginPDULength];

		//Header Packet
		loginIndex = 0;
		loginPDU = header(loginPDU, loginIndex, loginPDULength);

		//Request type
		loginIndex += 4;
		loginPDU = header(loginPDU, loginIndex, PUSH_LOGIN);

		//Username and Password
		loginIndex += 4;
		for (i=0; i < this.userNameLength; i++) 
		{
			loginPDU[loginIndex++] = this.userName[i];
		}

		//terminator
		loginPDU[loginIndex++] = 0x00;  
		for (i=0; i < this.passwordLength; i++) 
		{
			loginPDU[loginIndex++] = this.password[i];
		}

		//terminator
		loginPDU[loginIndex++] = 0x00;  

		try 
		{
			inStream    = initiatorSocket.getInputStream();
			outStream   = initiatorSocket.getOutputStream();
			outStream.write(loginPDU, 0, loginPDU.length);
			outStream.flush();
		}
		catch(IOException ex) 
		{
			releaseResources(inStream, outStream, initiatorSocket);
			internalStatus	= SOCKET_CLOSED;
			throw new WriteException("Unable to write to the socket");
		}  

		try
		{
			// The reply is read one byte at a time, up to MAX_REPLY_LEN or end of stream. read()
			// blocks, so a gateway that sends fewer bytes without closing holds this call.
			loginReply = new byte[MAX_REPLY_LEN];
			i=0;

			while (true)
			{  
				int c = inStream.read();

				if (c == -1)
					break;

				loginReply[i] = (byte) c;

				i++;
				if (i == MAX_REPLY_LEN)
					break;  
			}
			inLen = i;
		}
		catch(IOException ex)
		{
			releaseResources(inStream, outStream, initiatorSocket);
			internalStatus	= SOCKET_CLOSED;
			throw new ReadException("Unable to read from the socket"); 
		}
		catch(Exception ex){ }

		// Success needs byte 7, the low byte of the reply type, to be 101 (PUSH_LOGIN + 100) and
		// the last received byte to be 1. A reply shorter than 8 bytes fails, because unread slots
		// of loginReply stay 0. Other replies follow the same +100 rule: logout 0x66, submit 0x67,
		// query 0x68, set channel 0x69, origin address 0x6A, submit multi 0x6B.
		if (inLen <= 0 || convertByteToInt(loginReply[7]) != 101 || convertByteToInt(loginReply[inLen-1]) != R_PUSH_OPERATION_SUCCESS)
		{
			releaseResources(inStream, outStream, initiatorSocket);
			internalStatus	= SOCKET_CLOSED;
			// A rejected login closes the connection, so login() can be called again.
			return SMS_LOGIN_FAILED;
		}

		return 0;
	}

	/**
	* This method sends SMS messages to the specified devices. 
	*
	*   @param    phoneNumber - Mobile phone number(s) to which the message is going to be sent.
	*		      Multiple phone numbers can be specified by separating them with ',' with no extra spaces.
	*   @param    message -  Text Message to be sent
	*   @param    priority  -  SMS message priority depending on the Gateway connection type.
	*   @param    msgLength - Maximum message length that worker process allows to submit
	*   @param    messageType - SMS message type.
	* 
	* @return value - 0 if successful else negative value 
	*/
	public int sendSMSMessage(String phoneNumber, String message, int priority, int msgLength, int messageType) 
	{
		// Converted with the platform default charset; a null message throws NullPointerException
		// here.
		return sendSMSMessage(phoneNumber, message.getBytes(), priority, msgLength, messageType);
	}

	/**
	* This method sends SMS messages to the specified devices. 
	*
	*   @param    phoneNumber - Mobile phone number(s) to which the message is going to be sent.
	*		      Multiple phone numbers can be specified by separating them with ',' with no extra spaces.
	*   @param    message -  Text Message to be sent
	*   @param    priority  -  SMS message priority depending on the Gateway connection type.
	*   @param    msgLength - Maximum message length that worker process allows to submit
	*   @param    messageType - SMS message type.
	* 
	* @return value - 0 if successful else negative value 
	*/
	public int sendSMSMessage(String phoneNumber, byte[] message, int priority, int msgLength, int messageType) 
	{
		int index, prevIndex;
		String phone;
		int ret_value = 0;

		if(priority < PRIORITY_LOW || priority > PRIORITY_HIGH) {
			throw new SMSInvalidException("Invalid SMS Priority Level");
		}

		try 
		{
			// Splits on ',' and sends one PUSH_SUBMIT per number, each with its own reply.
			// Example: "111,222" sends "111" from the loop and "222" from the tail branch below. A
			// trailing comma adds one more submit with an empty number, and an empty string is
			// submitted once as an empty number.
			index = phoneNumber.indexOf(',');

			if(index < 0) 
				index = phoneNumber.length();
			prevIndex = 0;
			while(index > 0) 
			{
				phone = phoneNumber.substring(prevIndex, index);

				// replaceIfPresent and registeredDelivery are both 0, and no schedule time or
				// message id is sent.
				ret_value = submitMessage(msgLength, phone.getBytes(), message, messageType, priority,
						null, null,null,0,0);

				prevIndex = index+1;

				index = phoneNumber.indexOf(',', prevIndex);
			}

			if(prevIndex <= phoneNumber.length()) 
			{
				phone = phoneNumber.substring(prevIndex);

				ret_value = submitMessage(msgLength, phone.getBytes(), message, messageType, priority,
						null, null,null,0,0);
			}
		}

		catch (ReadException ex) 
		{
			throw ex;
		}
		catch (WriteException ex) 
		{
			throw ex;
		}

		// Only the status of the last submit is returned, so a failure on an earlier number is not
		// reported if a later one succeeds. An exception from any submit stops the remaining
		// numbers.
		return ret_value;
	}

	/**
	* This method sends SMS messages to the specified devices. 
	*
	*   @param    phoneNumber - Mobile phone number(s) to which the message is going to be sent.
	*		      Multiple phone numbers can be specified by separating them with ',' with no extra spaces.
	*   @param    message -  Text Message to be sent
	*   @param    priority  -  SMS message priority depending on the Gateway connection type.
	*   @param    msgLength - Maximum message length that worker process allows to submit
	*   @param    messageType - SMS message type.
	*   @param    validityPeriod - Validity period of this message. It will have format YYMMDDHHMMSSntp 
	* 		      This has to be specified in ABSOLUTE FORMAT ONLY.
	*   @param    appsMesgId - a message ID is used to track a message
	* 
	*  @return value - 0 if successful else negative value 
	* 
	*/
	public int sendSMSMessageEx(String phoneNumber, String message, int priority, int msgLength, int messageType,
			String validityPeriod, String appsMesgId)
	{
		return sendSMSMessageEx(phoneNumber, message.getBytes(), priority, msgLength, messageType, validityPeriod, appsMesgId);
	}

	/**
	* This method sends SMS messages to the specified devices. 
	*
	*   @param    phoneNumber - Mobile phone number(s) to which the message is going to be sent.
	*		      Multiple phone numbers can be specified by separating them with ',' with no extra spaces.
	*   @param    message -  Text Message to be sent
	*   @param    priority  -  SMS message priority depending on the Gateway connection type.
	*   @param    msgLength - Maximum message length that worker process allows to submit
	*   @param    messageType - SMS message type.
	*   @param    validityPeriod - Validity period of this message. It will have format YYMMDDHHMMSSntp 
	* 		      This has to be specified in ABSOLUTE FORMAT ONLY.
	*   @param    appsMesgId - a message ID is used to track a message
	* 
	*  @return value - 0 if successful else negative value 
	* 
	*/
	public int sendSMSMessageEx(String phoneNumber, byte[] message, int priority, int msgLength, int messageType,
			String validityPeriod, String appsMesgId)
	{
		int index, prevIndex;
		String phone;
		int ret_value = 0;

		if(priority < PRIORITY_LOW || priority > PRIORITY_HIGH) {
			throw new SMSInvalidException("Invalid SMS Priority Level");
		}

		try 
		{
			index = phoneNumber.indexOf(',');

			if(index < 0) 
				index = phoneNumber.length();
			prevIndex = 0;
			while(index > 0) 
			{
				phone = phoneNumber.substring(prevIndex, index);


				// Same splitting as sendSMSMessage, but it asks for registered delivery (1) and
				// passes the validity period and application message id through.
				ret_value = submitMessage(msgLength, phone.getBytes(), message, messageType, priority,
						validityPeriod, appsMesgId, null, 0, 1);

				prevIndex = index+1;

				index = phoneNumber.indexOf(',', prevIndex);
			}

			if(prevIndex <= phoneNumber.length()) 
			{
				phone = phoneNumber.substring(prevIndex);

				ret_value = submitMessage(msgLength, phone.getBytes(), message, messageType, priority,
						validityPeriod, appsMesgId, null, 0, 1);
			}
		}

		catch (ReadException ex)
		{
			throw ex;
		}
		catch (WriteException ex)
		{
			throw ex;
		}

		return ret_value;        
	}

	public int sendSMSMessageEx2(String phoneNumber, String message, int priority, int msgLength, int messageType,
			String validityPeriod, String appsMesgId, String schDelTime, int replaceIfPresent, int registeredDelivery)
	{
		return sendSMSMessageEx2(phoneNumber, message.getBytes(), priority, msgLength, messageType, validityPeriod, appsMesgId,
				schDelTime, replaceIfPresent, registeredDelivery);
	}

	public int sendSMSMessageEx2(String phoneNumber, byte[] message, int priority, int msgLength, int messageType,
			String validityPeriod, String appsMesgId, String schDelTime, int replaceIfPresent, int registeredDelivery)
	{
		int index, prevIndex;
		String phone;
		int ret_value = 0;

		if(priority < PRIORITY_LOW || priority > PRIORITY_HIGH) {
			throw new SMSInvalidException("Invalid SMS Priority Level");
		}

		try 
		{
			index = phoneNumber.indexOf(',');

			if(index < 0) 
				index = phoneNumber.length();
			prevIndex = 0;
			while(index > 0) 
			{
				phone = phoneNumber.substring(prevIndex, index);

				// All submit options come from the caller. A replaceIfPresent or
				// registeredDelivery outside 0..1 makes each submit return -201 without sending
				// anything.
				ret_value = submitMessage(msgLength, phone.getBytes(), message, messageType, priority,
						validityPeriod, appsMesgId, schDelTime, replaceIfPresent, registeredDelivery);

				prevIndex = index+1;

				index = phoneNumber.indexOf(',', prevIndex);
			}

			if(prevIndex <= phoneNumber.length()) 
			{
				phone = phoneNumber.substring(prevIndex);

				ret_value = submitMessage(msgLength, phone.getBytes(), message, messageType, priority,
						validityPeriod, appsMesgId, schDelTime, replaceIfPresent, registeredDelivery);
			}
		}

		catch (ReadException ex)
		{
			throw ex;
		}
		catch (WriteException ex)
		{
			throw ex;
		}

		return ret_value;        
	}
	//-------------------------------------------------------------------------------------------------------------------------
	/** 
	* Sends a Smart SMS message to the given phone number.
	*
	* @param phoneNumber - Mobile phone number to which the message is going to be sent
	* @param mesgType - Smart SMS message type
	* 	 1 for CLI Icon, 2 for CLI_ICON_BITON, 3 for Ringtone, 4 for SMS_ICON, 5 for SMS_ICON_BITRINGTONE  
	* @param message -  Text Message to be sent
	* @param ringtone - Ring tone to be send
	* @param bmpBuffer - Bitmap Buffer to be send
	* @param bmpSize - Size of the bitmap buffer
	* @param validityPeriod - the validity period of the message
	* 
	* @return value -  0 if successful else negative value
	* 
	*/
	public int sendSMARTMessage(String phoneNumber, int mesgType, String message, byte[] ringtone, 
			byte[] bmpBuffer, int bmpSize, String validityPeriod) 
	{
		return sendSMARTMessage(phoneNumber, mesgType, message.getBytes(), ringtone, bmpBuffer, bmpSize, validityPeriod);
	}


	private int sendSMARTMessage(String phoneNumber, int mesgType, byte[] message, byte[] ringtone, 
			byte[] bmpBuffer, int bmpSize, String validityPeriod)
	{
		int ret_value = 0;

		try 
		{
			// The number is trimmed but not split on commas, so the whole string is one
			// destination. mesgType is cast to byte.
			ret_value = submitSMARTMessage(phoneNumber.trim().getBytes(), (byte)mesgType, message, ringtone, bmpBuffer, bmpSize, validityPeriod); 
		}       
		catch (ReadException ex) 
		{
			throw ex;
		}
		catch (WriteException ex) 
		{
			throw ex;
		}

		return ret_value;
	}
	//-------------------------------------------------------------------------------------------------------------------------
	/**  
	* This method sends SMS or SMART messages to the specified devices.
	* 
	*
	*  @param    MesgLen - Message length of message.
	*  @param    Mesg - Message to be sent.
	*  @param    NumOfPhoneNums - Number of phone numbers to be sent.
	*  @param    PhoneNums - phone numbers in byte format.
	*  @param    NumOfDlNames - Number of DL Names.
	*  @param    DlNames - DL Names in byte format.
	*  @param    MesgType - Type of message.
	*  @param    Priority - Priority of message.
	*  @param    ValidityPeriod - Validity.
	* 
	*  @return value - 0 if successful else negative value. 
	*
	*/
	public int sendMultipleSMSMessage( int MesgLen,
			String Mesg,
			int NumOfPhoneNums,
			byte PhoneNums[][],
			int NumOfDlNames,
			byte DlNames[][],
			int MesgType,
			int Priority,
			String ValidityPeriod, byte[] aplnMesgId)
	{
		// The text is trimmed before it is converted to bytes.
		return sendMultipleSMSMessage( MesgLen, Mesg.trim().getBytes(),
				NumOfPhoneNums, PhoneNums,
				NumOfDlNames, DlNames,
				MesgType,Priority,
				ValidityPeriod, aplnMesgId);  
	}

	public int sendMultipleSMSMessage( int MesgLen,
			byte[] Mesg,
			int NumOfPhoneNums,
			byte PhoneNums[][],
			int NumOfDlNames,
			byte DlNames[][],
			int MesgType,
			int Priority,
			String ValidityPeriod, byte[] aplnMesgId)
	{
		int ret_value = 0;

		try 
		{
			ret_value = SubmitMultiMessage( MesgLen,
					Mesg,
					NumOfPhoneNums,
					PhoneNums,
					NumOfDlNames,
					DlNames,
					MesgType,
					Priority,
					ValidityPeriod, aplnMesgId );
		} 
		catch (ReadException ex) 
		{
			throw ex;
		}

		return ret_value;
	}
//---------------------------------------------------------------
	/**
	* The SetOriginatorAddress function sets the originator address (alphanumeric) for messages.
	*
	* @param OriginAddr - alphanumeric field containing the Originator Address
	*
	* @return value - 0 if successful else negative value
	*
	*/
	public int smsSetOriginAddr(byte[] originAddr) 
	{
		int ret_value = 0;

		try 
		{
			// Must follow a successful login(). The connection is not closed when this fails.
			ret_value = setOriginAddr(originAddr);
		}
		catch (ReadException ex) 
		{
			throw ex;
		}
		return ret_value;
	}
//--------------------------------------------------------------------------
	public int logout() 
	{
		int		logoutIndex = 0;
		int		logoutLen;
		byte[]	logoutPDU;
		byte[]	logoutReply;
		int 	returnStatus = 0;

		// Without an open connection, nothing is sent and 0 is returned.
		if(internalStatus == SOCKET_OPENED) 
		{
			//Build the logout packet
			logoutIndex = 0;
			logoutLen = MAX_HEADER_LEN;
			logoutPDU = new byte[logoutLen];
			// An 8-byte PDU: length 8 and type PUSH_LOGOUT, with no body.
			logoutPDU = header(logoutPDU, logoutIndex, logoutLen);

			logoutIndex += 4;
			logoutPDU = header(logoutPDU, logoutIndex, PUSH_LOGOUT);

			//Send the LOGOUT packet to the gateway
			try 
			{
				outStream = initiatorSocket.getOutputStream();
				outStream.write(logoutPDU);
			}
			catch(IOException ex) 
			{
				releaseResources(null, outStream, initiatorSocket);
				internalStatus = SOCKET_CLOSED;
				throw new WriteException("Unable to write the logout information to the socket");
			}

			//Get the results to the LOGOUT request from the Gateway
			try 
			{
				logoutReply	= new byte[MAX_REPLY_LEN];

				int i = 0;

				while (true)
				{  
					int c = inStream.read();

					if (c == -1)
						break;

					logoutReply[i]	= (byte) c;

					i++;

					if (i == MAX_REPLY_LEN)
						break;  
				}
				// The status is only checked when at least 8 bytes arrived; with fewer, it stays
				// 0.
				if(i > 7) {
					if(convertByteToInt(logoutReply[7]) == 0x66) {
						returnStatus = 0;
					}
					else {
						returnStatus = SMS_INVALID_RESPONSE;
					}
				}

			}
			catch(IOException ex)
			{
				releaseResources(inStream, outStream, initiatorSocket);
				internalStatus	= SOCKET_CLOSED;
				throw new ReadException("Unable to read the logout status from the socket");
			}
			// The connection is closed whatever the reply said, so a -207 result still leaves the
			// object logged out and ready for login().
			releaseResources(inStream, outStream, initiatorSocket);

			internalStatus	= SOCKET_CLOSED;
		}
		return returnStatus;
	} 

	//--------------------------------------------------------------------------
	/**
	* Returns the error text corresponding to the error code
	*
	*  @param    error_code - error code returned from other functions.
	* 
	*  @return value - error in text format
	* 
	*/
	public String smsGetError(int error_code) 
	{
		String error_text;

		// Codes come from this class and from getSubmitReturnCode. Unlisted codes fall through to
		// the default, which appends the number without a space, e.g. "Unknown error code
		// received-300".
		switch(error_code) 
		{
		case SMS_NETWORK_ERROR: error_text = "Network error";
		break;

		case SMS_INVALID_PARAM: error_text = "Invalid parameter(s)";
		break;

		case SMS_MERORY_FAILURE: error_text = "Error allocating memory";
		break;

		case SMS_ERR_CONNECTING_SERVER: error_text = "Error connecting to the server";
		break;

		case SMS_TOO_MANY_SESSIONS: error_text = "Too many sessions";
		break;

		case SMS_INVALID_SID: error_text = "Invalid session ID";
		break;

		case SMS_LOGIN_FAILED: error_text = "Invalid login";
		break;

		case SMS_INVALID_RESPONSE: error_text = "Invalid response from server";
		break;

		case SMS_INVALID_CHANNEL_TYPE: error_text ="Invalid channel type";
		break;
		case SMS_INVALID_VALIDITY_PERIOD: error_text ="Invalid validity period";
		break;
		case SMS_ORIGIN_ADDR_ALREADY_SET: error_text = "Origin address already set in Gateway";
		break;
		case EPush_submit_throttled: error_text= "Message is Throttled at SMSGateway(PushServer)";
		break;

		case EPush_submit_mesg_type_not_allowed: error_text= "Message type is not allowed for the Push Client";
		break;

		case EPush_submit_denied: error_text= "Push Message Submission is denied for the destination number";
		break;

		case EPush_submit_mesg_error: error_text= "Invalid Push Message obtained";
		break;

		case EPush_submit_queue_full: error_text= "Message Queue is Full";
		break;

		case EPush_submit_gw_down: error_text= "SMS_PI:Gateway is down";
		break;

		case EPush_submit_channel_down: error_text= "SMS_PI:Gateway Channel is down";
		break;

		default: error_text = "Unknown error code received"+error_code;
		}
		return error_text;
	}
//---------------------------------------------------------------------------
	//Internal Methods
	private int setOriginAddr(byte[] originAddr)
	{
		int		addrLen = 0;
		int		originaddrIndex;
		int		originaddrLen;
		byte[]	originaddrPDU;
		byte[]	originaddrReply;
		int 	originaddrReplyLen ;

		originaddrIndex = 0;

		originaddrReplyLen = 0;

		// originAddr must be non-null. The PDU is the 8-byte header, the address bytes and a 0
		// terminator.
		addrLen = originAddr.length;

		originaddrLen = MAX_HEADER_LEN + addrLen + 1;
		originaddrPDU = new byte[originaddrLen];

		//Create the set originator address packet
		originaddrPDU = header(originaddrPDU, originaddrIndex, originaddrLen);

		originaddrIndex += 4;
		originaddrPDU = header(originaddrPDU, originaddrIndex, PUSH_SET_ORIGINADDR);

		originaddrIndex += 4;
		for (int i = 0; i < addrLen; i++) 
		{
			originaddrPDU[originaddrIndex++] = originAddr[i];
		}

		originaddrPDU[originaddrIndex] = 0x00; //Terminating character

		//Send the set Originator address packet to the gateway
		try 
		{
			outStream           = initiatorSocket.getOutputStream();
			outStream.write(originaddrPDU);
		}
		catch(IOException ex) 
		{
			// Failures in this request do not close the connection.
			throw new WriteException("Unable to write the set originator address information to the socket");
		}
		//Get the results of the set Originator address request from the gateway

		try
		{
			originaddrReply = new byte[MAX_REPLY_LEN];
			int i = 0;
			while (true) 
			{  
				int c = inStream.read();

				if (c == -1)
					break;

				originaddrReply[i] = (byte) c;

				i++;

				// This reply is 9 bytes (MAX_REPLY_LEN - 3), and reading stops there.
				if (i == (MAX_REPLY_LEN-3))
					break;  
			}
			originaddrReplyLen = i;
		}
		catch(IOException ex) 
		{
			throw new ReadException("Unable to read the setOriginAddr status from the socket");
		}

		// Success needs exactly 9 bytes, type 0x6A (PUSH_SET_ORIGINADDR + 100) and a last byte of
		// 0. Unlike submit replies, status 0 means success here.
		if(originaddrReplyLen == (MAX_REPLY_LEN-3)) 
		{
			if (convertByteToInt(originaddrReply[7]) == 0x6A && convertByteToInt(originaddrReply[originaddrReplyLen-1]) == 0)
				return(0);
			else
				return(SMS_INVALID_RESPONSE);
		}
		else 
		{
			return SMS_INVALID_RESPONSE;
		}
	}

	/** This method returns the SMS PI API software version number. 
	*
	*   @return This method returns the SMS PI API software version number. 
	*/
	public String getVersion() 
	{
		return "Version 3.1.0";
	}

	//-----------------------------------------------------------
	/* This method is used to build the header of the datastream that is used to communicate with the GATEWAY
	*/
	private byte[] header(byte[] bytes, int position, int value)
	{
		// Writes value as a 4-byte big-endian integer at position, after clearing those four
		// bytes. Example: 300 is written as 00 00 01 2C and 7 as 00 00 00 07. The same array is
		// returned, so assigning the result back changes nothing.
		int MAXHEX = 0x100;   //256

		for(int i=0; i<4; i++)
		{
			bytes[position+i] = 0x00;
		}

		if(value >= MAXHEX)
		{

			bytes[position+3] = (byte) (value % MAXHEX);
			int temphex = value / MAXHEX;

			if(temphex >= MAXHEX) 
			{
				bytes[position+2] = (byte) (temphex % MAXHEX);
				temphex = temphex / MAXHEX;

				if(temphex >= MAXHEX) 
				{
					bytes[position+1] = (byte) (temphex % MAXHEX);
					temphex = temphex / MAXHEX;

					if(temphex >= MAXHEX) 
					{
						bytes[position] = (byte) (temphex % MAXHEX);
					}
					else 
					{
						bytes[position] = (byte) temphex;
					}
				}
				else 
				{
					bytes[position + 1] = (byte) temphex;
				}
			}
			else 
			{
				bytes[position+2] = (byte) temphex;
			}
		}

		else
		{
			bytes[position+3] = (byte) value;
		}
		return bytes;
	}
	//------------------------------------------------------------------------
	private byte[] header(byte[] bytes, int position, short value)
	{
		// Two-byte big-endian form, used for TLV tags and lengths. Example: tag 0x0032 becomes 00
		// 32, and a length of 300 becomes 01 2C.
		int MAXHEX = 0x100;   //256

		for(int i=0; i<2; i++)
		{
			bytes[position+i] = 0x00;
		}

		if(value >= MAXHEX)
		{

			bytes[position+1] = (byte) (value % MAXHEX);
			int temphex = value / MAXHEX;

			if(temphex >= MAXHEX)
			{
				bytes[position] = (byte) (value % 0xFF);
			}
			else
			{
				bytes[position] = (byte) temphex;
			}
		}

		else
		{
			bytes[position+1] = (byte) value;
		}

		return bytes;
	}

	//------------------------------------------------------
	/**
	* Its is used to build the packet to send SMS message to client from the server through the GATEWAY and take reply.
	*/
	private int submitMessage(int msgLength, byte[] phoneNumber, byte[] message, int msgType, int priority,
			String validityPeriod, String appsMesgId, String schDelTime, int replaceIfPresent, int registeredDelivery) 
	{
		int messageIndex = 0;
		int messageReplyLen;
		byte[] messageReply;
		int tagLen = 0;
		int len = 0;
		int ret = 0;

		// Both flags go on the wire as single bytes and must be 0 or 1. Anything else returns -201
		// before any I/O.
		if(replaceIfPresent < 0 || replaceIfPresent > 1) 
		{
			return SMS_INVALID_PARAM;
		}

		if(registeredDelivery < 0 || registeredDelivery > 1) 
		{
			return SMS_INVALID_PARAM;
		}

		// A bad validity period returns -209 before any I/O. A null period is sent as an empty
		// string, which still gets its 0 terminator.
		if(validityPeriod != null) 
		{
			ret = checkValidityPeriod(validityPeriod);

			if(ret < 0) 
			{
				return SMS_INVALID_VALIDITY_PERIOD;
			}
		}
		else 
		{
			validityPeriod = "";
		}

		int phoneNumberLen = phoneNumber.length;

		int messageLen = message.length;

		// Fixed part: header (8), the number and its 0, a 4-byte message length, the message, then
		// type, priority and service type. Example with a 5-byte number, a 10-byte message and no
		// optional fields: 8+5+1+4+10+3 = 31. The two terminators make 33, the TLV header 4 more,
		// and the three submit-param bytes give 40.
		int messagePDULen = MAX_HEADER_LEN + phoneNumberLen + 1 + 4 + messageLen + 1 + 1 + 1;

		if(validityPeriod != null)
		{
			byte[] vPeriodBuf = validityPeriod.getBytes();
			messagePDULen = messagePDULen + vPeriodBuf.length;

		}
		messagePDULen = messagePDULen + 1;

		if(appsMesgId != null) 
		{
			byte[] appsMesgIdBuf = appsMesgId.getBytes();
			messagePDULen = messagePDULen + appsMesgIdBuf.length;
		}

		messagePDULen = messagePDULen + 1;

		messagePDULen += 4; //For TAGS

		if(schDelTime != null)
		{ 
			byte[] schDelTimeBuf = schDelTime.getBytes();
			tagLen += schDelTimeBuf.length;
		}
		tagLen += 1;  //termination character
		tagLen += 1;  //For Registered Delivery
		tagLen += 1;  //For replace if present

		messagePDULen += tagLen;

		byte[] messagePDU = new byte[messagePDULen];

		messagePDU = header(messagePDU, messageIndex, messagePDULen);

		messageIndex += 4;
		messagePDU = header(messagePDU, messageIndex, PUSH_SUBMIT);

		messageIndex += 4;
		for (int i = 0; i < phoneNumberLen; i++) 
		{
			messagePDU[messageIndex++] = phoneNumber[i];
		}

		messagePDU[messageIndex++] = 0x00;
		// The length field carries message.length, which is the number of bytes actually copied.
		messagePDU = header(messagePDU, messageIndex, messageLen);

		messageIndex += 4;
		for (int i = 0; i < messageLen; i++) 
		{
			messagePDU[messageIndex++] = message[i];
		}

		// msgType and priority are cast to byte, so only their low 8 bits are sent.
		messagePDU[messageIndex++] = (byte) msgType;
		messagePDU[messageIndex++] = (byte) priority;
		messagePDU[messageIndex++] = 0x00;
		/* Use default Service type for submitting messages */

		if(validityPeriod != null) 
		{
			byte[] vPeriodBuf = validityPeriod.getBytes();
			len = vPeriodBuf.length;

			for (int i = 0; i < len; i++) 
			{
				messagePDU[messageIndex++] = vPeriodBuf[i];
			}
		}

		messagePDU[messageIndex++] = 0x00;

		if(appsMesgId != null) 
		{
			byte[] appsMesgIdBuf = appsMesgId.getBytes();
			len = appsMesgIdBuf.length;

			for(int i = 0; i < len; i++) 
			{
				messagePDU[messageIndex++] = appsMesgIdBuf[i];
			}
		}
		messagePDU[messageIndex++] = 0x00;

		/* copying the tag information */
		//Header tag info
		messagePDU = header(messagePDU, messageIndex, (short)SMS_TLV_SUBMIT_PARAM); // TAG
		messageIndex += 2;
		// The TLV length counts only the value bytes: the schedule time, its 0, registeredDelivery
		// and replaceIfPresent. With no schedule time it is 3.
		messagePDU = header(messagePDU, messageIndex, (short)tagLen); // LENGTH
		messageIndex += 2;

		if(schDelTime != null)
		{
			byte[] schDelTimeBuf = schDelTime.getBytes();
			len = schDelTimeBuf.length;

			for (int i = 0; i < len; i++)
			{
				messagePDU[messageIndex++] = schDelTimeBuf[i];
			}
		}


		messagePDU[messageIndex++] = 0x00;

		messagePDU[messageIndex++] = (byte) registeredDelivery;  

		messagePDU[messageIndex++] = (byte) replaceIfPresent; 


		//Write the SMS message to server.
		try 
		{
			outStream = initiatorSocket.getOutputStream();
			outStream.write(messagePDU);
		}
		catch(IOException ex) 
		{
			// Write and read failures throw but leave the socket open and internalStatus
			// unchanged. Only logout() or a failed login closes the connection.
			throw new WriteException("Unable to write to the socket");
		}

		//Read the SMS message reply from the Server.

		try 
		{
			inStream		= initiatorSocket.getInputStream();
			messageReply	= new byte[MAX_REPLY_LEN];

			int i = 0;
			while(true) 
			{
				int c = inStream.read();

				if(c == -1) 
					break;

				messageReply[i] = (byte) c;

				i++;
				if (i == MAX_REPLY_LEN)
					break;
			}

			messageReplyLen = i;
		}
		catch(IOException ex) 
		{
			throw new ReadException("Unable to read from the socket");
		}

		/* Check for error value - 1 is success all other returns are failures */
		if(messageReplyLen >= MAX_REPLY_LEN) 
		{
			// Only a full 12-byte reply is examined. Success is type 0x67 (PUSH_SUBMIT + 100) with
			// status 1 in the last byte; other statuses go through getSubmitReturnCode.
			if (convertByteToInt(messageReply[7]) != 0x67 || convertByteToInt(messageReply[messageReplyLen-1]) != R_PUSH_OPERATION_SUCCESS)
			{
				return getSubmitReturnCode(convertByteToInt(messageReply[messageReplyLen-1]));
			} 
		}
		else 
		{
			// Fewer than 12 bytes means the stream ended before the reply was complete.
			return SMS_INVALID_RESPONSE;
		}
		return 0;
	}
    //-----------------------------------------------------------------------------
	/**
	*  Its is used to build the packet to send SMART SMS message to client from the server through the GATEWAY and take reply.
	*/
	private int submitSMARTMessage(byte[] destAddr, byte mesgType, byte[] message, 
			byte[] ringtone, byte[] bmpBuffer, int bmpSize, String validityPeriod) 
	{
		byte[] submitMessage = null;
		int submitMessageLen = 0;
		byte[] messagePDU = null;
		int messagePDULen = 0;
		int tlvLen = 0;
		int tag1 = 0;
		int tag1Len = 0;
		int tag2 = 0;
		int tag2Len = 0;
		int i = 0; 
		int messageIndex = 0;
		int destAddrLen = 0;
		byte[] messageReply = null;
		int messageReplyLen = 0; 
		byte[] vPeriodBuf = null;  
		int ret = 0;    

		if(validityPeriod != null) 
		{
			ret = checkValidityPeriod(validityPeriod);

			if(ret < 0) 
			{
				return SMS_INVALID_VALIDITY_PERIOD;
			}
		}
		else 
		{
			validityPeriod = "";
		}

		// mesgType selects the message body. Types 1 and 2 send bmpBuffer and type 3 the ringtone.
		// Type 4 sends the text, with the bitmap in TLV tag 51. Type 5 sends the optional text,
		// with the bitmap in tag 51 and the ringtone in tag 52. Any other type throws
		// SMSInvalidException before anything is sent.
		switch (mesgType) 
		{
		/*
		CLI Icon or CLI ICON BIT ON
		 */
		case 1:
		case 2:

			if(bmpBuffer != null && (bmpSize != 0))
			{
				submitMessage = bmpBuffer;
				// bmpSize bytes are copied from bmpBuffer, so bmpSize must not exceed
				// bmpBuffer.length.
				submitMessageLen = bmpSize;
			}
			else
			{
				throw new NullPointerException("Error: Invalid Parameter. CLI Icon is assigned to null or empty string");
			}
			break;

			//Ring Tone
		case 3:
			if(ringtone != null && ringtone.length != 0) 
			{
				submitMessage = ringtone;
				submitMessageLen = ringtone.length;
			}
			else
			{
				throw new NullPointerException("Error: Invalid Parameter. Ringtone is assigned to null or empty string");
			}
			break;

			//Smart Sms Icon message.
		case 4:

			if(((bmpBuffer != null) && (bmpSize != 0)) && (message != null) && (message.length != 0)) 
			{
				// Each TLV adds a 2-byte tag and a 2-byte length ahead of its data, hence 4 +
				// bmpSize.
				tlvLen = 4 + bmpSize;
				tag1 = SMS_TLV_BMP_MESG;
				tag1Len = bmpSize;
				submitMessage = message;
				submitMessageLen = message.length;
			}
			else 
			{
				throw new NullPointerException("Error: Invalid Parameter. Bitmap buffer is either null or empty");
			}
			break;

			//Smart Sms Icon Bit Ringtone message
		case 5:
			// In this type the bitmap, ringtone and text are each optional. With none of them, the
			// body is empty.
			tlvLen = 0;
			if((bmpBuffer != null) && (bmpSize != 0)) 
			{
				tlvLen = 4 + bmpSize;
				tag1 = SMS_TLV_BMP_MESG;
				tag1Len = bmpSize;
			}

			if(ringtone != null && (ringtone.length != 0)) 
			{
				tlvLen = tlvLen + 4 + ringtone.length + 1;
				tag2 = SMS_TLV_RINGTONE_MESG;
				tag2Len = ringtone.length;
			}

			if(message != null) 
			{
				submitMessage = message;
				submitMessageLen = message.length;
			}
			break;

		default:
			throw new SMSInvalidException ("Invalid parameters supplied");
		}

		vPeriodBuf = validityPeriod.getBytes();

		// Layout: header, number, 0, 4-byte body length, body, type, priority, 0, validity, 0, one
		// more 0, then the TLVs. Example: a 5-digit number, a 10-byte body, no validity and no
		// TLVs give 8+5+1+4+10+4+0+1 = 33.
		messagePDULen = MAX_HEADER_LEN + destAddr.length + 1 + 4 + submitMessageLen + 1 + 1 + 1 + 1 + tlvLen;
		messagePDULen += vPeriodBuf.length + 1;

		messagePDU = new byte[messagePDULen];
		messagePDU = header(messagePDU, messageIndex, messagePDULen);

		//Message
		messageIndex = messageIndex+4;
		messagePDU = header(messagePDU, messageIndex, PUSH_SUBMIT);

		messageIndex = messageIndex+4;
		destAddrLen = destAddr.length;

		for (i=0; i < destAddrLen; i++) 
		{
			messagePDU[messageIndex++] = destAddr[i];
		}

		//terminator
		messagePDU[messageIndex++] = 0x00;
		messagePDU = header(messagePDU, messageIndex, submitMessageLen);

		messageIndex += 4;
		for (i=0; i < submitMessageLen; i++) 
		{
			messagePDU[messageIndex++] = submitMessage[i];
		}

		messagePDU[messageIndex++] = mesgType;
		// Priority is always sent as 1 for SMART messages.
		messagePDU[messageIndex++] = 0x01;
		messagePDU[messageIndex++] = 0x00;

		int len = vPeriodBuf.length;

		for (i = 0; i < len; i++)
		{
			messagePDU[messageIndex++] = vPeriodBuf[i];
		}

		messagePDU[messageIndex++] = 0x00;
		/* Use default Service type for submitting messages */
		messagePDU[messageIndex++] = 0x00;

		if(tag1 != 0) 
		{
			//Header tag info
			messagePDU = header(messagePDU, messageIndex, (short)tag1); // TAG
			messageIndex = messageIndex + 2;
			messagePDU = header(messagePDU, messageIndex, (short)tag1Len); // LENGTH
			messageIndex = messageIndex + 2;

			for (i=0; i < bmpSize; i++)
			{
				messagePDU[messageIndex++] = bmpBuffer[i];
			}
		}

		if(tag2 != 0) 
		{
			messagePDU = header(messagePDU, messageIndex, (short)tag2); // TAG
			messageIndex = messageIndex + 2;
			messagePDU = header(messagePDU, messageIndex, (short)tag2Len); // LENGTH
			messageIndex = messageIndex + 2;

			int ringtoneLen = ringtone.length;

			for (i=0; i < ringtoneLen; i++) 
			{
				messagePDU[messageIndex++] = ringtone[i];       
			}
		}

		//Write the SMS message to server.
		try 
		{
			outStream = initiatorSocket.getOutputStream();
			outStream.write(messagePDU);
		}
		catch(IOException ex) 
		{
			throw new WriteException("Unable to write to the socket"); 
		}

		//Read the SMS message reply from the Server.
		try 
		{
			inStream = initiatorSocket.getInputStream();
			messageReply = new byte[MAX_REPLY_LEN];

			i = 0;

			while (true)
			{  
				int c = inStream.read();

				if (c == -1)
					break;

				messageReply[i] = (byte) c;

				i++;

				if (i == MAX_REPLY_LEN)
					break;
			}
			messageReplyLen = i;
		}
		catch(IOException ex) 
		{
			throw new ReadException("Unable to read from the socket");
		}

		/* Check for error value - 1 is success all other returns are failures */
		if(messageReplyLen > 0) 
		{
			if (convertByteToInt(messageReply[7]) != 0x67 || convertByteToInt(messageReply[messageReplyLen-1]) != R_PUSH_OPERATION_SUCCESS)
			{
				return getSubmitReturnCode(convertByteToInt(messageReply[messageReplyLen-1]));
			} 
		}
		else
		{
			return SMS_INVALID_RESPONSE;
		}
		return 0;
	}
	//--------------------------------------------------------------------------------------------
	/* Submits the message to each destination address one at a time */
	private int SubmitMultiMessage(int mesg_len,
			byte[] mesg,
			int no_of_dests,
			byte dest_addrs[][],
			int no_dl_name,
			byte dl_names[][],
			int mesg_type,
			int priority,
			String validity_period,byte[] apln_mesg_id)
	{
		int ret_value = 0;

		// mesg_len only has to be positive; each submit sends all of mesg.
		if(mesg_len <= 0 || mesg == null)
			return SMS_INVALID_PARAM;

		int i = 0,ret=0;

		/* Validate the validity period */
		byte[] validityPeriod = new byte[8];

		if(validity_period != null) 
		{
			validity_period = validity_period.trim();
			ret = checkValidityPeriod(validity_period);
			if (ret < 0)
			{
				return SMS_INVALID_VALIDITY_PERIOD;
			}
		}
		else 
		{
			validity_period = "";
		}

		byte[] vPeriodBuf = validity_period.getBytes();
		
		if(dest_addrs == null || dest_addrs.length ==0)
		{
			return SMS_INVALID_PARAM;
		}
		
		// A count that is not positive, or that exceeds the array, means every entry of dest_addrs
		// is used.
		if(no_of_dests <= 0 || no_of_dests > dest_addrs.length)
		{
			no_of_dests = dest_addrs.length;
		}

		for (i=0; i < no_of_dests; i++)
		{
			// One PUSH_SUBMIT per destination. apln_mesg_id must be non-null, since new
			// String(byte[]) throws on null. Each submit sends an empty schedule time, sets
			// replaceIfPresent to 1 and asks for no registered delivery.
			ret_value = submitMessage(mesg_len,
					dest_addrs[i],
					mesg,
					mesg_type,
					priority,
					validity_period,
					new String(apln_mesg_id), "",1,0);

		}
		// Only the status of the last destination is returned, and an exception stops the
		// remaining ones.
		return ret_value;
	} 
	//---------------------------------------------------------------------------------------------------------------------
	/* Builds a single PUSH_SUBMIT_MULTI packet for all destinations and DL names */
	private int SubmitMultiMessageTBD(int mesg_len,
			byte[] mesg,
			int no_of_dests,
			byte dest_addrs[][],
			int no_dl_name,
			byte dl_names[][],
			int mesg_type,
			int priority,
			String validity_period,byte[] apln_mesg_id)
	{
		int packet_len = 0;
		int offset = 0;
		byte[] send_buff;

		int phoneLength = 0;
		int dlLength = 0;
		int i = 0;
		int j = 0;
		int k =0;

		int ret=0;

		byte[] recv_buff;
		int mesgReplylen = 0;

		if(mesg_len <= 0 || mesg == null)
			return SMS_INVALID_PARAM;

		if(no_of_dests < 0 && no_dl_name < 0)
			return SMS_INVALID_PARAM;
		if(no_of_dests + no_dl_name > MAX_DEST_NUMBERS_COUNT) 
		{
			return SMS_INVALID_PARAM;
		}

		for(i = 0; i < no_of_dests; i++) 
		{
			if(dest_addrs[i] == null || dest_addrs[i].length > MAX_PHONE_LEN) {
				return SMS_INVALID_PARAM;
			}
			phoneLength = phoneLength+dest_addrs[i].length+1; //+1 for termination 		
		}

		for(i = 0; i < no_dl_name; i++) 
		{
			if(dl_names[i] == null || dl_names[i].length > MAX_PHONE_LEN) {
				return SMS_INVALID_PARAM;
			}
			dlLength = dlLength+dl_names[i].length + 1; //+1 for termination

		}

		if(validity_period != null) 
		{
			ret = checkValidityPeriod(validity_period);
			if (ret < 0)
			{
				return SMS_INVALID_VALIDITY_PERIOD;
			}
		}
		else 
		{
			validity_period = "";
		}

		byte[] vPeriodBuf = validity_period.getBytes();  


		packet_len = MAX_HEADER_LEN;

		packet_len = packet_len+4+ phoneLength + 4 +dlLength + 4 + mesg_len + 1+1+1;
		packet_len = packet_len + vPeriodBuf.length + 1;

		if(apln_mesg_id != null) 
		{
			packet_len = packet_len + apln_mesg_id.length;
		}

		packet_len = packet_len + 1;

		send_buff = new byte[packet_len];

		header(send_buff, offset, packet_len);
		offset = offset + 4;


		header(send_buff, offset, PUSH_SUBMIT_MULTI);
		offset = offset + 4;

		header(send_buff, offset, no_of_dests);
		offset = offset + 4;

		for(i = 0; i < no_of_dests; i++) 
		{
			for(j = 0; j < dest_addrs[i].length; j++) 
			{
				send_buff[offset++] = dest_addrs[i][j];
			}
			send_buff[offset++] = 0x00;
		}


		header(send_buff, offset, no_dl_name);
		offset = offset + 4;

		for (k=0; k < no_dl_name; k++)
		{
			for (j=0; j < dl_names[k].length; j++)
			{
				send_buff[offset++] = dl_names[k][j];
			}

			send_buff[offset++] = 0x00; 
		}

		header(send_buff, offset, mesg_len); 

		offset = offset + 4;

		for( j=0; j < mesg_len; j++)
		{
			send_buff[offset++] = mesg[j];
		}

		send_buff[offset++] = (byte)mesg_type;
		send_buff[offset++] = (byte)priority;
		send_buff[offset++] = 0x00;
		/* Use default Service type for submitting messages */
		
		if(vPeriodBuf != null)
		{
			for (j=0; j < vPeriodBuf.length; j++)
			{
				send_buff[offset++] = vPeriodBuf[j];
			}
		}

		send_buff[offset++] = 0x00;

		if(apln_mesg_id != null)
		{
			for (j=0; j < apln_mesg_id.length; j++)
			{
				send_buff[offset++] = apln_mesg_id[j]; //Application message id
			}
		}
		send_buff[offset++] = 0x00;

		try 
		{
			outStream=initiatorSocket.getOutputStream();
			outStream.write(send_buff);
		}
		catch (IOException ex) 
		{
			throw new WriteException("Unable to write to socket");
		}

		/* Get the response */
		try 
		{
			inStream = initiatorSocket.getInputStream();

			recv_buff = new byte[MAX_REPLY_LEN];


			while(true)
			{
				int c = inStream.read();
				if(c == -1)
					break;

				recv_buff[mesgReplylen++] = (byte)c;

				if(mesgReplylen == MAX_REPLY_LEN) 
				{
					break;
				}
			}
		}
		catch (IOException ex) 
		{
			throw new ReadException("Unable to read from socket");
		}

		if(mesgReplylen == MAX_REPLY_LEN)
		{
			if((convertByteToInt(recv_buff[7]) == 0x6B) && (convertByteToInt(recv_buff[mesgReplylen-1]) == R_PUSH_OPERATION_SUCCESS))
			{
				return 0;
			}
			else
			{
				return getSubmitReturnCode(convertByteToInt(recv_buff[mesgReplylen-1]));
			}
		}
		else
		{
			return SMS_INVALID_RESPONSE;
		}
	}  
//_--------------------------------------------------------------------------
	private int convertByteToInt(byte b)
	{
		// Maps a signed Java byte to its unsigned value 0..255. Example: byte -1 gives add = 127
		// and res = 255, and byte -128 gives 128. Non-negative bytes are returned unchanged.
		int res = b;	

		int add = 0;

		if(res < 0)
		{
			add = 128 + res;
			res = 128 + add;
		}
		return(res);
	}
	//-------------------------------------------------------------------------------------------
	// Returns 0 on success, -1 for failure
	private int checkValidityPeriod(String validity)
	{
		int[] MaxSize = {99,12,31,23,59,59};
		int[] MinSize = {0,1,1,0,0,0};
		int i = 0;
		String VALIDITY_PERIOD = "YYMMDDHHmmsstnnp"; //validity period format

		// A missing or empty period counts as valid; callers then send an empty validity field.
		if(validity == null || (validity.length() == 0))
		{
			return(0);
		}

		// Accepted lengths are 16 (the full format) or 12 (the format without its last four
		// characters).
		if(validity.length() != VALIDITY_PERIOD.length() && (validity.length() != VALIDITY_PERIOD.length() - 4))
		{
			return(-1);
		}

		// Only the first six two-character fields are range-checked: year 00-99, month 01-12, day
		// 01-31 whatever the month, hour 00-23, minute and second 00-59. The trailing characters
		// of a 16-character value are not checked.
		for(i=0; i<6; i++)
		{
			int tmp = 0;

			int j = i * 2;

			// Characters are not tested to be digits. Each pair is 10 * (first - '0') + (second -
			// '0'), so "12" gives 12.
			tmp = 10*(validity.charAt(j) - '0') + (validity.charAt(j+1) - '0');

			if(tmp > MaxSize[i] || tmp < MinSize[i])
			{
				return(-1);
			}
		}

		return(0);
	}
	//---------------------------------------------------------------------------------------------
	private int parseValidityPeriod(String vp)
	{
		int validityPeriod = 0;
		int totMins = 0;
		int hrs = 0;
		int mins = 0;
		int days = 0;
		int weeks = 0;

		if(vp == null || vp.trim().length() < 3)
		{
			return(167);
		}

		vp = vp.trim();

		switch(vp.charAt(2))
		{
		case 'w':
		case 'W':
			weeks = 10*(vp.charAt(0) - '0') + (vp.charAt(1) - '0');
			if(weeks < 5 || weeks > 63)
			{
				validityPeriod = 167;
			}
			else
			{
				validityPeriod = 0xC0 + weeks;
			}
			break;

		case 'd':  
		case 'D':
			days = 10*(vp.charAt(0)-'0') + (vp.charAt(1) - '0');
			if(days < 2 || days > 30)
			{
				validityPeriod = 167;
			}
			else
			{
				validityPeriod = days + 166;
			}
			break;

		case 'h':  
		case 'H':
			if((vp.length() < 6) || (vp.charAt(5) != 'M' && vp.charAt(5) != 'm'))
			{
				validityPeriod = 167;
				break;
			}
			else
			{
				hrs = 10*(vp.charAt(0)-'0') + (vp.charAt(1) - '0');
				mins = 10*(vp.charAt(3)-'0') + (vp.charAt(4) - '0');
				totMins = hrs*60 + mins;

				if((hrs == 0) && (mins < 5))
				{
					validityPeriod = 0;    /* min value is 5 mins */
					break;
				}
				else
				{
					if(hrs < 12 || ((hrs == 12) && (mins == 0))) 
					{
						validityPeriod = (totMins/5) - 1;
						break;
					}
					else
					{
						if((hrs >= 12 && hrs <= 24) && (mins > 0))
						{
							validityPeriod = 143 + ((totMins-720)/30);
							break;
						}
						else
						{   
							validityPeriod = 167;
							break;
						}
					}
				}
			}
		default:
			validityPeriod = 167;
		}
		return(validityPeriod);
	}
	//--------------------------------------------------------------------------------------------
	/**
	* The QueryGatewayChannel function is used to query the information about all the channels which are
	* available with a gateway. It also provides the count of messages sent and message failures
	* per channel. The caller should allocate the PI_QUERY structure and
	* call this method to retrieve the information into that structure.
	*
	* @param PI_QUERY structure which contains all info.
	*
	* @return value - 0 if successful else negative value
	*/
	public int QueryGatewayChannel(PI_QUERY pi_query)
	{
		return queryChannels(pi_query);
	}
	//------------------------------------------------------------------------------
	/**Used to query the information about a channel from the Gateway.
	*
	*   @param    ChannelId - Identification of the channel to look up.
	*   @param    ChannelName  - It is an out parameter, if the function returns success it is filled with Channel Name.
	*   @param    ChannelLoc -  It is an out parameter, if the function returns success it is filled with Channel Location.
	*   @param    ChannelType - It is an out parameter, if the function returns success it is filled with Channel Type.
	*   @param    ESMEAddr - It is an out parameter, if the function returns success it is filled with ESME Code.
	*
	*   @return value - 1 if successful else 0. 
	*/

	public int QueryGatewayChannelEx(int ChannelId, byte[] ChannelName, byte[] ChannelLoc, byte[] ChannelType, byte[] ESMEAddr)
	{
		PI_QUERY pi_query = new PI_QUERY();
		int i = 0;

		// Runs a fresh PUSH_QUERY on every call. A failed query returns 0, the same as "channel
		// not found".
		if(queryChannels(pi_query) != 0)
		{
			return 0;
		}
		// Modem channels are searched before SMSC channels, so an id present in both resolves to
		// the modem.
		for (i = 0; i < pi_query.active_modem_channels; i++)
		{
			if (ChannelId == pi_query.modem_info[i].mid)
			{		
				int j = 0;

				// The output arrays are filled without size checks, so each must be at least as
				// long as the data copied into it.
				for(j = 0; j < pi_query.modem_info[i].modem_type.length; j++)
				{
					ChannelName[j] = pi_query.modem_info[i].modem_type[j];
				}

				for(j = 0; j < pi_query.modem_info[i].scsa.length; j++)
				{
					ChannelLoc[j] = pi_query.modem_info[i].scsa[j];
				}

				byte temp[] = "MODEM".getBytes();
				for(j = 0; j < temp.length; j++)
				{
					ChannelType[j] = temp[j];  
				}

				for(j = 0; j < pi_query.modem_info[i].modem_number.length; j++)
				{
					ESMEAddr[j] = pi_query.modem_info[i].modem_number[j];
				}

				return 1;
			}    
		}
		
		for(i = 0; i < pi_query.active_smsc_channels; i++)
		{
			if(pi_query.smsc_info[i].smsc_id == ChannelId)
			{
				int j = 0;

				for(j = 0; j < pi_query.smsc_info[i].smsc_name.length; j++)
				{
					ChannelName[j] = pi_query.smsc_info[i].smsc_name[j];
				}

				for(j = 0; j < pi_query.smsc_info[i].smsc_name.length; j++)
				{
					ChannelLoc[j] = pi_query.smsc_info[i].location[j];
				}


				// Protocol 0 is reported as SMPP and 1 as CIMD. For other values, ChannelType is
				// left untouched.
				if(pi_query.smsc_info[i].protocol == 0)
				{   
					byte temp[] = "SMPP".getBytes();
					for(j = 0; j < temp.length; j++)
					{
						ChannelType[j] = temp[j];
					}
				}
				else if(pi_query.smsc_info[i].protocol == 1)
				{
					byte temp[] = "CIMD".getBytes();
					for(j = 0; j < temp.length; j++)
					{
						ChannelType[j] = temp[j];
					}
				}

				for(j = 0; j < pi_query.smsc_info[i].smsc_name.length; j++)
				{
					ESMEAddr[j] = pi_query.smsc_info[i].ESMEAddr[j];
				}
				return 1;
			}
		}
		return 0;
	}

	private int queryChannels(PI_QUERY pi_query)
	{
		// Sends an 8-byte PUSH_QUERY and parses the variable-length reply into pi_query. Returns 0
		// on success, -207 for a wrong or truncated reply.
		int    messageIndex = 0;
		int    messageReplyLen;
		byte[] messageReply = null;
		int    messagePDULen = MAX_HEADER_LEN;
		int    packet_size;

		byte messagePDU[] = new byte[messagePDULen]; 

		//Prepare the Query Gateway Channels Packet
		messagePDU = header(messagePDU, messageIndex, messagePDULen);

		messageIndex += 4;
		messagePDU = header(messagePDU,messageIndex,PUSH_QUERY);

		//Send the PUSH_QUERY packet to the gateway
		try 
		{
			outStream = initiatorSocket.getOutputStream();
			outStream.write(messagePDU);
		}
		catch (IOException ex) 
		{
			throw new WriteException("Unable to write to the socket"); 
		}
		//Check if the gateway replies. If yes get the info of modem & SMSC.

		try 
		{
			inStream		= initiatorSocket.getInputStream();
			int i			= 0;
			ByteArrayOutputStream replyBuffer = new ByteArrayOutputStream();
			packet_size		= MAX_HEADER_LEN;

			while(true)
			{
				int c = inStream.read();
				if(c == -1)
					break;
				replyBuffer.write(c);

				i++;

				/* The first 4 bytes carry the packet size */
				if(i == 4) 
				{
					// The 4-byte length counts the whole reply including itself, so reading stops
					// once that many bytes have arrived. Before the length is known, packet_size
					// is 8, which cannot end the loop early. A declared length below 4 ends the
					// read right after the length field.
					packet_size = ConvertCharToInt(replyBuffer.toByteArray(),0,4);
				}

				if(i >= packet_size) 
					break;
			}
			messageReply = replyBuffer.toByteArray();
			messageReplyLen = messageReply.length;
		}
		catch (IOException ex)
		{
			throw new ReadException("Unable to read from the sockect");
		}

		// At least 8 bytes are needed to hold the length and the type. Byte 7 must be 0x68
		// (PUSH_QUERY + 100).
		if(messageReplyLen > 7) 
		{
			//Check for the right response type
			if(convertByteToInt(messageReply[7]) != 0x68) 
			{
				return SMS_INVALID_RESPONSE;
			}
			try
			{
			int messageReplyIndex=0;
			int i = 0;
			// Reply body: max_sms_len (4), max_sms_submits (4), then the max and active modem
			// counts (1 byte each) and one record per active modem. After that come the total and
			// active SMSC counts (1 byte each) and one record per active SMSC.
			messageReplyIndex = 8;//for length and resp type

			pi_query.max_sms_len    = ConvertCharToInt(messageReply,messageReplyIndex,4);
			messageReplyIndex +=4;
			pi_query.max_sms_submits= ConvertCharToInt(messageReply,messageReplyIndex,4);
			messageReplyIndex +=4;

			pi_query.max_modem_channels     = messageReply[messageReplyIndex];
			messageReplyIndex +=1;
			pi_query.active_modem_channels  = messageReply[messageReplyIndex];
			messageReplyIndex +=1;			

			int ActiveModemChannels = pi_query.active_modem_channels;
			int ModemIndex=0;	   	

			while(ActiveModemChannels>0)
			{  
			   pi_query.modem_info[ModemIndex] = new MODEM_INFO();
			   ActiveModemChannels--;

			   // Each modem record starts with a 2-byte length and 4 more bytes, which are stepped
			   // over without being stored. mid follows them as a 4-byte value.
			   ConvertCharToInt(messageReply,messageReplyIndex,2);

			   messageReplyIndex +=2;  //for Length

			   ConvertCharToInt(messageReply,messageReplyIndex,4);

			   messageReplyIndex +=4;

			   pi_query.modem_info[ModemIndex].mid = ConvertCharToInt(messageReply,messageReplyIndex,4);

			   messageReplyIndex +=4;

			   byte c=1;
			   i=0; 
			   // Zero-terminated strings are copied byte by byte, including the terminating 0. A
			   // string longer than its target array, or a reply that ends mid-string, throws
			   // ArrayIndexOutOfBoundsException, which is handled below.
			   while(c!=0)
			   {
				   c=messageReply[messageReplyIndex++];
				   pi_query.modem_info[ModemIndex].port[i++] = c;
			   }

			   i=0;
			   c=1;
			   while(c!=0)
			   {
				   c=messageReply[messageReplyIndex++];
				   pi_query.modem_info[ModemIndex].modem_type[i++] = c;
			   }

			   pi_query.modem_info[ModemIndex].baudrate =  ConvertCharToInt(messageReply,messageReplyIndex,4);

			   messageReplyIndex +=4;

			   i=0;
			   c=1;
			   while(c!=0) 
			   {
				   c=messageReply[messageReplyIndex++];
				   pi_query.modem_info[ModemIndex].scsa[i++] = c;
			   }

			   i=0;
			   c=1;
			   while(c!=0) 
			   {
				   c=messageReply[messageReplyIndex++];
				   pi_query.modem_info[ModemIndex].modem_number[i++] = c;
			   }

			   pi_query.modem_info[ModemIndex].sms_mode = (messageReply[messageReplyIndex]);

			   messageReplyIndex +=1;

			   pi_query.modem_info[ModemIndex].no_of_msgs_sent =  ConvertCharToInt(messageReply,messageReplyIndex,4);

			   messageReplyIndex +=4;	   

			   pi_query.modem_info[ModemIndex].no_of_msgs_failed =  ConvertCharToInt(messageReply,messageReplyIndex,4);

			   messageReplyIndex +=4; 

			   pi_query.modem_info[ModemIndex].no_of_msgs_pending = ConvertCharToInt(messageReply,messageReplyIndex,4);

			   messageReplyIndex +=4;

			   ModemIndex++;
			}

			pi_query.total_smsc_channels    = messageReply[messageReplyIndex];
			messageReplyIndex +=1;  
			pi_query.active_smsc_channels   = messageReply[messageReplyIndex]; 
			messageReplyIndex +=1;

			int ActiveSMSCChannels = 0 ; 

			int SMSCIndex=0;

			ActiveSMSCChannels = pi_query.active_smsc_channels; 	   	

			while(ActiveSMSCChannels>0)
			{  
				pi_query.smsc_info[SMSCIndex] = new SMSC_INFO();
			   
				ActiveSMSCChannels--;

				// SMSC records have the same 6-byte lead-in as modem records. Then come smsc_id
				// and protocol as 4-byte values, three zero-terminated strings, and three 4-byte
				// counters.
				ConvertCharToInt(messageReply,messageReplyIndex,2);

				messageReplyIndex +=2;  //for Length

				ConvertCharToInt(messageReply,messageReplyIndex,4);

				messageReplyIndex +=4;

				pi_query.smsc_info[SMSCIndex].smsc_id=ConvertCharToInt(messageReply,messageReplyIndex,4);

				messageReplyIndex+=4;

				pi_query.smsc_info[SMSCIndex].protocol=ConvertCharToInt(messageReply,messageReplyIndex,4);

				messageReplyIndex+=4;

				i=0;
				byte c=1;
				while(c!=0) 
				{
					c=messageReply[messageReplyIndex++];
					pi_query.smsc_info[SMSCIndex].smsc_name[i++] = c;
				}

				i=0;
				c=1;
				while(c!=0)
				{
					c=messageReply[messageReplyIndex++];
					pi_query.smsc_info[SMSCIndex].location[i++] = c;
				}

				i=0;
				c=1;
				while(c!=0) 
				{
					c=messageReply[messageReplyIndex++];
					pi_query.smsc_info[SMSCIndex].ESMEAddr[i++] = c;
				}

				pi_query.smsc_info[SMSCIndex].no_of_msgs_sent =ConvertCharToInt(messageReply,messageReplyIndex,4);
				messageReplyIndex +=4;
				pi_query.smsc_info[SMSCIndex].no_of_msgs_failed =ConvertCharToInt(messageReply,messageReplyIndex,4);
				messageReplyIndex +=4;	
				pi_query.smsc_info[SMSCIndex].no_of_msgs_pending = ConvertCharToInt(messageReply,messageReplyIndex,4);
				messageReplyIndex +=4;

				SMSCIndex++;
			}
			}
			catch(ArrayIndexOutOfBoundsException ex)
			{
				// An out-of-range read leaves pi_query partly filled. Both active counts are
				// zeroed so that loops bounded by them, in DisplayChannels and
				// QueryGatewayChannelEx, visit no records.
				pi_query.active_modem_channels = 0;
				pi_query.active_smsc_channels = 0;
				return SMS_INVALID_RESPONSE;
			}
		}
		else 
		{
			return SMS_INVALID_RESPONSE;    
		}

		return 0;
	}

	//----------------------------------------------------------------------------
	/**
	* This method is used to set the channel type.
	* 
	*   @param    ChanType - Type of the channel.
	*   @param    ChannelId - Identification of channel.
	* 
	*  @return value - status returned by the gateway, or a negative value for an invalid response. 
	* 
	*/
	public int SetChannel(int ChanType, int ChannelId)
	{
		int    messageIndex = 0;
		int    messageReplyLen;
		byte[] messageReply;
		// PDU: the 8-byte header plus channel type and channel id as one byte each, so only their
		// low 8 bits are sent.
		int    messagePDULen = MAX_HEADER_LEN + 2;
		byte[] messagePDU = new byte[messagePDULen]; 

		messagePDU = header(messagePDU, messageIndex, messagePDULen);

		messageIndex += 4;
		messagePDU = header(messagePDU, messageIndex, PUSH_SET_CHANNEL);

		messageIndex += 4;
		messagePDU[messageIndex++] = (byte)ChanType;
		messagePDU[messageIndex++] = (byte)ChannelId;

		try 
		{
			outStream = initiatorSocket.getOutputStream();
			outStream.write(messagePDU);
		}
		catch (IOException ex)
		{
			throw new WriteException("Unable to write to socket");
		}

		//Get the results from gateway.
		try 
		{
			inStream		= initiatorSocket.getInputStream();
			messageReply	= new byte[MAX_HEADER_LEN + 4];

			int i = 0;
			int packet_size = MAX_HEADER_LEN + 4;

			while(true) 
			{
				int c = inStream.read();
				if(c == -1) 
					break;

				messageReply[i] = (byte) c;

				i++;
				// The declared packet size is clamped to 4..12 so it cannot index past
				// messageReply. A declared size of 9 reads 9 bytes, and one of 1000 reads 12.
				if (i == 4) 
				{
					/* Get the packet size by reading first 4 bytes */
					packet_size = Math.max(4, Math.min(ConvertCharToInt(messageReply, 0, 4), messageReply.length));
				}

				if(i == packet_size)  
					break;
			} 

			messageReplyLen = i;
		}
		catch (IOException ex)
		{
			throw new ReadException("Unable to read from the socket"); 
		}

		if(messageReplyLen > 0) 
		{
			// The full 4-byte type at offset 4 must equal 0x69 (PUSH_SET_CHANNEL + 100).
			int type = 0;
			/* check the packet type. It should be SETCHANNEL */
			if((type = ConvertCharToInt(messageReply, 4, 4)) != 0x69) 
			{
				System.out.println("Unknown response from gateway!!!Response type "+type);
				return SMS_INVALID_RESPONSE;
			}

			// The status is the signed byte at offset 8. It is printed and returned as is.
			int status = messageReply[8];  

			switch(status) 
			{

			case 0: System.out.println("You have successfully selected the channel!!!");
			break;

			case 1: System.out.println("The selected channel is not active!!!");
			break;

			case 2: System.out.println("The selected channel was not found!!!");
			break;

			case 3: System.out.println("The selected channel is busy!!!");
			break;

			case 4: System.out.println("Invalid channel type selected!!!");
			break;

			default: System.out.println("Unknown response from gateway!!!");
			}
			return status;
		}
		else
		{
			return SMS_INVALID_RESPONSE;
		}
	}
     //--------------------------------------------------------------------------------------------
	/**
	* This method is used to set the SMSC channel.
	*   @param    ChannelId - Identification of channel.
	* 
	*  @return value - 1 if successful, 0 if the channel is not active, -1 for other gateway statuses
	*  and a negative error code for an invalid response. 
	* 
	*/
	public int SetChannelEx(int ChannelId)
	{
		int    messageIndex = 0;
		int    messageReplyLen;
		byte[] messageReply;
		int    messagePDULen = MAX_HEADER_LEN + 2;
		byte[] messagePDU = new byte[messagePDULen]; 

		messagePDU = header(messagePDU, messageIndex, messagePDULen);

		messageIndex += 4;
		messagePDU = header(messagePDU, messageIndex, PUSH_SET_CHANNEL);

		messageIndex += 4;
		// Always selects an SMSC channel.
		messagePDU[messageIndex++] = CHANNEL_SMSC;
		messagePDU[messageIndex++] = (byte)ChannelId;

		try 
		{
			outStream = initiatorSocket.getOutputStream();
			outStream.write(messagePDU);
		}
		catch (IOException ex)
		{
			throw new WriteException("Unable to write to socket");
		}

		//Get the results from gateway.
		try 
		{
			inStream		= initiatorSocket.getInputStream();
			messageReply	= new byte[MAX_HEADER_LEN + 4];

			int i = 0;
			int packet_size = MAX_HEADER_LEN + 4;

			while(true) 
			{
				int c = inStream.read();
				if(c == -1) 
					break;

				messageReply[i] = (byte) c;

				i++;
				if (i == 4) 
				{
					/* Get the packet size by reading first 4 bytes */
					packet_size = Math.max(4, Math.min(ConvertCharToInt(messageReply, 0, 4), messageReply.length));
				}

				if(i == packet_size)  
					break;
			} 

			messageReplyLen = i;
		}
		catch (IOException ex)
		{
			throw new ReadException("Unable to read from the socket"); 
		}

		if(messageReplyLen > 0) 
		{
			int type = 0;
			/* check the packet type. It should be SETCHANNEL */
			if((type = ConvertCharToInt(messageReply, 4, 4)) != 0x69) 
			{
				System.out.println("Unknown response from gateway!!!Response type "+type);
				return SMS_INVALID_RESPONSE;
			}

			int status = messageReply[8];  

			// Status 0 (selected) gives 1, status 1 (not active) gives 0, and everything else
			// gives -1.
			switch(status) 
			{

			case 0: return 1;

			case 1: return 0;

			case 2: return -1;

			case 3: return -1;

			case 4: return -1;

			default: return -1;
			}
		}
		else
		{
			return SMS_INVALID_RESPONSE;
		}
	}
     //-------------------------------------------------------------------------------------------------
	/**
	* Use this function to display the channel details.
	* 
	*   @param    pi_query - Structure filled with channel-details.
	*
	*  @return value - always 0. 
	* 
	*/
	public int DisplayChannels(PI_QUERY pi_query)
	{
		// Reads only the first active_modem_channels and active_smsc_channels records. After a
		// parse failure in queryChannels, both counts are 0.
		System.out.println("Max SMS Len is "+pi_query.max_sms_len);
		System.out.println("Max SMS submit is "+pi_query.max_sms_submits);
		System.out.println("Max modem channels are "+pi_query.max_modem_channels);
		System.out.println("Active modem channels are "+pi_query.active_modem_channels);
		int ActiveModems = pi_query.active_modem_channels;

		int ModemIndex=0;

		while(ActiveModems>0)
		{
			System.out.println("Modem ID: "+pi_query.modem_info[ModemIndex].mid);
			System.out.println("Com port: "+new String(pi_query.modem_info[ModemIndex].port));
			System.out.println("Modem Type: "+new String(pi_query.modem_info[ModemIndex].modem_type));
			System.out.println("Baudarate: "+pi_query.modem_info[ModemIndex].baudrate);
			System.out.println("Service Center Address: "+new String(pi_query.modem_info[ModemIndex].scsa));
			System.out.println("Modem Number: "+new String(pi_query.modem_info[ModemIndex].modem_number));
			System.out.println("SMS Mode: "+pi_query.modem_info[ModemIndex].sms_mode);
			System.out.println("No of messages sent: "+pi_query.modem_info[ModemIndex].no_of_msgs_sent);
			System.out.println("No of messages failed: "+pi_query.modem_info[ModemIndex].no_of_msgs_failed);
			System.out.println("No of messages pending: "+pi_query.modem_info[ModemIndex].no_of_msgs_pending);
			ActiveModems--;
			ModemIndex++;
		}
		System.out.println("Total SMSC channel is "+pi_query.total_smsc_channels);
		System.out.println("ACtive SMSC channel is "+pi_query.active_smsc_channels);

		int ActiveSMSCs = pi_query.active_smsc_channels;
		int SMSCIndex=0;

		while(ActiveSMSCs>0)
		{
			System.out.println("SMSC Id  is "+pi_query.smsc_info[SMSCIndex].smsc_id);
			System.out.println("Protocol  is "+pi_query.smsc_info[SMSCIndex].protocol);
			System.out.println("SMSC Name  is "+new String(pi_query.smsc_info[SMSCIndex].smsc_name));
			System.out.println("No of messages sent: "+pi_query.smsc_info[SMSCIndex].no_of_msgs_sent);
			System.out.println("No of messages failed: "+pi_query.smsc_info[SMSCIndex].no_of_msgs_failed);
			System.out.println("No of messages pending: "+pi_query.smsc_info[SMSCIndex].no_of_msgs_pending);
			ActiveSMSCs--;
			SMSCIndex++;
		}
		return 0;
	}
//-----------------------------------------------------------
	private int ConvertCharToInt(byte[] chars, int FirstPos, int NoBytes)
	{
		// Reads NoBytes bytes from FirstPos as an unsigned big-endian number. Each byte is
		// weighted by 256 to the power of its distance from the last byte. Example: 00 00 01 2C
		// gives 1*256 + 44 = 300. Reading past the end of chars throws
		// ArrayIndexOutOfBoundsException, which queryChannels catches.
		int Result=0;
		int res=0;
		int add=0;
		while(NoBytes>0)
		{
			res = chars[FirstPos];

			if(res < 0)
			{
				add = 128 + res;
				res = 128 + add;
			}

			Result = (int) (Result+res*Math.pow(256,NoBytes-1));

			NoBytes--;
			FirstPos++;
		}
		return Result;
	}
     public int getSubmitReturnCode(int status) 
	 { 
		int ret_code;

		// Maps the gateway status byte. 1 is success, and 100..106 map in order onto -214..-220,
		// so status 103 gives -217. Anything else is -207.
		switch(status) 
		{
		case R_PUSH_OPERATION_SUCCESS: ret_code = SUCCESS;
		break;

		case R_PUSH_SUBMIT_THROTTLED: ret_code = EPush_submit_throttled;
		break;

		case R_PUSH_SUBMIT_MESG_TYPE_NOT_ALLOWED: ret_code = EPush_submit_mesg_type_not_allowed;
		break;

		case R_PUSH_SUBMIT_DENIED: ret_code = EPush_submit_denied;
		break;

		case R_PUSH_SUBMIT_MESG_ERROR: ret_code = EPush_submit_mesg_error;
		break;

		case R_PUSH_SUBMIT_QUEUE_FULL: ret_code = EPush_submit_queue_full;
		break;

		case R_PUSH_SUBMIT_GW_DOWN: ret_code = EPush_submit_gw_down;
		break;

		case R_PUSH_SUBMIT_CHANNEL_DOWN: ret_code = EPush_submit_channel_down;
		break;

		default: ret_code = SMS_INVALID_RESPONSE;
		}

		return ret_code;
	}
     
     
     //-----------------------------------------------------------------------

	private void releaseResources(InputStream inStream,OutputStream outStream, Socket socket) 
	{
		//close streams and connections before throwing exception.
		try 
		{
			// Each close is tried on its own and its exception ignored, so one failing close does
			// not stop the others. Null arguments are skipped, and the fields themselves are not
			// cleared.
			if(inStream != null) 
				inStream.close();
		} catch (Exception exInput) {}

		try 
		{
			if(outStream != null) 
				outStream.close();
		} catch (Exception exOut) {}

		try 
		{
			if(socket != null) 
				socket.close();
		} catch (Exception socketEx) {}
	}

     
	// ----------- API's using TAGs
	public int sendGenericSMSMessage(String phoneNumber,String message, int msgLength, int messageType,
			String appsMesgId, String sourceAddress, String validityPeriod, String scheduledDeliveryTime,
			String UDH, int priority, int registeredDelivery,int replaceIfPresent, int sourceAddressTON,
			int sourceAddressNPI, int destinationAddressTON, int destinationAddressNPI, int protocolId,
			int DCS, int ackRequired)
	{
		// A null number or text returns -201 before any I/O. The number is a single destination
		// and is not split on commas.
		if(phoneNumber == null || message == null) 
		{
			return SMS_INVALID_PARAM;
		}

		if(replaceIfPresent < 0 || replaceIfPresent > 1) 
		{
			return SMS_INVALID_PARAM;
		}

		if(registeredDelivery < 0 || registeredDelivery > 1) 
		{
			return SMS_INVALID_PARAM;
		}
		byte[] sourceAddressBytes = null;
		if(sourceAddress != null)
		{
			sourceAddressBytes = sourceAddress.getBytes();
		}

		byte[] udhBytes = null;
		if(UDH != null)
		{
			udhBytes = UDH.getBytes();
		}

		return sendGenericMessage(phoneNumber.getBytes(), message.getBytes(),msgLength, 
				messageType, appsMesgId, sourceAddressBytes, validityPeriod, scheduledDeliveryTime,
				udhBytes,priority, registeredDelivery, replaceIfPresent, sourceAddressTON, sourceAddressNPI,
				destinationAddressTON, destinationAddressNPI, protocolId, DCS, ackRequired);
	}
     //------------------- generic sms method-------------------------------------------------
	private int sendGenericMessage(byte[] phoneNumber, byte[] message, int msgLength, int messageType,
			String appsMesgId, byte[] sourceAddress, String validityPeriod, String scheduledDeliveryTime,
			byte[] UDH, int priority, int registeredDelivery,int replaceIfPresent, int sourceAddressTON,
			int sourceAddressNPI, int destinationAddressTON, int destinationAddressNPI, int protocolId,
			int DCS, int ackRequired)
	{ 

		int messageIndex = 0;
		int messageReplyLen;
		byte[] messageReply;
		byte[] scheduledDeliveryTimeBuf=null;
		int len = 0;
		int ret = 0;
		int srcAddressLength = 0;
		int submitParamsLength = 0;
		int submitParamsLengthSrcAddress =0;
		int submitParamsLengthSrcTonNPIProDCS = 0;
		int submitParamsLengthUDH = 0;
		int udhLength = 0;

		if(validityPeriod != null) 
		{

			ret = checkValidityPeriod(validityPeriod);
			if(ret < 0) 
			{
				return SMS_INVALID_VALIDITY_PERIOD;
			}
		}
		else 
		{
			validityPeriod = "";
		}

		int phoneNumberLen = phoneNumber.length;
		int messageLen = message.length;

		// After the number and message come type, priority and ackRequired, then validity and 0,
		// then message id and 0. Four TLVs follow, each with a 2-byte tag and a 2-byte length,
		// which account for the four 4s added below.
		int messagePDULen = MAX_HEADER_LEN + phoneNumberLen + 1 + 4 + messageLen + 1 + 1 + 1 +1;
		if(validityPeriod != null)
		{
			byte[] vPeriodBuf = validityPeriod.getBytes();
			messagePDULen += vPeriodBuf.length;

		}
		messagePDULen = messagePDULen + 1;

		if(appsMesgId != null) 
		{
			byte[] appsMesgIdBuf = appsMesgId.getBytes();
			messagePDULen = messagePDULen + appsMesgIdBuf.length;
		}

		messagePDULen = messagePDULen + 1;

		/*adding submit_param*/
		if(scheduledDeliveryTime != null)
		{ 
			scheduledDeliveryTimeBuf = scheduledDeliveryTime.getBytes();
			submitParamsLength +=scheduledDeliveryTimeBuf.length;
		}
		submitParamsLength += 1;  //termination character
		submitParamsLength += 1;  //For Registered Delivery
		submitParamsLength += 1;  //For replace if present

		/*adding submit param tag for source address*/			
		if(sourceAddress != null)
		{
			srcAddressLength = sourceAddress.length;
			submitParamsLengthSrcAddress = srcAddressLength;
		}
		submitParamsLengthSrcAddress = submitParamsLengthSrcAddress + 1; //For termination char
									
		submitParamsLengthSrcTonNPIProDCS += 1; // source address TON
		submitParamsLengthSrcTonNPIProDCS += 1; // soure address NPI
		submitParamsLengthSrcTonNPIProDCS += 1; // destination address TON
		submitParamsLengthSrcTonNPIProDCS += 1; // destination address NPI
		submitParamsLengthSrcTonNPIProDCS += 1; // protocol Id
		submitParamsLengthSrcTonNPIProDCS += 1; // Data coding scheme

		/*submit param tag for user data header*/
		if(UDH != null)
		{
			udhLength = UDH.length;
			submitParamsLengthUDH = udhLength;
		}
		submitParamsLengthUDH += 1;

		//adding length of TAG's and termination
		messagePDULen= messagePDULen + submitParamsLength + submitParamsLengthSrcAddress 
		+ submitParamsLengthSrcTonNPIProDCS + submitParamsLengthUDH + 4 + 4 + 4 + 4;


		byte[] messagePDU = new byte[messagePDULen];

		messagePDU = header(messagePDU, messageIndex, messagePDULen);

		messageIndex += 4;
		messagePDU = header(messagePDU, messageIndex, PUSH_SUBMIT_GENERIC);
		messageIndex += 4;
		for (int i = 0; i < phoneNumberLen; i++) 
		{
			messagePDU[messageIndex++] = phoneNumber[i];
		}
		messagePDU[messageIndex++] = 0x00;
		messagePDU = header(messagePDU, messageIndex, messageLen);
		messageIndex += 4;
		for (int i = 0; i < messageLen; i++) 
		{
			messagePDU[messageIndex++] = message[i];
		}

		// ackRequired takes the byte that submitMessage fills with a 0 service type.
		messagePDU[messageIndex++] = (byte) messageType;
		messagePDU[messageIndex++] = (byte) priority;
		messagePDU[messageIndex++] = (byte) ackRequired;

		if(validityPeriod != null) 
		{
			byte[] vPeriodBuf = validityPeriod.getBytes();
			len = vPeriodBuf.length;
			for (int i = 0; i < len; i++) 
			{
				messagePDU[messageIndex++] = vPeriodBuf[i];
			}
		}
		/* validity period terminator */
		messagePDU[messageIndex++] = 0x00;
		/*adding appln message id */
		if(appsMesgId != null) 
		{
			byte[] appsMesgIdBuf = appsMesgId.getBytes();
			len = appsMesgIdBuf.length;
			for(int i = 0; i < len; i++) 
			{
				messagePDU[messageIndex++] = appsMesgIdBuf[i];
			}
		}
		messagePDU[messageIndex++] = 0x00;

		//Adding submit param tag

		messagePDU = header(messagePDU, messageIndex, (short)SMS_TLV_SUBMIT_PARAM); // TAG
		messageIndex += 2;
		messagePDU = header(messagePDU, messageIndex, (short)submitParamsLength); // LENGTH
		messageIndex += 2;
		//Adding scheduled time
		if(scheduledDeliveryTimeBuf != null)
		{
			len = scheduledDeliveryTimeBuf.length;
			for (int i = 0; i < len; i++)
			{
				messagePDU[messageIndex++] = scheduledDeliveryTimeBuf[i];
			}
		}
		messagePDU[messageIndex++] = 0x00;
		messagePDU[messageIndex++] = (byte) registeredDelivery;  
		messagePDU[messageIndex++] = (byte) replaceIfPresent; 

		/*Adding source address tag if any*/
		messagePDU = header(messagePDU, messageIndex, (short)SMS_TLV_ORIGIN_ADDR); // TAG
		messageIndex += 2;
		// The origin address TLV is always present. With no address, its value is just the 0
		// terminator, length 1.
		messagePDU = header(messagePDU, messageIndex, (short)submitParamsLengthSrcAddress); // LENGTH
		messageIndex += 2;
		if(sourceAddress != null) 
		{
			for (int i = 0; i < srcAddressLength; i++) 
			{
				messagePDU[messageIndex++] = sourceAddress[i];
			}

		}
		messagePDU[messageIndex++] = 0x00;

		/*Adding TON NPI*/
		messagePDU = header(messagePDU, messageIndex, (short)SMS_TLV_TON_NPI_PROTOCOL_DCS); // TAG
		messageIndex += 2;
		messagePDU = header(messagePDU, messageIndex, (short)submitParamsLengthSrcTonNPIProDCS); // LENGTH
		messageIndex += 2;
		// TLV 0x0037 carries six single bytes: source TON, source NPI, destination TON,
		// destination NPI, protocol id and DCS, each cast to byte. Its length is 6, so the whole
		// TLV takes 10 bytes.
		messagePDU[messageIndex++] = (byte) sourceAddressTON;
		messagePDU[messageIndex++] = (byte) sourceAddressNPI;
		messagePDU[messageIndex++] = (byte) destinationAddressTON;
		messagePDU[messageIndex++] = (byte) destinationAddressNPI;
		messagePDU[messageIndex++] = (byte) protocolId;
		messagePDU[messageIndex++] = (byte) DCS;

				/*Adding User Data Header*/
		messagePDU = header(messagePDU, messageIndex, (short)SMS_TLV_UDH); // TAG
		messageIndex += 2;
		messagePDU = header(messagePDU, messageIndex, (short)submitParamsLengthUDH); // LENGTH
		messageIndex += 2;
		// UDH bytes are copied as given and followed by a 0, which the TLV length includes.
		if(UDH != null) 
		{
			for (int i = 0; i < udhLength; i++) 
			{
				messagePDU[messageIndex++] = UDH[i];
			}
		}
		messagePDU[messageIndex++] = 0x00;

		try 
		{
			outStream = initiatorSocket.getOutputStream();
			outStream.write(messagePDU);
		}
		catch(IOException ex) 
		{
			throw new WriteException("Unable to write to the socket");
		}

		//Read the SMS message reply from the Server.
		
		try 
		{
			inStream		= initiatorSocket.getInputStream();
			messageReply	= new byte[MAX_REPLY_LEN];
			int i = 0;

			while(true) 
			{
				int c = inStream.read();
				if(c == -1) 
					break;

				messageReply[i] = (byte) c;

				i++;
				if (i == MAX_REPLY_LEN)
					break;
			}
			messageReplyLen = i;
		}
		catch(IOException ex) 
		{
			throw new ReadException("Unable to read from the socket");
		}

		/* Check for error value - success value all other returns are failures */
		if(messageReplyLen >= MAX_REPLY_LEN) 
		{
			// Any full 12-byte reply is mapped through getSubmitReturnCode by its last byte.
			return  getSubmitReturnCode(convertByteToInt(messageReply[messageReplyLen-1]));
		}
		else
		{
			return SMS_INVALID_RESPONSE;
		}
	}
	
	
	
	/**
	    * Generic API  for sending SMS messages to the specified devices. Along with all the parameters in current SendSMSMessageEX
	    * following parameters added:
	    * 
	    * @param sourceAddrTON - A number [0..255] defining the type of number for source address TON param in SMPP PDU.
	    * @param sourceAddrNPI - A number [0..255] defining the numbering plan indicator value for source address TON param in SMPP PDU.
	    * @param messageDeliverMode - A value defining the mode of message storage in device memory.
	    *
	    * @return value - 0 if successful else negative value 
	   */
	    public int sendSMSMessageEx3(String phoneNumber, String messagein, int priority, int msgLength, int messageType,
	                                 String validityPeriod, String appsMesgId, String schDelTime, int replaceIfPresent, int registeredDelivery, 
	                                 String sourceAddr, int sourceAddrTON, int sourceAddrNPI, int messageDeliverMode)
	    {
	        int ret_value = 0;           
	        byte[] message = null;

	        if(priority < PRIORITY_LOW || priority > PRIORITY_HIGH) 
	        {
	            throw new SMSInvalidException("Invalid SMS Priority Level");
	        }

	        if(null != messagein)
	            message = messagein.getBytes();
	        else
	            message = null;
	    
	        try 
	        {
	            int index = phoneNumber.indexOf(',');

	            if(index < 0) 
	                index = phoneNumber.length();

	            int prevIndex = 0;

	            while(index > 0) 
	            {
	                String phone = phoneNumber.substring(prevIndex, index);
	                // Same comma splitting as sendSMSMessage; only the last number's status is
	                // returned.
	                ret_value = submitMessageEX(msgLength, phone.getBytes(), message, messageType, priority,
	                                            validityPeriod, appsMesgId, schDelTime, replaceIfPresent, 
	                                            registeredDelivery, sourceAddr, sourceAddrTON, sourceAddrNPI, messageDeliverMode);
	                prevIndex = index+1;

	                index = phoneNumber.indexOf(',', prevIndex);
	            }

	            if(prevIndex <= phoneNumber.length()) 
	            {
	                String phone = phoneNumber.substring(prevIndex);
	                ret_value = submitMessageEX(msgLength, phone.getBytes(), message, messageType, priority,
	                                            validityPeriod, appsMesgId,schDelTime, replaceIfPresent, 
	                                            registeredDelivery, sourceAddr, sourceAddrTON, sourceAddrNPI, messageDeliverMode);
	            }
	        }

	        catch (ReadException ex) 
	        {
	            throw ex;
	        }
	        catch (WriteException ex) 
	        {
	            throw ex;
	        }

	        return ret_value;        
	    }

	                //----------------------------------------------------------------------------------------------------------

	    /* Method used to build the send ex packet */
	    private int submitMessageEX(int msgLength, byte[] phoneNumber, byte[] message, int msgType,
	                                int priority, String validityPeriod, String appsMesgId, 
	                                String schDelTime, int replaceIfPresent, int registeredDelivery,
	                                String sourceAddr, int sourceAddrTON, int sourceAddrNPI, int messageDeliverMode)
	    {
	        int i = 0; 
	        int messageIndex = 0;
	        byte[] appsMesgIdBuf = null;
	        byte[] messageReply = null;
	        int messageReplyLen = 0;
	        int tagLen = 0;
	        int len = 0;
	        int ret = 0;
	        int srcAddrLen = 0;
	        int ton_npi_mesg_mode = 0;

	        if(replaceIfPresent < 0 || replaceIfPresent > 1) 
	        {
	            return SMS_INVALID_PARAM;
	        }

	        if(registeredDelivery < 0 || registeredDelivery > 1) 
	        {
	            return SMS_INVALID_PARAM;
	        }
	        
	        if(null != validityPeriod)
	        {
	            ret = checkValidityPeriod(validityPeriod);
	    
	            if(ret < 0) 
	            {
	                return SMS_INVALID_VALIDITY_PERIOD;
	            }
	        }  
	        else
	        {
	            validityPeriod = "";
	        }

	        byte[] vPeriodBuf = null;
	        int phoneNumberLen = phoneNumber.length;

	        // The message length used here is the caller's msgLength, not the array length.
	        // Exactly msgLength bytes of message are sent; a larger one, or a null message, returns
	        // -201 and nothing is sent.
	        // Example: msgLength 5 with a 10-byte message sends the first 5 bytes.
	        int messagePDULen = MAX_HEADER_LEN + phoneNumberLen + 1 + 4 + msgLength + 1 + 1 + 1;

	        if(null != validityPeriod)
	        {
	            vPeriodBuf = validityPeriod.getBytes();
	            messagePDULen = messagePDULen + vPeriodBuf.length;
	    
	        }
	        
	        messagePDULen = messagePDULen + 1;

	        if(null != appsMesgId) 
	        {
	            appsMesgIdBuf = appsMesgId.getBytes();
	            messagePDULen = messagePDULen + appsMesgIdBuf.length;
	        }

	        messagePDULen = messagePDULen + 1;


	        byte[] schDelTimeBuf = null;
	    
	        if(schDelTime != null) 
	        { 
	            schDelTimeBuf = schDelTime.getBytes();
	            tagLen += schDelTimeBuf.length;
	        }

	        tagLen += 1;  //termination character
	        tagLen += 1;  //For Registered Delivery
	        tagLen += 1;  //For replace if present

	        messagePDULen += tagLen;


	
	        byte[] srcAddrBuf = null;
	        if(sourceAddr != null)
	        {
	            srcAddrBuf = sourceAddr.getBytes();
	            srcAddrLen = srcAddrBuf.length; 
	        } 

	        srcAddrLen = srcAddrLen + 1; //For termination char
	        messagePDULen += srcAddrLen;


	        ton_npi_mesg_mode +=  1;
	        ton_npi_mesg_mode +=  1;
	        ton_npi_mesg_mode +=  1;

	        messagePDULen += ton_npi_mesg_mode; 

	        messagePDULen += (4 * 3);  // TLV tag and length fields


	        byte[] messagePDU = new byte[messagePDULen];

	        messagePDU = header(messagePDU, messageIndex, messagePDULen);

	        messageIndex += 4;
	        messagePDU = header(messagePDU, messageIndex, PUSH_SUBMIT);

	        messageIndex += 4;
	        try
	        {
	            for (i = 0; i < phoneNumberLen; i++) 
	            {
	                messagePDU[messageIndex++] = phoneNumber[i];
	            }

	            messagePDU[messageIndex++] = 0x00;

	            messagePDU = header(messagePDU, messageIndex, msgLength);
	            messageIndex += 4;

	            for (i = 0; i < msgLength; i++) 
	            {
	                messagePDU[messageIndex++] = message[i];
	            }

	            messagePDU[messageIndex++] = (byte)msgType;
	            messagePDU[messageIndex++] = (byte)priority;
	            messagePDU[messageIndex++] = 0x00;

	            if(null != validityPeriod) 
	            {
	                for (i = 0; i < vPeriodBuf.length; i++) 
	                {
	                    messagePDU[messageIndex++] = vPeriodBuf[i];
	                }      
	            }

	            messagePDU[messageIndex++] = 0x00;

	            if(appsMesgId != null) 
	            {
	                for(i = 0; i < appsMesgIdBuf.length; i++) 
	                {
	                    messagePDU[messageIndex++] = appsMesgIdBuf[i];
	                }
	            }

	            messagePDU[messageIndex++] = 0x00;

	            //Header tag info
	                          
	            messagePDU = header(messagePDU, messageIndex, (short)SMS_TLV_SUBMIT_PARAM); // TAG
	            messageIndex += 2;
	            messagePDU = header(messagePDU, messageIndex, (short)tagLen); // LENGTH
	            messageIndex += 2;

	            if(schDelTime != null)
	            {
	                len = schDelTimeBuf.length;
	                for (i = 0; i < len; i++)
	                {
	                    messagePDU[messageIndex++] = schDelTimeBuf[i];
	                }
	            }


	            messagePDU[messageIndex++] = 0x00; 

	            messagePDU[messageIndex++] = (byte) registeredDelivery;  

	            messagePDU[messageIndex++] = (byte) replaceIfPresent; 

	            //TAG for source address
	            	
	            messagePDU = header(messagePDU, messageIndex, (short)SMS_TLV_ORIGIN_ADDR); // TAG
	            messageIndex += 2;
	            // The origin address TLV is sent even with no address; its value is then only the
	            // 0 terminator.
	            messagePDU = header(messagePDU, messageIndex, (short)srcAddrLen); //LENGth
	            messageIndex += 2;

	            if(sourceAddr != null) 
	            {
	                for (i = 0; i < (srcAddrLen-1); i++) 
	                {
	                    messagePDU[messageIndex++] = srcAddrBuf[i];
	                }
	            }
	            messagePDU[messageIndex++] = 0x00;
	        }
	        catch(Exception e)
	        {
	            System.out.println("Array out of bounds"+e);
	            e.printStackTrace();
	            return SMS_INVALID_PARAM;
	        }


	        messagePDU = header(messagePDU, messageIndex, (short)SMS_TLV_TON_NPI_MESG_MODE); // TAG
	        messageIndex += 2;
	        messagePDU = header(messagePDU, messageIndex, (short)ton_npi_mesg_mode); //LENGth
	        messageIndex += 2;
	        // TLV 0x003A holds source TON, source NPI and messageDeliverMode, one byte each.
	        messagePDU[messageIndex++] = (byte)sourceAddrTON;
	        messagePDU[messageIndex++] = (byte)sourceAddrNPI;
	        messagePDU[messageIndex++] = (byte)messageDeliverMode;

	        try 
	        {
	            outStream = initiatorSocket.getOutputStream();
	            outStream.write(messagePDU);
	        }

	        catch(IOException ex) 
	        {
	            throw new WriteException("Unable to write to the socket");
	        }

	        try 
	        {
	            inStream = initiatorSocket.getInputStream();
	            messageReply	= new byte[MAX_REPLY_LEN];
	            int c;
	            i = 0;

	            while(true) 
	            {
	                c = inStream.read();
	                if(c == -1) 
	                    break;

	                messageReply[i] = (byte) c;

	                i++;
	                if (i == MAX_REPLY_LEN)
	                    break;
	            }
	            messageReplyLen = i;
	        }

	        catch (IOException ex) 
	        {
	            throw new ReadException("Unable to read from the socket");
	        }

	        if(messageReplyLen >= MAX_REPLY_LEN) 
	        {
	            // Success is type 0x67 with status 1 in a full 12-byte reply. Other full replies
	            // are mapped by their last byte.
	            if ((convertByteToInt(messageReply[7]) == 0x67) && (convertByteToInt(messageReply[messageReplyLen-1]) == R_PUSH_OPERATION_SUCCESS))
	                {
	                    return 0;
	                }
	            else
	                {
	                    return getSubmitReturnCode(convertByteToInt(messageReply[messageReplyLen-1]));
	                }
	        }

	        else
	        {
	            return SMS_INVALID_RESPONSE;
	        }
	    }

	    //-------------------------------------------------------------------                            
	        public int sendMultipleSMSMessageEX( int MesgLen, String messagein, int destCount, String destNumbers, int MesgType,
	                                             int priority, String ValidityPeriod, String aplnMesgId)
	    {
	        int ret_value = 0;
	        byte[] message = null;
	        
	        if(priority < PRIORITY_LOW || priority > PRIORITY_HIGH) 
	        {
	            throw new SMSInvalidException("Invalid SMS Priority Level");
	        }
	        
	        if(null != messagein)
	            message = messagein.getBytes();
	        else
	            message = null;

	        try 
	        {
	            ret_value = SubmitMultiMessageEX( MesgLen, message, destCount, destNumbers, MesgType,
	                                              priority, ValidityPeriod,aplnMesgId );
	        } 
	        catch (ReadException ex) 
	        {
	            throw ex;
	        }

	        return ret_value;
	    }

	    //-------------------------------------------------------------------

	        private int SubmitMultiMessageEX(int mesg_len, byte[] mesg, int no_of_dests, String dest_addrs,
	                                         int mesg_type, int priority, String validity_period,
	                                         String apln_mesg_id)
	        {
	            int packet_len = 0;
	            int offset = 0;
	            byte[] send_buff;
	            byte [] recv_buff = null;
	            int i = 0;

	            byte[] vPeriodBuf = null;
	            byte[] app_msg_id = null;
	            int mesgReplylen = 0;
	            byte[] dest_add_byte=null;
	            int ret=0;

	            // The count is only range-checked against 0..MAX_DEST_NUMBERS_COUNT. It is sent as
	            // given and not compared with the contents of dest_addrs.
	            if(no_of_dests < 0  || no_of_dests > MAX_DEST_NUMBERS_COUNT )
	            { 
	                return SMS_INVALID_PARAM;
	            }

	            int destAddrLen = dest_addrs.length();

	            if(null != validity_period ) 
	            {
	                ret = checkValidityPeriod(validity_period);

	                if (ret < 0)
	                {
	                    return SMS_INVALID_VALIDITY_PERIOD;
	                }
	            }
	            else 
	            {
	                validity_period = "";
	            }

	            vPeriodBuf = validity_period.getBytes();

	            packet_len = MAX_HEADER_LEN;

	            //increasing length for NO_OF_DEST, LEN OF DEST ADD, DEST ADD & SM_LENGTH
	            packet_len =  packet_len + 4 + 4 + destAddrLen + 1 + 4 + mesg_len + 1 + 1 + 1;
	            packet_len = packet_len + vPeriodBuf.length + 1;

	            if(apln_mesg_id != null) 
	            {
	                packet_len = packet_len + apln_mesg_id.length();
	            }

	            packet_len = packet_len + 1;

	            send_buff = new byte[packet_len];
	            header(send_buff, offset, packet_len);
	            offset = offset + 4;

	            header(send_buff, offset, PUSH_SUBMIT_MULTI);
	            offset = offset + 4;

	            //filling No of destinations
	            header(send_buff, offset, no_of_dests); 
	            offset = offset + 4;

	            //filling length of destination list
	            header(send_buff, offset, destAddrLen); 
	            offset = offset + 4;
	            // The destination list goes out as one string followed by a 0, after its 4-byte
	            // count and 4-byte length fields.
	            dest_add_byte = dest_addrs.getBytes();

	            for (i = 0; i < destAddrLen; i++) 
	            {
	                send_buff[offset++] = dest_add_byte[i];
	            }

	            send_buff[offset++] = 0x00;
	            header (send_buff, offset, mesg_len);
	            offset = offset + 4;

	            // mesg_len bytes are copied from mesg, so mesg must be non-null and at least that
	            // long.
	            for (i=0; i < mesg_len; i++)
	            {
	                send_buff[offset++] = mesg[i];
	            }

	            send_buff[offset++] = (byte)mesg_type;
	            send_buff[offset++] = (byte)priority;
	            send_buff[offset++] = 0x00;

	            if(null != vPeriodBuf)
	            {
	                for (i=0; i < vPeriodBuf.length; i++)
	                {
	                    send_buff[offset++] = vPeriodBuf[i];
	                }

	            }

	            send_buff[offset++] = 0x00;

	            if(apln_mesg_id != null)
	            {
	                app_msg_id =apln_mesg_id.getBytes();
	                for (i=0; i < app_msg_id.length; i++)
	                {
	                    send_buff[offset++] = app_msg_id[i]; //Application message id
	                }
	            }

	            send_buff[offset++] = 0x00;

	            try 
	            {
	                outStream = initiatorSocket.getOutputStream();
	                outStream.write(send_buff);
	            }

	            catch (IOException ex)
	            {
	                throw new WriteException("Unable to write to socket");
	            }

	            /* Get the response */
	            try 
	            {
	                inStream = initiatorSocket.getInputStream();

	                recv_buff = new byte[MAX_REPLY_LEN];

	                while(true)
	                {
	                    int c = inStream.read();
	                    if(c == -1)
	                        break;

	                    recv_buff[mesgReplylen++] = (byte)c;

	                    if(mesgReplylen == MAX_REPLY_LEN)
	                    {
	                        break;
	                    }
	                }

	            }
	            catch (IOException ex)
	            {
	                throw new ReadException("Unable to read from socket");
	            }

	            if(mesgReplylen == MAX_REPLY_LEN)
	            {
	                // Success is type 0x6B (PUSH_SUBMIT_MULTI + 100) with status 1 in a full
	                // 12-byte reply.
	                if((convertByteToInt(recv_buff[7]) == 0x6B) && (convertByteToInt(recv_buff[mesgReplylen-1]) == R_PUSH_OPERATION_SUCCESS))
	                {
	                    return 0;
	                }
	                else
	                {
	                    return getSubmitReturnCode(convertByteToInt(recv_buff[mesgReplylen-1]));
	                }
	            }
	            else
	            {   
	                return SMS_INVALID_RESPONSE;
	            }
    
	        }

 	    // ----------- API's using TAGs
    public int sendGenericSMSMessageEx1(String phoneNumber,String message, int msgLength, int messageType,
                                   String appsMesgId, String sourceAddress, String validityPeriod, String scheduledDeliveryTime,
                                   String UDH, int priority, int registeredDelivery,int replaceIfPresent, int sourceAddressTON,
                                   int sourceAddressNPI, int destinationAddressTON, int destinationAddressNPI, int protocolId,
                                   int DCS, int ackRequired, String SMPPCustomTag)
    {
        if(phoneNumber == null || message == null) 
        {
            return SMS_INVALID_PARAM;
        }

            if(replaceIfPresent < 0 || replaceIfPresent > 1) 
        {
            return SMS_INVALID_PARAM;
        }

            if(registeredDelivery < 0 || registeredDelivery > 1) 
        {
            return SMS_INVALID_PARAM;
        }
            byte[] sourceAddressBytes = null;
        if(sourceAddress != null)
        {
            sourceAddressBytes = sourceAddress.getBytes();
        }

            byte[] udhBytes = null;
        if(UDH != null)
        {
            udhBytes = UDH.getBytes();
        }

               
        // SMPPCustomTag must be non-null here, because getBytes() on null throws
        // NullPointerException.
        return sendGenericMessageEx1(phoneNumber.getBytes(), message.getBytes(), msgLength, 
                                     messageType, appsMesgId, sourceAddressBytes, validityPeriod, scheduledDeliveryTime,
                                     udhBytes, priority, registeredDelivery, replaceIfPresent, sourceAddressTON, sourceAddressNPI,
                                     destinationAddressTON, destinationAddressNPI, protocolId, DCS, ackRequired, SMPPCustomTag.getBytes());
    }
    
    private int sendGenericMessageEx1(byte[] phoneNumber, byte[] message, int msgLength, int messageType,
                                 String appsMesgId, byte[] sourceAddress, String validityPeriod, String scheduledDeliveryTime,
                                 byte[] UDH, int priority, int registeredDelivery,int replaceIfPresent, int sourceAddressTON,
                                 int sourceAddressNPI, int destinationAddressTON, int destinationAddressNPI, int protocolId,
                                 int DCS, int ackRequired, byte[] SMPPCustomTag)
    { 


        int messageIndex = 0;
        int messageReplyLen;
        byte[] messageReply;
        byte[] scheduledDeliveryTimeBuf=null;
        int len = 0;
        int ret = 0;
        int i=0;
        int submitParamsLengthSrcAddress=0;
        int submitParamsLengthSrcTonNPIProDCS=0;
        int submitParamsLengthUDH=0;
        int udhLength=0;
        int srcAddressLength=0;
        int submitParamsLength=0;
        int SMPPCustomTagLen = 0, submitParamsLengthSMPPCustomTag = 0;
            System.out.println("validating");
        if(validityPeriod != null) 
        {

            ret = checkValidityPeriod(validityPeriod);
            if(ret < 0) 
            {
                return SMS_INVALID_VALIDITY_PERIOD;
            }
        }
        else 
        {
            validityPeriod = "";
        }
            System.out.println("validation success");
        int phoneNumberLen = phoneNumber.length;
        int messageLen = message.length;

        int messagePDULen = MAX_HEADER_LEN + phoneNumberLen + 1 + 4 + messageLen + 1 + 1 + 1 +1;
        if(validityPeriod != null)
        {
            byte[] vPeriodBuf = validityPeriod.getBytes();
            messagePDULen += vPeriodBuf.length;

        }
        messagePDULen = messagePDULen + 1;

            if(appsMesgId != null) 
        {
            byte[] appsMesgIdBuf = appsMesgId.getBytes();
            messagePDULen = messagePDULen + appsMesgIdBuf.length;
        }

            messagePDULen = messagePDULen + 1;


        /*adding submit_param*/
        if(scheduledDeliveryTime != null)
        { 
            scheduledDeliveryTimeBuf = scheduledDeliveryTime.getBytes();
            submitParamsLength +=scheduledDeliveryTimeBuf.length;
        }
            submitParamsLength += 1;  //termination character
        submitParamsLength += 1;  //For Registered Delivery
        submitParamsLength += 1;  //For replace if present   

           /*adding submit param tag for source address*/                   
        if(sourceAddress != null)
        {
            srcAddressLength = sourceAddress.length;
            submitParamsLengthSrcAddress = srcAddressLength;
        }
        submitParamsLengthSrcAddress = submitParamsLengthSrcAddress + 1; //For termination char
        submitParamsLengthSrcTonNPIProDCS += 1; // source address TON
        submitParamsLengthSrcTonNPIProDCS += 1; // soure address NPI
        submitParamsLengthSrcTonNPIProDCS += 1; // destination address TON
        submitParamsLengthSrcTonNPIProDCS += 1; // destination address NPI
        submitParamsLengthSrcTonNPIProDCS += 1; // protocol Id
        submitParamsLengthSrcTonNPIProDCS += 1; // Data coding scheme
        /*submit param tag for user data header*/
        if(UDH != null)
        {
            udhLength = UDH.length;
            submitParamsLengthUDH = udhLength;
        }
        submitParamsLengthUDH = submitParamsLengthUDH + 1;
        /*submit param tag for smppcustomTAG*/
        if(SMPPCustomTag != null)
        {
            SMPPCustomTagLen = SMPPCustomTag.length;
            submitParamsLengthSMPPCustomTag = SMPPCustomTagLen;
        }
        // A fifth TLV (0x003B) carries the custom tag bytes and a 0. Five 4-byte tag headers are
        // therefore counted in the total below.
        submitParamsLengthSMPPCustomTag = submitParamsLengthSMPPCustomTag + 1;
        //adding length of TAG's and termination
        messagePDULen= messagePDULen + submitParamsLength + submitParamsLengthSrcAddress 
            + submitParamsLengthSrcTonNPIProDCS + submitParamsLengthUDH + 4 + 4 + 4 + 4 + 4 + submitParamsLengthSMPPCustomTag;


        byte[] messagePDU = new byte[messagePDULen];

            messagePDU = header(messagePDU, messageIndex, messagePDULen);

        messageIndex += 4;
        messagePDU = header(messagePDU, messageIndex, PUSH_SUBMIT_GENERIC);
        messageIndex += 4;
        for (i = 0; i < phoneNumberLen; i++) 
        {
            messagePDU[messageIndex++] = phoneNumber[i];
        }
        messagePDU[messageIndex++] = 0x00;
        messagePDU = header(messagePDU, messageIndex, messageLen);
        messageIndex += 4;
        for (i = 0; i < messageLen; i++) 
        {
            messagePDU[messageIndex++] = message[i];
        }

        messagePDU[messageIndex++] = (byte) messageType;
        messagePDU[messageIndex++] = (byte) priority;
        messagePDU[messageIndex++] = (byte) ackRequired;
        
           if(validityPeriod != null) 
        {
            byte[] vPeriodBuf = validityPeriod.getBytes();
            len = vPeriodBuf.length;
            for (i = 0; i < len; i++) 
            {
                messagePDU[messageIndex++] = vPeriodBuf[i];
            }
        }
            /* validity period terminator */
        messagePDU[messageIndex++] = 0x00;
        /*adding appln message id */
        if(appsMesgId != null) 
        {
            byte[] appsMesgIdBuf = appsMesgId.getBytes();
            len = appsMesgIdBuf.length;
            for(i = 0; i < len; i++) 
            {
                messagePDU[messageIndex++] = appsMesgIdBuf[i];
            }
        }
            messagePDU[messageIndex++] = 0x00;

             //Adding submit param tag

                         messagePDU = header(messagePDU, messageIndex, (short)SMS_TLV_SUBMIT_PARAM); // TAG
             messageIndex += 2;
           messagePDU = header(messagePDU, messageIndex, (short)submitParamsLength); // LENGTH
             messageIndex += 2;
        //Adding scheduled time
        if(scheduledDeliveryTimeBuf != null)
        {
              len = scheduledDeliveryTimeBuf.length;
              for (i = 0; i < len; i++)
              {
                messagePDU[messageIndex++] = scheduledDeliveryTimeBuf[i];
                }
        }
              messagePDU[messageIndex++] = 0x00;
              messagePDU[messageIndex++] = (byte) registeredDelivery;  
              messagePDU[messageIndex++] = (byte) replaceIfPresent; 
                                  
            /*Adding source address tag if any*/
          messagePDU = header(messagePDU, messageIndex, (short)SMS_TLV_ORIGIN_ADDR); // TAG
              messageIndex += 2;
            messagePDU = header(messagePDU, messageIndex, (short)submitParamsLengthSrcAddress); // LENGTH
              messageIndex += 2;
                             if(sourceAddress != null) 
          {
               for (i = 0; i < srcAddressLength; i++) 
               {
                    messagePDU[messageIndex++] = sourceAddress[i];
               }
               
          }
           messagePDU[messageIndex++] = 0x00;
        
            /*Adding TON NPI*/
              messagePDU = header(messagePDU, messageIndex, (short)SMS_TLV_TON_NPI_PROTOCOL_DCS); // TAG
              messageIndex += 2;
              messagePDU = header(messagePDU, messageIndex, (short)submitParamsLengthSrcTonNPIProDCS); // LENGTH
              messageIndex += 2;
               messagePDU[messageIndex++] = (byte) sourceAddressTON;
            messagePDU[messageIndex++] = (byte) sourceAddressNPI;
              messagePDU[messageIndex++] = (byte) destinationAddressTON;
               messagePDU[messageIndex++] = (byte) destinationAddressNPI;
               messagePDU[messageIndex++] = (byte) protocolId;
               messagePDU[messageIndex++] = (byte) DCS;
                
                           /*Adding User Data Header*/
                messagePDU = header(messagePDU, messageIndex, (short)SMS_TLV_UDH); // TAG
               messageIndex += 2;
             messagePDU = header(messagePDU, messageIndex, (short)submitParamsLengthUDH); // LENGTH
               messageIndex += 2;

             if(UDH != null) 
             {
                  for (i = 0; i < udhLength; i++) 
                  {
                       messagePDU[messageIndex++] = UDH[i];
                  }
                  }
                    messagePDU[messageIndex++] = 0x00;

                   
/*add custom smpp tag*/
                  messagePDU = header(messagePDU, messageIndex, (short)SMS_TLV_SMPP_CUSTOM_TAG); // TAG
                  messageIndex += 2;
                  messagePDU = header(messagePDU, messageIndex, (short)submitParamsLengthSMPPCustomTag); // LENGTH
                  messageIndex += 2;

                  if(SMPPCustomTag != null) 
                  {
                      for (i = 0; i < SMPPCustomTagLen; i++) 
                      {
                          messagePDU[messageIndex++] = SMPPCustomTag[i];
                      }
                  }
                    messagePDU[messageIndex++] = 0x00;

                 
               
           try 
           {
                   outStream = initiatorSocket.getOutputStream();
                  outStream.write(messagePDU);
           }

          catch(IOException ex) 
          {
               throw new WriteException("Unable to write to the socket");
          }
          System.out.println("write success");
                
          //Read the SMS message reply from the Server.
      try 
        {
                  inStream = initiatorSocket.getInputStream();
                 messageReply  = new byte[MAX_REPLY_LEN];

                 i= 0;
                 int c=0;

                 while(true) 
               {
                   c = inStream.read();
                     if(c == -1) 
                       break;

                      messageReply[i] = (byte) c;

                       i++;
                     if (i == MAX_REPLY_LEN)
                      break;
              }

                 messageReplyLen = i;
          }

          catch(IOException ex) 
          {
                 throw new ReadException("Unable to read from the socket");
          }
          System.out.println("read success");
              /* Check for error value - success value all other returns are failures */
        if(messageReplyLen >= MAX_REPLY_LEN) 
        {
                 // Any full 12-byte reply is mapped through getSubmitReturnCode by its last byte.
                 return  getSubmitReturnCode(convertByteToInt(messageReply[messageReplyLen-1]));
        }

        else
        {
                 return SMS_INVALID_RESPONSE;
        }
   }

                } //end of class

/*
 * Tests SMSPush end to end against an SMSGateway on a loopback port, checking both the codes
 * SMSPush returns and what the gateway records. Each test starts a fresh gateway and logs in once,
 * so each test begins with an empty delivered list, zeroed counters and modem 1 selected, the
 * first active channel in the gateway's table. Deliveries are read back as lines of the form
 * "channel N to DEST from SENDER type T: TEXT", where SENDER is "none" until an origin address is
 * given. Channel checks rest on the gateway's fixed table of two modems and two SMSCs, with one of
 * each active.
 */
package com.torsalio.SMSPush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import gateway.SMSGateway;

/** Drives SMSPush against the gateway stand-in, started on a free port of 127.0.0.1. */
public class SMSPushTest
{
	private SMSGateway gateway;
	private SMSPush push;

	@Before
	public void setUp() throws IOException
	{
		// Port 0 lets the system pick a free port, which getPort reads back for the clients.
		gateway = new SMSGateway(0, "user", "secret");
		// start accepts on a daemon thread, so the test thread can go on to connect.
		gateway.start();
		push = new SMSPush("user", "secret", "127.0.0.1", gateway.getPort());
		// Every test sends through push, so this login has to succeed first.
		assertEquals(0, push.login());
	}

	@After
	public void tearDown()
	{
		push.logout();
	}

	@Test
	public void login()
	{
		// The gateway serves each connection on its own thread, with its own selected channel and
		// origin address, so a second client works while push is still logged in.
		SMSPush other = new SMSPush("user", "secret", "127.0.0.1", gateway.getPort());
		assertEquals(0, other.login());
		assertEquals(0, other.sendSMSMessage("333", "hi", 1, 160, 0));
		assertEquals(List.of("channel 1 to 333 from none type 0: hi"), gateway.delivered);
		assertEquals(0, other.logout());
	}

	@Test
	public void logoutThenLoginAgain()
	{
		assertEquals(0, push.logout());
		assertEquals(0, push.login());
		assertEquals(0, push.sendSMSMessage("111", "hi", 1, 160, 0));
	}

	@Test
	public void sendSMSMessageToSeveralNumbers()
	{
		// The comma-separated list gives one delivered line per number, in list order.
		assertEquals(0, push.sendSMSMessage("111,222", "hello", SMSPushConstants.PRIORITY_NORMAL, 160,
				SMSPushConstants.SMS_MSGTYPE_TEXT));
		assertEquals(List.of("channel 1 to 111 from none type 0: hello", "channel 1 to 222 from none type 0: hello"),
				gateway.delivered);
	}

	@Test
	public void sendSMSMessageEx()
	{
		assertEquals(0, push.sendSMSMessageEx("111", "hello", 1, 160, 0, "261231235959", "track-1"));
		assertEquals(List.of("channel 1 to 111 from none type 0: hello"), gateway.delivered);
	}

	@Test
	public void sendSMSMessageEx2()
	{
		assertEquals(0, push.sendSMSMessageEx2("111", "hello", 1, 160, 0, null, "id", "261231235959000+", 1, 1));
		assertEquals(List.of("channel 1 to 111 from none type 0: hello"), gateway.delivered);
	}

	@Test
	public void sendSMSMessageEx3()
	{
		assertEquals(0, push.sendSMSMessageEx3("111", "hello", 1, 5, 0, null, "id", null, 0, 0, "ACME", 5, 0, 1));
		// The second call returns -201 and nothing is delivered for it, so only the first message
		// appears; its sender ACME comes from the call's own argument.
		assertEquals(-201, push.sendSMSMessageEx3("222", "hello", 1, 9, 0, null, "id", null, 0, 0, "ACME", 5, 0, 1));
		assertEquals(List.of("channel 1 to 111 from ACME type 0: hello"), gateway.delivered);
	}

	@Test
	public void sendSMARTMessage()
	{
		assertEquals(0, push.sendSMARTMessage("111", 3, "", "tune".getBytes(), null, 0, null));
		// The delivered text is the byte array in the first call and the string in the second.
		assertEquals(0, push.sendSMARTMessage("222", 4, "picture", null, new byte[] { 1, 2, 3 }, 3, "261231235959"));
		assertEquals(List.of("channel 1 to 111 from none type 3: tune", "channel 1 to 222 from none type 4: picture"),
				gateway.delivered);
	}

	@Test
	public void sendMultipleSMSMessage()
	{
		byte[][] numbers = { "111".getBytes(), "222".getBytes() };
		// The count 2 must match the number of byte-array destinations, since the gateway's
		// submitMulti refuses a mismatch.
		assertEquals(0, push.sendMultipleSMSMessage(5, "hello", 2, numbers, 0, null, 0, 1, null, "id".getBytes()));
		assertEquals(List.of("channel 1 to 111 from none type 0: hello", "channel 1 to 222 from none type 0: hello"),
				gateway.delivered);
	}

	@Test
	public void sendMultipleSMSMessageEXWithFullValidityPeriod()
	{
		assertEquals(0, push.sendMultipleSMSMessageEX(5, "hello", 2, "111,222", 0, 1, "2612312359590000", "id"));
		assertEquals(List.of("channel 1 to 111 from none type 0: hello", "channel 1 to 222 from none type 0: hello"),
				gateway.delivered);
	}

	@Test
	public void sendGenericSMSMessage()
	{
		assertEquals(0, push.sendGenericSMSMessage("111", "hello", 5, 0, "id", "ACME", "261231235959", null, "udh",
				1, 1, 0, 5, 0, 1, 1, 0, 0, 0));
		assertEquals(List.of("channel 1 to 111 from ACME type 0: hello"), gateway.delivered);
	}

	@Test
	public void sendGenericSMSMessageEx1()
	{
		assertEquals(0, push.sendGenericSMSMessageEx1("111", "hello", 5, 0, "id", null, null, null, null,
				1, 0, 0, 5, 0, 1, 1, 0, 0, 0, "custom"));
		assertEquals(List.of("channel 1 to 111 from none type 0: hello"), gateway.delivered);
	}

	@Test
	public void setOriginAddrIsTheSenderOfLaterMessages()
	{
		// The gateway keeps the origin address for the rest of the connection, so later plain
		// sends carry it.
		assertEquals(0, push.smsSetOriginAddr("ACME".getBytes()));
		assertEquals(0, push.sendSMSMessage("111", "hello", 1, 160, 0));
		assertEquals(List.of("channel 1 to 111 from ACME type 0: hello"), gateway.delivered);
	}

	@Test
	public void queryAndDisplayChannels()
	{
		assertEquals(0, push.sendSMSMessage("111,222", "hello", 1, 160, 0));
		PI_QUERY query = new PI_QUERY();
		assertEquals(0, push.QueryGatewayChannel(query));

		assertEquals(160, query.max_sms_len);
		// Both modems in the table are counted, but only the active modem 1 gets a record.
		assertEquals(2, query.max_modem_channels);
		assertEquals(1, query.active_modem_channels);
		MODEM_INFO modem = query.modem_info[0];
		assertEquals(1, modem.mid);
		assertEquals(9600, modem.baudrate);
		assertEquals(1, modem.sms_mode);
		// Two sent, from the two numbers submitted at the start of this test.
		assertEquals(2, modem.no_of_msgs_sent);
		assertEquals(0, modem.no_of_msgs_failed);
		assertEquals(2, query.total_smsc_channels);
		assertEquals(1, query.active_smsc_channels);
		assertEquals(3, query.smsc_info[0].smsc_id);
		// trim drops whatever fills the rest of the fixed-size name array.
		assertEquals("SMSC-SMPP", new String(query.smsc_info[0].smsc_name).trim());

		PrintStream out = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		System.setOut(new PrintStream(shown));
		try
		{
			assertEquals(0, push.DisplayChannels(query));
		}
		finally
		{
			// Restoring System.out in finally keeps later tests printing normally even if the
			// assertion fails.
			System.setOut(out);
		}
		assertTrue(shown.toString().contains("SMS Mode: 1"));
		assertTrue(shown.toString().contains("No of messages sent: 2"));
		assertTrue(shown.toString().contains("SMSC Id  is 3"));
	}

	@Test
	public void queryGatewayChannelEx()
	{
		byte[] name = new byte[64], location = new byte[64], type = new byte[64], esme = new byte[64];
		assertEquals(1, push.QueryGatewayChannelEx(1, name, location, type, esme));
		assertEquals("GSM modem", new String(name).trim());
		assertEquals("MODEM", new String(type).trim());

		// A fresh buffer, so the shorter "SMPP" is not compared against bytes left from "MODEM".
		type = new byte[64];
		assertEquals(1, push.QueryGatewayChannelEx(3, name, location, type, esme));
		assertEquals("SMSC-SMPP", new String(name).trim());
		assertEquals("SMPP", new String(type).trim());
	}

	@Test
	public void setChannelSelectsTheChannelOfLaterMessages()
	{
		// In the gateway, type 1 is SMSC and 3 its active SMPP channel, so status 0 makes it the
		// channel for later submits on this connection.
		assertEquals(0, push.SetChannel(1, 3));
		assertEquals(0, push.sendSMSMessage("111", "hello", 1, 160, 0));
		assertEquals(List.of("channel 3 to 111 from none type 0: hello"), gateway.delivered);
	}

	@Test
	public void setChannelEx()
	{
		// The same active SMSC 3 gives 1 here, while SetChannel returns 0 for it.
		assertEquals(1, push.SetChannelEx(3));
	}

	@Test
	public void errorTextsAndStatusMapping()
	{
		assertEquals("Invalid login", push.smsGetError(SMSPushConstants.SMS_LOGIN_FAILED));
		assertEquals("Invalid Push Message obtained", push.smsGetError(-217));
		assertEquals("Unknown error code received-300", push.smsGetError(-300));
		// The gateway reports a delivered message as status 1, which maps to 0; other statuses map
		// to negative codes.
		assertEquals(0, push.getSubmitReturnCode(1));
		assertEquals(-214, push.getSubmitReturnCode(100));
		assertEquals(-220, push.getSubmitReturnCode(106));
		assertEquals(-207, push.getSubmitReturnCode(0));
		assertEquals("Version 3.1.0", push.getVersion());
	}

	@Test
	public void loginRules() throws IOException
	{
		SMSPush refused = new SMSPush("user", "wrong", "127.0.0.1", gateway.getPort());
		// The gateway answers 0 and closes the connection; a second try gives -206 again rather
		// than throwing.
		assertEquals(-206, refused.login());
		assertEquals(-206, refused.login());

		assertThrows(SMSInvalidException.class, () -> new SMSPush(" ", "secret", "127.0.0.1", gateway.getPort()));
		assertThrows(NullPointerException.class, () -> new SMSPush(null, "secret", "127.0.0.1", gateway.getPort()));
		// push logged in during setUp, so a second login on the same object throws.
		assertThrows(UnsupportedFunctionCallException.class, () -> push.login());

		int closedPort;
		try (ServerSocket socket = new ServerSocket(0))
		{
			// Closing the socket frees the port, so nothing listens there and connecting fails.
			closedPort = socket.getLocalPort();
		}
		SMSPush nobody = new SMSPush("user", "secret", "127.0.0.1", closedPort);
		assertThrows(ConnectionException.class, () -> nobody.login());
	}

	@Test
	public void submitChecksBeforeAnyIO()
	{
		// Each of these calls returns a negative code, and none of them is delivered.
		assertEquals(-209, push.sendSMSMessageEx("111", "hi", 1, 160, 0, "261331235959", "id"));
		assertEquals(-201, push.sendSMSMessageEx2("111", "hi", 1, 160, 0, null, "id", null, 2, 0));
		assertEquals(-201, push.sendSMSMessageEx2("111", "hi", 1, 160, 0, null, "id", null, 0, 2));
		assertEquals(-201, push.sendGenericSMSMessage(null, "hi", 2, 0, "id", null, null, null, null,
				1, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		assertEquals(-201, push.sendGenericSMSMessageEx1("111", null, 2, 0, "id", null, null, null, null,
				1, 0, 0, 0, 0, 0, 0, 0, 0, 0, "custom"));

		assertThrows(SMSInvalidException.class, () -> push.sendSMSMessage("111", "hi", 4, 160, 0));
		assertThrows(SMSInvalidException.class, () -> push.sendSMSMessageEx("111", "hi", -1, 160, 0, null, "id"));
		assertThrows(SMSInvalidException.class,
				() -> push.sendSMSMessageEx2("111", "hi", 4, 160, 0, null, "id", null, 0, 0));
		assertThrows(SMSInvalidException.class,
				() -> push.sendSMSMessageEx3("111", "hi", 4, 2, 0, null, "id", null, 0, 0, null, 0, 0, 0));
		assertThrows(SMSInvalidException.class,
				() -> push.sendMultipleSMSMessageEX(2, "hi", 1, "111", 0, -1, null, "id"));
		assertThrows(SMSInvalidException.class, () -> push.sendSMARTMessage("111", 6, "hi", null, null, 0, null));
		// Empty, so none of the refused or throwing calls above led to a delivery.
		assertEquals(List.of(), gateway.delivered);

		// The lowest and highest priority constants are accepted.
		assertEquals(0, push.sendSMSMessage("111", "low", SMSPushConstants.PRIORITY_LOW, 160, 0));
		assertEquals(0, push.sendSMSMessage("111", "high", SMSPushConstants.PRIORITY_HIGH, 160, 0));
	}

	@Test
	public void gatewayRefusals()
	{
		// The trailing comma leaves an empty destination, which the gateway refuses and counts as
		// failed, while 111 is delivered and counted as sent.
		assertEquals(-217, push.sendSMSMessage("111,", "hello", 1, 160, 0));
		PI_QUERY query = new PI_QUERY();
		assertEquals(0, push.QueryGatewayChannel(query));
		assertEquals(1, query.modem_info[0].no_of_msgs_sent);
		assertEquals(1, query.modem_info[0].no_of_msgs_failed);

		// A count of 3 against two numbers makes submitMulti refuse the whole request before
		// delivering any.
		assertEquals(-217, push.sendMultipleSMSMessageEX(5, "hello", 3, "111,222", 0, 1, null, "id"));
	}

	@Test
	public void channelSelectionStatuses()
	{
		// Gateway statuses: modem 2 exists but is inactive (1), SMSC 9 is unknown (2), and type 7
		// is neither SMSC nor modem (4).
		assertEquals(1, push.SetChannel(2, 2));
		assertEquals(2, push.SetChannel(1, 9));
		assertEquals(4, push.SetChannel(7, 1));
		assertEquals(0, push.SetChannelEx(4));
		assertEquals(-1, push.SetChannelEx(9));
		assertEquals(0, push.QueryGatewayChannelEx(9, new byte[64], new byte[64], new byte[64], new byte[64]));
	}
}

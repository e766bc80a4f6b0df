/*
 * SMSGateway: a stand-in for the SMS push gateway, for tests and tries. It is not the real
 * gateway and sends nothing out through modems or SMSCs: it answers the requests that
 * com.torsalio.SMSPush.SMSPush sends, keeps its channel table and counters in memory, and prints
 * one line for each message it delivers.
 *
 * Run: java stubs/gateway/SMSGateway.java PORT USER PASSWORD   (port 0 takes any free port)
 */
package gateway;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SMSGateway
{
	private static final int LOGIN = 1, LOGOUT = 2, SUBMIT = 3, QUERY = 4, SET_CHANNEL = 5,
			SET_ORIGINADDR = 6, SUBMIT_MULTI = 7, SUBMIT_GENERIC = 12;
	private static final int SMSC = 1, MODEM = 2;
	private static final int SMPP = 0, CIMD = 1;
	private static final int MAX_SMS_LEN = 160, MAX_SUBMITS = 254, SMS_MODE_TEXT = 1;
	private static final int DELIVERED = 1, MESG_ERROR = 103;
	private static final int TLV_ORIGIN_ADDR = 0x36;

	/**
	 * One channel. For a modem, param is the baud rate and texts are port, modem type, service
	 * centre address and modem number; for an SMSC, param is the protocol and texts are name,
	 * location and ESME address.
	 */
	private static final class Channel
	{
		final int type, id, param;
		final boolean active;
		final String[] texts;
		int sent, failed;

		Channel(int type, int id, boolean active, int param, String... texts)
		{
			this.type = type;
			this.id = id;
			this.active = active;
			this.param = param;
			this.texts = texts;
		}
	}

	private final Channel[] channels = {
		new Channel(MODEM, 1, true, 9600, "COM1", "GSM modem", "+10000000000", "+10000000001"),
		new Channel(MODEM, 2, false, 9600, "COM2", "GSM modem", "+10000000000", "+10000000002"),
		new Channel(SMSC, 3, true, SMPP, "SMSC-SMPP", "local", "ESME3"),
		new Channel(SMSC, 4, false, CIMD, "SMSC-CIMD", "local", "ESME4") };

	private final String user, password;
	private final ServerSocket server;

	/** The lines printed for delivered messages, in order. */
	public final List<String> delivered = Collections.synchronizedList(new ArrayList<>());

	public SMSGateway(int port, String user, String password) throws IOException
	{
		this.user = user;
		this.password = password;
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	/** Accepts connections on a background thread, for a caller in the same JVM. */
	public void start()
	{
		Thread acceptor = new Thread(this::run);
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Accepts connections and serves each one on its own thread. */
	public void run()
	{
		try
		{
			while (true)
			{
				Socket socket = server.accept();
				Thread connection = new Thread(() -> serve(socket));
				connection.setDaemon(true);
				connection.start();
			}
		}
		catch (IOException ex)
		{
			System.err.println("SMS gateway stand-in stopped: " + ex);
		}
	}

	public static void main(String[] args) throws IOException
	{
		SMSGateway gateway = new SMSGateway(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("SMS gateway stand-in listening on 127.0.0.1 port " + gateway.getPort());
		gateway.run();
	}

	private void serve(Socket socket)
	{
		Channel selected = firstActive();
		String originAddr = null;

		try (socket;
				DataInputStream in = new DataInputStream(socket.getInputStream());
				DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream())))
		{
			while (true)
			{
				int length = in.readInt();
				int type = in.readInt();
				byte[] body = new byte[length - 8];
				in.readFully(body);
				ByteBuffer pdu = ByteBuffer.wrap(body);

				switch (type)
				{
				case LOGIN:
					boolean accepted = user.equals(text(pdu)) && password.equals(text(pdu));
					reply(out, type, accepted ? 1 : 0);
					if (!accepted)
						return;
					break;

				case LOGOUT:
					reply(out, type, 1);
					return;

				case SUBMIT:
				case SUBMIT_GENERIC:
					reply(out, type, submit(pdu, selected, originAddr));
					break;

				case SUBMIT_MULTI:
					reply(out, type, submitMulti(pdu, selected, originAddr));
					break;

				case SET_ORIGINADDR:
					String addr = text(pdu);
					if (!addr.isEmpty())
						originAddr = addr;
					shortReply(out, type, addr.isEmpty() ? 1 : 0);
					break;

				case SET_CHANNEL:
					int chanType = pdu.get(), id = pdu.get() & 0xFF;
					Channel channel = find(chanType, id);
					int status = (chanType != SMSC && chanType != MODEM) ? 4 : channel == null ? 2 : !channel.active ? 1 : 0;
					if (status == 0)
						selected = channel;
					shortReply(out, type, status);
					break;

				case QUERY:
					out.write(query());
					out.flush();
					break;

				default:
					System.err.println("SMS gateway stand-in: unknown request type " + type);
					return;
				}
			}
		}
		catch (IOException ex)
		{
			// The client closed the connection.
		}
	}

	/** SUBMIT and SUBMIT_GENERIC: the TLVs after the fixed part are read up to the end. */
	private int submit(ByteBuffer pdu, Channel channel, String sender)
	{
		String dest = text(pdu);
		byte[] body = new byte[pdu.getInt()];
		pdu.get(body);
		int mesgType = pdu.get();
		pdu.get();   // priority
		pdu.get();   // service type
		text(pdu);   // validity period
		text(pdu);   // application message id

		while (pdu.remaining() >= 4)
		{
			int tag = pdu.getShort() & 0xFFFF;
			if (tag == 0)
				break;   // zero padding after the last TLV
			byte[] value = new byte[pdu.getShort() & 0xFFFF];
			pdu.get(value);
			if (tag == TLV_ORIGIN_ADDR && value.length > 1)
				sender = text(ByteBuffer.wrap(value));
		}
		return deliver(channel, dest, sender, mesgType, body);
	}

	/** SUBMIT_MULTI: one comma-separated destination list that must hold the given count. */
	private int submitMulti(ByteBuffer pdu, Channel channel, String sender)
	{
		int count = pdu.getInt();
		pdu.getInt();   // length of the list
		String[] dests = text(pdu).split(",", -1);
		byte[] body = new byte[pdu.getInt()];
		pdu.get(body);
		int mesgType = pdu.get();

		if (count != dests.length)
			return MESG_ERROR;
		int status = DELIVERED;
		for (String dest : dests)
		{
			if (deliver(channel, dest, sender, mesgType, body) != DELIVERED)
				status = MESG_ERROR;
		}
		return status;
	}

	private synchronized int deliver(Channel channel, String dest, String sender, int mesgType, byte[] body)
	{
		if (dest.isEmpty() || body.length > MAX_SMS_LEN)
		{
			channel.failed++;
			return MESG_ERROR;
		}
		channel.sent++;
		String line = "channel " + channel.id + " to " + dest + " from " + (sender == null ? "none" : sender)
				+ " type " + mesgType + ": " + new String(body);
		delivered.add(line);
		System.out.println(line);
		return DELIVERED;
	}

	/** The QUERY reply: limits, then the modem records and the SMSC records of the active channels. */
	private synchronized byte[] query() throws IOException
	{
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(reply);
		out.writeInt(0);   // the length, set below
		out.writeInt(QUERY + 100);
		out.writeInt(MAX_SMS_LEN);
		out.writeInt(MAX_SUBMITS);
		records(out, MODEM);
		records(out, SMSC);

		byte[] bytes = reply.toByteArray();
		ByteBuffer.wrap(bytes).putInt(0, bytes.length);
		return bytes;
	}

	private void records(DataOutputStream out, int type) throws IOException
	{
		int count = 0, active = 0;
		ByteArrayOutputStream records = new ByteArrayOutputStream();

		for (Channel channel : channels)
		{
			if (channel.type != type)
				continue;
			count++;
			if (!channel.active)
				continue;
			active++;

			ByteArrayOutputStream record = new ByteArrayOutputStream();
			DataOutputStream r = new DataOutputStream(record);
			r.writeInt(channel.type);
			r.writeInt(channel.id);
			if (type == MODEM)
			{
				text(r, channel.texts[0]);
				text(r, channel.texts[1]);
				r.writeInt(channel.param);
				text(r, channel.texts[2]);
				text(r, channel.texts[3]);
				r.writeByte(SMS_MODE_TEXT);
			}
			else
			{
				r.writeInt(channel.param);
				for (String text : channel.texts)
					text(r, text);
			}
			r.writeInt(channel.sent);
			r.writeInt(channel.failed);
			r.writeInt(0);   // pending: every message is delivered at once

			new DataOutputStream(records).writeShort(record.size() + 2);
			record.writeTo(records);
		}
		out.writeByte(count);
		out.writeByte(active);
		records.writeTo(out);
	}

	private Channel firstActive()
	{
		for (Channel channel : channels)
			if (channel.active)
				return channel;
		return null;
	}

	private Channel find(int type, int id)
	{
		for (Channel channel : channels)
			if (channel.type == type && channel.id == id)
				return channel;
		return null;
	}

	/** A string ending with a 0 byte. */
	private static String text(ByteBuffer pdu)
	{
		int start = pdu.position();
		while (pdu.get() != 0)
			;
		return new String(pdu.array(), start, pdu.position() - start - 1);
	}

	private static void text(DataOutputStream out, String text) throws IOException
	{
		out.write(text.getBytes());
		out.write(0);
	}

	/** A 12-byte reply: length, request type + 100, 4-byte status. */
	private static void reply(DataOutputStream out, int type, int status) throws IOException
	{
		out.writeInt(12);
		out.writeInt(type + 100);
		out.writeInt(status);
		out.flush();
	}

	/** A 9-byte reply: length, request type + 100, 1-byte status. */
	private static void shortReply(DataOutputStream out, int type, int status) throws IOException
	{
		out.writeInt(9);
		out.writeInt(type + 100);
		out.writeByte(status);
		out.flush();
	}
}

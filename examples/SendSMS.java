/*
 * Sends one text to one or more numbers through the SMS push gateway, then shows its channels.
 *
 * Run: java -cp target/classes examples/SendSMS.java HOST PORT USER PASSWORD NUMBERS TEXT
 * NUMBERS are separated by commas, with no spaces.
 */
import com.torsalio.SMSPush.PI_QUERY;
import com.torsalio.SMSPush.SMSPush;
import com.torsalio.SMSPush.SMSPushConstants;

public class SendSMS
{
	public static void main(String[] args)
	{
		SMSPush push = new SMSPush(args[2], args[3], args[0], Integer.parseInt(args[1]));

		int result = push.login();
		if (result < 0)
		{
			System.out.println(push.smsGetError(result));
			return;
		}

		result = push.sendSMSMessage(args[4], args[5], SMSPushConstants.PRIORITY_NORMAL, 160,
				SMSPushConstants.SMS_MSGTYPE_TEXT);
		System.out.println("sendSMSMessage: " + result + (result < 0 ? " " + push.smsGetError(result) : ""));

		PI_QUERY channels = new PI_QUERY();
		push.QueryGatewayChannel(channels);
		push.DisplayChannels(channels);

		push.logout();
	}
}

package testing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the SMS carrier under Robolectric: delivers incoming SMS as the system does, a broadcast of
 * real SMS-DELIVER PDUs, text in UCS-2 and data with a destination port. Data is marked compressed
 * (0x24), so Android leaves the message body empty, as the connector expects of binary messages,
 * whatever config_sms_decode_gsm_8bit_data says (Robolectric's framework sets it).
 */
public final class SmsCarrier {

	private SmsCarrier() {
	}

	/** Plain ASCII that the GSM alphabet holds at the same code goes in 7 bits, the rest in UCS-2. */
	public static void deliverText(Context context, String from, String text) {
		byte[] pdu;
		if (text.matches("[A-Za-z0-9 !\"#%&'()*+,\\-./:;<=>?]*") && text.length() <= 160) {
			byte[] septets = text.getBytes(StandardCharsets.US_ASCII);
			byte[] packed = new byte[(septets.length * 7 + 7) / 8];
			for (int i = 0; i < septets.length; i++) {
				int bit = i * 7;
				packed[bit / 8] |= (byte) (septets[i] << (bit % 8));
				if (bit % 8 > 1) {
					packed[bit / 8 + 1] |= (byte) (septets[i] >> (8 - bit % 8));
				}
			}
			pdu = pdu(from, 0x00, null, packed);
			pdu[pdu.length - packed.length - 1] = (byte) septets.length;
		} else {
			pdu = pdu(from, 0x08, null, text.getBytes(StandardCharsets.UTF_16BE));
		}
		Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		intent.putExtra("pdus", new Object[] {pdu});
		intent.putExtra("format", "3gpp");
		broadcast(context, intent);
	}

	public static void deliverData(Context context, String from, int port, byte[] data) {
		byte[] header = {0x05, 0x04, (byte) (port >> 8), (byte) port, 0, 0};
		Intent intent = new Intent(Telephony.Sms.Intents.DATA_SMS_RECEIVED_ACTION, Uri.parse("sms://localhost:" + port));
		intent.putExtra("pdus", new Object[] {pdu(from, 0x24, header, data)});
		intent.putExtra("format", "3gpp");
		broadcast(context, intent);
	}

	private static void broadcast(Context context, Intent intent) {
		context.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An SMS-DELIVER PDU with no SMSC, from an international number, with optional user data header. */
	private static byte[] pdu(String from, int dataCoding, byte[] header, byte[] body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String digits = from.startsWith("+") ? from.substring(1) : from;
		out.write(0x00);
		out.write(header == null ? 0x04 : 0x44);
		out.write(digits.length());
		out.write(from.startsWith("+") ? 0x91 : 0x81);
		for (int i = 0; i < digits.length(); i += 2) {
			int low = digits.charAt(i) - '0';
			int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0x0F;
			out.write(high << 4 | low);
		}
		out.write(0x00);
		out.write(dataCoding);
		out.write(new byte[] {0x62, 0x21, 0x61, 0x21, 0x43, 0x65, 0x00}, 0, 7);
		int headerLength = header == null ? 0 : header.length + 1;
		out.write(headerLength + body.length);
		if (header != null) {
			out.write(header.length);
			out.write(header, 0, header.length);
		}
		out.write(body, 0, body.length);
		return out.toByteArray();
	}
}

/*
 * Tests the SMS MessageConnection reached through Connector against Robolectric's shadow
 * SmsManager. setUp builds the Start activity before opening the connection. The sending tests go
 * through sendAndReport, which runs the blocking send on a helper thread and waits until the
 * shadow records a sent message. It then fires that message's sent intent with a chosen result
 * code and runs the main looper, so the waiting send returns or throws. Incoming messages are
 * injected with SmsCarrier and read back through the listener and receive.
 */
package com.pelbelix.android.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.io.Connector;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;

import custom.Start;
import testing.MicroemuTestRunner;
import testing.SmsCarrier;

@RunWith(MicroemuTestRunner.class)
public class SmsConnectionTest {

	private MessageConnection connection;

	private Start start;

	@Before
	public void setUp() throws IOException {
		// The activity must be set up first: StartTest shows that this registers the sms connector
		// that Connector.open relies on.
		start = Robolectric.buildActivity(Start.class).setup().get();
		// Port 5000 here matches the port that incomingSmsAreReceived later delivers binary data
		// to.
		connection = (MessageConnection) Connector.open("sms://+15550100:5000");
	}

	/** The connector refuses any name that is not sms://. */
	@Test(expected = IOException.class)
	public void connectorRefusesOtherSchemes() throws IOException {
		// ConnectorImpl is called directly here, so its own scheme check is tested without
		// Connector in between.
		new ConnectorImpl().open("socket://host:1", Connector.READ_WRITE, false);
	}

	/** newMessage gives the message kind asked for. */
	@Test
	public void newMessageGivesTheKindAskedFor() {
		assertTrue(connection.newMessage(MessageConnection.BINARY_MESSAGE) instanceof BinaryMessage);
		assertTrue(connection.newMessage(MessageConnection.TEXT_MESSAGE) instanceof TextMessage);
	}

	/** A text message goes through SmsManager; send returns on RESULT_OK. */
	@Test
	public void textSendReturnsOnOk() throws Exception {
		TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
		message.setAddress("+15550100");
		message.setPayloadText("hello");

		// A null result means send returned without throwing once the radio reported RESULT_OK.
		assertEquals(null, sendAndReport(message, Activity.RESULT_OK));
		assertEquals("hello", sms().getLastSentTextMessageParams().getText());
	}

	/** A failure code from the radio makes send throw. */
	@Test
	public void textSendThrowsOnFailure() throws Exception {
		TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
		message.setAddress("+15550100");
		message.setPayloadText("hello");

		// The generic failure code must come back as a thrown exception whose message is "Generic
		// failure".
		Throwable failure = sendAndReport(message, SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals("Generic failure", failure.getMessage());
	}

	/** A binary message goes to the port after ':', or to port 80 without one. */
	@Test
	public void binarySendUsesThePortAfterColon() throws Exception {
		BinaryMessage message = (BinaryMessage) connection.newMessage(MessageConnection.BINARY_MESSAGE);
		// The part after ':' sets the destination port, and the address sent is what comes before
		// it.
		message.setAddress("+15550100:5000");
		message.setPayloadData(new byte[] {1, 2, 3});
		sendAndReport(message, Activity.RESULT_OK);
		ShadowSmsManager.DataMessageParams params = sms().getLastSentDataMessageParams();
		assertEquals("+15550100", params.getDestinationAddress());
		assertEquals(5000, params.getDestinationPort());
		assertArrayEquals(new byte[] {1, 2, 3}, params.getData());

		// The same message is reused with no port, so the second send should go to the default
		// port 80.
		message.setAddress("+15550100");
		sendAndReport(message, Activity.RESULT_OK);
		assertEquals(80, sms().getLastSentDataMessageParams().getDestinationPort());
	}

	/** Incoming text and port-addressed data SMS reach the listener and the connection's queue. */
	@Test
	public void incomingSmsAreReceived() throws Exception {
		final List<MessageConnection> notified = new ArrayList<MessageConnection>();
		connection.setMessageListener(new MessageListener() {
			public void notifyIncomingMessage(MessageConnection conn) {
				notified.add(conn);
			}
		});
		// The count is checked right after delivery, so the listener must already have been called
		// by the time deliverText returns.
		SmsCarrier.deliverText(start, "+15550199", "سلام 42");
		assertEquals(1, notified.size());
		TextMessage text = (TextMessage) connection.receive();
		assertEquals("سلام 42", text.getPayloadText());
		assertEquals("+15550199", text.getAddress());

		// The data goes to port 5000, the port the connection was opened on, so receive can return
		// it.
		SmsCarrier.deliverData(start, "+15550199", 5000, new byte[] {7, 8, 9});
		BinaryMessage data = (BinaryMessage) connection.receive();
		assertArrayEquals(new byte[] {7, 8, 9}, data.getPayloadData());
	}

	private static ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	/** Sends on a background thread, as send blocks, then reports the result as the radio would. */
	private Throwable sendAndReport(final Message message, int resultCode) throws Exception {
		// Both records are cleared first so the polling loop below only sees this send; a record
		// left by an earlier call would end the wait at once and fire a stale intent.
		sms().clearLastSentTextMessageParams();
		sms().clearLastSentDataMessageParams();
		final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread sender = new Thread(new Runnable() {
			public void run() {
				try {
					connection.send(message);
				} catch (Throwable t) {
					failure.set(t);
				}
			}
		});
		sender.start();
		// After five seconds with nothing recorded the test fails instead of waiting forever.
		long end = System.currentTimeMillis() + 5000;
		while (sms().getLastSentTextMessageParams() == null && sms().getLastSentDataMessageParams() == null) {
			if (System.currentTimeMillis() > end) {
				fail("nothing was sent");
			}
			Thread.sleep(10);
		}
		if (sms().getLastSentTextMessageParams() != null) {
			// Sending the PendingIntent with a result code stands in for the radio reporting that
			// outcome.
			sms().getLastSentTextMessageParams().getSentIntent().send(resultCode);
		} else {
			sms().getLastSentDataMessageParams().getSentIntent().send(resultCode);
		}
		// Robolectric delivers the broadcast on the main looper, so idling it is what lets the
		// blocked send go on.
		shadowOf(Looper.getMainLooper()).idle();
		// The join is bounded too, and failure stays null when send returned normally.
		sender.join(5000);
		return failure.get();
	}
}

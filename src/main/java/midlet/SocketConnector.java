/*
 * Checks that the server can be reached by opening a socket and closing it right away. If the open
 * succeeds, the RetryController starts a session; if any Throwable is thrown, it shows a blocked
 * message instead.
 */
package midlet;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import org.microemu.Injected;

final class SocketConnector implements Runnable {
   private final RetryController callback;

   SocketConnector(RetryController callback) {
      this.callback = callback;
   }

   // Opens a socket only to check that the server can be reached.
   public final void run() {
      SocketConnection connection = null;

      try {
         connection = (SocketConnection)Connector.open("socket://mobile.bank.example:33333");
         // startSession runs on the thread executing run, and only after open returns; the
         // connection stays open until it returns.
         this.callback.startSession();
      } catch (Throwable e) {
         Injected.handleCatchThrowable(e);
         this.callback.showBlockedMessage();
      } finally {
         // The connection is null when open threw, so close is skipped.
         if(connection != null) {
            try {
               connection.close();
            } catch (IOException e) {
               Injected.handleCatchThrowable(e);
            }
         }

      }

   }
}

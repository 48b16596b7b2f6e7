/*
 * Chooses a transport for each request and runs it on a new thread. Codes 53, 74 and 66 always go
 * by SMS, and the listed codes always use the socket connection. Any other code follows transport
 * setting 3, going by SMS only when that setting's name is "sms". A wait screen is shown only when
 * a listener is supplied. previousCode and currentCode hold the codes of the last two requests
 * sent.
 */
package midlet;

public final class RequestSender
{
    public static String previousCode = "0";
    public static String currentCode = "0";
    
    public static void sendRequest(RequestMessage request, ResponseListener listener)
    {
        Runnable task;
        
        // Shifts the history before the new code is recorded, so previousCode always holds the
        // code sent one call earlier.
        previousCode = currentCode;
        currentCode = request.getTransactionCode();
        
        boolean forceSms = request.getTransactionCode().equals("53") || request.getTransactionCode().equals("74")
                  || request.getTransactionCode().equals("66"); // these requests are always sent by SMS
        WaitScreen screen = null;
        
        // these requests are sent over the network connection even when SMS is the selected transport
        boolean forceNetwork = (request.getTransactionCode().equals("34") && request.getExtraData().startsWith("5#"))
                     || request.getTransactionCode().equals("35") || request.getTransactionCode().equals("03")
                     || request.getTransactionCode().equals("94")
                     || request.getTransactionCode().equals("37") || request.getTransactionCode().equals("41")
                     || request.getTransactionCode().equals("83") || request.getTransactionCode().equals("42")
                     || request.getTransactionCode().equals("85") || request.getTransactionCode().equals("43")
                     || request.getTransactionCode().equals("87") || request.getTransactionCode().equals("36")
                     || (request.getTransactionCode().equals("56") && request.getExtraData().startsWith("0#"))
                     || request.getTransactionCode().equals("49") || request.getTransactionCode().equals("64")
                     || request.getTransactionCode().equals("30") || request.getTransactionCode().equals("32")
                     || request.getTransactionCode().equals("68") || request.getTransactionCode().equals("75");
        
        ReceiptRecord hostInfo = Config.getSetting(3); // transport setting
        
        // Examples: with the SMS setting, code "35" still uses the socket because it forces the
        // network. With the network setting, code "74" goes by SMS because forceSms wins over
        // everything else.
        if(!forceSms && (!"sms".equals(hostInfo.getName()) || forceNetwork))
        {
            //show wait screen
            if(listener != null)
            {
                screen = new WaitScreen(false);
                Dialogs.showScreen(screen);
            }
            // instantiate socket task
            task = new SocketTask("gateway.example", "33333", request, listener, screen,
                    ChequeBookInfo.stripLeadingZeros(request.getSequence()), forceNetwork);
        }
        else
        {
            //show wait screen
            if(listener != null)
            {
                // Only code 53 gets a titled wait screen, using the change-key menu label.
                if (request.getTransactionCode().equals("53"))
                    screen = new WaitScreen(MessageStrings.getString("menu.changeKey"), true);
                else
                    screen = new WaitScreen(true);
                
                Dialogs.showScreen(screen);
            }
            // instantiate SMS task
            task = new SmsSender(hostInfo.getValue(), "54322", request, listener, screen,
                    ChequeBookInfo.stripLeadingZeros(request.getSequence()));
        }
        // sendRequest returns as soon as the thread has started; results reach the listener, if
        // any, from the task.
        new Thread(task).start(); // start task
    }
    
    /**
     * Runs the retry controller's connector on its own thread; RetryController.retry uses this
     * path when its listener is a GatewayMenu.
     */
    public static void startRetryTask(RetryController task)
    {
        new Thread(new SocketConnector(task)).start();
    }
}

package midlet;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import ravi.sepah.SepahMIDlet;

/**
 * Starts sessions and retries them, scheduling timed checks and turning notice codes into dialogs
 * or further retries.
 */
public class RetryController implements ResponseListener
{
    private String requestId;
    private int retryCount;
    private Refreshable listener;
    
    public RetryController()
    {
    }

    public RetryController(Refreshable listener)
    {
        this.requestId = "";
        this.retryCount = 0;
        this.listener = listener;
    }
    
    /**
     * this method open a specific record store for both reading and writing,
     * if RS have been existed, then a reference to the record store has returned,
     * else a new record store is created and opened.
     * @param name The name of the record store to be opened.
     * @return an open record store, or null if it could not be opened.
     */
    public static RecordStore openStore(String name)
    {
        RecordStore store = null;
        try
        {
            // Failures are swallowed; callers must cope with a null store.
            store = RecordStore.openRecordStore(name, true);
        }
        catch(Exception e)
        {
        }
        return store;
    }

    static Refreshable getListener(RetryController object)
    {
        return object.listener;
    }

    private void scheduleRetry(int seconds)
    {
        final Timer timer = new Timer();
        final RefreshTask check = new RefreshTask(this);
        // A Timer for each call, cancelled once its check has run, so that its thread ends.
        // Seconds are converted to milliseconds, e.g. 4 gives 4000.
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    check.run();
                } finally {
                    timer.cancel();
                }
            }
        }, seconds * 1000);
    }
    
    /**
     * close the open RS which is passed as a parameter.
     * @param store An open record store.
     */
    public static void closeStore(RecordStore store)
    {
        try
        {
            // A null store also lands in the catch, so this never throws.
            store.closeRecordStore();
        }
        catch(Exception e)
        {
        }
    }

    static String getRequestId(RetryController object)
    {
        return object.requestId;
    }

    /**
     * delete RS which is passed as a parameter.
     * @param name The name of the record store to be deleted.
     */
    public static void deleteStore(String name)
    {
        // listRecordStores returns null when the suite has no stores, and then there is nothing to
        // delete.
        if(RecordStore.listRecordStores() != null)
        {
            try
            {
                RecordStore.deleteRecordStore(name);
            }
            catch(RecordStoreNotFoundException e)
            {
            }
            catch(Exception e)
            {
            }
        }
    }
    
    /**
     * A gateway menu listener reconnects; any other listener starts a new session.
     */
    public final void retry()
    {
        //show wait screen
        Dialogs.showScreen(new WaitScreen(false));

        // if the listener is the gateway menu
        if(listener instanceof GatewayMenu)
            RequestSender.startRetryTask(this); // start the connector task
        else
            startSession(); // send a new session request
    }
    
    @Override
    public final void handleNotice(String menu, String command)
    {
        // F1 ends the session the same way TimeoutTask does.
        if(command.equals("F1"))
        {
            Config.reset();
            Stopwatch.stop();
            Dialogs.showInfo(null, MessageStrings.getString("body.bankTimeout"), SepahMIDlet.createHomeScreen());
        }
        else
        {
            if(command.equals("E7"))
            {
                // E7 flips setting 12: "yes" becomes "no" and anything else becomes "yes". The
                // retry prompt below is still shown afterwards.
                ReceiptRecord auto = Config.getSetting(12);
                if(auto.getName().equals("yes"))
                    auto.setName("no");
                else
                    auto.setName("yes");
                
                SettingsStore.save(auto);
            }
            else if(command.equals("206"))
            {
                listener.onCancel();
                return;
            }
            else if(command.equals("214"))
            {
                Dialogs.showFailureWithListener(MessageStrings.getError(command), new DismissListener(this));
                return;
            }
            else if(command.equals("E8"))  // retried up to three times before
            {                              // the error message is shown
                // Waits 4, then 10, then 10 seconds. The fourth E8 shows the error, about 24
                // seconds after the first one. startSession resets the count.
                if(retryCount < 3)
                {
                    retryCount++;
                    if(retryCount == 1)
                        scheduleRetry(4); // retry again after 4 seconds
                    else
                        scheduleRetry(10); // retry after 10 seconds
                    return;
                }
                else
                {
                    // The suffix picks separate message keys for gateway and non-gateway
                    // listeners.
                    if(listener instanceof GatewayMenu)
                        command += ".setting";
                    else
                        command += ".start";
                }
            }

            // E7 and every unlisted code end here with the error text plus a retry prompt.
            Dialogs.showConfirm(null, MessageStrings.getError(command) + "\n" +
                MessageStrings.getString("body.retry"), new BackOrDismissListener(this));
        }
    }

    @Override
    public final void handleRequest(RequestMessage request)
    {
        try
        {
            // The first token is kept in Config.lastMessage; the second is read and discarded.
            Tokenizer tokenizer = new Tokenizer(request.getExtraData(), "#");
            Config.lastMessage = tokenizer.nextToken();
            tokenizer.nextToken();
            listener.onConfirm();
        }
        catch(OutOfMemoryError error)
        {
            // Frees memory before the failure dialog is built.
            System.gc();
            Dialogs.showFailure(null, MessageStrings.getString("error.outOfMemory"),
                    SepahMIDlet.getCurrentScreen());
        }
        catch(Throwable e)
        {
            // Any other failure is reported as code 211, with a retry option.
            Dialogs.showFailureWithRetry(null, MessageStrings.getMessage("error.unknown", "211"),
                ChequeBookInfo.describeError(e, this, "211"));
        }
    }

    public final void startSession()
    {
        // Code 74 is always sent by SMS, and the null listener means RequestSender shows no wait
        // screen.
        requestId = FilterCode.deviceInfo() + "#" + RequestMessage.randomId(8);
        RequestMessage dummyRequest = new RequestMessage("74", null,
                null, null, null, requestId);
        RequestSender.sendRequest(dummyRequest, null);
        // Reset after sending, so each new session gets its three E8 retries.
        retryCount = 0;
        scheduleRetry(6); // check again after 6 seconds
    }     
    
    @Override
    public final void handleReply(RequestMessage request)
    {
        // handleNotice branches on the channel; the transaction code is passed in as menu.
        handleNotice(request.getTransactionCode(), request.getChannel());
    }
    
    public final void showBlockedMessage()
    {
        Dialogs.showFailureWithListener(MessageStrings.getError("203"),
                new ReturnToParentListener(this));
    }
}

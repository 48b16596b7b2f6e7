package midlet;

/**
 * Base of the request senders (socket and SMS): holds what one request run needs.
 */
public abstract class Connection2 implements Runnable {
    protected final String host;
    protected final String port;
    protected final RequestMessage context;
    protected final ResponseListener listener;
    protected final ResultListener errorHandler;
    /** the request sequence without leading zeros, the reply must carry it */
    protected final String tcode;

    protected Connection2(String host, String port, RequestMessage context,
            ResponseListener listener, ResultListener errorHandler, String tcode) {
        this.host = host;
        this.port = port;
        this.context = context;
        this.listener = listener;
        this.errorHandler = errorHandler;
        this.tcode = tcode;
    }
}

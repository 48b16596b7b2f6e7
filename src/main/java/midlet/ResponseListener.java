package midlet;

/**
 * This listener interface responds to request and notice messages with further
 * functionality.
 * 
 */
public interface ResponseListener {

    /**
     * Handles the specified request message.
     * 
     * @param requestMessage
     */
    void handleRequest(RequestMessage requestMessage);

    /**
     * Handles the reply message that has been received.
     * 
     * @param requestMessage
     *            the request message that has been specified.
     */
    void handleReply(RequestMessage requestMessage);

    /**
     * Handles the notice messages in the corresponding screen.
     * 
     * @param code
     *            the identity code of a screen that this action rises.
     * @param messageCode
     *            the message code of the handling message.
     */
    void handleNotice(String code, String messageCode);
}

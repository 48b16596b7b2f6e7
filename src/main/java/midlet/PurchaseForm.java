package midlet;

import java.util.Vector;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

/**
 * Specifies purchase service screen.
 */
public final class PurchaseForm extends BaseScreen
{
    private ActionListener returnScreen = null;
    private ActionListener balanceScreen = null;
    /**
     * Label, ref1 and postCode are kept so "label#ref1#postCode" can be rebuilt for the
     * authentication screens after a response.
     */
    private String firstPart = null;
    private String secondPart = null;
    private String thirdPart = null;

    public PurchaseForm(ActionListener returnMenu,
        ActionListener balMenu, String label, String ref1, String productID,
        String bourse, String zip, String postCode)
    {
        super(MessageStrings.getMessage("menu.buy"));
        returnScreen = returnMenu;
        balanceScreen = balMenu;
        firstPart = label;
        secondPart = ref1;
        thirdPart = postCode;

        // Switch depending upon channel number for which
        // this service will be invoked.
        if (Config.getCurrentProfile().isDebit() ||
            Config.getCurrentProfile().key.equals("0") ||
            Config.getCurrentProfile().key.equals("4"))
        {
            // Prepare and send standard request message.
            StringBuffer request = new StringBuffer();
            request.append(label);
            request.append("#");
            request.append(ref1);
            request.append("#");
            request.append(postCode);
            request.append("#");
            // The direct request ends with an extra "0" field, as in "label#ref1#postCode#0". The
            // request rebuilt for authentication has no such field.
            request.append("0");

            if (Config.getCurrentProfile().isDebit())
            {
                RequestSender.sendRequest(new RequestMessage("07", productID,
                        null, null, request.toString()), this);
            }
            else
            {
                RequestSender.sendRequest(new RequestMessage("07", productID,
                        request.toString()), this);
            }
        }
        else
        {
            // Proceed further only if card is activated.
            if (IbanUtils.isBitSet(14,
                    Config.getCurrentProfile().flags))
            {
                StringBuffer request = new StringBuffer();
                request.append("07");
                request.append("#");
                request.append(thirdPart);

                // Send server request.
                RequestSender.sendRequest(new RequestMessage("14",
                        request.toString()), this);
            }
            else
            {
                // Show error message.
                Dialogs.showFailure(null,
                    MessageStrings.formatMessage("error.notActivated",
                        MessageStrings.getMessage("header.getPassword")), returnScreen);
            }
        }
    }

    /**
     * Method invoked on every menu command prior to building
     * a request. This screen has nothing to validate.
     *
     * @param command A valid command.
     * @return validation error vector.
     */
    @Override
    public final Vector validate(MenuCommand command)
    {
        return null;
    }

    @Override
    public final void onUnhandled(String request, String error)
    {
        // For card-based profiles, errors 01, 02, 46 and 47 on a purchase are shown as invalid
        // card input. Errors 205 and 206 on any purchase lead to the balance screen.
        if (request.equals("07") && Config.getCurrentProfile().isDebit() &&
                (error.equals("01") || error.equals("02") ||
                error.equals("46") || error.equals("47")))
        {
            Dialogs.showFailure(null, MessageStrings.getMessage("error.invalidCardInput"),
                returnScreen);
        }
        else if (request.equals("07") &&
            (error.equals("205") || error.equals("206")))
        {
            Dialogs.showFailure(null, MessageStrings.getMessage("error.checkBalance"),
                balanceScreen);
        }
        else
        {
            super.showScreen(error, returnScreen);
        }
    }

    /**
     * This method overrides method from super class but does
     * nothing. This method is invoked by super class for each
     * selected command.
     *
     * @param command {@inheritDoc}
     * @param request {@inheritDoc}
     */
    @Override
    public final void handleCommand2(MenuCommand command, ActionListener request)
    {
    }

    /**
     * This method overrides method from super class to handle
     * response messages. This method is invoked by super class when
     * response is received from the server. In response to 07 it
     * displays the received tracking IDs or asks for authentication,
     * whereas in response to 14 it shows the confirmation screen.
     *
     * @param response {@inheritDoc}
     */
    @Override
    public final void process(RequestMessage response)
    {
        if (response.getTransactionCode().equals("07"))
        {
            // Channels "33" and "32" in a "07" response stop the purchase. Card-based profiles get
            // the daily-limit failure, and other profiles continue on AuthTypeForm.
            if (("33".equals(response.getChannel()) ||
                "32".equals(response.getChannel())))
            {
                if (Config.getCurrentProfile().isDebit())
                {
                    Dialogs.showFailure(null,
                        MessageStrings.getMessage("error.maxDaily"), returnScreen);
                }
                else
                {
                    StringBuffer request = new StringBuffer();
                    request.append(firstPart);
                    request.append("#");
                    request.append(secondPart);
                    request.append("#");
                    request.append(thirdPart);

                    // Note: AuthTypeForm may generate an exception
                    // if there is no authentication type available.
                    try
                    {
                        AuthTypeForm authForm = new AuthTypeForm(
                                returnScreen,
                                balanceScreen,
                                MessageStrings.getMessage("menu.buy"),
                                "07",
                                thirdPart,
                                Config.getCurrentProfile().account.kind,
                                Config.getCurrentProfile().
                                    account.formatNumber(),
                                Config.getCurrentProfile().key,
                                request.toString());

                        SepahMIDlet.getInstance().showScreen(authForm);
                    }
                    catch (NoAuthTypeException exp)
                    {
                        Injected.handleCatchThrowable(exp);
                        Dialogs.showFailure(null,
                            MessageStrings.getMessage("error.noAuthType"), this);
                    }
                }
            }
            else
            {
                // Read the tracking IDs and log the transaction.
                Tokenizer stk = new Tokenizer(
                        response.getExtraData(), "#");
                // Tokens are read in order: pursuit ID, positive ID, last receipt, then two log
                // fields. Java evaluates the writeLog arguments left to right, so the fourth token
                // comes before the fifth, and reordering these calls shifts every field.
                String pursuitID = stk.nextToken();
                String positiveID = stk.nextToken();
                Config.getCurrentProfile().setAmount(stk.nextToken());
                LogStore.writeLog(Config.getCurrentProfile().account.getDisplayValue(),
                    "07", stk.nextToken(), stk.nextToken(), pursuitID);
                StringBuffer message = new StringBuffer();
                message.append(MessageStrings.formatMessage("message.success",
                    MessageStrings.getMessage("menu.buy")));

                if (Config.getCurrentProfile().isDebit())
                {
                    // Display tracking message.
                    message.append("<b>");
                    message.append(MessageStrings.formatMessage("body.referNo",
                        pursuitID));
                    message.append("\n");
                    message.append("<b>");
                    message.append(MessageStrings.formatMessage("body.referCode",
                        positiveID));
                    message.append("\n");
                }
                else
                {
                    // Display common response message with pursuit ID.
                    message.append("<b>");
                    message.append(MessageStrings.formatMessage("body.pursuit", pursuitID));
                    message.append("\n");
                }

                // The success dialog leads to the balance screen, not to returnScreen.
                Dialogs.showSuccess(null, message.toString(), balanceScreen);
            }
        }
        // Handle only if it is a card-password request.
        else if (response.getTransactionCode().equals("14"))
        {
            StringBuffer request = new StringBuffer();
            request.append(firstPart);
            request.append("#");
            request.append(secondPart);
            request.append("#");
            request.append(thirdPart);
            // The whole extra data of a "14" response is passed as the state ID to
            // AuthConfirmForm.
            String stateID = response.getExtraData();
            AuthConfirmForm authForm =
                new AuthConfirmForm(returnScreen, balanceScreen,
                    MessageStrings.getMessage("menu.buy"), "07",
                    thirdPart,
                    Config.getCurrentProfile().account.kind,
                    Config.getCurrentProfile().
                        account.formatNumber(),
                    Config.getCurrentProfile().key,
                    request.toString(), stateID);
            SepahMIDlet.getInstance().showScreen(authForm);
        }
    }
}

/*
 * Collects a transfer to a stored payee and drives its request flow. Payees for the current
 * account fill a choice group whose selection sets the number field; validate checks the amount
 * and, for profile keys "0" and "4", the second password. Confirming sends either a direct
 * transaction "11" request or, when profile flag bit 14 is set, a transaction "14" request whose
 * reply opens an AuthConfirmForm. process handles replies, logging and reporting a completed
 * transfer or opening an AuthTypeForm for channels "32" and "33".
 */
package midlet;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

// Transfer transaction form
public final class TransferScreen extends BaseScreen
{
    /**
     * Field initialisers run before the constructor body, so payees are loaded before the choice
     * is filled; each payee's array index matches its choice index.
     */
    private Payee[] payees = PayeeRecord.loadPayees(Config.getCurrentProfile().account.formatNumber(), new byte[]
    {
        5
    });

    private ChoiceGroup payeeChoice = new ChoiceGroup(MessageStrings.getString("label.destination"), 4, StyleRegistry.choiceStyle);
    private InputTextField amountField = new InputTextField(MessageStrings.getString("label.amount"), null, 15, 2, StyleRegistry.textStyle);
    /**
     * Second password or OTP field; only added to the form for profile keys "0" and "4", and only
     * read on those paths.
     */
    private InputTextField otpField = new InputTextField(MessageStrings.getString("label.secondPassword"), null, 12, 65538, StyleRegistry.passwordStyle);
    private InputTextField memoField = new InputTextField(MessageStrings.getString("label.memo"), null, 10, 0, true, StyleRegistry.textStyle);
    /**
     * Screen shown on back; failureListener is where result and failure dialogs return.
     */
    private ActionListener returnListener;
    private ActionListener failureListener;
    private InputTextField numberField;

    public TransferScreen(ActionListener returnScreen, ActionListener failureScreen)
    {
        super(MessageStrings.getString("menu.transfer"));
        returnListener = returnScreen;
        failureListener = failureScreen;
        numberField = new MaskedTextField(MessageStrings.getString("label.number"), null, 26, 131072, StyleRegistry.textStyle);

        for (int i = 0; i < payees.length; ++i)
        {
            payeeChoice.append(payees[i].date, (Image) null);
        }

        if (payees.length > 0)
        {
            // Prefills the number with the first payee to match the choice's initial selection.
            numberField.setText((payees[0]).getDisplayNumber());
        }

        this.addItem(payeeChoice);
        this.addItem(numberField);
        this.addItem(amountField);
        this.addItem(memoField);

        if (Config.getCurrentProfile().key.equals("0") || Config.getCurrentProfile().key.equals("4"))
        {
            // Key "4" keeps the same field but relabels it as OTP.
            if (Config.getCurrentProfile().key.equals("4"))
            {
                otpField.setLabel(MessageStrings.getString("label.otp"));
            }

            this.addItem(otpField);
        }

        addCommand(Commands.continueCommand);
        addCommand(Commands.balanceCommand);
        addCommand(Commands.backCommand);

        // With no payees the form is not shown; a confirm dialog offering a payee update appears
        // instead, answered through a NavigationListener built on this screen.
        if (payees.length == 0)
        {
            Dialogs.showConfirm(null,
                    MessageStrings.getString("body.noSheba") + "\n" + MessageStrings.getString("body.updatePayees"), new NavigationListener(this));
        }
        else
        {
            SepahMIDlet.getInstance().showScreen(this);
        }
    }

    /**
     * Static accessors for code in this package: one exposes returnListener, the other displays
     * the given target.
     */
    static ActionListener getReturnListener(TransferScreen screen)
    {
        return screen.returnListener;
    }

    static void show(TransferScreen screen, ActionListener target)
    {
        SepahMIDlet.getInstance().showScreen(target);
    }

    @Override
    public final void onItemChanged(Item item)
    {
        // Base handling runs first, then a payee change copies that payee's number into
        // numberField.
        super.onItemChanged(item);

        if (item == payeeChoice)
        {
            String number = (payees[payeeChoice.getSelectedIndex()]).getDisplayNumber();
            numberField.setText(number);
        }
    }

    @Override
    public final Vector validate(MenuCommand command)
    {
        Vector errors;

        // Balance needs no form input, so validation returns null rather than an error list.
        if (command == Commands.balanceCommand)
        {
            // Skip validation when navigating to the balance screen
            errors = null;
        }
        else
        {
            errors = new Vector();

            if (amountField.getTextLength() == 0)
            {
                errors.addElement(MessageStrings.getFormattedError("error.isRequired", MessageStrings.getString("param.amount")));
            }
            else if (ChequeBookInfo.stripLeadingZeros(amountField.getDisplayText()).equals("0"))
            {
                errors.addElement(MessageStrings.getFormattedError("error.invalid", MessageStrings.getString("param.amount")));
            }

            if (Config.getCurrentProfile().key.equals("0") || Config.getCurrentProfile().key.equals("4"))
            {
                String label = MessageStrings.getString("param.justification");

                if (otpField.getTextLength() == 0)
                {
                    errors.addElement(MessageStrings.getFormattedError("error.isRequired", label));
                }
                else if (otpField.getTextLength() < 5)
                {
                    errors.addElement(MessageStrings.getFormattedError("error.invalid", label));
                }
            }
        }

        return errors;
    }

    @Override
    public final void onUnhandled(String code, String desc)
    {
        // Code "11" with description "205" or "206" gets a dedicated check-balance dialog
        // returning to failureListener; every other case uses the base handling.
        if (code.equals("11") && (desc.equals("205") || desc.equals("206")))
        {
            Dialogs.showFailure(null, MessageStrings.getString("error.checkBalance"), failureListener);
        }
        else
        {
            super.onUnhandled(code, desc);
        }
    }

    @Override
    public final void handleCommand2(MenuCommand command, ActionListener owner)
    {
        if (command == Commands.balanceCommand)
        {
            BalanceScreen balanceScreen = new BalanceScreen(this);
            SepahMIDlet.getInstance().showScreen(balanceScreen);
        }
        else if (command == Commands.continueCommand)
        {
            // Farsi mode shows the payee's secondary field, otherwise its tertiary field, in the
            // confirmation text beside the amount with thousand separators.
            Payee payee = payees[payeeChoice.getSelectedIndex()];
            String shebaLabel = Config.isFarsi() ? payee.secondary : payee.tertiary;
            Dialogs.showConfirm((String) null,
                                MessageStrings.getFormatted("body.payConfirmation", new String[]
                                                                {
                                                                    IbanUtils.addThousandSeparators(amountField.getDisplayText()), payee.getDisplayNumber(), shebaLabel
                                                                }), (CommandListener2) this);
        }
        else if (command == Commands.yesCommand)
        {
            StringBuffer requestBuffer;
            RequestMessage request;

            // Keys "0" and "4" send the transfer directly with the second password; payload fields
            // are joined by "#" and end with a "0" field.
            if (Config.getCurrentProfile().key.equals("0") || Config.getCurrentProfile().key.equals("4"))
            {
                requestBuffer = new StringBuffer();
                requestBuffer.append(Config.getCurrentProfile().code);
                requestBuffer.append("#");
                requestBuffer.append((payees[payeeChoice.getSelectedIndex()]).typeCode);
                requestBuffer.append("#");
                requestBuffer.append((payees[payeeChoice.getSelectedIndex()]).format());
                requestBuffer.append("#");
                requestBuffer.append(amountField.getDisplayText());
                requestBuffer.append("#");

                try
                {
                    // The memo is trimmed and UTF-8 encoded before bytesToHex; if the encoding is
                    // unsupported the memo part is empty but the separators remain, keeping field
                    // positions.
                    requestBuffer.append(DateField.bytesToHex(memoField.getDisplayText().trim().getBytes("UTF-8")));
                }
                catch (UnsupportedEncodingException ex)
                {
                    Injected.handleCatchThrowable(ex);
                }

                requestBuffer.append("#").append("0");
                request = new RequestMessage("11", otpField.getDisplayText(), requestBuffer.toString());
                RequestSender.sendRequest(request, this);
            }
            else if (IbanUtils.isBitSet(14, Config.getCurrentProfile().flags))
            {
                // Profiles with flag bit 14 first send transaction "14" carrying "11" and the
                // amount; process continues the flow when its reply arrives.
                requestBuffer = (new StringBuffer()).append("11").append("#").append(amountField.getDisplayText());
                request = new RequestMessage("14", null, requestBuffer.toString());
                RequestSender.sendRequest(request, this);
            }
            else
            {
                // A profile that is neither direct nor flagged gets a not-activated failure.
                Dialogs.showFailure(null,
                                    MessageStrings.getFormattedError("error.notActivated", MessageStrings.getString("header.getPassword")), this);
            }
        }
        else if (command == Commands.noCommand)
        {
            SepahMIDlet.getInstance().showScreen(this);
        }
        else
        {
            ActionListener parent = returnListener;
            SepahMIDlet.getInstance().showScreen(parent);
        }
    }

    @Override
    public final void process(RequestMessage response)
    {

        // The form is read again here, so the selected payee and amount must still be those
        // confirmed; the payload matches the direct one without the trailing "0" field, and the
        // reply's extra data goes to AuthConfirmForm.
        if (response.getTransactionCode().equals("14"))
        {
            Payee payee = payees[payeeChoice.getSelectedIndex()];
            StringBuffer sb = new StringBuffer();
            sb.append(Config.getCurrentProfile().code);
            sb.append("#");
            sb.append(payee.typeCode);
            sb.append("#");
            sb.append(payee.format());
            sb.append("#");
            sb.append(amountField.getDisplayText());
            sb.append("#");

            try
            {
                sb.append(DateField.bytesToHex(memoField.getDisplayText().trim().getBytes("UTF-8")));
            }
            catch (UnsupportedEncodingException ex)
            {
                Injected.handleCatchThrowable(ex);
            }

            String btnLabel = response.getExtraData();
            AuthConfirmForm centralForm = new AuthConfirmForm(this, failureListener, MessageStrings.getString("menu.transfer"), "11",
                                                              amountField.getDisplayText(), Config.getCurrentProfile().account.kind,
                                                              Config.getCurrentProfile().account.formatNumber(), Config.getCurrentProfile().key, sb.toString(),
                                                              btnLabel);
            SepahMIDlet.getInstance().showScreen(centralForm);
        }
        else if (response.getTransactionCode().equals("11"))
        {
            // Channels other than "32" and "33" carry a finished transfer; it is handled only for
            // keys "0" and "4", with no action otherwise.
            if (!"33".equals(response.getChannel()) && !"32".equals(response.getChannel()))
            {
                if (Config.getCurrentProfile().key.equals("0") || Config.getCurrentProfile().key.equals("4"))
                {
                    // Extra data is "#"-separated: the pursuit number, one skipped token, the new
                    // amount stored on the profile, two values passed to the log, then the
                    // tracking number. Arguments evaluate left to right, so the two nextToken
                    // calls inside writeLog consume tokens four and five in order.
                    final Tokenizer tk = new Tokenizer(response.getExtraData(), "#");
                    String shebaNum = tk.nextToken();
                    tk.nextToken();
                    Config.getCurrentProfile().setAmount(tk.nextToken());
                    LogStore.writeLog(Config.getCurrentProfile().account.getDisplayValue(), "11", tk.nextToken(), tk.nextToken(), shebaNum);
                    String trackNum = tk.nextToken();
                    Dialogs.showSuccess(null,
                                        (new StringBuffer()).append(MessageStrings.getFormattedError("message.success", MessageStrings.getString("menu.transfer"))).append("<b>").append(MessageStrings.getFormattedError("body.pursuit", shebaNum)).append("\n").append("<b>")
                                        .append(MessageStrings.getFormattedError("body.satnaPursuit", trackNum)).append("\n").toString(), failureListener);
                }
            }
            else
            {
                // Channels "32" and "33" need a further authentication step; the same payload as
                // the transaction "14" path is built and handed to AuthTypeForm.
                Payee payee = payees[payeeChoice.getSelectedIndex()];
                StringBuffer sb = new StringBuffer();
                sb.append(Config.getCurrentProfile().code);
                sb.append("#");
                sb.append(payee.typeCode);
                sb.append("#");
                sb.append(payee.format());
                sb.append("#");
                sb.append(amountField.getDisplayText());
                sb.append("#");

                try
                {
                    sb.append(DateField.bytesToHex(memoField.getDisplayText().trim().getBytes("UTF-8")));
                }
                catch (UnsupportedEncodingException ex)
                {
                    Injected.handleCatchThrowable(ex);
                }

                try
                {
                    AuthTypeForm authForm = new AuthTypeForm(this, failureListener, MessageStrings.getString("menu.transfer"), "11",
                                                             amountField.getDisplayText(), Config.getCurrentProfile().account.kind,
                                                             Config.getCurrentProfile().account.formatNumber(), Config.getCurrentProfile().key, sb.toString());
                    SepahMIDlet.getInstance().showScreen(authForm);
                }
                catch (NoAuthTypeException ex)
                {
                    // No authentication type is available, so a failure dialog returns to this
                    // form.
                    Injected.handleCatchThrowable(ex);
                    Dialogs.showFailure(null, MessageStrings.getString("error.noAuthType"), this);
                }
            }
        }
    }

    /**
     * Reloads payees after an update; an empty result shows an info dialog leading back to
     * returnListener, otherwise each payee is appended to the choice and the number field is set
     * from the first payee before this screen is shown.
     */
    public final void reloadPayees()
    {
        payees = PayeeRecord.loadPayees(Config.getCurrentProfile().account.formatNumber(), new byte[]
        {
            5
        });

        if (payees.length == 0)
        {
            Dialogs.showInfo(null,
                             MessageStrings.getString("body.noSheba") + " " + MessageStrings.getString("body.noShebaMore"), returnListener);
        }
        else
        {
            for (int i = 0; i < payees.length; ++i)
            {
                payeeChoice.append(payees[i].date, (Image) null);
            }

            numberField.setText((payees[0]).getDisplayNumber());
            SepahMIDlet.getInstance().showScreen(this);
        }
    }
}

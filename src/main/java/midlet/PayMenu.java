/*
 * Submenu listing three payment choices. It builds the payment or transfer screen for the chosen
 * one and returns to the parent on any other command.
 */
package midlet;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

/**
 * Pay menu - submenu with three pay destinations (mine, sepah, satna).
 */
public final class PayMenu extends ErrorHandlingScreen {
    private ActionListener parent;

    public PayMenu(ActionListener parentScreen) {
        super(MessageStrings.getString("menu.pay"), 3);
        // The parent is kept both for the back command and to hand on to the payment and transfer
        // screens.
        parent = parentScreen;
        String[] items = new String[] {
                MessageStrings.getString("menu.pay.mine"),
                MessageStrings.getString("menu.pay.sepah"),
                MessageStrings.getString("menu.pay.satna") };
        for (int i = 0; i < items.length; i++) {
            appendItem(items[i], null, StyleRegistry.menuStyle);
        }
        setLabel(Commands.selectCommand);
        addCommand2(Commands.backCommand);
    }

    @Override
    public final void handleCommand(MenuCommand mc) {
        if (mc == Commands.selectCommand) {
            switch (getSelectedIndex()) {
            case 0:
                // Position 0 passes true as the third argument. If PayScreen throws
                // NoAccountException, an info dialog about having no more accounts is shown over
                // this menu.
                try {
                    new PayScreen(this, parent, true, false);
                } catch (NoAccountException nae) {
                    Injected.handleCatchThrowable(nae);
                    Dialogs.showInfo(null, MessageStrings.getString("body.noMoreAccount"), this);
                }
                break;
            case 1:
                // Position 1 passes false. A NoAccountException here is logged and no dialog is
                // shown.
                try {
                    new PayScreen(this, parent, false, false);
                } catch (NoAccountException nae) {
                    Injected.handleCatchThrowable(nae);
                }
                break;
            case 2:
                new TransferScreen(this, parent);
                break;
            case 3:
                new ReportMenu(this);
                break;
            default:
                break;
            }
        } else {
            // Back, or any command other than select, shows the parent given to the constructor.
            ActionListener parentScreen = parent;
            SepahMIDlet.getInstance().showScreen(parentScreen);
        }
    }
}

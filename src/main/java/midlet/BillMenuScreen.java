/*
 * Implicit list menu with two bill entries, pay and report, that keeps its parent screen for the
 * way back. Selecting the first row opens BillPaymentForm, which gets both this menu and the
 * parent; the second opens BillReportMenu with this menu as its parent. Any command other than
 * select is treated as back.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

public final class BillMenuScreen extends ErrorHandlingScreen
{
    private ActionListener parentScreen;

    public BillMenuScreen(ActionListener parent)
    {
        super(MessageStrings.getMessage("menu.bill"), javax.microedition.lcdui.Choice.IMPLICIT);

        parentScreen = parent;

        String[] menuItems =
            new String[]{
                MessageStrings.getMessage("menu.bill.pay"),
                MessageStrings.getMessage("menu.bill.report") };

        for (int index = 0; index < menuItems.length; ++index)
            appendItem(menuItems[index], null, StyleRegistry.plainTextStyle);

        setLabel(Commands.selectCommand);

        addCommand(Commands.backCommand);
    }

    public void handleCommand(MenuCommand cmd)
    {
        if (cmd == Commands.selectCommand)
        {
            // The case numbers follow the order of menuItems, so reordering that array changes
            // which screen each row opens.
            switch (getSelectedIndex())
            {
                case 0 :
                    SepahMIDlet.getInstance().
                        showScreen(new BillPaymentForm(this, parentScreen));
                    break;

                case 1 :
                    SepahMIDlet.getInstance().
                        showScreen(new BillReportMenu(this));
                    break;
            }
        }
        else
        //Back
        {
            ActionListener temp = parentScreen;

            SepahMIDlet.getInstance().showScreen(temp);
        }
    }
}

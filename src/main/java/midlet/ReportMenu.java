/*
 * Shows the payment-report choices and opens the matching form, passing this menu as that form's
 * back screen. In SMS mode only the by-number item is listed, and mode is set to 1 so that the
 * single item still lands on the by-number case. The constructor displays the menu itself.
 */
package midlet;

import ravi.sepah.SepahMIDlet;

public final class ReportMenu extends ErrorHandlingScreen
{
    private int mode = 0;  // 0: uses its default mode 1: uses SMS report mode
    private ActionListener backScreen; // the screen displayed before this screen (back screen)
    
    public ReportMenu(ActionListener backScreen)
    {
        super(MessageStrings.getString("menu.pay.report"), 3);
        this.backScreen = backScreen;
        
        String menuItems[];
        if(Config.isSmsMode())
        {
            mode = 1;
            menuItems = new String[] { MessageStrings.getString("menu.report.pay.num") };
        }
        else
        {
            menuItems = new String[] { MessageStrings.getString("menu.report.pay.date"),
                    MessageStrings.getString("menu.report.pay.num"), MessageStrings.getString("menu.report.pay.target") };
        }
        for(int i=0; i<menuItems.length; i++)
            appendItem(menuItems[i], null, StyleRegistry.STYLE_ITEM);
        
        setLabel(Commands.selectCommand);
        addCommand2(Commands.backCommand);
        
        SepahMIDlet.getInstance().showScreen(this);
    }
    
    @Override
    public final void handleCommand(MenuCommand command)
    {
        if(command == Commands.selectCommand)
        {
            // The offset realigns indices: in SMS mode, index 0 plus mode 1 gives case 1
            // (ReportNumberForm). In normal mode, index 2 gives case 2 (PayTargetForm).
            switch(mode + getSelectedIndex())
            {
                case 0: 
                    DateRangeForm2 form1 = new DateRangeForm2(this, (byte)1);
                    SepahMIDlet.getInstance().showScreen(form1);
                    break;
                    
                case 1:
                    ReportNumberForm form2 = new ReportNumberForm(this, (byte)1);
                    SepahMIDlet.getInstance().showScreen(form2);
                    break;
                    
                case 2:
                    PayTargetForm form3 = new PayTargetForm(this);
                    SepahMIDlet.getInstance().showScreen(form3);
                    break;
            }
        }
        else // user escaped this screen by pressing the back command
        {
            SepahMIDlet.getInstance().showScreen(backScreen);
        }
    }
}

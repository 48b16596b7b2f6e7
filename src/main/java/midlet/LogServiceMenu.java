/*
 * Shows a multi-select list of five service types. On continue, the checked positions are mapped
 * to transaction codes, log entries stored under those codes are loaded, and they open in a
 * LogListScreen. Back returns to the parent menu.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class LogServiceMenu extends BaseScreen3 {
  private ChoiceGroup serviceMenu = new ChoiceGroup(MessageStrings.getMessage("label.service"), 2, StyleRegistry.serviceChoiceStyle);
  private ActionListener parentMenu;
  
  public LogServiceMenu(ActionListener parentStyle) {
    super(MessageStrings.getMessage("menu.log.service"));
    parentMenu = parentStyle;
    // The order of these appends defines the positions that the switch in handleCommand2 maps to
    // codes. Farsi only changes the text direction style.
    if (Config.isFarsi()) {
      serviceMenu.append(MessageStrings.getMessage("menu.pay"), null, StyleRegistry.rtlStyle);
      serviceMenu.append(MessageStrings.getMessage("menu.bill"), null, StyleRegistry.rtlStyle);
      serviceMenu.append(MessageStrings.getMessage("menu.buy"), null, StyleRegistry.rtlStyle);
      serviceMenu.append(MessageStrings.getMessage("menu.payCredit"), null, StyleRegistry.rtlStyle);
      serviceMenu.append(MessageStrings.getMessage("menu.transfer"), null, StyleRegistry.rtlStyle);
    } else {
      serviceMenu.append(MessageStrings.getMessage("menu.pay"), null, StyleRegistry.ltrStyle);
      serviceMenu.append(MessageStrings.getMessage("menu.bill"), null, StyleRegistry.ltrStyle);
      serviceMenu.append(MessageStrings.getMessage("menu.buy"), null, StyleRegistry.ltrStyle);
      serviceMenu.append(MessageStrings.getMessage("menu.payCredit"), null, StyleRegistry.ltrStyle);
      serviceMenu.append(MessageStrings.getMessage("menu.transfer"), null, StyleRegistry.ltrStyle);
    }
    addItem(serviceMenu);
    addCommand2(Commands.continueCommand);
    addCommand2(Commands.backCommand);
    setListener((CommandListener2) this);
  }

  @Override
  public Vector validate(MenuCommand command) {
    return null;
  }
  
  @Override
  public void handleCommand2(MenuCommand command, ActionListener displayable) {
    if (command == Commands.continueCommand) {
      // getSelectedFlags fills the boolean array and returns the number of checked entries. That
      // number sizes serviceCodes, so index stays within bounds.
      boolean[] services = new boolean[serviceMenu.size()];
      String[] serviceCodes = new String[serviceMenu.getSelectedFlags(services)];
      int index = 0;
      for (int i = 0; i < services.length; ++i) {
        if (services[i]) {
          // Maps list positions to codes. For example, checking positions 1 and 2 yields {"06",
          // "07"}.
          switch(i) {
          case 0:
            serviceCodes[index++] = "11";
            break;
          case 1:
            serviceCodes[index++] = "06";
            break;
          case 2:
            serviceCodes[index++] = "07";
            break;
          case 3:
            serviceCodes[index++] = "90";
            break;
          case 4:
            serviceCodes[index++] = "11";
            break;
          }
        }
      }
      // Loads the stored log entries that match the collected codes and opens them in a new list
      // screen.
      LogEntry[] logs = LogEntry.loadByNames(serviceCodes);
      LogListScreen newScreen = new LogListScreen(this, MessageStrings.getMessage("menu.log.service"), logs);
      SepahMIDlet.getInstance().showScreen(newScreen);
    } else {
      // Any command other than continue returns to the parent menu.
      ActionListener mainScreen = this.parentMenu;
      SepahMIDlet.getInstance().showScreen(mainScreen);
    }
  }
}

/*
 * Full-screen list whose single ChoiceGroup is the root item, accepting only modes 1, 2 and 3. In
 * mode 3 a select command (currentLabel) is added when the list gains its first item and removed
 * when it becomes empty; other modes show the group's own commands instead. When style property 37
 * turns labelShown on, item labels are hidden and the screen title follows the focused or selected
 * item's text.
 */
package midlet;

import javax.microedition.lcdui.Image;

public class SelectionList extends Host {
  private ChoiceGroup itemList;
  private int mode;
  private MenuCommand currentLabel;
  private boolean labelShown;

  /**
   * Shared default select command. It is replaced when Strings.getString(17) returns a different
   * String reference, because the check uses != rather than equals.
   */
  public static MenuCommand defaultStyle = new MenuCommand(Strings.getString(17), 8, 3);

  public SelectionList(String title, int initialMode) {
    this(title, initialMode, new String[0], null, null);
  }

  public SelectionList(String title, int initialMode, PropertyBag style) {
    this(title, initialMode, new String[0], new Image[0], style);
  }

  /**
   * Both public constructors pass an empty content array, so every list starts empty.
   */
  private SelectionList(String title, int initialMode, String[] contents, Image[] icons, PropertyBag style) {
    this(title, initialMode, ChoiceGroup.createItems(contents, icons, initialMode, style), style);
  }

  private SelectionList(String title, int initialMode, ChoiceItem[] initItems, PropertyBag style) {
    super(title, style, false);

    currentLabel = defaultStyle;
    // The mode is checked after currentLabel is set but before anything else is built, so any
    // other value throws IllegalArgumentException.
    if ((initialMode != 1) && (initialMode != 2) && (initialMode != 3)) {
      throw new IllegalArgumentException();
    }

    mode = initialMode;

    String labelValue = Strings.getString(17);
    if (labelValue != defaultStyle.getLabel()) {
      defaultStyle = new MenuCommand(labelValue, 8, 3);
      currentLabel = defaultStyle;
    }

    itemList = new ChoiceGroup(null, mode, initItems, style, true);
    itemList.focused = true;
    // The list shows with its first entry focused, so select works before any key is pressed.
    itemList.focusFirst = true;
    itemList.owner = this;
    itemList.listStyle = true;
    root = itemList;
  }

  public final int appendItem(String text, Image icon, PropertyBag style) {
    ChoiceItem item = new ChoiceItem(text, icon, mode, style);
    // With labelShown on, the first item appended to an empty list supplies the title.
    if (labelShown) {
      item.setLabelShown(false);
      String label = item.getText();
      if (itemList.size() == 0) {
        setTitle(label);
      }
    }
    int index = itemList.append(item);
    // Index 0 means the list was empty, so this is where the mode 3 select command or the group's
    // commands get attached.
    if (index == 0) {
      if ((mode == 3) && (currentLabel != null)) {
        addCommand(currentLabel);
      } else {
        showItem(itemList.commands, itemList);
      }
    }

    return index;
  }

  public final void addItemAt(int elementNum, String text, Image icon, PropertyBag style) {
    ChoiceItem item = new ChoiceItem(text, icon, mode, style);
    if (labelShown) {
      item.setLabelShown(false);
      String label = item.getText();
      if (itemList.size() == 0) {
        setTitle(label);
      }
    }
    itemList.insertItem(elementNum, item);
    // This is checked after the insert, so size 1 means the list was empty before.
    if (itemList.size() == 1) {
      if ((mode == 3) && (currentLabel != null)) {
        addCommand(currentLabel);
      } else {
        showItem(itemList.commands, itemList);
      }
    }
  }

  @Override
  public final void applyStyle(PropertyBag style) {
    super.applyStyle(style);
    Boolean b = style.getBoolean(37);
    if (b != null) {
      labelShown = b.booleanValue();
      if (labelShown) {
        Item[] items = itemList.getItems();
        for (int i = 0; i < items.length; i++) {
          ((ChoiceItem)items[i]).setLabelShown(false);
        }
        if (itemList.focusIndex != -1) {
          setTitle(((ChoiceItem)items[itemList.focusIndex]).getText());
        } else if (items.length > 0) {
          setTitle(((ChoiceItem)items[0]).getText());
        }
      }
    }
  }

  @Override
  protected final boolean handleKey(int keyCode, int type) {
    boolean handled = itemList.handleKeyEvent(keyCode, type);
    if ((handled) && (labelShown)) {
      int index = itemList.getSelectedIndex();
      if (index != -1) {
        setTitle(getItemText(index));
      }
    }

    return handled;
  }

  /**
   * Replaces the item at elementNum; the title changes only when the replaced item is the focused
   * one.
   */
  public final void insert(int elementNum, String text, Image icon, PropertyBag style) {
    ChoiceItem item = new ChoiceItem(text, icon, mode, style);
    itemList.setItem(elementNum, item);
    if (labelShown) {
      item.setLabelShown(false);
      String label = item.getText();
      if (elementNum == itemList.focusIndex) {
        setTitle(label);
      }
    }
  }

  public final void setSelected(int elementNum, boolean selected) {
    itemList.setSelected(elementNum, selected);
  }

  @Override
  public final void removeCommand(MenuCommand cmd) {
    // Clearing currentLabel keeps later appends from re-adding a command the caller removed.
    if (cmd == currentLabel) {
      currentLabel = null;
    }
    super.removeCommand(cmd);
  }

  /**
   * This has an effect only in mode 3. The new command is shown at once only when the list already
   * has items; otherwise appendItem adds it with the first item.
   */
  public final void setLabel(MenuCommand label) {
    if (mode == 3) {
      if (currentLabel != null) {
        super.removeCommand(currentLabel);
      }
      currentLabel = label;
      if ((itemList.size() > 0) && (label != null)) {
        addCommand(label);
      }

      itemList.setSelectCommand(label);
    }
  }

  public final String getItemText(int elementNum) {
    return getItem(elementNum).getText();
  }

  public final ChoiceItem getItem(int elementNum) {
    return (ChoiceItem)itemList.getItem(elementNum);
  }

  public final void removeItem(int elementNum) {
    itemList.removeItem(elementNum);
    // Once the last item is removed, the select command (or, in other modes, the group's commands)
    // is taken off the screen.
    if (itemList.size() == 0)
      if ((mode == 3) && (currentLabel != null)) {
        super.removeCommand(currentLabel);
      } else
        removeItemCommands(itemList);
  }

  @Override
  protected final String getTypeName()
  {
    return "list";
  }

  public final int size2() {
    return root.size();
  }

  public final void clear() {
    itemList.resetSelection();
    if ((mode == 3) && (currentLabel != null))
      super.removeCommand(currentLabel);
    else
      removeItemCommands(itemList);
  }

  public final int getSelectedIndex()
  {
    return itemList.getSelectedIndex();
  }

  public final int append3(String stringPart, Image imagePart) {
    return appendItem(stringPart, imagePart, null);
  }
}

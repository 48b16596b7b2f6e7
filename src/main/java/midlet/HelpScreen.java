/*
 * Shows one help topic as a screen of items and lets the user step down into its sub-topics or
 * back to the screen that opened it. The constructor appends, in order, an optional heading, the
 * topic's body and a separator, then one indented entry per child topic. Each append uses the "fa"
 * styles whenever the locale setting's name is "fa". When the topic has a value, onItemChanged and
 * handleCommand subtract three from the selected index to reach the matching child. Selecting a
 * child opens a new HelpScreen with this screen as its listener, so back retraces the same chain.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class HelpScreen extends ErrorHandlingScreen {
    private ActionListener parentScreen;
    private JalaliCalendar topic;
    private ReceiptRecord localeSetting;

    public HelpScreen(final ActionListener listener, final JalaliCalendar topic, final PropertyBag properties) {
        super(MessageStrings.getString("menu.help"), 3, properties);
        // Read before any append, because every append below picks its style from this setting's
        // name.
        this.localeSetting = Config.getSetting(4);
        this.parentScreen = listener;
        this.topic = topic;
        if (Config.isConfirmOnSend()) {
            // The icons are static, so once rescaled to the screen width the scaled images replace
            // the shared ones for every later HelpScreen as well.
            JalaliCalendar.inactiveIcon = DisplayAdapter.scaleImage(JalaliCalendar.inactiveIcon, MainCanvas.getScreenWidth());
            JalaliCalendar.activeIcon = DisplayAdapter.scaleImage(JalaliCalendar.activeIcon, MainCanvas.getScreenWidth());
        }
        final Vector children = topic.getChildren();
        if (topic.getValue() != null) {
            // The heading is added only when the topic has both a value and a name.
            if (topic.getName() != null) {
                if (this.localeSetting.getName().equals("fa")) {
                    this.appendItem(topic.getName(), JalaliCalendar.inactiveIcon, StyleRegistry.faHeadingStyle);
                } else {
                    this.appendItem(topic.getName(), JalaliCalendar.inactiveIcon, StyleRegistry.headingStyle);
                }
            }
            if (this.localeSetting.getName().equals("fa")) {
                this.appendItem(topic.getValue(), null, StyleRegistry.faBodyStyle);
            } else {
                // Only the non-"fa" body gets a leading newline.
                this.appendItem("\n" + topic.getValue(), null, StyleRegistry.bodyStyle);
            }
            // The separator appears only when there are child entries after it.
            if (children != null && children.size() != 0) {
                if (this.localeSetting.getName().equals("fa")) {
                    this.appendItem("  \n  ", null, StyleRegistry.faSeparatorStyle);
                } else {
                    this.appendItem("  \n  ", null, StyleRegistry.separatorStyle);
                }
            }
        }
        if (children != null) {
            // Each child entry is its name after three spaces, with the active icon.
            for (int count = children.size(), i = 0; i < count; ++i) {
                if (this.localeSetting.getName().equals("fa")) {
                    this.appendItem("   " + ((JalaliCalendar) children.elementAt(i)).getName(), JalaliCalendar.activeIcon, StyleRegistry.faItemStyle);
                } else {
                    this.appendItem("   " + ((JalaliCalendar) children.elementAt(i)).getName(), JalaliCalendar.activeIcon, StyleRegistry.itemStyle);
                }
            }
        }
        // A non-null but empty child list still gets the select command.
        if (children != null) {
            this.setLabel(Commands.selectCommand);
        }
        else {
            this.setLabel(null);
        }
        this.addCommand(Commands.backCommand);
        this.setListener((CommandListener2)this);
    }

    @Override
    public final void onItemChanged(final Item item) {
        final Vector children = this.topic.getChildren();
        final int itemCount = this.size2();
        // With no children there is nothing to pick, so every item is deselected.
        if (children == null || children.size() == 0) {
            for (int i = 0; i < itemCount; ++i) {
                this.setSelected(i, false);
            }
            return;
        }
        final int selectedIndex = this.getSelectedIndex();
        // the heading, body and separator come before the sub-topics when the topic has a value
        final int offset = (this.topic.getValue() != null) ? 3 : 0;
        // A selection past the last child moves back to item 0; for example, with a value and 2
        // children, index 5 gives 5 - 3 = 2, which is not below 2.
        if (selectedIndex - offset >= children.size()) {
            this.setSelected(selectedIndex, false);
            this.setSelected(0, true);
        }
    }

    @Override
    public final void handleCommand(final MenuCommand menuCommand) {
        if (menuCommand == Commands.selectCommand) {
            // the heading, body and separator come before the sub-topics
            final int offset = 3;
            int index;
            if (this.topic.getValue() != null) {
                index = this.getSelectedIndex() - offset;
            }
            else {
                index = this.getSelectedIndex();
            }
            // Selecting the heading or body gives a negative index and does nothing.
            if (index >= 0 && index < this.topic.getChildren().size()) {
                HelpScreen helpScreen;
                if(this.localeSetting.getName().equals("fa")){
                    helpScreen = new HelpScreen(this, (JalaliCalendar)this.topic.getChildren().elementAt(index), StyleRegistry.faSubHelpStyle);
                }else {
                    helpScreen = new HelpScreen(this, (JalaliCalendar)this.topic.getChildren().elementAt(index), StyleRegistry.subHelpStyle);
                }
                SepahMIDlet.getInstance().showScreen(helpScreen);
            }
        }
        else if (menuCommand == Commands.backCommand) {
            // Back shows the listener that created this screen.
            final ActionListener parent = this.parentScreen;
            SepahMIDlet.getInstance().showScreen(parent);
        }
    }
}

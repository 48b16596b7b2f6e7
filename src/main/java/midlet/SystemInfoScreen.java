/*
 * Shows memory use and MIDP system properties on a screen that returns to its parent on any
 * command. The constructor fills one TextItem per value and then lays them out in one of two ways.
 * When confirm-on-send is set, each item is added separately; otherwise the items go into a
 * two-column, nine-row ChoiceList grid. A Timer started in the constructor runs MemoryMonitorTask
 * with this screen and the Runtime. The static accessors and refreshUsedMemory let code outside
 * the instance reach the memory items and the grid's used-memory cell.
 */
package midlet;

import java.util.Timer;
import java.util.Vector;

import ravi.sepah.SepahMIDlet;

/**
 * SystemInformation
 * 
 */
public final class SystemInfoScreen
    extends BaseScreen3 {

    /**
     * infoForm
     */
    private ChoiceList infoForm = null;

    /**
     * usedMemoryLabel
     */
    private TextItem usedMemoryLabel = null;

    /**
     * totalMemoryLabel
     */
    private TextItem totalMemoryLabel = null;

    /**
     * configurationTextItem
     */
    private TextItem configurationLabel = null;

    /**
     * profileTextItem
     */
    private TextItem profileLabel = null;

    /**
     * platformTextItem
     */
    private TextItem platformLabel = null;

    /**
     * localeTextItem
     */
    private TextItem localeLabel = null;

    /**
     * encodingTextItem
     */
    private TextItem encodingLabel = null;

    /**
     * encodingClassLabel
     */
    private TextItem encodingClassLabel = null;

    /**
     * httpProxyLable
     */
    private TextItem httpProxyLabel = null;

    /**
     * return screen
     */
    private ActionListener parent;

    /**
     * memory monitor timer
     */
    private Timer timer;

    /**
     * c'tor
     * @param parent return screen
     */
    public SystemInfoScreen(final ActionListener parent) {
        super(MessageStrings.getString("menu.javaInfo"));
        this.parent = parent;

        // Each item's label comes from the message strings; its text is filled in below.
        usedMemoryLabel = new TextItem(MessageStrings.getString(
            "label.sysinfo.usedMemory"), null);
        totalMemoryLabel = new TextItem(MessageStrings.getString(
            "label.sysinfo.totalMemory"), null);
        configurationLabel = new TextItem(MessageStrings.getString(
            "lable.sysinfo.configuration"), null);
        profileLabel = new TextItem(MessageStrings.getString(
            "label.sysinfo.profile"), null);
        platformLabel = new TextItem(MessageStrings.getString(
            "label.sysinfo.platform"), null);
        localeLabel = new TextItem(MessageStrings.getString(
            "label.sysinfo.local"), null);
        encodingLabel = new TextItem(MessageStrings.getString(
            "label.sysinfo.encoding"), null);
        encodingClassLabel = new TextItem(MessageStrings.getString(
            "label.sysinfo.encodingClass"), null);
        httpProxyLabel = new TextItem(MessageStrings.getString(
            "label.sysinfo.httpProxy"), null);

        // Capturing the runtime and system properties.
        Runtime runtime = Runtime.getRuntime();

        // Memory figures are whole kilobytes by integer division. A total of 2,097,152 bytes with
        // 1,048,576 free gives "1024KB" used and "2048KB" total.
        usedMemoryLabel.setText(((runtime.totalMemory()
            - runtime.freeMemory()) / 1024) + "KB");
        totalMemoryLabel.setText((runtime.totalMemory() / 1024) + "KB");
        String tmpMicroName = System.getProperty(
            "microedition.configuration");

        // A property the platform does not report is shown as "...".
        configurationLabel.setText(tmpMicroName == null
            ? "..." : tmpMicroName);
        tmpMicroName = System.getProperty(
            "microedition.profiles");
        profileLabel.setText(tmpMicroName == null
            ? "..." : tmpMicroName);
        tmpMicroName = System.getProperty(
            "microedition.platform");
        platformLabel.setText(tmpMicroName == null
            ? "..." : tmpMicroName);
        tmpMicroName = System.getProperty(
            "microedition.locale");
        localeLabel.setText(tmpMicroName == null
            ? "..." : tmpMicroName);
        tmpMicroName = System.getProperty(
            "microedition.encoding");
        encodingLabel.setText(tmpMicroName == null
            ? "..." : tmpMicroName);
        tmpMicroName = System.getProperty(
            "microedition.encodingClass");
        encodingClassLabel.setText(tmpMicroName == null
            ? "..." : tmpMicroName);
        tmpMicroName = System.getProperty(
            "microedition.http_proxy");
        httpProxyLabel.setText(tmpMicroName == null
            ? "..." : tmpMicroName);

        // The grid is created only when confirm-on-send is off, the only layout that adds it.
        if (!Config.isConfirmOnSend()) {
            infoForm = new ChoiceList(2, 9,
                StyleRegistry.gridStyle);
        }
        // Runs first after 100 ms, then every second. Cancelled when the screen handles a command.
        timer = new Timer();
        timer.schedule(new MemoryMonitorTask(this, runtime), 100, 1000);

        if (Config.isConfirmOnSend()) {
            append2(usedMemoryLabel, StyleRegistry.itemStyle);
            append2(totalMemoryLabel, StyleRegistry.itemStyle);
            append2(configurationLabel, StyleRegistry.itemStyle);
            append2(profileLabel, StyleRegistry.itemStyle);
            append2(platformLabel, StyleRegistry.itemStyle);
            append2(localeLabel, StyleRegistry.itemStyle);
            append2(encodingLabel, StyleRegistry.itemStyle);
            append2(encodingClassLabel, StyleRegistry.itemStyle);
            append2(httpProxyLabel, StyleRegistry.itemStyle);
        } else {
            // Farsi puts labels in column 1 and values in column 0; other languages use the
            // reverse.
            int labelCol = 0;
            int valueCol = 0;
            if (Config.isFarsi()) {
                labelCol = 1;
                valueCol = 0;
            } else {
                labelCol = 0;
                valueCol = 1;
            }
            int i = 0;
            infoForm.addCell(labelCol, i,
                usedMemoryLabel.getLabel(),
                StyleRegistry.labelStyle);
            infoForm.addCell(valueCol, i,
                usedMemoryLabel.getText(),
                StyleRegistry.valueStyle);
            // i runs from row 0 (used memory) to row 8 (HTTP proxy), filling all nine rows the
            // grid was created with.
            ++i;
            infoForm.addCell(labelCol, i,
                totalMemoryLabel.getLabel(),
                StyleRegistry.labelStyle);
            infoForm.addCell(valueCol, i,
                totalMemoryLabel.getText(),
                StyleRegistry.valueStyle);
            ++i;
            infoForm.addCell(labelCol, i,
                configurationLabel.getLabel(),
                StyleRegistry.labelStyle);
            infoForm.addCell(valueCol, i,
                configurationLabel.getText(),
                StyleRegistry.valueStyle);
            ++i;
            infoForm.addCell(labelCol, i,
                profileLabel.getLabel(),
                StyleRegistry.labelStyle);
            infoForm.addCell(valueCol, i,
                profileLabel.getText(),
                StyleRegistry.valueStyle);
            ++i;
            infoForm.addCell(labelCol, i,
                platformLabel.getLabel(),
                StyleRegistry.labelStyle);
            infoForm.addCell(valueCol, i,
                platformLabel.getText(),
                StyleRegistry.valueStyle);
            ++i;
            infoForm.addCell(labelCol, i,
                localeLabel.getLabel(),
                StyleRegistry.labelStyle);
            infoForm.addCell(valueCol, i,
                localeLabel.getText(),
                StyleRegistry.valueStyle);
            ++i;
            infoForm.addCell(labelCol, i,
                encodingLabel.getLabel(),
                StyleRegistry.labelStyle);
            infoForm.addCell(valueCol, i,
                encodingLabel.getText(),
                StyleRegistry.valueStyle);
            ++i;
            infoForm.addCell(labelCol, i,
                encodingClassLabel.getLabel(),
                StyleRegistry.labelStyle);
            infoForm.addCell(valueCol, i,
                encodingClassLabel.getText(),
                StyleRegistry.valueStyle);
            ++i;
            infoForm.addCell(labelCol, i,
                httpProxyLabel.getLabel(),
                StyleRegistry.labelStyle);
            infoForm.addCell(valueCol, i,
                httpProxyLabel.getText(),
                StyleRegistry.valueStyle);
            // The whole grid is added to the screen as a single item.
            addItem(infoForm);
        }

        addCommand2(Commands.backCommand);
        // The screen is its own listener, so its commands reach handleCommand2.
        setListener(this);
    }

    /**
     * @param screen system info screen
     * @return the used memory item
     */
    static TextItem getUsedMemoryLabel(final SystemInfoScreen screen) {
        // Gives code holding the screen access to the used-memory item.
        return screen.usedMemoryLabel;
    }

    /**
     * @param screen system info screen
     * @return the total memory item
     */
    static TextItem getTotalMemoryLabel(final SystemInfoScreen screen) {
        // Gives code holding the screen access to the total-memory item.
        return screen.totalMemoryLabel;
    }

    /**
     * Writes the current used memory value into the table.
     * @param screen system info screen
     */
    static void refreshUsedMemory(final SystemInfoScreen screen) {
        // Uses the same Farsi column choice as the constructor to overwrite row 0's value cell
        // with the item's current text. This relies on infoForm, which the constructor creates
        // only when confirm-on-send is off.
        int valueCol = Config.isFarsi() ? 0 : 1;
        screen.infoForm.addCell(valueCol, 0,
            screen.usedMemoryLabel.getText(),
            StyleRegistry.valueStyle);
    }

    /**
     * Nothing to validate.
     */
    @Override
    public Vector validate(final MenuCommand command) {
       return null;
    }

    /**
     * handle command
     * @param command command
     * @param screen display screen
     */
    @Override
    public void handleCommand2(final MenuCommand command,
        final ActionListener screen) {
        // The timer is cancelled before returning to parent, whatever the command, so no further
        // monitor runs are scheduled.
        timer.cancel();
        SepahMIDlet.getInstance().showScreen(parent);
    }
}

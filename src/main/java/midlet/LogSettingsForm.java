package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

/**
 * Specifies log and report settings screen.
 */
public final class LogSettingsForm extends BaseScreen3
    implements ItemChangeListener
{
    /**
     * Both records store "yes"/"no" flags. In logSettings, the name is the log switch and the
     * value is the days count. In reportSettings, the name is the email flag and the value is the
     * fax flag.
     */
    private ReceiptRecord logSettings = Config.getSetting(5);
    private ReceiptRecord reportSettings = Config.getSetting(11);
    private boolean logEnabled = true;
    private ChoiceGroup logEnableItem =
        new ChoiceGroup(null, 2, StyleRegistry.choiceGroupStyle);
    private InputTextField daysItem = new InputTextField(MessageStrings.getMessage("label.daysNumber"),
            null, 2, 2, StyleRegistry.daysFieldStyle);
    private ChoiceGroup emailItem =
        new ChoiceGroup(null, 2, StyleRegistry.choiceGroupStyle);
    private ChoiceGroup faxItem =
        new ChoiceGroup(null, 2, StyleRegistry.choiceGroupStyle);
    private ActionListener previousScreen;

    /**
     * Adds items to edit the settings loaded from persistent store.
     * It also invokes super class constructor to display these
     * items on UI.
     *
     * @param prevScreen Parent menu that will be
     * displayed on back command.
     * @param settings Overriding settings object.
     */
    public LogSettingsForm(ActionListener prevScreen,
        ReceiptRecord settings)
    {
        super(MessageStrings.getMessage("menu.logSett"));
        previousScreen = prevScreen;

        // With overriding settings, the log controls are hidden and only the report flags of the
        // given object are edited. handleCommand2 then writes them into that object without saving
        // it to the store.
        if (settings != null)
        {
            logEnabled = false;
            reportSettings = settings;
        }

        // Set look and feel.
        if (Config.isFarsi())
        {
            logEnableItem.append(MessageStrings.getMessage("label.logEnable"),
                null, StyleRegistry.checkStyleRtl);

            emailItem.append(MessageStrings.getMessage("label.emailReport"),
                null, StyleRegistry.checkStyleRtl);

            faxItem.append(MessageStrings.getMessage("label.faxReport"),
                null, StyleRegistry.checkStyleRtl);
        }
        else
        {
            logEnableItem.append(MessageStrings.getMessage("label.logEnable"),
                null, StyleRegistry.checkStyleLtr);

            emailItem.append(MessageStrings.getMessage("label.emailReport"),
                null, StyleRegistry.checkStyleLtr);

            faxItem.append(MessageStrings.getMessage("label.faxReport"),
                null, StyleRegistry.checkStyleLtr);
        }

        // Initialize local values to replicate values in persistent store.
        if (logEnabled)
        {
            // Any name other than "no" counts as enabled here.
            if (logSettings.getName().equals("no"))
            {
                logEnableItem.setSelected(0, false);
            }
            else
            {
                logEnableItem.setSelected(0, true);
                daysItem.setText(logSettings.getValue());
            }
        }

        if (reportSettings.getName().equals("no"))
        {
            emailItem.setSelected(0, false);
        }
        else
        {
            emailItem.setSelected(0, true);
        }

        if (reportSettings.getValue().equals("no"))
        {
            faxItem.setSelected(0, false);
        }
        else
        {
            faxItem.setSelected(0, true);
        }

        if (logEnabled)
        {
            addItem(logEnableItem);

            // The days field is added only when the name is exactly "yes".
            if (logSettings.getName().equals("yes"))
            {
                addItem(daysItem);
            }
        }

        addItem(emailItem);
        addItem(faxItem);
        addCommand(Commands.continueCommand);
        addCommand(Commands.backCommand);
    }

    @Override
    public final void onItemChanged(Item item)
    {
        // The days field is expected at index 1, directly after logEnableItem at index 0. Both
        // insert and deleteItem rely on that position.
        if (item == logEnableItem)
        {
            // Insert the days-number field if it is not shown yet.
            if (logEnableItem.isItemSelected(0) &&
                (getItem(1) != daysItem))
            {
                if (Config.getBearerType() == SepahMIDlet.flagOne)
                {
                    insert(1, daysItem, StyleRegistry.daysFieldStyleAlt);
                }
                else
                {
                    insert(1, daysItem, StyleRegistry.daysFieldStyle);
                }
            }
            // Remove days-number field.
            else if (!logEnableItem.isItemSelected(0) &&
                (getItem(1) == daysItem))
            {
                deleteItem(1);
            }
        }
        else if (item == faxItem)
        {
            if (faxItem.isItemSelected(0))
            {
                // The dialog returns to this form, and the fax box stays selected.
                Dialogs.showInfo((String)null, MessageStrings.getMessage("body.noFax"), (ActionListener)this);
            }
        }
    }

    /**
     * Validates user input, and reports an error if logging is
     * enabled and the days entry is empty or zero.
     *
     * @param command A valid command object.
     * @return validation error list.
     */
    @Override
    public final Vector validate(MenuCommand command)
    {
        Vector errorVector = new Vector();

        // These checks apply only while the log section is shown. "0" and "00" both parse to 0 and
        // are rejected as invalid.
        if (logEnabled && logEnableItem.isItemSelected(0) &&
            (daysItem.getDisplayText().length() == 0))
        {
            errorVector.addElement(MessageStrings.formatMessage(
                "error.isRequired", MessageStrings.getMessage("param.daysNum")));
        }
        else if (logEnabled && logEnableItem.isItemSelected(0) &&
            (daysItem.getDisplayText().length() > 0) &&
            (Integer.parseInt(daysItem.getDisplayText()) == 0))
        {
            errorVector.addElement(MessageStrings.formatMessage("error.invalid",
                MessageStrings.getMessage("param.daysNum")));
        }

        return errorVector;
    }

    /**
     * This method overrides method from super class. It is invoked
     * by super class for each selected command. In response to
     * continue command, it saves given fields in persistent store.
     *
     * @param command {@inheritDoc}
     * @param request {@inheritDoc}
     */
    @Override
    public final void handleCommand2(MenuCommand command, ActionListener request)
    {
        // Any other command, back included, returns without saving.
        if (command == Commands.continueCommand)
        {
            if (logEnabled)
            {
                if (logEnableItem.isItemSelected(0))
                {
                    logSettings.setName("yes");
                    logSettings.setValue(daysItem.getDisplayText());
                }
                else
                {
                    logSettings.setName("no");
                    logSettings.setValue("");
                }

                SettingsStore.save(logSettings);
                // The purge runs after the save so it uses the new days count.
                LogStore.purgeOldLogs();
            }

            if (emailItem.isItemSelected(0))
            {
                reportSettings.setName("yes");
            }
            else
            {
                reportSettings.setName("no");
            }

            if (faxItem.isItemSelected(0))
            {
                reportSettings.setValue("yes");
            }
            else
            {
                reportSettings.setValue("no");
            }

            // Report flags reach the store only in normal mode. In overriding mode they remain
            // only in the object passed to the constructor.
            if (logEnabled)
            {
                SettingsStore.save(reportSettings);
            }
        }

        ActionListener prevMenu = previousScreen;
        SepahMIDlet.getInstance().showScreen(prevMenu);
    }
}

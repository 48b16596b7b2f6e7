package midlet;

import javax.microedition.lcdui.Command;

/**
 * This class represents an extneded version of Command
 */
public final class MenuCommand extends Command {
    private String label;
    private String longLabel;
    private int commandType;
    private int priority;
    private PropertyBag action;

    /**
     * Constructs a new Command object with the given label, commandType and priority.
     * @param label
     * @param commandType
     * @param priority
     */
    public MenuCommand(String label, int commandType, int priority) {
        // The label doubles as the long label, and no action is set.
        this(label, label, commandType, priority, null);
    }

    private MenuCommand(String label, String longLabel, int commandType, int priority, PropertyBag action) {
        super(label, longLabel, commandType, priority);
        this.label = label;
        this.longLabel = longLabel;
        this.commandType = commandType;
        this.priority = priority;
        this.action = null;
    }

    /**
     * Returns the action of the Command
     * @return Action of the Command 
     */
    public final PropertyBag getAction() {
        return action;
    }

    /**
     * Returns if the given object is equal to this Command
     * @param o object to check for equality
     * @return if the given object is equal to this Command
     */
    public final boolean equals(Object o) {
        boolean isEqual = false;

        if (o instanceof MenuCommand) {
            MenuCommand command = (MenuCommand)o;

            if (command.priority != priority || command.commandType != commandType)
                isEqual = false;
            else if (!command.label.equals(label))
                isEqual = false;
            else
                isEqual = true;
        }

        return isEqual;
    }

    /**
     * The command type.
     * @return the command type
     */
    public final int getCommandType() {
        return commandType;
    }

    /**
     * Gets the label for this Command.
     * @return the command label
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Returns the command long label.
     * @return the long label
     */
    public final String getLongLabel() {
        return longLabel;
    }

    /**
     * Gets the priority value for this Command.
     * @return the command priority
     */
    public final int getPriority() {
        return priority;
    }

    /**
     * Returns the hash code value for this Command.
     * @return hash code for this command
     */
    public final int hashCode() {
        // Built only from fields that equals compares, so equal commands always hash alike.
        return label.hashCode() | priority | (commandType << 3);
    }
}

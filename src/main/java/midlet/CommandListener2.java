package midlet;

/**
 * Receives the menu commands of a screen or dialog.
 */
public interface CommandListener2 {
    void handleCommand(MenuCommand command, ActionListener screen);
}

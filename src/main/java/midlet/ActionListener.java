package midlet;

// Listener for menu commands and size changes
public interface ActionListener
{
    // Called when a menu command fires
    void removeCommand(MenuCommand command);

    // Called when the available size changes
    void resize(int width, int height);
}

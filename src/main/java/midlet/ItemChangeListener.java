package midlet;

// Listener notified of form item changes
public interface ItemChangeListener
{
    // Invoked by a form item after its value changes
    void onItemChanged(Item source);
}

package midlet;

/**
 * Event that a screen hands to the current item of each of its groups (DockPanel.dispatchEvent,
 * Item.handleEvent).
 */
public class Event {
}

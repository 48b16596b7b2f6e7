/*
 * Declares one callback that receives a menu command together with an item.
 */
package midlet;

public interface ActionHandler {
    void handle(MenuCommand menuCommand, Item item);
}

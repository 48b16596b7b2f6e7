/*
 * A key item with empty value text; any key press, long or short, flips its owner's on state.
 */
package midlet;

public final class ToggleItem extends KeyItem {

    public ToggleItem(final Container owner, final String text, final PropertyBag layout) {
        super(owner, text, "", layout);
    }

    @Override
    protected final void fireKey(final boolean longKey) {
        getOwner().setOn(!getOwner().isOn());
    }

}

/*
 * Key item labelled CLR that, on a short or long press, empties the keypad screen's text when it
 * holds any.
 */
package midlet;

public final class ClearInputCommand extends midlet.KeyItem {

    public ClearInputCommand(Container owner, String commandCode, PropertyBag props) {
        super(owner, commandCode, "CLR", props);
    }

    @Override
    protected final void fireKey(boolean isLong) {
        PersianKeypadScreen owner = getOwner().getKeypadScreen();
        if (owner.getText().length() > 0) {
            owner.setText("");
        }
    }
}

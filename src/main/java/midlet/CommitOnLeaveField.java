package midlet;

// Key item that deletes the last character of the owner's keypad text
public final class CommitOnLeaveField extends KeyItem
{
    public CommitOnLeaveField(Container owner, String title, PropertyBag style)
    {
        super(owner, title, " ", style);
    }

    @Override
    protected final void fireKey(boolean forward)
    {
        // Delete only when text exists. The forward flag is ignored, so both directions delete.
        final PersianKeypadScreen kb = getOwner().getKeypadScreen();

        if (kb.getText().length() > 0)
        {
            kb.backspace();
        }
    }
}

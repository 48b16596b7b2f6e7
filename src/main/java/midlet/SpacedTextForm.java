package midlet;

// Key item whose value is a single space; its key handler does nothing
public final class SpacedTextForm extends KeyItem {
	public SpacedTextForm(final Container c, final String value, final PropertyBag propertyBag) {
		super(c, value, " ", propertyBag);
	}

	@Override
	protected final void fireKey(final boolean b) {
	}
}

/*
 * Holds one numbered name/value entry. The name and value can be replaced later, while the index
 * is fixed when the record is created.
 */
package midlet;

/////////////////////////////////////////////////////////////////////////////////////////
public class ReceiptRecord {

private int index;
private String name;
private String value;
/////////////////////////////////////////////////////////////////////////////////////////

private ReceiptRecord() {
}

	/////////////////////////////////////////////////////////////////////////////////////////
	public ReceiptRecord(int index, String name, String value) {
		this.index = index;
		this.name = name;
		this.value = value;
	}

	/**
	 * Copies all three fields from the source into a separate record, so later setName or setValue
	 * calls on either record leave the other unchanged.
	 */
	public ReceiptRecord(ReceiptRecord source) {
		this.index = source.index;
		this.name = source.name;
		this.value = source.value;
	}

	public final int getIndex() {
		return this.index;
	}
	/////////////////////////////////////////////////////////////////////////////////////////

	public final void setName(String name) {
		this.name = name;
	}
	/////////////////////////////////////////////////////////////////////////////////////////

	public final String getName() {
		return name;
	}
	/////////////////////////////////////////////////////////////////////////////////////////

	public final void setValue(String value) {
		this.value = value;
	}
	/////////////////////////////////////////////////////////////////////////////////////////

	public final String getValue() {
		return value;
	}
}

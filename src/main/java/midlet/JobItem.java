package midlet;

/**
 * One condition of a saved report filter: its type, operator key, operator label and value, in
 * the order FilterEditScreen.addFilter takes them back.
 */
public final class JobItem {
    private final int type;
    private final String value;
    private final String key;
    private final String label;
    private final String description;

    public JobItem(int type, String value, String key, String label, String description) {
        this.type = type;
        this.value = value;
        this.key = key;
        this.label = label;
        this.description = description;
    }

    public int getName() {
        return type;
    }

    public String getCondition() {
        return key;
    }

    public String getValue() {
        return label;
    }

    public String getType() {
        return value;
    }

    final String getDescription() {
        return description;
    }
}

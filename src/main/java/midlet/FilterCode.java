/*
 * Holds one filter condition (a type number, an operator key, a label and a value) tied to the
 * FilterEditScreen whose type and operator tables it searches. describe() builds readable text
 * through MessageStrings, and toCondition() builds a query condition string from the type, key and
 * value. deviceInfo() is a standalone static helper that reads Java ME system properties. The
 * getters return an empty string for a null key, value or label.
 */
package midlet;

public class FilterCode {

    /**
     * Screen whose filter-type and operator tables lookupTypeName and lookupKeyName search; the
     * public no-argument constructor leaves it null.
     */
    private FilterEditScreen owner;

    private String label;

    /**
     * Filter type number; it picks the branch taken in describe and toCondition.
     */
    int type;

    /**
     * Operator key; it is matched against the owner's operator table and, for types 2 and 3,
     * written between the type and the quoted value in toCondition.
     */
    private String key;

    private String value;

    public FilterCode() {
    }

    FilterCode(FilterEditScreen owner, int type, String key, String label, String value) {
        this(owner, type, key, label, value, (byte) 0);
    }

    private FilterCode(FilterEditScreen owner, int type, String key, String label, String value, byte marker) {
        this.owner = owner;
        // The label starts as an empty string and is replaced only by a non-null argument.
        this.label = "";
        this.type = type;
        this.key = key;
        if (label != null) {
            this.label = label;
        }
        this.value = value;
    }

    // Platform, configuration and profiles cut to 20 characters, followed by two zero fields.
    public static String deviceInfo() {
        StringBuffer info = new StringBuffer();
        String config = System.getProperty("microedition.configuration");
        String profiles = System.getProperty("microedition.profiles");
        String platform = System.getProperty("microedition.platform");
        // For a pelbelix platform string, only the text between the first "(" and the first ")" is
        // kept, e.g. "pelbelix (X) 1" gives "X". Without both brackets the string stays whole.
        if ((platform != null) && (platform.indexOf("pelbelix") != -1)) {
            int start = platform.indexOf("(");
            int end = platform.indexOf(")");
            if ((start != -1) && (end != -1)) {
                platform = platform.substring(start + 1, end);
            }
        }
        // Null properties are concatenated as the text null. For example, platform X,
        // configuration C and profiles P give "X,C,P".
        String temp = platform + "," + config + "," + profiles;
        // Only the first 20 characters of the joined text are kept, so the result has the form
        // text#0#0.
        info.append(temp.length() > 20 ? temp.substring(0, 20) : temp).append("#");
        info.append("0");
        info.append("#");
        info.append("0");
        return info.toString();
    }

    /**
     * Linear search for the filter type whose index equals type. It returns null when none
     * matches, and describe then appends the text null.
     */
    private String lookupTypeName() {
        String description = null;
        for (int i = 0; i < FilterEditScreen.getFilterTypes(owner).length; i++) {
            if (FilterEditScreen.getFilterTypes(owner)[i].index == type) {
                description = FilterEditScreen.getFilterTypes(owner)[i].name;
                break;
            }
        }
        return description;
    }

    public final int getType() {
        return type;
    }

    public final String getKey() {
        return key == null ? "" : key;
    }

    public final String getValue() {
        return value == null ? "" : value;
    }

    public final String getLabel() {
        return this.label == null ? "" : this.label;
    }

    /**
     * Returns the value of the first operator whose key equals this key, or null if none does. A
     * null key matches nothing, because equals(null) is false.
     */
    public final String lookupKeyName() {
        String description = null;
        for (int i = 0; i < FilterEditScreen.getOperators(owner).length; i++) {
            if (FilterEditScreen.getOperators(owner)[i].key.equals(key)) {
                description = FilterEditScreen.getOperators(owner)[i].value;
                break;
            }
        }
        return description;
    }

    public final String describe() {
        StringBuffer description = new StringBuffer();
        if (type == 6) {
            StringBuffer key;
            // A one-character value is zero-padded for the message key. For example, value 5 gives
            // desc.05 and value 12 gives desc.12.
            if (value.length() < 2) {
                key = new StringBuffer("desc.0").append(value);
            } else {
                key = new StringBuffer("desc.").append(value);
            }
            description.append(MessageStrings.getMessage("popup.filterCode.tabDescription")).append(" ").append(MessageStrings.getMessage(key.toString()));
        } else if (type == 9) {
            // Type 9 fills the include-phrase template with the name message and the raw value.
            description.append(MessageStrings.getMessage("param.includePhrase", MessageStrings.getMessage("popup.filterCode.name"), value));
        } else if (type == 11) {
            // Type 11 shows the gateway label followed by the message under the key gate.<value>.
            description.append(MessageStrings.getMessage("popup.filterCode.gateWayName"));
            description.append(" ");
            description.append(MessageStrings.getMessage(new StringBuffer().append("gate.").append(value).toString()));
        } else {
            // All other types join the type name, the operator name and the raw value with spaces.
            description.append(lookupTypeName()).append(" ").append(lookupKeyName()).append(" ").append(value);
        }
        return description.toString();
    }

    // Query condition for this filter; other types give an empty string.
    public final String toCondition() {
        StringBuffer buffer = new StringBuffer();
        switch (type) {
            case 9:
            case 0:
                // Types 0 and 9 give a substring-match condition. For example, type 0 with value
                // ab gives 0 ~ '%ab%'.
                buffer.append(type);
                buffer.append(" ~ '%").append(value).append("%'");
                break;
            case 6:
            case 8:
            case 11:
            case 18:
            case 23:
                // Equality condition. For example, type 6 with value 3 gives 6='3'.
                buffer.append(type).append("=");
                buffer.append("'").append(value).append("'");
                break;
            case 2:
            case 3:
                // The operator key goes directly between the type and the quoted value. For
                // example, type 2 with key > and value 5 gives 2>'5'.
                buffer.append(type).append(key);
                buffer.append("'").append(value).append("'");
        }
        return buffer.toString();
    }
}

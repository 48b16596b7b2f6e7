package midlet;

/**
 * An SMS centre: the number requests are sent to and replies are accepted from. Its number is
 * also its displayed name.
 */
public final class GatewayEntry {
    private final int id;
    private final String number;

    public GatewayEntry(int id, String number) {
        this.id = id;
        this.number = number;
    }

    public GatewayEntry(String number) {
        this(0, number);
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return number;
    }
}

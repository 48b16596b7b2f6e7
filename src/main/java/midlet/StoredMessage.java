package midlet;

/**
 * One message of the inbox record store: type, date, time, title and text, and whether it has
 * been read. The id is the record id.
 */
public final class StoredMessage {
    public int id;
    public String type;
    public String date;
    public String time;
    public String title;
    public String text;
    public boolean read;

    public StoredMessage(int id, String type, String date, String time, String title, String text, boolean read) {
        this.id = id;
        this.type = type;
        this.date = date;
        this.time = time;
        this.title = title;
        this.text = text;
        this.read = read;
    }

    /**
     * A message received from the server, not yet stored or read.
     */
    public StoredMessage(String date, String type, String title, String text, String time) {
        this(0, type, date, time, title, text, false);
    }

    /**
     * The text of the message's inbox row.
     */
    public String describe() {
        return date + " " + time + "\n" + title;
    }
}

package midlet;

/**
 * One row of a transaction report page, as parsed from the reply.
 */
public final class ReportEntry {
    public int accountIndex;
    public String date;
    public String channel;
    public String documentNumber;
    public String amount;
    public String sourceAccount;
    public String targetAccount;
    public String billId;
    public String payId;
    public String billType;
}

/*
 * Holds one account transaction as separate fields and renders it as labelled, multi-line text.
 * describe dereferences time, oppNumber, oppType and bankCode directly, so those must be set
 * before it is called.
 */
package midlet;

public final class TransactionInfo {

    public String date;

    public String time;

    public String serial;

    public String description;

    /**
     * Amounts are whole numbers, printed through formatAmount and followed by the rial label.
     */
    public long debit;

    public long credit;

    public long balance;

    public String oppType;

    public String oppNumber;

    public String channelCode;

    public String branchCode;

    public String bankCode;

    public final String describe() {
        StringBuffer dsc = new StringBuffer();
        dsc.append(MessageStrings.getText("label.date"));
        dsc.append(" ");
        dsc.append(ChequeBookInfo.formatDate(date));
        dsc.append("\n");
        // The time line is left out when time is empty or "0".
        if (!time.equals("") && !time.equals("0")) {
            dsc.append(MessageStrings.getText("label.time"));
            dsc.append(" ");
            dsc.append(ChequeBookInfo.formatTime(time));
            dsc.append("\n");
        }
        dsc.append(MessageStrings.getText("label.description"));
        dsc.append(" ");
        dsc.append(MessageStrings.getDescription(description));
        dsc.append("\n");
        dsc.append(MessageStrings.getText("label.debit"));
        dsc.append(" ");
        dsc.append(ChequeBookInfo.formatAmount(new StringBuffer().append("").append(debit).toString()));
        dsc.append(MessageStrings.getText("global.rial"));
        dsc.append("\n");
        dsc.append(MessageStrings.getText("label.credit"));
        dsc.append(" ");
        dsc.append(ChequeBookInfo.formatAmount(new StringBuffer().append("").append(credit).toString()));
        dsc.append(MessageStrings.getText("global.rial"));
        dsc.append("\n");
        // Balance, counterpart, channel, branch and bank appear only when
        // Config.isConfirmOnSend() is false.
        if (!Config.isConfirmOnSend()) {
            dsc.append(MessageStrings.getText("label.realBalance"));
            dsc.append(" ");
            dsc.append(ChequeBookInfo.formatAmount(new StringBuffer().append("").append(balance).toString()));
            dsc.append(MessageStrings.getText("global.rial"));
            dsc.append("\n");
            // A counterpart number of "0" means there is none; type "01" labels it as a card
            // number, and any other type as an account number.
            if (!oppNumber.equals("0")) {
                if (oppType.equals("01")) {
                    dsc.append(MessageStrings.getText("label.oppCardNum"));
                } else {
                    dsc.append(MessageStrings.getText("label.oppAccNum"));
                }
                dsc.append(oppNumber);
                dsc.append("\n");
            }
            String channelDesc = MessageStrings.getGateName(channelCode);
            // The channel line appears only when getGateName gives a non-empty name for the code.
            if (channelDesc != null && !channelDesc.equals("")) {
                dsc.append(MessageStrings.getText("label.channel"));
                dsc.append(" ");
                dsc.append(channelDesc);
                dsc.append("\n");
            }
            dsc.append(MessageStrings.getText("label.branch"));
            dsc.append(" ");
			// Branch "0000" shows the not-available text instead of the code.
			dsc.append("0000".equals(branchCode) ? MessageStrings.getText("global.hasnot") : branchCode);
            // The bank line is added only for a bank code other than "0"; either way this section
            // ends without a final newline.
            if (!bankCode.equals("0")) {
                dsc.append("\n");
                dsc.append(MessageStrings.getText("label.bank"));
                dsc.append(" ");
                dsc.append(MessageStrings.getBankName(bankCode));
            }
        }
        return dsc.toString();
    }

}

/*
 * Stand-in for the bank's server, which cannot be had: the payments. Bills (06 pay, 67/68/69
 * reports, 70 status), purchases (82 inquiry and cancel, 07 pay, 58 merchant list), charge cards
 * (48 buy, 57 last), a transaction by tracking number (05), credit bills (91 inquiry or state, 90
 * pay, 93/94/95 lists), the PIN2 change 89 (after the one-time password of 14), subsidy debits (71)
 * and announcing a lost card (54). Money moves on the account that holds it
 * and each move is recorded as a transaction.
 */
package bank;

import java.util.ArrayList;
import java.util.List;

import midlet.IbanUtils;

public final class Payments {

    /** Channel recorded for what the mobile app does (gate.06, Mobile). */
    static final String MOBILE = "06";

    private Payments() {
    }

    /** Whether a bill was paid (for tests). */
    public static boolean billPaid(BankServer server, String billId, String payId) {
        return paid(server.bank, billId, payId) != null;
    }

    /** Whether the card was announced lost (for tests). */
    public static boolean lost(BankServer server, String number) {
        return server.bank.accounts.get(number).lost;
    }

    /**
     * The own account or card of F2 whose second factor passes for amount (Accounts.secondFactor;
     * the challenge of a one-time password is the body's last field); else null, the refusal in err[0].
     */
    static Bank.Account payer(Bank bank, Bank.Request r, String[] err, long amount) {
        Bank.Account a = bank.own(r, r.account);
        err[0] = a == null ? "02" : Accounts.secondFactor(bank, r, a, r.extra[r.extra.length - 1], amount);
        return err[0] == null ? a : null;
    }

    /** Takes amount from the payer's money and records it; null when the funds are short. */
    static String debit(Bank bank, Bank.Account a, long amount, String desc, String oppType, String oppNo) {
        Bank.Account m = bank.money(a);
        if (m.balance - m.blocked < amount) {
            return null;
        }
        m.balance -= amount;
        return bank.record(m, desc, amount, 0, oppType, oppNo);
    }

    /** The tail of a payment reply: available balance, time, date. */
    static String after(Bank bank, Bank.Account a) {
        Bank.Account m = bank.money(a);
        return (m.balance - m.blocked) + "#" + Bank.now(false) + "#" + Bank.today();
    }

    /** An account of this bank by the number the app sends: as is, or typed without its prefix. */
    static Bank.Account find(Bank bank, String number) {
        Bank.Account a = bank.accounts.get(number);
        String digits = number.replaceFirst("^0+", "");
        for (Bank.Account b : bank.accounts.values()) {
            if (a == null && digits.length() >= 4 && b.number.endsWith(digits)) {
                a = b;
            }
        }
        return a;
    }

    static String[] paid(Bank bank, String billId, String payId) {
        for (String[] p : bank.table("billpay")) {
            if (p[2].equals(billId) && p[3].equals(payId)) {
                return p;
            }
        }
        return null;
    }

    /** 06: pays bill#pay#0; the amount is the pay id before its last five digits, in thousands. */
    static Bank.Reply payBill(Bank bank, Bank.Request r) {
        String bill = r.extra[0], pay = r.extra[1];
        if (bill.length() < 6 || pay.length() < 6 || !IbanUtils.isValidWithCheckDigit(bill, pay)) {
            return bank.error(r, "16");
        }
        if (paid(bank, bill, pay) != null) {
            return bank.error(r, "26");
        }
        long amount = Long.parseLong(pay.substring(0, pay.length() - 5)) * 1000;
        String[] err = new String[1];
        Bank.Account a = payer(bank, r, err, amount);
        if (a == null) {
            return bank.error(r, err[0]);
        }
        String s = debit(bank, a, amount, "06", "0", bill);
        if (s == null) {
            return bank.error(r, "10");
        }
        bank.table("billpay").add(new String[] {"billpay", bank.money(a).number, bill, pay, String.valueOf(amount),
            Bank.today(), s, bill.substring(bill.length() - 2, bill.length() - 1), MOBILE});
        return bank.ok(r, s + "#" + s + "#" + after(bank, a));
    }

    /**
     * 67 (bill#pay#e#f#start), 68 (from#to#e#f#start), 69 (size#e#f#start): the bills paid from the
     * logged-in accounts, newest first; total#start#size{#acctIdx#bill#pay#amount#date#doc#type#channel}.
     */
    static Bank.Reply billReport(Bank bank, Bank.Request r) {
        List<Bank.Account> profiles = bank.profiles(r, r.tc.equals("69") ? 4 : 5);
        List<String> rows = new ArrayList<String>();
        List<String[]> all = bank.table("billpay");
        for (int i = all.size() - 1; i >= 0; i--) {
            String[] p = all.get(i);
            for (int k = 0; k < profiles.size(); k++) {
                if (profiles.get(k) != null && bank.money(profiles.get(k)).number.equals(p[1])
                        && (r.tc.equals("69") || (r.tc.equals("67") ? p[2].equals(r.extra[0]) && p[3].equals(r.extra[1])
                        : p[5].compareTo(r.extra[0]) >= 0 && p[5].compareTo(r.extra[1]) <= 0))) {
                    rows.add(k + "#" + p[2] + "#" + p[3] + "#" + p[4] + "#" + p[5] + "#" + p[6] + "#" + p[7] + "#" + p[8]);
                }
            }
        }
        if (r.tc.equals("69")) {
            rows = rows.subList(0, Math.min(rows.size(), Integer.parseInt(r.extra[0])));
        }
        return page(bank, r, rows, r.tc.equals("69") ? 3 : 4);
    }

    /** total#start#size{#row}: up to four rows from the start (field at index at of the extra). */
    static Bank.Reply page(Bank bank, Bank.Request r, List<String> rows, int at) {
        int start = Integer.parseInt(r.extra[at]);
        if (rows.isEmpty() || start >= rows.size()) {
            return bank.error(r, "41");
        }
        int n = Math.min(4, rows.size() - start);
        StringBuilder b = new StringBuilder().append(rows.size()).append('#').append(start).append('#').append(n);
        for (String row : rows.subList(start, start + n)) {
            b.append('#').append(row);
        }
        return bank.ok(r, b.toString());
    }

    /** 70: bill#pay; first token 0 when this bank has a payment of it, else 1. */
    static Bank.Reply billState(Bank bank, Bank.Request r) {
        return bank.ok(r, paid(bank, r.extra[0], r.extra[1]) != null ? "0" : "1");
    }

    static String[] order(Bank bank, String merchant, String prn) {
        for (String[] o : bank.table("order")) {
            if (o[1].equals(merchant) && o[2].equals(prn)) {
                return o;
            }
        }
        return null;
    }

    static String[] merchant(Bank bank, String number) {
        for (String[] m : bank.table("merchant")) {
            if (m[1].equals(number)) {
                return m;
            }
        }
        return null;
    }

    /** 82: F2 merchant, extra prn#0 (inquiry: faName#enName#prn#amount) or prn#1 (cancel). */
    static Bank.Reply purchase(Bank bank, Bank.Request r) {
        String[] m = merchant(bank, r.account);
        if (m == null) {
            return bank.error(r, "56");
        }
        String[] o = order(bank, r.account, r.extra[0]);
        if (o == null || !o[4].equals("0")) {
            return bank.error(r, o == null || o[4].equals("2") ? "55" : "26");
        }
        if (r.extra[1].equals("1")) {
            o[4] = "2";
            return bank.ok(r, o[2]);
        }
        return bank.ok(r, m[2] + "#" + m[3] + "#" + o[2] + "#" + o[3]);
    }

    /** 07: merchant#prn#amount#0; pursuit#positive#balance#time#date. */
    static Bank.Reply payPurchase(Bank bank, Bank.Request r) {
        String[] err = new String[1];
        Bank.Account a = payer(bank, r, err, Long.parseLong(r.extra[2]));
        if (a == null) {
            return bank.error(r, err[0]);
        }
        String[] o = order(bank, r.extra[0], r.extra[1]);
        if (o == null || !o[4].equals("0") || !o[3].equals(r.extra[2])) {
            return bank.error(r, "55");
        }
        String s = debit(bank, a, Long.parseLong(o[3]), "07", "0", o[1]);
        if (s == null) {
            return bank.error(r, "10");
        }
        o[4] = "1";
        return bank.ok(r, s + "#" + s + "#" + after(bank, a));
    }

    /** 58: version#lang; the list's version (its size) and, when the app's is older, every merchant. */
    static Bank.Reply merchants(Bank bank, Bank.Request r) {
        List<String[]> list = bank.table("merchant");
        StringBuilder b = new StringBuilder().append(list.size());
        if (Integer.parseInt(r.extra[0]) >= list.size()) {
            return bank.ok(r, b.append("#0").toString());
        }
        b.append('#').append(list.size());
        for (String[] m : list) {
            b.append('#').append(m[1]).append('#').append(r.extra[1].equals("fa") ? m[2] : m[3]);
        }
        return bank.ok(r, b.toString());
    }

    /** 48: operator#amount (thousands of Rials)#0; sells a card of the stock. */
    static Bank.Reply buyCharge(Bank bank, Bank.Request r) {
        String[] err = new String[1];
        Bank.Account a = payer(bank, r, err, Long.parseLong(r.extra[1]) * 1000);
        if (a == null) {
            return bank.error(r, err[0]);
        }
        String[] card = null;
        for (String[] c : bank.table("charge")) {
            if (card == null && c[1].equals(r.extra[0]) && c[2].equals(r.extra[1])) {
                card = c;
            }
        }
        if (card == null) {
            return bank.error(r, "12");
        }
        long amount = Long.parseLong(card[2]) * 1000;
        String s = debit(bank, a, amount, "48", "0", card[1]);
        if (s == null) {
            return bank.error(r, "10");
        }
        bank.table("charge").remove(card);
        bank.table("sold").add(new String[] {"sold", a.number, card[1], String.valueOf(amount), card[3], card[4],
            Bank.today(), s});
        Bank.Account m = bank.money(a);
        return bank.ok(r, s + "#" + s + "#" + (m.balance - m.blocked) + "#" + card[3] + "#" + Bank.today() + "#" + card[4]);
    }

    /** 57: the last card sold to this account or card; referNo#operator#serial#code#amount#gate#date. */
    static Bank.Reply lastCharge(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null || a.kind.equals("01") && !Bank.pin2(r, a)) {
            return bank.error(r, a == null ? "02" : "14");
        }
        String[] last = null;
        for (String[] s : bank.table("sold")) {
            if (s[1].equals(a.number)) {
                last = s;
            }
        }
        if (last == null) {
            return bank.error(r, "41");
        }
        return bank.ok(r, last[7] + "#" + last[2] + "#" + last[4] + "#" + last[5] + "#" + last[3] + "#" + MOBILE + "#" + last[6]);
    }

    /** 05: the transaction with this tracking (document) number, as a statement row. */
    static Bank.Reply pursuit(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null) {
            return bank.error(r, "02");
        }
        for (String[] row : Statements.rows(bank, a)) {
            if (row[2].equals(r.extra[0])) {
                return bank.ok(r, String.join("#", row));
            }
        }
        return bank.error(r, "41");
    }

    static String[] creditBill(Bank bank, String doc) {
        for (String[] c : bank.table("creditbill")) {
            if (c[1].equals(doc)) {
                return c;
            }
        }
        return null;
    }

    /**
     * 91: inquiry F1 "08", F2 bill document, extra amount: first#last#due#extraCost#amount. From a
     * credit account (C2): its state creditNo#limit#lastDoc#-#extraCost#remain#due#paid#lastAmount,
     * from its last bill (the account's balance is the credit left).
     */
    static Bank.Reply creditInquiry(Bank bank, Bank.Request r) {
        if (!r.src.equals("08")) {
            Bank.Account a = bank.own(r, r.account);
            String[] c = null;
            for (String[] b : bank.table("creditbill")) {
                if (a != null && b[8].equals(a.number)) {
                    c = b;
                }
            }
            if (c == null) {
                return bank.error(r, "41");
            }
            boolean open = c[7].equals("0");
            return bank.ok(r, c[9] + "#" + c[10] + "#" + c[1] + "#-#" + (open ? c[5] : "0") + "#" + (a.balance - a.blocked)
                    + "#" + c[4] + "#" + (open ? "0" : c[6]) + "#" + (open ? c[6] : "0"));
        }
        String[] c = creditBill(bank, r.account);
        if (c == null || !c[6].equals(r.extra[0].replaceFirst("^0+", ""))) {
            return bank.error(r, "01");
        }
        if (!c[7].equals("0")) {
            return bank.error(r, "26");
        }
        return bank.ok(r, c[2] + "#" + c[3] + "#" + c[4] + "#" + c[5] + "#" + c[6]);
    }

    /** 90: 08#doc#amount#0 from F2's account with its PIN2; pursuit#balance#time#date. */
    static Bank.Reply payCredit(Bank bank, Bank.Request r) {
        String[] err = new String[1];
        Bank.Account a = payer(bank, r, err, Long.parseLong(r.extra[2]));
        if (a == null) {
            return bank.error(r, err[0]);
        }
        String[] c = creditBill(bank, r.extra[1]);
        if (c == null || Long.parseLong(c[5]) + Long.parseLong(c[6]) != Long.parseLong(r.extra[2])) {
            return bank.error(r, "01");
        }
        if (!c[7].equals("0")) {
            return bank.error(r, "26");
        }
        String s = debit(bank, a, Long.parseLong(r.extra[2]), "90", "0", c[1]);
        if (s == null) {
            return bank.error(r, "10");
        }
        c[7] = "1";
        Bank.Account credit = bank.accounts.get(c[8]);
        if (credit != null) {
            credit.balance += Long.parseLong(c[6]);
            bank.record(credit, "90", 0, Long.parseLong(c[6]), a.kind, a.number);
        }
        return bank.ok(r, s + "#" + after(bank, a));
    }

    /** 93 (doc#e#f#start), 94 (from#to#e#f#start), 95 (size#e#f#start): the credit account's rows. */
    static Bank.Reply creditList(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null) {
            return bank.error(r, "02");
        }
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] row : Statements.rows(bank, a)) {
            if (r.tc.equals("95") || (r.tc.equals("93") ? row[8].equals(r.extra[0])
                    : row[0].compareTo(r.extra[0]) >= 0 && row[0].compareTo(r.extra[1]) <= 0)) {
                rows.add(row);
            }
        }
        if (r.tc.equals("95")) {
            rows = rows.subList(0, Math.min(rows.size(), Integer.parseInt(r.extra[0])));
        }
        return Statements.page(bank, r, a, rows);
    }

    /** 89: the PIN2 change, F3 the one-time password 14 sent for "17", extra old#new#sequence. */
    static Bank.Reply changePin2(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null) {
            return bank.error(r, "02");
        }
        String[] o = null;
        for (String[] x : bank.table("otp")) {
            if (x[1].equals(a.number) && x[2].equals(r.extra[2]) && x[5].equals("17")) {
                o = x;
            }
        }
        if (o == null || !o[3].equals(r.details) || !r.extra[0].equals(a.pin2)) {
            return bank.error(r, "14");
        }
        bank.table("otp").remove(o);
        a.pin2 = r.extra[1];
        return bank.ok(r, "");
    }

    /**
     * 71: melli#kind#number#count#offset (melli "0" from a logged-in session); the subsidy debits
     * of the account: total#offset#size#real#available{#date#time#amount#desc}.
     */
    static Bank.Reply subsidy(Bank bank, Bank.Request r) {
        Bank.Account a = find(bank, r.extra[2]);
        Bank.Customer owner = a == null ? null : bank.customers.get(a.owner);
        if (a == null || !(r.extra[0].equals("0") ? r.customer == owner : owner.nationalCode.equals(r.extra[0]))) {
            return bank.error(r, "02");
        }
        List<String> rows = new ArrayList<String>();
        List<String[]> all = bank.table("subsidy");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i)[1].equals(a.number)) {
                rows.add(all.get(i)[2] + "#" + all.get(i)[3] + "#" + all.get(i)[4] + "#" + all.get(i)[5]);
            }
        }
        rows = rows.subList(0, Math.min(rows.size(), Integer.parseInt(r.extra[3])));
        Bank.Reply page = page(bank, r, rows, 4);
        if (!page.channel.equals("00")) {
            return page;
        }
        String[] head = page.extra.split("#", 4);
        return bank.ok(r, head[0] + "#" + head[1] + "#" + head[2] + "#" + a.balance + "#" + (a.balance - a.blocked) + "#"
                + head[3]);
    }

    /** 54: the logged-in card is announced lost; the bank blocks it for every later request. */
    static Bank.Reply lostCard(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null || !a.kind.equals("01")) {
            return bank.error(r, "02");
        }
        a.lost = true;
        return bank.ok(r, "");
    }
}

/*
 * Stand-in for the bank's server, which cannot be had: its payee and cheque services. Payees are
 * kept per customer (table "payee"), cheque books, cheque events and the customer's own book of
 * sent cheques per account (tables "chequebook", "cheque", "sent"); each reply is computed from them.
 */
package bank;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import midlet.IbanUtils;

public final class Cheques {

    /** Payees in one 33 reply (an SMS holds about two). */
    static final int PAYEE_PAGE = 2;

    /** Rows in one cheque report page (the SMS report size of ChequeNumberForm). */
    static final int REPORT_PAGE = 4;

    private Cheques() {
    }

    /** Text the app sends as hex of its UTF-8 bytes. */
    static String text(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(b, StandardCharsets.UTF_8);
    }

    // ---- payees: payee|mobile|kind|typeCode|number|nickname|name[|bank code]

    /** The account (or card) a payee request names: F2/number as the app formats it for its type code. */
    static Bank.Account lookup(Bank bank, String type, String number) {
        if (type.equals("00") || type.equals("06") || type.equals("02")) {
            String digits = number.substring(type.equals("02") ? 6 : 2);
            for (Bank.Account a : bank.accounts.values()) {
                if (!a.kind.equals("01") && a.number.substring(2).equals(digits)
                        && (!type.equals("02") || Integer.parseInt(number.substring(2, 6)) == Integer.parseInt(a.branch))) {
                    return a;
                }
            }
            return null;
        }
        Bank.Account a = bank.accounts.get(number);
        return a != null && a.kind.equals("01") && type.equals("01") ? a : null;
    }

    /** The number as the bank keeps it: prefix [+ branch] + digits for accounts, plain digits for Sheba. */
    static String keep(Bank.Account a, String type, String number) {
        if (type.equals("02")) {
            return a.number.substring(0, 2) + number.substring(2);
        }
        if (type.equals("13")) {
            return IbanUtils.packString(number);
        }
        return a == null ? number : a.number;
    }

    static String[] names(Bank bank, Bank.Account a) {
        Bank.Customer c = bank.customers.get(a.owner);
        String[] n = (c == null ? "- -" : c.name).split(" ", 2);
        return new String[] {n[0], n.length > 1 ? n[1] : "-"};
    }

    /** 21: the owner's name of an account or card, fa first#last then en first#last. F1 type, F2 number. */
    static Bank.Reply owner(Bank bank, Bank.Request r) {
        Bank.Account a = lookup(bank, r.src, r.account);
        if (a == null) {
            return bank.error(r, "06");
        }
        String[] n = names(bank, a);
        return bank.ok(r, n[0] + "#" + n[1] + "#" + n[0] + "#" + n[1]);
    }

    static List<String[]> payees(Bank bank, Bank.Request r) {
        List<String[]> list = new ArrayList<String[]>();
        for (String[] p : bank.table("payee")) {
            if (r.customer != null && p[1].equals(r.customer.mobile)) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * 33: the customer's payees of one kind the phone does not hold (it sends the last seven
     * characters of each it has). Extra offset#kind#count{#suffix}[profiles]; reply
     * total#offset#n{#-#kind#type#number#bank#nickname#en first#en last#fa first#fa last}.
     */
    static Bank.Reply listPayees(Bank bank, Bank.Request r) {
        int offset = Integer.parseInt(r.extra[0]);
        int count = Integer.parseInt(r.extra[2]);
        List<String> held = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            held.add(r.extra[3 + i]);
        }
        List<String[]> list = new ArrayList<String[]>();
        for (String[] p : payees(bank, r)) {
            if (p[2].equals(r.extra[1]) && !held.contains(p[4].substring(Math.max(0, p[4].length() - 7)))) {
                list.add(p);
            }
        }
        if (list.isEmpty()) {
            return bank.ok(r, "0");
        }
        int n = Math.max(0, Math.min(PAYEE_PAGE, list.size() - offset));
        StringBuilder b = new StringBuilder().append(list.size()).append('#').append(offset).append('#').append(n);
        for (int i = offset; i < offset + n; i++) {
            String[] p = list.get(i);
            String[] name = p[6].split(" ", 2);
            String last = name.length > 1 ? name[1] : "-";
            b.append("#-#").append(p[2]).append('#').append(p[3]).append('#')
                    .append(p[3].equals("13") ? IbanUtils.compressNumber(p[4]) : p[4]).append('#')
                    .append(p.length > 7 ? p[7] : "0").append('#').append(p[5]).append('#').append(name[0]).append('#')
                    .append(last).append('#').append(name[0]).append('#').append(last);
        }
        return bank.ok(r, b.toString());
    }

    /**
     * 34: adds a payee. Extra kind#type#number#hex(nickname), for kind 5 also
     * #bank#first#last#national code#postal code#phone. Reply: the account prefix.
     */
    static Bank.Reply addPayee(Bank bank, Bank.Request r) {
        String kind = r.extra[0], type = r.extra[1];
        Bank.Account a = null;
        String name;
        if (kind.equals("5")) {
            name = r.extra[5] + " " + r.extra[6];
        } else {
            a = lookup(bank, type, r.extra[2]);
            if (a == null) {
                return bank.error(r, "06");
            }
            String[] n = names(bank, a);
            name = n[0] + " " + n[1];
        }
        String number = keep(a, type, r.extra[2]);
        for (String[] p : payees(bank, r)) {
            if (p[3].equals(type) && p[4].equals(number)) {
                return bank.error(r, "23");
            }
        }
        String nick = r.extra.length > 3 ? text(r.extra[3]) : "";
        bank.table("payee").add(new String[] {"payee", r.customer.mobile, kind, type, number, nick, name,
            kind.equals("5") ? r.extra[4] : "0"});
        return bank.ok(r, a == null ? "0" : a.number.substring(0, 2));
    }

    /** 60: removes a payee. Extra type#number as the app formats it. */
    static Bank.Reply deletePayee(Bank bank, Bank.Request r) {
        String type = r.extra[0], number = r.extra[1];
        for (String[] p : payees(bank, r)) {
            boolean same = type.equals("13") ? p[4].equals(IbanUtils.packString(number))
                    : type.equals("02") ? p[4].substring(2).equals(number.substring(2))
                    : type.equals("01") ? p[4].equals(number) : p[4].substring(2).equals(number.substring(2));
            if (p[3].equals(type) && same) {
                bank.table("payee").remove(p);
                return bank.ok(r, "");
            }
        }
        return bank.error(r, "41");
    }

    // ---- cheque books: chequebook|account|first serial|count|issuing branch|issue date
    // ---- cheque events: cheque|account|serial|cheque date|amount|state (1 received, 2 lost, 3 rejected)|
    //      branch|state date|type[|lost: delete date|letter no|letter date]
    //      [|rejected: solve|solve reason|register|register no|register date|reject balance|send balance|target]

    /** Counts of the cheques of a book by state: [received, lost, rejected]. */
    static int[] states(Bank bank, String[] book) {
        int[] n = new int[3];
        long first = Long.parseLong(book[2]);
        for (String[] c : bank.table("cheque")) {
            long s = Long.parseLong(c[2]);
            if (c[1].equals(book[1]) && s >= first && s < first + Integer.parseInt(book[3])) {
                n[Integer.parseInt(c[5]) - 1]++;
            }
        }
        return n;
    }

    /**
     * 35: state of the current account's newest cheque book: total#received#next. The next book
     * is enabled once half of the cheques have come back to the bank (received, lost or rejected).
     */
    static Bank.Reply bookState(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null) {
            return bank.error(r, "02");
        }
        String[] book = null;
        for (String[] b : bank.table("chequebook")) {
            if (b[1].equals(a.number) && (book == null || b[5].compareTo(book[5]) >= 0)) {
                book = b;
            }
        }
        if (book == null) {
            return bank.error(r, "41");
        }
        int[] n = states(bank, book);
        int total = Integer.parseInt(book[3]);
        return bank.ok(r, total + "#" + n[0] + "#" + (2 * (n[0] + n[1] + n[2]) >= total ? "1" : "0"));
    }

    /** One page of report rows: total#start#n{#row}, or 41 when there are none. */
    static Bank.Reply page(Bank bank, Bank.Request r, List<String> rows, int start) {
        if (rows.isEmpty() || start >= rows.size()) {
            return bank.error(r, "41");
        }
        int n = Math.min(REPORT_PAGE, rows.size() - start);
        StringBuilder b = new StringBuilder().append(rows.size()).append('#').append(start).append('#').append(n);
        for (int i = start; i < start + n; i++) {
            b.append('#').append(rows.get(i));
        }
        return bank.ok(r, b.toString());
    }

    /** 37: cheque books issued from#to. Extra from#to#email#fax#start[profiles]. */
    static Bank.Reply books(Bank bank, Bank.Request r) {
        List<Bank.Account> profiles = bank.profiles(r, 5);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < profiles.size(); i++) {
            for (String[] b : bank.table("chequebook")) {
                if (profiles.get(i) != null && b[1].equals(profiles.get(i).number)
                        && b[5].compareTo(r.extra[0]) >= 0 && b[5].compareTo(r.extra[1]) <= 0) {
                    int[] n = states(bank, b);
                    rows.add(i + "#" + b[2] + "#" + b[4] + "#" + b[5] + "#" + b[3] + "#" + n[0] + "#" + n[1] + "#" + n[2]);
                }
            }
        }
        return page(bank, r, rows, Integer.parseInt(r.extra[4]));
    }

    /** The fields of a cheque event after serial (ReportPager and ChequeDetailsForm read them in this order). */
    static String fields(String[] c) {
        StringBuilder b = new StringBuilder();
        if (c[5].equals("3")) {
            b.append(c[3]).append('#');
        }
        b.append(c[6]).append('#').append(c[7]).append('#').append(c[4]).append('#').append(c[8]);
        for (int j = 9; j < c.length; j++) {
            b.append('#').append(c[j]);
        }
        return b.toString();
    }

    /**
     * Received (41, 83, 84), lost (42, 85, 86) and rejected (43, 87, 88) cheque reports of the
     * logged-in accounts: by state date from#to, by serial from#to, or the last size events.
     */
    static Bank.Reply report(Bank bank, Bank.Request r) {
        int code = Integer.parseInt(r.tc);
        String state = code <= 43 ? String.valueOf(code - 40) : String.valueOf((code - 81) / 2);
        boolean byNumber = code >= 84 && code % 2 == 0;
        int skip = byNumber ? 4 : 5;
        List<Bank.Account> profiles = bank.profiles(r, skip);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < profiles.size(); i++) {
            List<String[]> events = new ArrayList<String[]>();
            for (String[] c : bank.table("cheque")) {
                if (profiles.get(i) != null && c[1].equals(profiles.get(i).number) && c[5].equals(state)) {
                    boolean in = byNumber
                            || (code <= 43 ? c[7].compareTo(r.extra[0]) >= 0 && c[7].compareTo(r.extra[1]) <= 0
                            : Long.parseLong(c[2]) >= Long.parseLong(r.extra[0]) && Long.parseLong(c[2]) <= Long.parseLong(r.extra[1]));
                    if (in) {
                        events.add(0, c);
                    }
                }
            }
            for (int j = 0; j < events.size() && (!byNumber || j < Integer.parseInt(r.extra[0])); j++) {
                rows.add(i + "#" + events.get(j)[2] + "#" + fields(events.get(j)));
            }
        }
        return page(bank, r, rows, Integer.parseInt(r.extra[skip - 1]));
    }

    /**
     * 44: a cheque of the current account by serial: serial#allowed#shown#fields, where allowed
     * marks the states the cheque has been in and shown the one whose fields follow (the asked
     * one, else received before lost before rejected). Extra serial[#100|010|001].
     */
    static Bank.Reply details(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null) {
            return bank.error(r, "02");
        }
        String[][] byState = new String[3][];
        for (String[] c : bank.table("cheque")) {
            if (c[1].equals(a.number) && Long.parseLong(c[2]) == Long.parseLong(r.extra[0])) {
                byState[Integer.parseInt(c[5]) - 1] = c;
            }
        }
        int shown = r.extra.length > 1 ? r.extra[1].indexOf('1') : -1;
        for (int i = 0; i < 3 && (shown < 0 || byState[shown] == null); i++) {
            shown = byState[i] != null ? i : -1;
        }
        if (shown < 0) {
            return bank.error(r, "41");
        }
        String allowed = (byState[0] != null ? "1" : "0") + (byState[1] != null ? "1" : "0") + (byState[2] != null ? "1" : "0");
        return bank.ok(r, byState[shown][2] + "#" + allowed + "#" + "100010001".substring(3 * shown, 3 * shown + 3) + "#"
                + fields(byState[shown]));
    }

    // ---- the customer's own book of sent cheques: sent|account|id|serial|date|amount|description|alarm|alarm date|email

    static List<String[]> sent(Bank bank, Bank.Account a) {
        List<String[]> list = new ArrayList<String[]>();
        for (String[] s : bank.table("sent")) {
            if (s[1].equals(a.number)) {
                list.add(s);
            }
        }
        return list;
    }

    /** 40: the sent cheques from the count the phone has: total#loaded#n{#id#serial#date#amount#desc#alarm[#date#email]}. */
    static Bank.Reply sentList(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null) {
            return bank.error(r, "02");
        }
        List<String[]> list = sent(bank, a);
        int loaded = Integer.parseInt(r.extra[0]);
        if (list.isEmpty()) {
            return bank.ok(r, "0");
        }
        int n = Math.max(0, Math.min(REPORT_PAGE, list.size() - loaded));
        StringBuilder b = new StringBuilder().append(list.size()).append('#').append(loaded).append('#').append(n);
        for (int i = loaded; i < loaded + n; i++) {
            String[] s = list.get(i);
            b.append('#').append(s[2]).append('#').append(s[3]).append('#').append(s[4]).append('#').append(s[5])
                    .append('#').append(s[6]).append('#').append(s[7]);
            if (s[7].equals("1")) {
                b.append('#').append(s[8]).append('#').append(s[9]);
            }
        }
        return bank.ok(r, b.toString());
    }

    /** 38: adds (id 0) or edits a sent cheque. Extra id#serial#date#amount#hex(desc)#alarm[#date#email]. Reply: id. */
    static Bank.Reply saveSent(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null) {
            return bank.error(r, "02");
        }
        String[] e = r.extra;
        String[] row = null;
        int id = 0;
        for (String[] s : sent(bank, a)) {
            id = Math.max(id, Integer.parseInt(s[2]));
            if (s[2].equals(e[0])) {
                row = s;
            } else if (s[3].equals(e[1])) {
                return bank.error(r, "23");
            }
        }
        if (row == null && !e[0].equals("0")) {
            return bank.error(r, "41");
        }
        if (row == null) {
            row = new String[10];
            row[0] = "sent";
            row[1] = a.number;
            row[2] = String.valueOf(id + 1);
            bank.table("sent").add(row);
        }
        boolean alarm = e[5].equals("1");
        String[] values = {e[1], e[2], e[3], text(e[4]), e[5],
            alarm ? e[6] : "0", alarm ? e[7] : "0"};
        System.arraycopy(values, 0, row, 3, values.length);
        return bank.ok(r, row[2]);
    }

    /** The reminder of a sent cheque as the bank keeps it: reminder|reminder date|email. */
    public static String reminder(BankServer server, String serial) {
        for (String[] s : server.bank.table("sent")) {
            if (s[3].equals(serial)) {
                return s[7] + "|" + s[8] + "|" + s[9];
            }
        }
        return null;
    }

    /** 39: removes a sent cheque. Extra: id. */
    static Bank.Reply deleteSent(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null) {
            return bank.error(r, "02");
        }
        for (Iterator<String[]> i = bank.table("sent").iterator(); i.hasNext();) {
            String[] s = i.next();
            if (s[1].equals(a.number) && s[2].equals(r.extra[0])) {
                i.remove();
                return bank.ok(r, "");
            }
        }
        return bank.error(r, "41");
    }
}

/*
 * Stand-in for the bank's server, which cannot be had: the bank's state and its answer to each
 * request. The state is seeded from bank-data.txt beside this file and kept in memory; every reply
 * is computed from that state and the request (BankServer carries requests and replies).
 */
package bank;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Bank {

    /** A customer: the registered mobile, the activation code and the key the bank issued. */
    static final class Customer {
        String mobile, code, name, nationalCode;
        String key = "";
        String token = "";
    }

    /** An account or a card. Cards move money on their linked account. */
    static final class Account {
        String kind, number, owner, password, pin2, cvv2, linked, branch, sheba;
        String lastLogin = "14030101 00:00:00 1";
        int flags;
        long balance, blocked;
        /** Announced lost (54): the bank refuses the card from then on. */
        boolean lost;
        final List<String[]> txns = new ArrayList<String[]>();
    }

    /** A decoded request: header fields and the '#'-separated body fields. */
    static final class Request {
        String mobile = "", token = "", seq, enc, tc, sub, src, account, details;
        String[] extra = new String[0];
        Customer customer;
    }

    /** A reply: channel (result code), transaction code, sub type and extra data. */
    static final class Reply {
        final String channel, tc, sub, extra;
        Reply(String channel, String tc, String sub, String extra) {
            this.channel = channel;
            this.tc = tc;
            this.sub = sub;
            this.extra = extra;
        }
    }

    /** Key length issued on activation, in hex characters (8 bytes, a DES key). */
    static final int KEY_HEX = 16;

    final Map<String, Customer> customers = new LinkedHashMap<String, Customer>();
    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    final Map<String, List<String[]>> tables = new LinkedHashMap<String, List<String[]>>();
    /** Pending GPRS sessions: request id of a 74 → the token the 75 poll receives. */
    final Map<String, String> sessions = new LinkedHashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private int serial = 200000;

    public Bank() throws IOException {
        this(openData());
    }

    public Bank(InputStream data) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            if (line.trim().length() == 0 || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            if (f[0].equals("customer")) {
                Customer c = new Customer();
                c.mobile = f[1];
                c.code = f[2];
                c.name = f[3];
                c.nationalCode = f[4];
                customers.put(c.mobile, c);
            } else if (f[0].equals("account") || f[0].equals("card")) {
                Account a = new Account();
                boolean card = f[0].equals("card");
                a.kind = card ? "01" : f[1];
                a.number = f[card ? 1 : 2];
                a.owner = f[card ? 2 : 3];
                if (card) {
                    a.pin2 = f[3];
                    a.cvv2 = f[4];
                    a.linked = f[5];
                } else {
                    a.password = f[4];
                    a.pin2 = f[5];
                    a.flags = Integer.parseInt(f[6]);
                    a.balance = Long.parseLong(f[7]);
                    a.blocked = Long.parseLong(f[8]);
                    a.branch = f[9];
                    a.sheba = f[10];
                    a.lastLogin = f[11];
                }
                accounts.put(a.number, a);
            } else if (f[0].equals("txn")) {
                String[] t = new String[11];
                System.arraycopy(f, 2, t, 0, 11);
                accounts.get(f[1]).txns.add(t);
            } else {
                table(f[0]).add(f);
            }
        }
        in.close();
    }

    /** bank-data.txt: -Dbank.data, else stubs/bank/ under the working directory, else the class path. */
    static InputStream openData() throws IOException {
        File file = new File(System.getProperty("bank.data", "stubs/bank/bank-data.txt"));
        if (file.exists()) {
            return new FileInputStream(file);
        }
        InputStream in = Bank.class.getResourceAsStream("bank-data.txt");
        if (in == null) {
            throw new IOException("bank-data.txt not found: " + file.getAbsolutePath());
        }
        return in;
    }

    List<String[]> table(String name) {
        List<String[]> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<String[]>();
            tables.put(name, t);
        }
        return t;
    }

    /** The customer whose mobile ends like the given address or header field (last 10 digits). */
    Customer findCustomer(String mobile) {
        String digits = mobile == null ? "" : mobile.replaceAll("[^0-9]", "");
        if (digits.length() < 10) {
            return null;
        }
        for (Customer c : customers.values()) {
            if (c.mobile.endsWith(digits.substring(digits.length() - 10))) {
                return c;
            }
        }
        return null;
    }

    String freshHex(int length) {
        StringBuilder b = new StringBuilder();
        // The first digit is not 0: DateField.hexToBytes strips leading zeros from a key.
        b.append("123456789ABCDEF".charAt(random.nextInt(15)));
        while (b.length() < length) {
            b.append("0123456789ABCDEF".charAt(random.nextInt(16)));
        }
        return b.toString();
    }

    String freshDigits(int length) {
        StringBuilder b = new StringBuilder();
        b.append((char) ('1' + random.nextInt(9)));
        while (b.length() < length) {
            b.append((char) ('0' + random.nextInt(10)));
        }
        return b.toString();
    }

    /** Answers one decoded request. A null reply means none is sent (e.g. the session start 74). */
    synchronized Reply handle(Request r) {
        try {
            switch (r.tc) {
            case "53": return activate(r);
            case "74": return startSession(r);
            case "75": return pollSession(r);
            case "52": return login(r);
            case "29": return balance(r);
            case "04": return Statements.recent(this, r);
            case "03": return Statements.byDate(this, r);
            case "11": return Accounts.transfer(this, r);
            case "14": return Accounts.password(this, r);
            case "51": return Accounts.info(this, r);
            case "55": return rates(r);
            case "81": return sheba(r);
            case "64": return Services.cities(this, r);
            case "56": return Services.branches(this, r);
            case "49": return Services.atms(this, r);
            case "36": return Services.servicePage(this, r);
            case "63": return Services.message(this, r);
            case "59": return Services.centres(this, r);
            case "50": return Services.define(this, r);
            case "17": return Services.changePin1(this, r);
            case "66": return Services.changeMobile(this, r);
            case "61": return Services.errorReport(this, r);
            case "21": return Cheques.owner(this, r);
            case "33": return Cheques.listPayees(this, r);
            case "34": return Cheques.addPayee(this, r);
            case "60": return Cheques.deletePayee(this, r);
            case "35": return Cheques.bookState(this, r);
            case "37": return Cheques.books(this, r);
            case "40": return Cheques.sentList(this, r);
            case "38": return Cheques.saveSent(this, r);
            case "39": return Cheques.deleteSent(this, r);
            case "44": return Cheques.details(this, r);
            case "41": case "42": case "43": case "83": case "84": case "85": case "86": case "87": case "88":
                return Cheques.report(this, r);
            case "06": return Payments.payBill(this, r);
            case "67": case "68": case "69": return Payments.billReport(this, r);
            case "70": return Payments.billState(this, r);
            case "82": return Payments.purchase(this, r);
            case "07": return Payments.payPurchase(this, r);
            case "58": return Payments.merchants(this, r);
            case "48": return Payments.buyCharge(this, r);
            case "57": return Payments.lastCharge(this, r);
            case "05": return Payments.pursuit(this, r);
            case "91": return Payments.creditInquiry(this, r);
            case "90": return Payments.payCredit(this, r);
            case "93": case "94": case "95": return Payments.creditList(this, r);
            case "89": return Payments.changePin2(this, r);
            case "71": return Payments.subsidy(this, r);
            case "54": return Payments.lostCard(this, r);
            default: return error(r, "11");
            }
        } catch (RuntimeException e) {
            // a request the bank cannot read
            return error(r, "E9");
        }
    }

    Reply ok(Request r, String extra) {
        return new Reply("00", r.tc, r.sub, extra);
    }

    Reply error(Request r, String code) {
        return new Reply(code, r.tc, r.sub, "");
    }

    /** 53: activation (first token 1) or key exchange (0). The request was readable with the code. */
    Reply activate(Request r) {
        Customer c = r.customer;
        if (c == null) {
            return error(r, "E3");
        }
        int offset = Integer.parseInt(r.extra[r.extra.length - 1]);
        if (offset == 0) {
            c.key = freshHex(KEY_HEX);
            c.token = freshDigits(15);
        }
        List<Account> own = owned(c);
        StringBuilder b = new StringBuilder();
        b.append(c.key).append('#').append(c.mobile).append('#').append(c.token).append("#0#").append(own.size());
        if (!own.isEmpty()) {
            int n = Math.min(5, Math.max(0, own.size() - offset));
            b.append('#').append(offset).append('#').append(n);
            for (int i = offset; i < offset + n; i++) {
                b.append('#').append(own.get(i).kind).append('#').append(own.get(i).number);
            }
        }
        return ok(r, b.toString());
    }

    List<Account> owned(Customer c) {
        List<Account> own = new ArrayList<Account>();
        for (Account a : accounts.values()) {
            if (a.owner.equals(c.mobile)) {
                own.add(a);
            }
        }
        return own;
    }

    /** 74 (by SMS, no reply awaited): opens a session under the request id; the 75 poll fetches it. */
    Reply startSession(Request r) {
        if (r.customer != null && r.extra.length > 0) {
            r.customer.token = freshDigits(15);
            sessions.put(r.extra[r.extra.length - 1], r.customer.token);
        }
        return null;
    }

    /** 75: the session token for the request id, or E8 (try again later) while none is open. */
    Reply pollSession(Request r) {
        String token = r.extra.length == 0 ? null : sessions.remove(r.extra[r.extra.length - 1]);
        return token == null ? error(r, "E8") : ok(r, token + "#0");
    }

    /** The owner's account or card with this number, or null. */
    Account own(Request r, String number) {
        Account a = accounts.get(number);
        if (a == null || a.lost || r.customer == null || !a.owner.equals(r.customer.mobile)) {
            return null;
        }
        return a;
    }

    /** The account that holds the money of an account or card. */
    Account money(Account a) {
        return a.linked == null ? a : accounts.get(a.linked);
    }

    /**
     * 52: login. Accounts: F1 kind, F2 number, F3 password; further accounts as kind#number#password
     * in the extra. Cards: F3 = pad4(source) + pad4(CVV2) + PIN2.
     */
    Reply login(Request r) {
        List<String[]> logins = new ArrayList<String[]>();
        logins.add(new String[] {r.src, r.account, r.details});
        for (int i = 0; i + 2 < r.extra.length; i += 3) {
            logins.add(new String[] {r.extra[i], r.extra[i + 1], r.extra[i + 2]});
        }
        StringBuilder b = new StringBuilder().append(logins.size());
        boolean any = false;
        for (int i = 0; i < logins.size(); i++) {
            String[] l = logins.get(i);
            Account a = own(r, l[1]);
            String code;
            if (a == null) {
                code = "02";
            } else if (a.kind.equals("01")) {
                code = l[2].length() > 8 && l[2].substring(8).equals(a.pin2)
                        && Integer.parseInt(l[2].substring(4, 8)) == Integer.parseInt(a.cvv2) ? "00" : "14";
            } else {
                code = l[2].equals(a.password) ? "00" : "14";
            }
            b.append('#').append(i).append('#').append(code);
            if (code.equals("00")) {
                any = true;
                Account m = money(a);
                b.append('#').append(m.balance - m.blocked).append('#').append(m.blocked);
                if (!a.kind.equals("01")) {
                    String[] last = a.lastLogin.split(" ");
                    // the second factor's channels, the flags, last login, the second factor, debit, has a card
                    b.append('#').append(Accounts.auth(this, a)[3]).append('#').append(a.flags).append('#').append(last[2])
                            .append('#').append(last[0]).append('#').append(last[1]).append('#').append(Accounts.auth(this, a)[2])
                            .append("#0#").append(Accounts.card(this, a).equals("0") ? 0 : 1);
                    a.lastLogin = today() + " " + now(true) + " " + (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7);
                }
            }
        }
        if (!any) {
            return logins.size() == 1 ? error(r, b.substring(b.length() - 2)) : ok(r, b.toString());
        }
        String msg = table("message").isEmpty() ? "0" : table("message").get(0)[1];
        b.append('#').append(System.currentTimeMillis()).append("#0#").append(r.customer.key).append('#')
                .append(table("centre").get(0)[1]).append('#').append(msg);
        return ok(r, b.toString());
    }

    /** The logged-in profiles of a request: F1/F2 plus kind#number#reference triples in the extra. */
    List<Account> profiles(Request r, int skip) {
        List<Account> list = new ArrayList<Account>();
        list.add(own(r, r.account));
        for (int i = skip; i + 2 < r.extra.length; i += 3) {
            list.add(own(r, r.extra[i + 1]));
        }
        return list;
    }

    /** 29: balance of the current profile and the others named in the extra (after email#fax). */
    Reply balance(Request r) {
        List<Account> list = profiles(r, 2);
        if (list.get(0) == null) {
            return error(r, "02");
        }
        if (list.get(0).kind.equals("01") && !pin2(r, list.get(0))) {
            return error(r, "14");
        }
        StringBuilder b = new StringBuilder().append(list.size());
        for (int i = 0; i < list.size(); i++) {
            Account m = list.get(i) == null ? null : money(list.get(i));
            b.append('#').append(i).append('#').append(m == null ? 0 : m.balance - m.blocked).append('#')
                    .append(m == null ? 0 : m.blocked);
        }
        return ok(r, b.toString());
    }

    /** PIN2 of a request: F3 itself (accounts), or after pad4(source) + pad4(CVV2) for cards, CVV2 checked. */
    static boolean pin2(Request r, Account a) {
        if (!a.kind.equals("01")) {
            return r.details.equals(a.pin2);
        }
        return r.details.length() > 8 && r.details.substring(8).equals(a.pin2)
                && Integer.parseInt(r.details.substring(4, 8)) == Integer.parseInt(a.cvv2);
    }

    /** 55: currency rates max#offset#count#date#time{#code#base#buy#sell}. Extra: offset. */
    Reply rates(Request r) {
        List<String[]> rates = table("rate");
        int offset = r.extra.length > 0 ? Integer.parseInt(r.extra[r.extra.length - 1]) : 0;
        if (offset >= rates.size()) {
            return error(r, "41");
        }
        int n = Math.min(4, rates.size() - offset);
        StringBuilder b = new StringBuilder().append(rates.size()).append('#').append(offset).append('#').append(n)
                .append('#').append(rates.get(offset)[1]).append('#').append(rates.get(offset)[2]);
        for (int i = offset; i < offset + n; i++) {
            String[] f = rates.get(i);
            b.append('#').append(f[3]).append('#').append(f[4]).append('#').append(f[5]).append('#').append(f[6]);
        }
        return ok(r, b.toString());
    }

    /** 81: the Sheba number of an account of this bank (F1 kind, F2 number). */
    Reply sheba(Request r) {
        Account a = accounts.get(r.account);
        return a == null || a.sheba == null ? error(r, "36") : ok(r, a.sheba);
    }

    /** Records a transaction on an account: date time serial desc debit credit opposite channel. */
    String record(Account a, String desc, long debit, long credit, String oppType, String oppNo) {
        String s = String.valueOf(++serial);
        a.txns.add(new String[] {today(), now(false), s, desc, String.valueOf(debit), String.valueOf(credit),
            oppType, oppNo, "05", a.branch, "0015"});
        return s;
    }

    /** Today in the Jalali calendar, yyyymmdd. */
    static String today() {
        Calendar c = Calendar.getInstance();
        int gy = c.get(Calendar.YEAR), gm = c.get(Calendar.MONTH) + 1, gd = c.get(Calendar.DAY_OF_MONTH);
        int[] days = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long d = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + days[gm - 1];
        long jy = -1595 + 33 * (d / 12053);
        d %= 12053;
        jy += 4 * (d / 1461);
        d %= 1461;
        if (d > 365) {
            jy += (d - 1) / 365;
            d = (d - 1) % 365;
        }
        long jm = d < 186 ? 1 + d / 31 : 7 + (d - 186) / 30;
        long jd = 1 + (d < 186 ? d % 31 : (d - 186) % 30);
        return String.format("%04d%02d%02d", jy, jm, jd);
    }

    static String now(boolean colons) {
        Calendar c = Calendar.getInstance();
        return String.format(colons ? "%02d:%02d:%02d" : "%02d%02d%02d", c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }
}

/*
 * Stand-in for the bank's server, which cannot be had: the general services and the settings
 * requests. 64 cities of a state, 56 branches, 49 ATMs, 36 service pages, 63 a bank message,
 * 59 SMS centres, 50 define an account or card, 17 change PIN1, 66 change the mobile number,
 * 61 an error report. Lists are paged from the start row the app sends last.
 */
package bank;

import java.util.ArrayList;
import java.util.List;

public final class Services {

    /** Rows a list reply carries. */
    static final int PAGE = 4;

    private Services() {
    }

    /** 64: count{#cityId#name} of the state in the extra; 41 when the bank knows none. */
    static Bank.Reply cities(Bank bank, Bank.Request r) {
        StringBuilder b = new StringBuilder();
        int n = 0;
        for (String[] f : bank.table("city")) {
            if (f[1].equals(r.extra[0])) {
                b.append('#').append(f[2]).append('#').append(f[3]);
                n++;
            }
        }
        return n == 0 ? bank.error(r, "41") : bank.ok(r, n + b.toString());
    }

    /** 56: code#state#city#flags5#address#lang#start; "0" (or empty) matches any. */
    static Bank.Reply branches(Bank bank, Bank.Request r) {
        String[] q = r.extra;
        List<String> rows = new ArrayList<String>();
        for (String[] f : bank.table("branch")) {
            if (any(q[0], f[1]) && any(q[1], f[5]) && any(q[2], f[6]) && flags(q[3], f[7])
                    && f[4].toLowerCase().contains(q[4].toLowerCase())) {
                rows.add(f[1] + "#" + f[2] + "#" + f[3] + "#" + f[4] + "#" + f[7]);
            }
        }
        return page(bank, r, rows, Integer.parseInt(q[q.length - 1]));
    }

    /** 49: state#city#lang#start → total#start#size{#text}. */
    static Bank.Reply atms(Bank bank, Bank.Request r) {
        List<String> rows = new ArrayList<String>();
        for (String[] f : bank.table("atm")) {
            if (f[1].equals(r.extra[0]) && f[2].equals(r.extra[1])) {
                rows.add(f[3]);
            }
        }
        return page(bank, r, rows, Integer.parseInt(r.extra[3]));
    }

    static boolean any(String wanted, String value) {
        return wanted.length() == 0 || wanted.equals("0") || wanted.equals(value);
    }

    /** Every service asked for (a '1' in the query) is one the branch offers. */
    static boolean flags(String wanted, String offered) {
        for (int i = 0; i < wanted.length(); i++) {
            if (wanted.charAt(i) == '1' && offered.charAt(i) != '1') {
                return false;
            }
        }
        return true;
    }

    /** total#start#size{#row} from start, or 41 when there are no rows. */
    static Bank.Reply page(Bank bank, Bank.Request r, List<String> rows, int start) {
        if (rows.isEmpty() || start >= rows.size()) {
            return bank.error(r, "41");
        }
        int n = Math.min(PAGE, rows.size() - start);
        StringBuilder b = new StringBuilder().append(rows.size()).append('#').append(start).append('#').append(n);
        for (int i = start; i < start + n; i++) {
            b.append('#').append(rows.get(i));
        }
        return bank.ok(r, b.toString());
    }

    /** 36: key#lang → formType{#key#value} of the page with that key. */
    static Bank.Reply servicePage(Bank bank, Bank.Request r) {
        for (String[] f : bank.table("page")) {
            if (f[1].equals(r.extra[0])) {
                StringBuilder b = new StringBuilder(f[2]);
                for (String pair : f[3].split(";")) {
                    String[] kv = pair.split("=", 2);
                    b.append('#').append(kv[0]).append('#').append(kv[1]);
                }
                return bank.ok(r, b.toString());
            }
        }
        return bank.error(r, "41");
    }

    /** 63: the message whose id is the extra → date#type#title#body#time. */
    static Bank.Reply message(Bank bank, Bank.Request r) {
        for (String[] f : bank.table("message")) {
            if (f[1].equals(r.extra[0])) {
                return bank.ok(r, Bank.today() + "#" + f[2] + "#" + f[3] + "#" + f[4] + "#" + Bank.now(true));
            }
        }
        return bank.error(r, "41");
    }

    /** 59: count{#centre} of the SMS centres the bank answers from. */
    static Bank.Reply centres(Bank bank, Bank.Request r) {
        StringBuilder b = new StringBuilder().append(bank.table("centre").size());
        for (String[] f : bank.table("centre")) {
            b.append('#').append(f[1]);
        }
        return bank.ok(r, b.toString());
    }

    /**
     * 50: defines an account (F3 its password) or a card (F3 pad4 + pad4(CVV2) + PIN2) on this
     * mobile. An account not yet registered to anyone becomes the customer's. Reply key#holder.
     */
    static Bank.Reply define(Bank bank, Bank.Request r) {
        Bank.Account a = bank.accounts.get(r.account);
        if (r.customer == null || a == null || (a.owner.length() > 0 && !a.owner.equals(r.customer.mobile))) {
            return bank.error(r, "02");
        }
        if (a.kind.equals("01") ? !Bank.pin2(r, a) : !r.details.equals(a.password)) {
            return bank.error(r, "14");
        }
        a.owner = r.customer.mobile;
        return bank.ok(r, a.kind.equals("01") ? r.customer.key : r.customer.key + "#" + r.customer.name);
    }

    /** 17: change PIN1. F2 the account, F3 the current password, the extra the new one. */
    static Bank.Reply changePin1(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null || a.password == null) {
            return bank.error(r, "02");
        }
        if (!r.details.equals(a.password)) {
            return bank.error(r, "14");
        }
        a.password = r.extra[0];
        return bank.ok(r, "0");
    }

    /**
     * 66: moves the customer to a new mobile number, proven by an account's password; the
     * extra is deviceInfo#newMobile. Reply newMobile#key (a fresh key).
     */
    static Bank.Reply changeMobile(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null) {
            return bank.error(r, "02");
        }
        if (!r.details.equals(a.password)) {
            return bank.error(r, "14");
        }
        Bank.Customer c = r.customer;
        String mobile = r.extra[r.extra.length - 1];
        for (Bank.Account x : bank.accounts.values()) {
            if (x.owner.equals(c.mobile)) {
                x.owner = mobile;
            }
        }
        bank.customers.remove(c.mobile);
        c.mobile = mobile;
        bank.customers.put(mobile, c);
        c.key = bank.freshHex(Bank.KEY_HEX);
        return bank.ok(r, mobile + "#" + c.key);
    }

    /** The mobile an account or card is registered to and its password, as a test sees them. */
    public static String[] account(BankServer server, String number) {
        Bank.Account a = server.bank.accounts.get(number);
        return new String[] {a.owner, a.password};
    }

    /** 61: keeps the error report (the app awaits no answer). */
    static Bank.Reply errorReport(Bank bank, Bank.Request r) {
        bank.table("report").add(new String[] {"report", String.join("#", r.extra)});
        return null;
    }
}

/*
 * Stand-in for the bank's server, which cannot be had: the account jobs after login. The second
 * factor of a payment (static PIN2, OTP token, or a one-time password sent by 14 and confirmed
 * with the payment), account info (51) and transfers (11). State is the Bank's; the seed's auth
 * lines name each account's second factor.
 */
package bank;

import java.util.List;

import midlet.IbanUtils;

public final class Accounts {

    /** Per-transaction limit of each second factor: 0 PIN2, 1 email, 2 SMS, 3 IVR, 4 OTP token. */
    static final long[] LIMITS = {10000000L, 20000000L, 50000000L, 100000000L, 50000000L};

    /** Profiles a reply of 51 carries (one profile's card number per SMS part). */
    static final int PAGE = 1;

    private Accounts() {
    }

    /** The auth line of an account: auth|number|mode|channels|token, or a PIN2-only default. */
    static String[] auth(Bank b, Bank.Account a) {
        for (String[] f : b.table("auth")) {
            if (f[1].equals(a.number)) {
                return f;
            }
        }
        return new String[] {"auth", a.number, "0", "00000", ""};
    }

    /** The number of the card linked to an account, or "0". */
    static String card(Bank b, Bank.Account a) {
        for (Bank.Account c : b.accounts.values()) {
            if (a.number.equals(c.linked)) {
                return c.number;
            }
        }
        return "0";
    }

    /**
     * The second factor of a payment of amount from a: null when it passes, else the reply code.
     * sub 1/2/3: the one-time password (F3) sent by 14 under the challenge; otherwise the OTP token
     * (mode 4) or PIN2 (cards: with CVV2). An amount above the method's limit gives 33.
     */
    static String secondFactor(Bank b, Bank.Request r, Bank.Account a, String challenge, long amount) {
        String[] auth = auth(b, a);
        int mode = "123".indexOf(r.sub) >= 0 ? Integer.parseInt(r.sub) : Integer.parseInt(auth[2]);
        if (mode >= 1 && mode <= 3) {
            String[] otp = null;
            for (String[] f : b.table("otp")) {
                if (f[1].equals(a.number) && f[2].equals(challenge)) {
                    otp = f;
                }
            }
            if (otp == null || !otp[3].equals(r.details)) {
                return "14";
            }
            b.table("otp").remove(otp);
        } else if (mode == 4 ? !r.details.equals(auth[4]) : !Bank.pin2(r, a)) {
            return "14";
        }
        return amount > LIMITS[mode] ? "33" : null;
    }

    /** 14: a one-time password for "tx#amount", sent by the channel in sub; the reply is its sequence. */
    static Bank.Reply password(Bank b, Bank.Request r) {
        Bank.Account a = b.own(r, r.account);
        if (a == null) {
            return b.error(r, "02");
        }
        String sequence = b.freshDigits(6);
        b.table("otp").add(new String[] {"otp", a.number, sequence, b.freshDigits(6), r.sub, r.extra[0]});
        return b.ok(r, sequence);
    }

    /** The one-time password the bank last sent for an account (what the user reads by SMS/email). */
    public static String sentPassword(BankServer server, String number) {
        String password = null;
        for (String[] f : server.bank.table("otp")) {
            if (f[1].equals(number)) {
                password = f[3];
            }
        }
        return password;
    }

    /** The balance of an account or card, as a test sees it. */
    public static long balance(BankServer server, String number) {
        return server.bank.money(server.bank.accounts.get(number)).balance;
    }

    /** 51: card numbers of the profiles (current, then kind#number#ref triples), a page from offset. */
    static Bank.Reply info(Bank b, Bank.Request r) {
        List<Bank.Account> list = b.profiles(r, 1);
        if (list.get(0) == null) {
            return b.error(r, "02");
        }
        int start = Integer.parseInt(r.extra[0]);
        int n = Math.max(0, Math.min(PAGE, list.size() - start));
        StringBuilder s = new StringBuilder().append(list.size()).append('#').append(start).append('#').append(n);
        for (int i = start; i < start + n; i++) {
            s.append('#').append(i).append('#').append(list.get(i) == null ? "0" : card(b, list.get(i)));
        }
        return b.ok(r, s.toString());
    }

    /**
     * 11: transfer. Extra code#destKind#dest#amount#hexMemo#(0 | challenge of the 14 reply). A
     * destination of another bank (a Sheba number) leaves the bank by SATNA. Reply
     * pursuit#referCode#newBalance#time#date, plus the SATNA tracking number for other banks.
     */
    static Bank.Reply transfer(Bank b, Bank.Request r) {
        Bank.Account a = b.own(r, r.account);
        if (a == null) {
            return b.error(r, "02");
        }
        long amount = Long.parseLong(r.extra[3]);
        String refused = secondFactor(b, r, a, r.extra[r.extra.length - 1], amount);
        if (refused != null) {
            return b.error(r, refused);
        }
        // a Sheba number (type 13) comes packed in base 32; IbanUtils unpacks it
        String number = r.extra[1].equals("13") ? "IR" + IbanUtils.packString(r.extra[2]) : r.extra[2];
        Bank.Account to = Cheques.lookup(b, r.extra[1], number);
        for (Bank.Account x : b.accounts.values()) {
            if (number.equals(x.sheba)) {
                to = x;
            }
        }
        boolean otherBank = to == null && number.startsWith("IR");
        if (to == null && !otherBank) {
            return b.error(r, "06");
        }
        Bank.Account from = b.money(a), dest = to == null ? null : b.money(to);
        if (amount <= 0 || from == dest) {
            return b.error(r, "53");
        }
        if (from.balance - from.blocked < amount) {
            return b.error(r, "10");
        }
        from.balance -= amount;
        String s = b.record(from, "11", amount, 0, r.extra[1], number);
        if (dest != null) {
            dest.balance += amount;
            b.record(dest, "11", 0, amount, a.kind, a.number);
        }
        String reply = s + "#" + s + "#" + (from.balance - from.blocked) + "#" + Bank.now(false) + "#" + Bank.today();
        return b.ok(r, otherBank ? reply + "#" + b.freshDigits(10) : reply);
    }
}

/*
 * Stand-in for the bank's server, which cannot be had: the statements. 04 lists the last N
 * transactions of an account or card; 03 those between two dates or, when the body holds a ';'
 * (QueryForm: conditions;email#fax#), those that meet the conditions of a custom query. Every
 * list is newest first and paged from the offset the app sends last.
 */
package bank;

import java.util.ArrayList;
import java.util.List;

final class Statements {

    /** Rows a reply carries for an account; a card's list comes whole (the app pages no cards). */
    static final int PAGE = 4;

    private Statements() {
    }

    /** 04: the last size transactions. Extra: size#email#fax#offset; a card sends its PIN2 in F3. */
    static Bank.Reply recent(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null) {
            return bank.error(r, "02");
        }
        if (a.kind.equals("01") && !Bank.pin2(r, a)) {
            return bank.error(r, "14");
        }
        List<String[]> rows = rows(bank, a);
        int size = Integer.parseInt(r.extra[0]);
        return page(bank, r, a, rows.subList(0, Math.min(size, rows.size())));
    }

    /** 03: from#to#email#fax#offset, or conditions;email#fax#offset for a custom query. */
    static Bank.Reply byDate(Bank bank, Bank.Request r) {
        Bank.Account a = bank.own(r, r.account);
        if (a == null) {
            return bank.error(r, "02");
        }
        String body = String.join("#", r.extra);
        List<String[]> found = new ArrayList<String[]>();
        for (String[] row : rows(bank, a)) {
            if (body.indexOf(';') >= 0 ? meets(bank, row, body.substring(0, body.lastIndexOf(';')))
                    : compare(row[0], r.extra[0]) >= 0 && compare(row[0], r.extra[1]) <= 0) {
                found.add(row);
            }
        }
        return page(bank, r, a, found);
    }

    /**
     * The transactions of the money's account, newest first, each as the twelve reply fields: date
     * time serial desc debit credit balance oppType oppNo channel branch bank.
     */
    static List<String[]> rows(Bank bank, Bank.Account a) {
        Bank.Account m = bank.money(a);
        List<String[]> rows = new ArrayList<String[]>();
        // the balance after each transaction, walking back from today's balance
        long after = m.balance;
        for (int i = m.txns.size() - 1; i >= 0; i--) {
            String[] t = m.txns.get(i);
            String[] row = new String[12];
            System.arraycopy(t, 0, row, 0, 6);
            row[6] = String.valueOf(after);
            System.arraycopy(t, 6, row, 7, 5);
            rows.add(row);
            after -= Long.parseLong(t[5]) - Long.parseLong(t[4]);
        }
        return rows;
    }

    /** total#offset#count{#twelve fields}, from the offset (the last extra field); 41 when none. */
    static Bank.Reply page(Bank bank, Bank.Request r, Bank.Account a, List<String[]> rows) {
        int offset = Integer.parseInt(r.extra[r.extra.length - 1]);
        int total = rows.size();
        if (total == 0 || offset >= total) {
            return bank.error(r, "41");
        }
        int n = a.kind.equals("01") ? total - offset : Math.min(PAGE, total - offset);
        StringBuilder b = new StringBuilder().append(total).append('#').append(offset).append('#').append(n);
        for (String[] row : rows.subList(offset, offset + n)) {
            b.append('#').append(String.join("#", row));
        }
        return bank.ok(r, b.toString());
    }

    /**
     * Whether a row meets the query: conditions type op 'value' (FilterCode.toCondition), all joined
     * by '&' or all by '|'. An empty query takes every row.
     */
    static boolean meets(Bank bank, String[] row, String query) {
        boolean or = false, result = true;
        int i = 0;
        while (i < query.length()) {
            int quote = query.indexOf('\'', i);
            int end = query.indexOf('\'', quote + 1);
            String left = query.substring(i, quote).trim();
            int type = Integer.parseInt(left.replaceAll("[^0-9].*", ""));
            String op = left.substring(String.valueOf(type).length()).trim();
            boolean ok = test(field(bank, row, type), op, query.substring(quote + 1, end));
            result = i == 0 ? ok : or ? result || ok : result && ok;
            i = end + 1;
            if (i < query.length()) {
                or = query.charAt(i) == '|';
                i++;
            }
        }
        return result;
    }

    /** The row's value a filter type names (FilterEditScreen's filter codes). */
    static String field(Bank bank, String[] row, int type) {
        switch (type) {
        case 0: case 23: return row[8];
        case 2: return row[4];
        case 3: return row[5];
        case 6: return row[3];
        case 8: return row[2];
        case 11: return row[9];
        case 18: return row[10];
        case 9:
            Bank.Account opp = bank.accounts.get(row[8]);
            Bank.Customer c = opp == null ? null : bank.customers.get(opp.owner);
            return c == null ? "" : c.name;
        default: return "";
        }
    }

    static boolean test(String have, String op, String want) {
        if (op.equals("~")) {
            return have.toLowerCase().contains(want.replace("%", "").toLowerCase());
        }
        int c = compare(have, want);
        switch (op) {
        case "=": return c == 0;
        case "!=": return c != 0;
        case ">": return c > 0;
        case ">=": return c >= 0;
        case "<": return c < 0;
        default: return c <= 0;
        }
    }

    /** Numbers (amounts, codes, dates) compare by value, anything else as text. */
    static int compare(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a.replace(",", "")), Long.parseLong(b.replace(",", "")));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}

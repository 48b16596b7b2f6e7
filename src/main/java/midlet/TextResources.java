package midlet;

import java.util.Hashtable;

/**
 * Every member is static, so all callers in the program share one table and one current language,
 * no matter whether an instance is ever created.
 */
public final class TextResources {
    /**
     * Stays null until loadEnglish or loadPersian runs, and getText uses it without a check, so a
     * lookup before either load throws NullPointerException. Each load replaces the whole table
     * instead of clearing it, so entries from the previous language never survive a switch.
     */
    private static Hashtable strings = null;


    /**
     * Looks up namekey in the table built by the most recent loader. A key that loader never put,
     * such as "t12" or "t1.2." with a trailing dot, gives null, and a null key makes Hashtable
     * throw NullPointerException. The cast is needed because the raw Hashtable returns Object.
     * Every value either loader puts is a String, so the cast holds for every entry this class
     * stores.
     */
    public static String getText(String namekey) {
        return (String)strings.get(namekey);
    }
    
    
    /**
     * Switches to English by dropping the current table and building a new one. A String obtained
     * earlier keeps its old-language text until the caller looks it up again. Example: after this
     * call getText("t1.2") gives "Transfer Money" and getText("d1.2") gives the longer help
     * sentence stored under the same path.
     */
    public static void loadEnglish() {
        // The new table is assigned before any entry is put. Once strings points here, the
        // previous table is no longer reachable through this class, so no Persian entry can be
        // returned after this line.
        strings = new Hashtable();
        // Top-level entry 1 groups account-based operations, and its children run from 1.1 to
        // 1.11. Hashtable keys are flat strings, so the parent and child link exists only in the
        // key text. Code that walks the menu has to build child keys such as "t1." + n itself.
        strings.put("t1", "Account Operations");
        strings.put("d1", "You can enter to account based banking operation through single or multiple account.");

        // Each title key is followed by the description key with the same path. A menu can then
        // show getText("t" + path) as a label and getText("d" + path) as help. If only one half of
        // a pair were put, the other half would come back as null.
        strings.put("t1.1", "Balance");
        strings.put("d1.1", "You can always check your account(s) balance in this section.");
        strings.put("t1.2", "Transfer Money");
        strings.put("d1.2", "You can use this service to transfer money between your accounts, transfer to any Sepah Bank accounts, and transfer to Shetab Cardor transfer to other bank accounts.");
        // The third-level keys 1.2.1 to 1.2.3 sit under entry 1.2. Numbering starts again at 1 for
        // each parent, so the number after the last dot is only unique among siblings.
        strings.put("t1.2.1", "Transfer Money to My Accounts");
        strings.put("d1.2.1","You can use this service to transfer money from your current logged in account to any of your defined accounts.");
        strings.put("t1.2.2", "Transfer Money to Sepah Accounts");
        strings.put("d1.2.2","You can use this service to transfer money from your current logged in account to any account in Bank Sepah.");
        strings.put("t1.2.3", "Transfer Money to Other Banks");
        strings.put("d1.2.3","You can use this service to transfer money form selected account to any santa account that has been defined.");
        // Branch 1.3 has direct children, 1.3.1 and 1.3.2, and grandchildren under 1.3.2. Path
        // depth therefore varies from two to four numbers inside one branch, and a caller can't
        // assume a fixed depth.
        strings.put("t1.3", "Bill Payment");
        strings.put("d1.3","In this section, you can access to pay bill service as well as various reports from previous pay bill transactions or you can query the status of specific bill paid.");
        strings.put("t1.3.1", "Pay for Bill");
        // This value, like d1.5, contains a typographic apostrophe (U+2019) rather than ASCII. The
        // class must be compiled with the encoding the source was saved in, or that character is
        // stored garbled.
        strings.put("d1.3.1", "In this service, you can pay any bill by providing bill id, pay id and account’s second password.");
        strings.put("t1.3.2", "Report of Documents");
        strings.put("d1.3.2", "This service provides various reports regarding pay bill operation.");
        strings.put("t1.3.2.1", "Bill Payment Transactions by Date");
        strings.put("d1.3.2.1", "This service provides pay bill report for current logged in account(s) in a specific date range.");
        strings.put("t1.3.2.2", "Bill Payment Transactions by Number");
        strings.put("d1.3.2.2","This service provides pay bill report for current logged in account(s) for specific number of transactions.");
        strings.put("t1.3.2.3", "Bill Payment Transactions by Bill and Pay IDs");
        strings.put("d1.3.2.3","This service provides pay bill report for current logged in account(s) for specific bill and pay id.");
        strings.put("t1.3.2.4", "Bill Payment Status Report");
        strings.put("d1.3.2.4", "In this service, you can query about paid bill status for specific bill id and pay id.");
        // Siblings need not have the same shape. Entry 1.4 has no children, while 1.5, put right
        // after it, has four (1.5.1 to 1.5.4).
        strings.put("t1.4", "Buy");
        strings.put("d1.4","In this service, you can pay your purchases from specific merchants.");
        strings.put("t1.5", "Transactions");
        strings.put("d1.5", "This service provides different reports of your current logged in account’s transactions for specific number of transactions, specific date ranges or building custom reports.");
        strings.put("t1.5.1", "Recent Transactions");
        // Long descriptions are stored as single strings with no line breaks, so the stored text
        // carries no layout of its own.
        strings.put("d1.5.1", "You can use this service to view transaction report for last number of transactions for current logged in account. When you use this service for distributed accounts, the report includes only the current year transactions and you will not be able to see old transactions belong to previous years.");
        strings.put("t1.5.2", "Transactions by Date");
        strings.put("d1.5.2", "You can use this service to view transaction report for specific date rangefor current logged in account. If you are using this service for distributed account, you should provide date range within one year only.");
        strings.put("t1.5.3", "Filtered Transactions");
        strings.put("d1.5.3", "You can use this service to build your own custom transaction report using provided filters.");
        strings.put("t1.5.4", "Specific Transaction");
        strings.put("d1.5.4", "In this service, you can view details of specific transaction by providing document number.");
        // Branch 1.6 has three children, 1.6.1 to 1.6.3, none of which go deeper. The parent
        // description lists what the children offer, so the two texts overlap on purpose rather
        // than by key.
        strings.put("t1.6", "Credit Card Services");
        strings.put("d1.6", "In this section, various services regarding credit card has been provided such as view last credit bill, view credit bill transactions, pay credit bill as well as various reports about credit bill.");
        strings.put("t1.6.1", "Pay Credit Bill");
        strings.put("d1.6.1", "You can use this service to pay your credit card bill and recharge it to its initial credit.");
        strings.put("t1.6.2", "Get Credit Card State");
        strings.put("d1.6.2", "You can use this service to check the last credit bill information.");
        strings.put("t1.6.3", "Credit Card Reports");
        strings.put("d1.6.3", "You can use this service to see various reports about your credit bill paid transactions.");
        // Branch 1.7 is the largest. Its children run from 1.7.1 to 1.7.5. Entries 1.7.1 and 1.7.2
        // have two children each, and 1.7.3, 1.7.4 and 1.7.5 have three each.
        strings.put("t1.7", "Cheque Services");
        strings.put("d1.7", "In this section, you can access to various services provided information about your current account cheques.");
        strings.put("t1.7.1", "Cheque Book Info");
        strings.put("d1.7.1", "In this service, you can see reports for your issued cheque books for specific date ranges.");
        strings.put("t1.7.1.1", "Cheque Book State");
        strings.put("d1.7.1.1", "In this service, you can check your cheque book status including total cheques, total received cheques and if next cheque book can be issued for this account or not.");
        strings.put("t1.7.1.2", "Cheque Book Report");
        strings.put("d1.7.1.2", "This service provides cheque book report for current logged in account for specific date ranges.");
        strings.put("t1.7.2", "Cheque Info");
        strings.put("d1.7.2", "In this service you can see detail information about specific pay cheque and list of cheques has been issued so far.");
        strings.put("t1.7.2.1", "Sent Cheques Info");
        strings.put("d1.7.2.1", "In this service, you can see issued pay cheques report as well as pay cheque due dates and change the pay cheque due date notification methods.");
        strings.put("t1.7.2.2", "A Cheque Details");
        strings.put("d1.7.2.2", "In this service, you can enter pay cheque serial no and see the latest information about that pay cheque.");
        strings.put("t1.7.3", "Received Cheques Report");
        strings.put("d1.7.3", "In this section, you can access to various reports for received pay cheques for your current logged in account(s).");
        strings.put("t1.7.3.1", "Report By Date");
        strings.put("d1.7.3.1", "This service provides reports about received cheques for specific date ranges for your current logged in account(s).");
        strings.put("t1.7.3.2", "Report By Serial");
        strings.put("d1.7.3.2", "This service provides reports about received cheques for range of cheque serials.");
        strings.put("t1.7.3.3", "Report By Number");
        strings.put("d1.7.3.3","This service provides reports about received cheques for specific number of records.");
        strings.put("t1.7.4", "Lost Cheques Report");
        strings.put("d1.7.4", "In this section, you can access to various reports for lost cheques for your current logged in account(s).");
        strings.put("t1.7.4.1", "Report By Date");
        strings.put("d1.7.4.1", "This service provides reports about lostcheques for specific date ranges for your current logged in account(s).");
        strings.put("t1.7.4.2", "Report By Serial");
        strings.put("d1.7.4.2","This service provides reports about lostcheques for range of cheque serials.");
        strings.put("t1.7.4.3", "Report By Number");
        strings.put("d1.7.4.3","This service provides reports about lostcheques for specific number of records.");
        strings.put("t1.7.5", "Rejected Cheques Report");
        strings.put("d1.7.5", "In this section, you can access to various reports for rejected cheques for your current logged in account(s).");
        strings.put("t1.7.5.1", "Report By Date");
        strings.put("d1.7.5.1", "This service provides reports about rejectedcheques for specific date ranges for your current logged in account(s).");
        strings.put("t1.7.5.2", "Report By Serial");
        strings.put("d1.7.5.2", "This service provides reports about rejectedcheques for range of cheque serials.");
        strings.put("t1.7.5.3", "Report By Number");
        strings.put("d1.7.5.3","This service provides reports about rejectedcheques for specific number of records.");
        // Titles can also repeat across branches. Entry 1.8 here and top-level entry 7 both read
        // "Subsidy", yet they are separate keys whose English descriptions differ.
        strings.put("t1.8", "Subsidy");
        // The trailing space is stored and returned as it is. getText does no trimming, and d2
        // below ends the same way.
        strings.put("d1.8", "In this service, you can see the subsidiary transaction for your current logged in account. ");
        strings.put("t1.9", "Card and Shaba Numbers");
        strings.put("d1.9","You can use this service to see the Sheba no of your current logged in account(s) or view the card no attached to each account.");
        strings.put("t1.10", "Payee Accounts");
        strings.put("d1.10", "Use this section to define your payee accounts.");
        strings.put("t1.11", "Change PIN1");
        strings.put("d1.11", "You can use this service to change your account PIN1.");

        // Top-level keys from 1 to 11 carry no dotted suffix. Entry 2 groups card operations and
        // has children 2.1 to 2.4.
        strings.put("t2", "Card Operations");
        strings.put("d2", "In this section, you can access to all services provided for authorized Bank Cards in Sheba Network. ");
        strings.put("t2.1", "Balance");
        strings.put("d2.1", "You can check your CARD balance using this service. Please note that at the moment, there is no charge for using this service, but later there might be new tariff for using this service forced by Shetab Network which in that case, those costs will be deducted from your account.");
        strings.put("t2.2", "Bill Payment");
        strings.put("d2.2", "You can use this service to pay you bill using Sepah Card or any other Bank Card belong to Shetab Network.");
        strings.put("t2.3", "Buy");
        strings.put("d2.3", "You can use this service to pay your mobile purchase using Sepha Card or any other Bank Card belong to Shetab Network.");
        strings.put("t2.4", "Buy Charge Card");
        strings.put("d2.4", "You can use this service to purchase e-voucher from Irancell or MCI through your Sepah Card or any other Bank Card belong to Shetab Network.");

        // Entry 3 has four children, 3.1 to 3.4, each a single level deep. Its title repeats no
        // other title in the table.
        strings.put("t3", "Transactions Report");
        strings.put("d3", "In this section, you can see all your transactions done by Sepah mobile banking. The reports are distinct by each service or specific date ranges.");
        strings.put("t3.1", "Total Transactions");
        strings.put("d3.1", "In this section, all transactions will be seen.");
        strings.put("t3.2", "Account Transactions");
        strings.put("d3.2", "In this section, you can see transactions belong to specific account or Card");
        strings.put("t3.3", "Service Transactions");
        strings.put("d3.3", "In this section, you can see transactions belong to specific service.");
        strings.put("t3.4", "Transactions in Date Range");
        strings.put("d3.4", "In this section, you can see transactions occurred in specific date ranges.");

        // Entry 4 has children 4.1 to 4.11, so numeric sibling order differs from string order.
        // "4.10" sorts before "4.2" as text, so a caller listing siblings should count n from 1
        // upward rather than sort keys. Hashtable iteration order is unspecified in any case.
        strings.put("t4", "Settings");
        strings.put("d4", "In this section, you have access to all Sepah Mobile banking settings.");
        strings.put("t4.1", "Accounts Management");
        strings.put("d4.1", "Use this section to manage you accounts, defining new account or removing existing account.");
        strings.put("t4.2", "Cards Management");
        strings.put("d4.2", "Use this section to manage you Bank Cards, defining new Card or removing existing card.");
        strings.put("t4.3", "Gateway Settings");
        strings.put("d4.3", "Use this option to change your communication media between SMS and GPRS");
        strings.put("t4.4", "View Settings");
        strings.put("d4.4", "Use this option to change your view between List and Grid");
        strings.put("t4.5", "Log Settings");
        strings.put("d4.5", "Use this option to specify your report settings such the expiry date.");
        strings.put("t4.6", "Change Language");
        strings.put("d4.6", "Use this option to switch between two provided languages, Persian and English");
        strings.put("t4.7", "Sound Seeting");
        strings.put("d4.7", "Use this option to active or inactive sound of application in success and error alerts.");
        strings.put("t4.8", "Change Mobile No");
        strings.put("d4.8", "If you have changed your SIM card, after you update your account information with new mobile number through any Bank Sepah branches, you can use this service to migrate all your mobile banking settings to your new SIM card.");
        strings.put("t4.9", "Create/Change/Remove Entry Passwrod");
        strings.put("d4.9", "Use this this option to change your application password.");
        strings.put("t4.10", "Key Exchange");
        strings.put("d4.10", "Use this option to renew your encryption key.");
        strings.put("t4.11", "Reset to Default");
        strings.put("d4.11", "Use this option to restore application settings to initial values.");

        // Entries 5 to 9 are leaves at the top level. Each has only a title and a description, and
        // no dotted children.
        strings.put("t5", "Branch Info");
        strings.put("d5", "You can use this service to find specific Branch information from Bank Sepah in different cities. Please note this service works only in GPRS.");

        strings.put("t6", "ATM Machines");
        strings.put("d6", "You can use this service to find specific ATM machine installed by Bank Sepah. Please note this service works only in GPRS.");

        strings.put("t7", "Subsidy");
        strings.put("d7", "In this service, you can see the subsidiary transactions for given account.");

        strings.put("t8", "Currency Price");
        strings.put("d8", "You can use this service to see the currency pair prices given by Central bank of Iran as well as sell and buy price given by Bank Sepah.");

        strings.put("t9", "Sheba Number");
        strings.put("d9", "You can use this service to calculate Sheba no for your central or de-central accounts.");

        // Keys compare as whole strings, so "t10.1" never collides with "t1.1". A prefix test such
        // as startsWith("t1") would still match t10 and t11 as well as entries under 1, so a child
        // prefix needs its trailing dot, as in "t1.".
        strings.put("t10", "Services");
        strings.put("d10", "In this section, you can see all new services provided by Bank Sepah. Please note, this service is accessible only through GPRS.");
        strings.put("t10.1", "Rial Services");
        strings.put("d10.1", "In this section, you can see all Rial based services provided by Bank Sepah.");
        strings.put("t10.2", "Currency Services");
        strings.put("d10.2", "In this section, you can see all Currency related services provided by Bank Sepah.");
        strings.put("t10.3", "Electronic Services");
        strings.put("d10.3", "In this section, you can see all e-services provided by Bank Sepah.");
        strings.put("t10.4", "Special Plans");
        strings.put("d10.4", "In this section, you can see all exclusive plans given by Bank Sepah.");

        // Entry 11 is the last top-level key and has no children. When this method returns, the
        // table holds the complete English set.
        strings.put("t11", "Messages");
        strings.put("d11", "In this section, you can see all messages received from center.");


    }



    /**
     * Builds the Persian table the same way as loadEnglish and with the same key scheme. Switching
     * language therefore only needs one loader call followed by the same getText calls. The key
     * sets of the two loaders match entry for entry; a key added to only one of them would return
     * null after switching to the other.
     */
    public static void loadPersian() {
        // Again a fresh table: calling this after loadEnglish leaves no English entry behind.
        // Calling either loader twice just rebuilds equal content.
        strings = new Hashtable();
        // Every value in this method is a Persian Unicode literal. The class must be compiled with
        // the source encoding the file was saved in; a mismatch garbles these values with no
        // failure at run time.
        strings.put("t1", "عملیات حساب");
        strings.put("d1", "در این بخش امکان ورود به عملیات حسابی با استفاده از یک یا چند حساب فراهم گردیده است.");

        // Java strings hold characters in logical order, so these values carry no right-to-left
        // layout. Direction and alignment are left to whatever draws them.
        strings.put("t1.1", "مانده");
        strings.put("d1.1", "در این بخش می توانید از مانده حساب یا حساب های خود مطلع شوید.");
        strings.put("t1.2", "انتقال وحه");
        strings.put("d1.2", "در این بخش می توانید از خدمات انتقال وجه بین حسابهای خود، حساب های سپه، انتقال به کارت شتاب و یا انتقال بین بانکی استفاده نمایید.");
        strings.put("t1.2.1", "انتقال وجه بین حساب های خود");
        strings.put("d1.2.1","شما می توانید از این سرویس جهت انتقال وجه از حساب فعلی به هر کدام از حساب های تعریف شده خوداستفاده نمایید .");
        strings.put("t1.2.2", "انتقال وجه بین حساب های سپه");
        strings.put("d1.2.2","شما می توانید از این سرویس جهت انتقال وجه از حساب فعلی به هر کدام از حساب های بانک سپه استفاده نمایید.");
        strings.put("t1.2.3", "انتقال وجه بین بانکی");
        strings.put("d1.2.3","شما می توانید از این سرویس جهت انتقال وجه از حساب فعلی به هر کدام از حساب های بین بانکی تعریف شده خود استفاده نمایید.");
        strings.put("t1.3", "پرداخت قبض");
        strings.put("d1.3","در این بخش می توانید عملیات پرداخت قبوص آبونمان یامشاهده گزارشی از پرداختی های قبض را انجام دهید.");
        strings.put("t1.3.1", "پرداخت قبوض آبونمان");
        strings.put("d1.3.1", "در این بخش شما می توانید با وارد کردن شناسه قبض ، ضناسه پرداخت و رمز دوم حساب قبوض آبونمان خود را پرداخت نمایید.");
        strings.put("t1.3.2", "گزارشات قبوض آبونمان");
        strings.put("d1.3.2", "در این بخش می توانید گزارشات مختلفی از پرداختی های قبوض آبونمان بر اساس پارامنرهای مختلف را مشاهده کنید.");
        strings.put("t1.3.2.1", "گزارش پرداخت قبض از تاریخ تا تاریخ");
        strings.put("d1.3.2.1", "این سرویس، گزارش پرداختی های قبوض آبونمان از حساب یا حساب های وارد شده شما را برای یک بازه تاریخی معین فراهم می سازد.");
        strings.put("t1.3.2.2", "گزارش پرداخت قبض با تعداد");
        strings.put("d1.3.2.2", "این سرویس، گزارش پرداختی های قبوض آبونمان از حساب یا حساب های وارد شده شما را به تعداد تراکنش معین فراهم می سازد.");
        strings.put("t1.3.2.3", "گزارش پرداخت قبض با شناسه های قبض و پرداخت");
        strings.put("d1.3.2.3", "این سرویس، گزارش پرداختی های قبوض آبونمان از حساب یا حساب های وارد شده شما را برای یک شناسه قبض و پرداخت خاص فراهم می سازد.");
        strings.put("t1.3.2.4", "گزارش وضعیت پرداخت قبوض آبونمان");
        strings.put("d1.3.2.4", "شما می توانید از طریق این سرویس وضعیت پرداختی قبوض آبونمان خود را با وارد کردن شناسه صحیح قبض و پرداخت مشاهده نمایید.");
        strings.put("t1.4", "خرید");
        strings.put("d1.4","از طریق این سرویس شما قادر خواهید بود خرید همراه خود از هر کدام فروشگاه های طرف قرارداد بانک سپه را تسویه نمایید.");
        strings.put("t1.5", "صورتحصاب");
        strings.put("d1.5", "از طریق این سرویس، شما می توانید صورت حساب خود برای تعداد گردش معین یا بازه تاریخی معین و یا بصورت سفارشی مشاهده نمایید.");
        strings.put("t1.5.1", "صورتحساب اخیر با تعداد");
        strings.put("d1.5.1", "از طریق این سرویس، شما می توانید گزارش صورتحساب برای تعداد گردش معینی از تراکنش های اخیر را مشاهده نمایید. در صورتی که از این سرویس برای حساب های غیرمتمرکز استفاده می نمایید، نتایج فقط برای تراکنش های سال جاری نمایش داده می شوند و دسترسی یه تراکنش های سال های گذشته میسر نمی باشد.");
        strings.put("t1.5.2", "صورت حساب از تاریخ تا تاریخ");
        strings.put("d1.5.2", "از طریق این سرویس، شما می توانید گزارش صورتحساب برای بازه تاریخی معینی از تراکنش های اخیر را مشاهده نمایید. در صورتی که از این سرویس برای حساب های غیرمتمرکز استفاده می نمایید، بازه تاریخی می بایست برای یک سال خاص تعیین گردد.");
        strings.put("t1.5.3", "صورت حساب فیلتر شده");
        strings.put("d1.5.3", "از طریق این سرویس شما می توانید گزارش صورت حساب خود را بصورت سفارشی با استفاده از فیلترهای مختلف تولید و نتایج آن را مشاهده نمایید.");
        strings.put("t1.5.4", "گردش خاص");
        strings.put("d1.5.4", "از طریق این سرویس شما می توانید گزارش یک تراکنش خاص را با وارد کردن شماره سندآن مشاهده نمایید.");
        strings.put("t1.6", "خدمات کارت اعتباری");
        strings.put("d1.6", "در این بخش خدمات مختلفی در ارتباط با سپرده های کارت اعتباری همانند مشاهده آخرین وضعیت صورتحساب کارت اعتباری، مشاهده تراکنش های یک شناسه صورتحساب کارت اتباری و همچنین تسویه صورت حساب کارت اعتباری فراهم گردیده است.");
        strings.put("t1.6.1", "تسویه صورتحساب اعتباری");
        strings.put("d1.6.1", "از طریق این سرویس شما می توانید صورتحساب کارت اعتباری خود را تسویه نموده و کارت اعتباری خود را شارژ نمایید.");
        strings.put("t1.6.2", "مشاهده وضعیت کارت اعتیاری");
        strings.put("d1.6.2", "از طریق این سرویس شما می توانید وضعیت آخرین صورتحساب کارت اعتباری خود را مشاهده نمایید.");
        strings.put("t1.6.3", "گزارشات کارت اعتباری");
        strings.put("d1.6.3", "از طریق این سرویس شما می توانید گزارشات مختلفی از تسویه های صورتحساب کارت اعتباری خود را مشاهده نمایید.");
        // Branch 1.7 keeps the same shape here as in English: two children under 1.7.1 and 1.7.2,
        // and three under each of 1.7.3, 1.7.4 and 1.7.5.
        strings.put("t1.7", "خدمات چک");
        strings.put("d1.7", "در این بخش، خدمات های فراوانی در ارتباط با دسته چک، برگه چک، چک های صادر شده، مفقودی، وصولی و یا برگشتی ارائه گردیده است.");
        strings.put("t1.7.1", "اطلاعات دسته چک");
        strings.put("d1.7.1", "در این بخش می توانید گزارشی از وضعیت یک یا چند دسته چک مشاهده کنید.");
        strings.put("t1.7.1.1", "اطلاع از وضعیت دسته چک");
        strings.put("d1.7.1.1", "در این بخش می توانید گزارشی از وضعیت دسته چک خود شامل تعدادکل چک ها، تعداد چکهای وصولی و وضعیت دریافت دسته چک بعدی را مشاهده نمایید.");
        strings.put("t1.7.1.2", "گزارش دسته چک ها");
        strings.put("d1.7.1.2", "این سرویس گزارش کاملی از دسته چک های صادر شده برای حساب یا حساب های جاری وارده شده شما در یک بازه زمانی معین را فراهم می سازد. در صورت ورود چند حسابی گزارشات به تفکیک هر حساب ارائه می گردند.");
        strings.put("t1.7.2", "اطلاعات چک");
        strings.put("d1.7.2", "در این بخش می توانید گزارشی از چکهای صادر شده و همچنین وضعیت یک برگه چک مشاهده کنید. ");
        strings.put("t1.7.2.1", "ثبت چکهای صادر شده");
        strings.put("d1.7.2.1", "در این بخش میتوانید به خدماتی از قبیل مشاهده گزارش چکهای صادر شده، مشاهده سررسید چک ها و همچنین تنظیمات مربوط به تاریخ و نحوه اطلاع رسانی از سررسید چک ها دسترسی داشته باشید.");
        strings.put("t1.7.2.2", "اطلاع از وضعیت یک برگ چک");
        strings.put("d1.7.2.2", "در این بخش بر اساس شماره سریال برگه چک می توانید آخرین وضعیت چک به هراه اطلاعات کامل از آن برگه چک را مشاهده کنید.");
        strings.put("t1.7.3", "گزارش چکهای وصولی");
        strings.put("d1.7.3", "در این بخش گزارشات متنوعی در خصوص چکهای وصولی برای حساب یا حساب های جاری وارد شده شما ارائه می گردد. در صورت ورود چند حسابی گزارشات به تفکیک هر حساب ارائه می گردند.");
        // As in English, the three report titles repeat under 1.7.3, 1.7.4 and 1.7.5. Only the
        // descriptions name the kind of cheque, so the key path must carry the context.
        strings.put("t1.7.3.1", "گزارش تاریخ تا تاریخ");
        strings.put("d1.7.3.1", "در این بخش می توانید گزارش چکهای وصولی در یک بازه تاریخی معین را برای یک یا چند حساب جاری وارد شده به تفکیک هر حساب مشاهده نمایید.");
        strings.put("t1.7.3.2", "گزارش سریال تا سریال");
        // The double space inside this value, like the ones at 268 and 276, is kept as it is,
        // because no value is normalized when stored or returned.
        strings.put("d1.7.3.2", "در این بخش می توانید گزارش چکهای وصولی برای یک بازه از سریال شروع تا سریال پایان برای یک یا چند حساب جاری وارد شده به تفکیک هر حساب  را مشاهده نمایید.");
        strings.put("t1.7.3.3", "گزارش با تعداد");
        strings.put("d1.7.3.3", "در این بخش می توانید گزارش چکهای وصولی به تعداد معین برای یک یا چند حساب جاری وارد شده را به تفکیک هر حساب مشاهده نمایید.");
        strings.put("t1.7.4", "گزارش چکهای مفقودی");
        strings.put("d1.7.4", "در این بخش گزارشات متنوعی در خصوص چکهای مفقودی برای حساب یا حساب های جاری وارد شده شما ارائه می گردد. در صورت ورود چند حسابی گزارشات به تفکیک هر حساب ارائه می گردند.");
        strings.put("t1.7.4.1", "گزارش تاریخ تا تاریخ");
        strings.put("d1.7.4.1", "در این بخش می توانید گزارش چکهای مفقودی در یک بازه تاریخی معین را برای یک یا چند حساب جاری وارد شده به تفکیک هر حساب مشاهده نمایید.");
        strings.put("t1.7.4.2", "گزارش سریال تا سریال");
        strings.put("d1.7.4.2", "در این بخش می توانید گزارش چکهای مفقودی برای یک بازه از سریال شروع تا سریال پایان برای یک یا چند حساب جاری وارد شده به تفکیک هر حساب  را مشاهده نمایید.");
        strings.put("t1.7.4.3", "گزارش با تعداد");
        strings.put("d1.7.4.3", "در این بخش می توانید گزارش چکهای مفقودی به تعداد معین برای یک یا چند حساب جاری وارد شده را به تفکیک هر حساب مشاهده نمایید.");
        strings.put("t1.7.5", "گزارش چکهای برگشتی");
        strings.put("d1.7.5", "در این بخش گزارشات متنوعی در خصوص چکهای برگشتی برای حساب یا حساب های جاری وارد شده شما ارائه می گردد. در صورت ورود چند حسابی گزارشات به تفکیک هر حساب ارائه می گردند.");
        strings.put("t1.7.5.1", "گزارش تاریخ تا تاریخ");
        strings.put("d1.7.5.1", "در این بخش می توانید گزارش چکهای برگشتی در یک بازه تاریخی معین را برای یک یا چند حساب جاری وارد شده به تفکیک هر حساب مشاهده نمایید.");
        strings.put("t1.7.5.2", "گزارش سریال تا سریال");
        strings.put("d1.7.5.2", "در این بخش می توانید گزارش چکهای برگشتی برای یک بازه از سریال شروع تا سریال پایان برای یک یا چند حساب جاری وارد شده به تفکیک هر حساب  را مشاهده نمایید.");
        strings.put("t1.7.5.3", "گزارش با تعداد");
        strings.put("d1.7.5.3", "در این بخش می توانید گزارش چکهای برگشتی به تعداد معین برای یک یا چند حساب جاری وارد شده را به تفکیک هر حساب مشاهده نمایید.");
        // Here d1.8 and d7 hold identical text, while the English loader gives them different
        // descriptions. The two keys still exist separately, so a change to one does not reach the
        // other.
        strings.put("t1.8", "یارانه");
        strings.put("d1.8", "شما می توانید از طریق این سرویس، گزارش واریزی یارانه ها برای حساب وارد شده خود را مشاهده نمایید. شما همچنین می توانید با داشتن کد ملی و شماره حساب مقصد از وضعیت واریزی یارانه ها با آن حساب مطلع گردید.");
        strings.put("t1.9", "شماره های کارت و شبا");
        strings.put("d1.9","شما می توانید جهت اطلاع از شماره شبای حساب یا حساب های وارد شده خود و همچنین شماره کارت متصل شده به هر کدام از حساب ها از این سرویس استفاده نمایید." );
        strings.put("t1.10", "جساب های مقابل");
        strings.put("d1.10", "در این بخش شما می توانید مجموعه حساب های مقابل خود را معرفی کنید.");
        strings.put("t1.11", "تغییر رمز اول");
        strings.put("d1.11", "برای تغییر رمز اول حساب از این سرویس استفاده می گردد.");

        // Card operations again use keys 2 to 2.4, so the card menu finds the same entries in both
        // languages.
        strings.put("t2", "عملیات کارت");
        strings.put("d2", "در این بخش با انتخاب یک شماره کارت و درج رمز دوم و کد اعتبار سنجی کارت می توانید وارد عملیات کارت شوید که شامل بخش ها زیر می باشد:");
        strings.put("t2.1", "مانده");
        strings.put("d2.1", "شما می توانید مانده کارت خود را از طریق این سرویس مشاهده نمایید. قابل توجه است در حال حاضر هیچ هزینه ای بابت این سرویس کسر نمی گردد اما در آینده ممکن است تعرفه های جدیدی از طرف شبکه شتاب برای این سرویس اضافه گردد که در این صورت معادل تعرفه های اعلامی از حساب شما کسر خواهد شد.");
        strings.put("t2.2", "پرداخت قبض");
        strings.put("d2.2", "از طریق این سرویس شما می توانید قبوض آبونمان خود رااز طریق کارت سپه یا کارتهای عضو شبکه شتاب پرداخت نمایید.");
        strings.put("t2.3", "خرید");
        strings.put("d2.3", "از طریق این سرویس، شما می توانید مبلغ خرید همراه خود را از طریق کارت سپه یا کارت های عضو شبکه شتاب پرداخت نمایید.");
        strings.put("t2.4", "خرید شارژ کارت");
        strings.put("d2.4", "از طریق این سرویس شما می تواند هر کدام از کارت شارژهای همراه اول یا ایرانسل را از طریق کارت سپه یا کارت های عضو شبکه شتاب خریداری نمایید.");


        strings.put("t3", "گزارش تراکنشها");
        // Entry 3 and its children 3.1 to 3.4 mirror the English keys, so a report menu built from
        // those paths needs no language check.
        strings.put("d3", "در این قسمت شما می توانید گزارش کامل تراکنش های خود را به تفکیک سرویس، حساب یا یازه تاریخی مشاده نمایید.");
        strings.put("t3.1", "کل تراکنش ها");
        strings.put("d3.1", "در این قسمت گزارش کل تراکنش ها مشاهده می گردد.");
        strings.put("t3.2", "تراکنشهای یک حساب/کارت");
        strings.put("d3.2", "در این قسمت تراکنش های مرتبط با یک حساب یا کارت خاص مشاده می گردند.");
        strings.put("t3.3", "تراکنشهای یک سرویس");
        strings.put("d3.3", "در این قسمت گزارش تراکنش های صورت گرفته برای یک سرویس خاص مثلا انتقال یا پرداخت قبض مشاهده می گردند.");
        strings.put("t3.4", "تراکنشها در یک بازه زمانی");
        strings.put("d3.4", "در این قسمت گزارش تراکنش ها در یک یازه تاریخی معین قایل مشاهده می باشد.");

        // The settings branch again runs from 4.1 to 4.11, so the string-order caveat for 4.10
        // against 4.2 applies here too.
        strings.put("t4", "تنظيمات");
        strings.put("d4", "در این قسمت تنظیمات همراه بانک سپه ارائه شده است.");
        strings.put("t4.1", "مدیریت حساب ها");
        strings.put("d4.1", "شما در این بخش امکان مشاده لیست حساب های تعریف شده و ایجاد یا حذف یک حساب را دارید.");
        strings.put("t4.2", "مدیریت کارت ها");
        strings.put("d4.2", "در این بخش شما امکان مشاهده لیست کارت های تعریف شده و ایجاد یا حذف یک حساب را دارید.");
        strings.put("t4.3", "تنظيمات درگاه ارتباطي");
        // This value embeds Latin letters inside Persian text. It is still one String, and getText
        // returns it whole.
        strings.put("d4.3", "در اين بخش مي توانيد تنظيمات مربوط به درگاه ارتباطي از قبيل نوع بستر ارتباطي، رمزنگاري و انتخاب مرکز تماس سرور بانک براي بستر ارتباطی SMS را انجام دهید.");
        strings.put("t4.4", "تنظیمات نمایش");
        strings.put("d4.4", "در این بخش می توانید نحوه ی نمایش آیتم ها را به صورت لیستی یا جدولی تعیین کنید.");
        strings.put("t4.5", "تنظیمات گزارش");
        strings.put("d4.5", "در اين بخش مي توانيد عمليات گزارش گيري نرم افزار را فعال کنيد.  با فعال شدن اين سرويس کليه عمليات انجام گرفته توسط نرم افزار، بايگاني شده و شما مي توانيد از آن استفاده نماييد.");
        strings.put("t4.6", "انتخاب زبان");
        strings.put("d4.6", "با استفاده از اين بخش مي توانيد زبان نرم افزار را تغيير دهيد.");
        strings.put("t4.7", "تنظیمات صدا");
        strings.put("d4.7", "با استفاده از این بخش می توانید صدای برنامه را فعال یا غیر فعال کنید. توجه داشته باشید که برنامه در هنگام پیغام موفق یا خطا صداهایی را پخش می کند.");
        strings.put("t4.8", "تغییر شماره همراه");
        strings.put("d4.8", "در صورتی که سیم کارت خود را تعویض نموده و شماره جدید خود را از طریق شعب بانک سپه در اطلاعات حساب خود ثبت نموده اید، می توانید با معرفی شماره جدید از طریق این سرویس کلیه تنظیمات همراه بانک خود را به سیم کارت جدید منتقل نمایید.");
        strings.put("t4.9", "ايجاد/تغيير/حذف رمز عبور");
        strings.put("d4.9", "در اين بخش مي توانيد براي ورود به منوي اصلي نرم افزار رمز اختصاص دهيد. در صورت اختصاص رمز در ورودهاي آتي به نرم افزار اين رمز لازم خواهد بود. شما همچنين مي توانبد با مراجعه مجدد به اين بخش نسبت به حذف يا تغيير اين رمز اقدام کنيد. لازم به ذکر است اين رمز مستقل از رمز حساب بوده و صرفا جهت ورود به نرم افزار مي باشد.");
        strings.put("t4.10", "تبادل کليد رمزنگاري");
        strings.put("d4.10", "کليد رمزنگاري بين گوشي همراه شما و بانک تغيير داده مي شود.");
        strings.put("t4.11", "برگرداندن به حالت اولیه");
        strings.put("d4.11", "در این بخش شما می توانید تمام تنظیمات نرم افزار را به حالت اولیه برگردانید.");

        strings.put("t5", "اطلاعات شعب");
        strings.put("d5", "در اين بخش با وارد کردن شاخص شعبه مورد نظر اطلاعات مربوط به نام، آدرس، تلفن و ... آن شعبه نمايش داده مي شود. توجه کنید این سرویس در حالت جستجوی پیشرفته فقط از طریق GPRS قابل استفاده می باشد.");

        // The title mixes a Latin abbreviation with Persian. It is stored and returned as a single
        // String like the rest.
        strings.put("t6", "اطلاعات ATM");
        strings.put("d6", "در این بخش با انتخاب یک استان وانتخاب یک از شهرهای آن استان می توانید آدرس همه  دستگاه های عابربانک موجود در آن شهر را بدست آورید. توجه این سرویس فقط از طریق GPRS قابل استفاده می باشد.");

        // Same text as d1.8 above. Changing one of them leaves the other as it was.
        strings.put("t7", "یارانه");
        strings.put("d7", "شما می توانید از طریق این سرویس، گزارش واریزی یارانه ها برای حساب وارد شده خود را مشاهده نمایید. شما همچنین می توانید با داشتن کد ملی و شماره حساب مقصد از وضعیت واریزی یارانه ها با آن حساب مطلع گردید.");

        strings.put("t8", "قیمت ارز");
        strings.put("d8", "در این بخش شما می توانید نرخ پایه بانک مرکزی به همراه نرخ خرید و فروش ارز  در بانک سپه برای ارزهای متعارف را مشاهده کنید.");

        strings.put("t9", "دریافت شبا");
        strings.put("d9", "شما می توانید از طریق این سرویس شماره شبای ملی خود را برای حساب های متمرکز وغیرمتمرکز بانک سپه مشاهده نمایید.");

        // Entry 10 keeps children 10.1 to 10.4, matching the English loader, so the prefix rule
        // with the trailing dot ("t10." rather than "t1") holds for both languages.
        strings.put("t10", "خدمات بانک");
        strings.put("d10", "اين بخش شامل خلاصه اي از جديدترين خدمات بانک سپه ارائه شده در پرتال بانک نمایش داده می شود. توجه این سرویس فقط برای سرویس GPRS فعال می باشد.");
        strings.put("t10.1", "خدمات ریالی");
        strings.put("d10.1", "در این بخش، مجموعه خدمات ریالی بانک سپه معرفی می گرند.");
        strings.put("t10.2", "خدمات ارزی");
        strings.put("d10.2", "در این بخش، مجموعه خدمات ارزی بانک سپه معرفی می گرند.");
        strings.put("t10.3", "خدمات الکترونیک");
        strings.put("d10.3", "در این بخش، مجموعه خدمات الکترونیکی بانک سپه معرفی می گرند.");
        strings.put("t10.4", "طرح های ویژه");
        strings.put("d10.4", "در این بخش، طرح های ویژه بانک سپه معرفی می گرند.");

        // Entry 11 is again the last key put. When this method returns, the table holds the
        // complete Persian set, and every later getText reads from it until the next load.
        strings.put("t11", "پیام های دریافتی");
        strings.put("d11", "در این بخش می توانید لیست تمام پیام های دریافتی از مرکز را مشاهده نمایید.");

    }
    

}

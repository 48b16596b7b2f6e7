/*
 * Builds an in-memory table from message keys to English display text and answers every text
 * request the class gets from that table. loadStrings must run before any lookup; until then, and
 * after unloadStrings, every lookup returns its own key instead of text. The format methods fetch
 * a text and replace its numbered {i} markers with arguments. The single-argument form first looks
 * up the argument as a key itself. getDescription, getError, getGateName and getBankName put a
 * fixed prefix before a code and choose a fallback when the table has no entry. The static field
 * is the one piece of shared state, and all of these methods read it.
 */
package midlet;

import java.util.Hashtable;

/*
 * Holds the localized message table. It fills the table with its keys and values,
 * and provides lookups that build error, gateway and bank names from those keys.
 */
public final class MessageStrings {
    /**
     * The shared table that every lookup reads. It stays null until loadStrings runs, and
     * loadStrings is the only method that assigns it. It is a raw Hashtable whose values are all
     * String literals, which is what lets lookup cast them back without checking.
     */
    private static Hashtable strings = null;

    /**
     * Creates a new Hashtable on each call and fills it with every key and value pair, replacing
     * any earlier table rather than adding to it. Calling it twice therefore leaves one copy of
     * each entry, not two. Keys follow a dotted "group.name" pattern except for the currency codes
     * near the end. Text that contains {0}, {1} and so on is meant to go through format, which
     * fills those markers by index.
     */
    public static void loadStrings() {
        (strings = new Hashtable()).put("global.rial", " Rial");
        // The global.* words are short fragments meant to be joined to other text. The leading
        // space in the rial value lets a caller append it straight after a number, so "1000" plus
        // that value gives "1000 Rial" with no extra separator.
        strings.put("global.debit", "Debit");
        strings.put("global.credit", "Credit");
        strings.put("global.hasnot", "Has not");
        strings.put("global.has", "has");
        strings.put("global.is", "is");
        strings.put("global.isNot", "is not");
        // The service.* and header.* keys hold titles for screen headers and service groups. None
        // of them carries a {i} marker, so lookup is enough for them and format would return them
        // unchanged.
        strings.put("service.rial", "Rial Services");
        strings.put("service.curr", "Currency Services");
        strings.put("service.elec", "Electronic Services");
        strings.put("service.plan", "Special Plans");
        strings.put("header.main", "Sepah Mobile Banking");
        strings.put("header.wait1", "Sending Message ...");
        strings.put("header.wait2", "Message Sent successfully.");
        strings.put("header.wait3", "Waiting for network to answer ...");
        strings.put("alert.pleaseWait", "Please wait...");
        strings.put("header.confirm", "Are you sure?");
        strings.put("header.getPassword", "Pay Approval");
        strings.put("header.entry", "Enter");
        strings.put("header.agreement", "Agreement");
        strings.put("header.loggedInAccounts", "Logged In Accounts");
        // The menu.* keys label menu entries. Some keys share the same text, for example
        // menu.accountInfo and menu.numbers, and menu.saveCheque and menu.addCheque. A caller gets
        // the same words whichever key it uses. Changing one of them does not change the other.
        strings.put("menu.addAccount", "Define New Account");
        strings.put("menu.addCard", "Define New Card");
        strings.put("menu.account", "Banking Operations");
        strings.put("menu.card", "Card Operations");
        strings.put("menu.settings", "Settings");
        strings.put("menu.branch", "Branch Info");
        strings.put("menu.service", "Services");
        strings.put("menu.help", "Help");
        strings.put("menu.about", "About us");
        strings.put("menu.exit", "Exit");
        strings.put("menu.shaba", "Sheba Number");
        strings.put("menu.general", "General Services");
        strings.put("menu.gold", "Gold Price");
        strings.put("menu.currency", "Currency Price");
        strings.put("menu.atmMachine", "ATM Machines");
        strings.put("menu.chequeList", "Sent Cheques");
        strings.put("menu.chequeInfo", "Cheque Info");
        strings.put("menu.saveCheque", "Add Cheque");
        strings.put("menu.viewQuery", "View Query");
        // The grid.menu.* keys label the same kind of entries as menu.*, but in the grid view that
        // list.grid names. They are separate keys, so their wording can differ from the list
        // labels.
        strings.put("grid.menu.bank", "Bank");
        strings.put("grid.menu.general", "Services");
        strings.put("grid.menu.inbox", "Messages");
        strings.put("grid.menu.log", "Mobile Bank Reports");
        strings.put("menu.chequeDetails", "Cheque Details");
        strings.put("menu.transfer", "Transfer to Other Banks");
        strings.put("menu.payCredit", "Pay Credit Bill");
        strings.put("menu.buy", "Pay Purchase");
        strings.put("menu.buyCharge", "Buy Charge");
        strings.put("menu.lastCharge", "Get Last Charge");
        strings.put("menu.specific", "Pursuit Transaction");
        strings.put("menu.payee", "Payees");
        strings.put("menu.changePassword", "Change PIN1");
        strings.put("menu.changeSecondPassword", "Change PIN2");
        strings.put("menu.announceLostCard", "Announce Lost Card");
        strings.put("menu.change", "Change Account/Card");
        strings.put("menu.accountInfo", "Account Info");
        strings.put("menu.numbers", "Account Info");
        strings.put("menu.balance", "Balance");
        strings.put("menu.cheque", "Cheque Services");
        strings.put("menu.facilities", "Facilities");
        strings.put("menu.subsidy", "Subsidy");
        strings.put("menu.subsidy.list", "Debit Amount for Subsidy");
        strings.put("menu.subsidy.details", "Subsidy Details");
        strings.put("menu.changeMobile", "Change Mobile No");
        strings.put("menu.filterList", "Filters List");
        strings.put("menu.language", "Change Language");
        strings.put("menu.makePin", "Change Password");
        strings.put("menu.changePin", "Change Application Password");
        strings.put("menu.removePin", "Remove Application Password");
        strings.put("menu.addPayee.account", "Define Payee Account");
        strings.put("menu.addPayee.accountWithBranch", "Define Payee Account with Branch");
        strings.put("menu.addPayee.card.sepah", "Define Payee Sepah Card");
        strings.put("menu.addPayee.card.other", "Define Payee Other Card");
        strings.put("menu.addPayee.sheba", "Define Payee Other Bank Account");
        strings.put("menu.editPayee.account", "Edit Payee Account");
        strings.put("menu.editPayee.accountWithBranch", "Edit Payee Account with Branch");
        strings.put("menu.editPayee.card.sepah", "Edit Payee Sepah Card");
        strings.put("menu.editPayee.card.other", "Edit Payee Other Card");
        strings.put("menu.editPayee.sheba", "Edit Payee Other Bank Account");
        strings.put("menu.accounts", "Accounts Management");
        strings.put("menu.cards", "Cards Management");
        strings.put("menu.gateway", "Gateway Settings");
        strings.put("menu.mode", "Message Type");
        strings.put("menu.view", "Display Settings");
        strings.put("menu.exchangeKey", "Key Exchange");
        strings.put("menu.resetFactory", "Reset to Default");
        strings.put("menu.logSett", "Log Settings");
        strings.put("menu.javaInfo", "System Info");
        // This value is stored in its own script rather than in English. The source must therefore
        // be compiled with a character encoding that keeps these characters, or the label will
        // show as mangled text on the handset.
        strings.put("menu.farsi", "فارسی");
        strings.put("menu.english", "English");
        strings.put("menu.inbox", "Messages");
        strings.put("menu.changeKey", "Exchange Key");
        strings.put("menu.sound", "Sound Setting");
        strings.put("menu.log", "Transactions Report");
        strings.put("menu.log.total", "Total Transactions");
        strings.put("menu.log.account", "Account Transactions");
        strings.put("menu.log.service", "Service Transactions");
        strings.put("menu.log.date", "Transactions in Date Range");
        strings.put("menu.branchesList", "Found Branches");
        strings.put("menu.branchInfo", "Branch Info");
        strings.put("menu.tab", "Mini Statement");
        strings.put("menu.tab.num", "Recent Transactions");
        strings.put("menu.tab.today", "Transactions by Date till Now");
        strings.put("menu.tab.date", "Transactions by Date");
        strings.put("menu.tab.filter", "Custom Transactions");
        strings.put("menu.report", "Special Reports");
        strings.put("menu.report.pay.date", "Transfer Report in Date Range");
        strings.put("menu.report.pay.num", "Transfer Report by Number");
        strings.put("menu.report.pay.target", "Transfer Report by Target Account");
        strings.put("menu.report.pay.detail", "Transfer Fund Details");
        strings.put("menu.report.bill.date", "Bill Payment Report by Date");
        strings.put("menu.report.bill.num", "Bill Payment Report by Number");
        strings.put("menu.report.bill.id", "Bill Payment Report by Bill and Pay IDs");
        strings.put("menu.report.bill.state", "Bill Payment Status Report");
        strings.put("menu.report.bill.detail", "Bill Payment Details");
        strings.put("menu.cheque.status", "Cheque Book State");
        strings.put("menu.cheque.book", "Cheque Book Info");
        strings.put("menu.cheque.sent", "Sent Cheques Info");
        strings.put("menu.cheque.received.date", "Received Cheques Info (Date to Date)");
        strings.put("menu.cheque.received.serial", "Received Cheques Info (Serial to Serial)");
        strings.put("menu.cheque.received.num", "Received Cheques Info (by Number)");
        strings.put("menu.cheque.missed.date", "Lost Cheques Info (Date to Date)");
        strings.put("menu.cheque.missed.serial", "Lost Cheques Info (Serial to Serial)");
        strings.put("menu.cheque.missed.num", "Lost Cheques Info (by Number)");
        strings.put("menu.cheque.returned.date", "Rejected Cheques Info (Date to Date)");
        strings.put("menu.cheque.returned.serial", "Rejected Cheques Info (Serial to Serial)");
        strings.put("menu.cheque.returned.num", "Rejected Cheques Info (by Number)");
        strings.put("menu.cheque.details", "A Cheque Details");
        strings.put("menu.cheque.date", "Report of Date to Date");
        strings.put("menu.cheque.serial", "Report of Serial to Serial");
        strings.put("menu.cheque.num", "Report by Number");
        strings.put("menu.addCheque", "Add Cheque");
        strings.put("menu.editCheque", "Edit Cheque");
        strings.put("menu.credit", "Equalization Reports");
        strings.put("menu.credit.status", "Credit Card State");
        strings.put("menu.credit.tab.id", "Credit Bill Details");
        strings.put("menu.credit.tab.date", "Equalization Reports (Date to Date)");
        strings.put("menu.credit.tab.num", "Equalization Reports (by Number)");
        strings.put("menu.login.account", "Account Login");
        strings.put("menu.login.multiple", "Multiple Account Login");
        strings.put("menu.pay", "Transfer Fund");
        strings.put("menu.pay.mine", "Transfer to My Accounts");
        strings.put("menu.pay.sepah", "Transfer to Sepah Accounts");
        strings.put("menu.pay.shetab", "Transfer to Card");
        strings.put("menu.pay.satna", "Transfer to Other Banks");
        strings.put("menu.pay.report", "Transfer Reports");
        strings.put("menu.bill", "Bill Payment");
        strings.put("menu.bill.pay", "Pay Bill");
        strings.put("menu.bill.report", "Pay Bill Reports");
        // The popup.* keys label choices in pop-up selectors. That covers payee kinds, delivery
        // channels, comparison operators (equal, greater than, AND, OR) and the filter fields a
        // transaction filter can test.
        strings.put("popup.account", "Account");
        strings.put("popup.card", "Card");
        strings.put("popup.card.sepah", "Sepah Card Payee");
        strings.put("popup.card.other", "Other Banks Card Payee");
        strings.put("popup.sheba", "Other Banks");
        strings.put("popup.sms", "SMS");
        strings.put("popup.email", "Email");
        strings.put("popup.ivr", "IVR");
        strings.put("popup.userInput", "[User Input]");
        strings.put("popup.intensive", "Account");
        strings.put("popup.notIntensive", "Account with Branch");
        strings.put("popup.creditAccount", "Credit Account");
        strings.put("popup.creditBillId", "Credit Bill ID");
        strings.put("popup.sound", "Sound Activation");
        strings.put("popup.account.intensive", "Account Payee");
        strings.put("popup.account.non.intensive", "Account with Branch Payee");
        strings.put("popup.operator.equal", "Equal");
        strings.put("popup.operator.notEqual", "Except this");
        strings.put("popup.operator.greater", "Greater Than");
        strings.put("popup.operator.greaterEqual", "Greater/Equal");
        strings.put("popup.operator.smaller", "Smaller than");
        strings.put("popup.operator.smallerEqual", "Smaller/Equal");
        strings.put("popup.operator.and", "AND");
        strings.put("popup.operator.or", "OR");
        strings.put("popup.filterCode.settelAmount", "Payment Sent Amount");
        strings.put("popup.filterCode.receivedAmount", "Payment Recieved Amount");
        strings.put("popup.filterCode.tabDescription", "Transaction Type");
        strings.put("popup.filterCode.trackingId", "Tracking Code");
        strings.put("popup.filterCode.name", "Target Name");
        strings.put("popup.filterCode.gateWayName", "Gateway Name");
        strings.put("popup.filterCode.agentCode", "Agent Code(ex. Branch Code)");
        strings.put("popup.filterCode.oppAccNum", "Target Account No");
        strings.put("popup.filterCode.oppCardNum", "Target Card No");
        // A put with a key that is already present replaces the earlier value. Here the value is
        // the same as on the line above, so the table ends up with one entry for this key and
        // unchanged text.
        strings.put("popup.filterCode.oppCardNum", "Target Card No");
        strings.put("popup.select", "Choose your desired item...");
        // The list.* keys hold list entries and empty-list notices. list.filterNo ends with a
        // space so a caller can append a filter number directly, for example "Filter No 3".
        strings.put("list.sms", "SMS");
        strings.put("list.gprs", "GPRS");
        strings.put("list.active", "Active");
        strings.put("list.inactive", "InActive");
        strings.put("list.list", "List");
        strings.put("list.grid", "Grid");
        strings.put("list.email", "Send to email");
        strings.put("list.noAccount", "No account is defined");
        strings.put("list.noCard", "No card is defined");
        strings.put("list.noLog", "No report has been found!");
        strings.put("list.chequeAlarm", "Cheque Deadline Notification");
        strings.put("list.text", "Text Message");
        strings.put("list.binary", "Binary Message");
        strings.put("list.filterNo", "Filter No ");
        strings.put("menu.chequeService.bookInfo", "Cheque Book Info");
        strings.put("menu.chequeService.chequeInfo", "Cheque Info");
        strings.put("menu.chequeService.receiveReport", "Received Cheques Report");
        strings.put("menu.chequeService.miseReport", "Lost Cheques Report");
        strings.put("menu.chequeService.returnReport", "Rejected Cheques Report");
        strings.put("menu.allAccounts", "All Accounts");
        strings.put("menu.pageSize", "Page Size");
        strings.put("menu.connectionWay", "Communication Method");
        // The label.* keys are form field captions, and most of them end with a colon.
        // label.passNo is the one in this group with a {0} marker. Calling format with it and the
        // argument "123" yields "Password of Account 123:".
        strings.put("label.num", "No:");
        strings.put("label.username", "User Name:");
        strings.put("label.password", "Password:");
        strings.put("label.destination", "Target:");
        strings.put("label.amount", "Amount:");
        strings.put("label.debitAmount", "Debit Amount:");
        strings.put("label.transAmount", "Transfer Amount:");
        strings.put("label.type", "Type:");
        strings.put("label.accountCard", "Account/Card:");
        strings.put("label.accountNumber", "Account No:");
        strings.put("label.cardNumber", "Card No:");
        strings.put("label.shabaNumber", "Shaba No:");
        strings.put("label.shabaNumberIR", "Sheba Number (without IR):");
        strings.put("label.filterCode.oppAccNum", "Target Account No:");
        strings.put("label.firstName", "First Name:");
        strings.put("label.lastName", "Last Name:");
        strings.put("label.nationalCode", "Melli Code:");
        strings.put("label.postalCode", "Postal Code:");
        strings.put("label.mobile", "Mobile No:");
        strings.put("label.accounts", "Accounts:");
        strings.put("label.docId", "Doc No:");
        strings.put("label.docDesc", "Description:");
        strings.put("label.debit", "Debit:");
        strings.put("label.credit", "Credit:");
        strings.put("label.remain", "Balance:");
        strings.put("label.department", "Branch:");
        strings.put("label.billId", "Bill Id:");
        strings.put("label.payId", "Pay Id:");
        strings.put("label.enable", "Active:");
        strings.put("label.oldPin", "Current PIN:");
        strings.put("label.newPin", "New PIN:");
        strings.put("label.confirmNewPin", "Confirm New PIN:");
        strings.put("label.oldPass", "Current Password:");
        strings.put("label.newPass", "New Password:");
        strings.put("label.confirmNewPass", "Confirm New Password:");
        strings.put("label.docNum", "Tracking No:");
        strings.put("label.date", "Date:");
        strings.put("label.daysNumber", "Days:");
        strings.put("label.cvv2", "CVV2:");
        strings.put("label.expireYear", "Expiration Year:");
        strings.put("label.expireMonth", "Expiration Month:");
        strings.put("label.expireDate", "Expiration Date:");
        strings.put("label.description", "Description:");
        strings.put("label.balance", "Available Balance:");
        strings.put("label.realBalance", "Real Balance:");
        strings.put("label.oppAccNum", "Target Account No:");
        strings.put("label.oppCardNum", "Target Card No:");
        strings.put("label.nickname", "Nikname:");
        strings.put("label.number", "Number:");
        strings.put("label.payeeAccNo", "Destination Account Number:");
        strings.put("label.payeeCardNo", "Destination Card Number:");
        strings.put("label.entryPin", "Entry Password:");
        strings.put("label.branchCode", "Branch Code:");
        strings.put("label.branchName", "Branch Name:");
        strings.put("label.branchTel", "Phone:");
        strings.put("label.branchAddress", "Address:");
        strings.put("label.branchFax", "Fax:");
        strings.put("label.branchCity", "City:");
        strings.put("label.branchService", "Services:");
        strings.put("label.branchAddressPart", "Part of Branch Address:");
        strings.put("label.connTypes", "Communication Methods:");
        strings.put("label.viewModels", "View Models:");
        strings.put("label.smsCenters", "SMS Centers:");
        strings.put("label.mode", "SMS Type:");
        strings.put("label.sequence", "Sequence No:");
        strings.put("label.secondPassword", "Second Password:");
        strings.put("label.channel", "Channel:");
        strings.put("label.branch", "Branch:");
        strings.put("label.memo", "Description:");
        strings.put("label.otp", "OTP:");
        strings.put("label.merchant", "Merchant:");
        strings.put("label.merchantNumber", "Merchant Number:");
        strings.put("label.prn", "Purchase Request Number:");
        strings.put("label.accountType", "Account Type:");
        strings.put("label.exactAccountType", "The Exact Account Type:");
        strings.put("label.tabNumber", "Tab Number:");
        strings.put("label.state", "State:");
        strings.put("label.city", "City:");
        strings.put("label.fullGold", "Full Coin:");
        strings.put("label.halfGold", "Half Coin:");
        strings.put("label.quadGold", "A Quarter of A Coin:");
        strings.put("label.gramGold", "One Gram:");
        strings.put("label.accType", "Account Type:");
        strings.put("label.creditCardNo", "Credit Card No:");
        strings.put("label.creditAmount", "Credit Amount:");
        strings.put("label.billDocNo", "Bill Document No:");
        strings.put("label.billAmount", "Bill Amount:");
        strings.put("label.extraCost", "Extra Cost:");
        strings.put("label.remainCredit", "Remain Credit:");
        strings.put("label.payDueDate", "Pay Due Date:");
        strings.put("label.paidAmount", "Paid Amount:");
        strings.put("label.remainAmount", "Remain Amount:");
        strings.put("label.billTotalAmount", "Total Pay Amount:");
        strings.put("label.creditAccNo", "Credit Account No:");
        strings.put("label.accPassword", "Account Password:");
        strings.put("label.by", "By:");
        strings.put("label.name", "Name:");
        strings.put("label.service", "Transaction Type:");
        strings.put("label.fromDate", "From Date:");
        strings.put("label.toDate", "To Date:");
        strings.put("label.size", "Record Count:");
        strings.put("label.transNo", "Transactions Number:");
        strings.put("label.srcAccount", "Source Account:");
        strings.put("label.tarAccount", "Target Account:");
        strings.put("label.billType", "Bill Type:");
        strings.put("label.gateway", "Gateway:");
        strings.put("label.time", "Time:");
        strings.put("label.passNo", "Password of Account {0}:");
        strings.put("label.chequeDate", "Cheque Date:");
        strings.put("label.chequeSerial", "Cheque Serial No:");
        strings.put("label.chequeDesc", "Description:");
        strings.put("label.chequeAlarm", "Reminder:");
        strings.put("label.chequeAlarmDate", "Reminder Date:");
        strings.put("label.chequeEmailReport", "Send to Email");
        strings.put("label.chequeFaxReport", "Fax No:");
        strings.put("label.status", "Status:");
        strings.put("label.receivedDate", "Received Date:");
        strings.put("label.receivedBranch", "Received Branch:");
        strings.put("label.operatorCode", "Operator Code:");
        strings.put("label.totalCheques", "Total Cheques:");
        strings.put("label.receivedCheques", "Received Cheques:");
        strings.put("label.lostCheques", "Lost Cheques:");
        strings.put("label.rejectedCheques", "Rejected Cheques:");
        strings.put("label.nextChequeBook", "Next cheque book is enabled:");
        strings.put("label.rejectReason", "Rejection Reason:");
        strings.put("label.rejectDate", "Rejection Date:");
        strings.put("label.amountNeeded", "Needed Amount:");
        strings.put("label.startSerialNo", "Start Serial No:");
        strings.put("label.issuerBranch", "Issuer Branch:");
        strings.put("label.issueDate", "Issue Date:");
        strings.put("label.operator", "Operator:");
        strings.put("label.cardType", "Type of Charge Card:");
        strings.put("label.newMobile", "New Mobile Number:");
        strings.put("label.confirmMobile", "New Mobile Number Confirm:");
        strings.put("label.fatherName", "Fatehr Name:");
        strings.put("label.identity", "Identification Code:");
        strings.put("label.phone", "Home Phone:");
        strings.put("label.email", "Email:");
        strings.put("label.activateCode", "Activate Code:");
        strings.put("label.bank", "Bank:");
        strings.put("label.fromSerial", "From Serial:");
        strings.put("label.toSerial", "To Serial:");
        strings.put("label.chargeCode", "Charge Card Code:");
        strings.put("label.chargeSerial", "Charge Card Serial:");
        strings.put("label.basePrice", "Base Price:");
        strings.put("label.buyPrice", "Buy Price:");
        strings.put("label.sellPrice", "Sell Price:");
        strings.put("lable.amountThreshold", "Amount Threshold:");
        strings.put("label.addFilter", "Add Filter");
        strings.put("label.managementFilter", "Management Filter");
        strings.put("label.oppAccount", "Opponent Account:");
        strings.put("label.updateDate", "Update Date:");
        strings.put("label.updateTime", "Update Time:");
        strings.put("label.logEnable", "Save Transaction on Mobile");
        strings.put("label.emailReport", "Send Report Result to My Email");
        strings.put("label.faxReport", "Send Report Result to My Fax");
        strings.put("label.subsidyAccount", "Subsidy Account No:");
        strings.put("label.totalBalance", "Total Balance:");
        strings.put("label.lastCreditTabInfo", "Last Credit Bill Info:");
        strings.put("label.chargeType", "Charge Type:");
        strings.put("label.chargeAmount", "Charge Amount:");
        strings.put("label.sysinfo.usedMemory", "Used Memory");
        strings.put("label.sysinfo.totalMemory", "Total Memory");
        strings.put("lable.sysinfo.configuration", "CLDC Version");
        strings.put("label.sysinfo.profile", "MIDP version");
        strings.put("label.sysinfo.platform", "Platform");
        strings.put("label.sysinfo.local", "Locale");
        strings.put("label.sysinfo.encoding", "Encoding");
        strings.put("label.sysinfo.encodingClass", "EncodingClass");
        strings.put("label.sysinfo.httpProxy", "Http Proxy");
        // The table.header.* keys are column titles without colons. The slash in one key name is
        // just part of the string, since Hashtable keys are compared as whole strings.
        strings.put("table.header.balance", "Available Balance");
        strings.put("table.header.realBalance", "Real Balance");
        strings.put("table.header.acount/cardNumber", "Account/Card Number");
        // The body.* keys hold longer prompts and notices. Many carry markers:
        // body.payConfirmation uses {0}, {1} and {2}, and body.lastLogin uses three markers as
        // well. A caller must pass a String array with that many elements; any marker with no
        // matching argument stays in the text as written.
        strings.put("body.smallSize", "You are using the main version of this software. Please install and use 128x160 version.");
        strings.put("body.shouldBeSize", "You are not using compatible version with your handset. Please install and use {0} version.");
        strings.put("body.getActivationCode", "For using this application, you should receive an activation code from http://mobile.bank.example and enter it in below field.\nNote that activation code is not case-sensitive.");
        strings.put("body.pursuit", "Tracking No: {0}");
        strings.put("body.alias", "Note: Alias name is optional. If you do not enter any value,  name and family of target account owner will be used as alias automatically.");
        strings.put("body.referNo", "Reference No: {0}");
        strings.put("body.referCode", "Tracking Code: {0}");
        strings.put("body.satnaPursuit", "Cross Banks Tracking No: {0}");
        strings.put("body.confirm", "Are you sure to {0}?");
        strings.put("body.bankMenuExitConfirm", "Do you really want to exit from banking menu?");
        strings.put("body.aboutSepah", "Bank Sepah - Mobile Banking\nVersion 3.2\nhttp://mobile.bank.example\nBank Sepah, The first Iranian Bank");
        strings.put("body.aboutAbdis", "Sample Software Systems Co. Pruduct");
        strings.put("body.aboutProductionTime", "Bahar 1391");
        strings.put("body.authTitle", "Pay Approval");
        strings.put("body.authMsg", "Please enter the password you just received by {0}.");
        strings.put("body.authSeq", "Sequence No");
        strings.put("body.authType", "Your request was above maximum allowed withdraw according to your second pass authentication method. You can proceed your transaction with selecting one of following available authentication methods and press continue command.");
        strings.put("body.totalDebits", "Total Debits: {0} Rial");
        strings.put("body.realBalance", "Real Balance: {0} Rial");
        strings.put("body.availableBalance", "Available Balance: {0} Rial");
        strings.put("body.lastBalance", "Last balance {0} Rial");
        strings.put("body.finalBalance", "Final balance: {0} Rial");
        strings.put("body.totalDebit", "Total debit: {0} Rial");
        strings.put("body.totalCredit", "Total credit: {0} Rial");
        strings.put("body.changeMobile", "After change, your current mobile number will become invalid for this system and you will be exited from application. You can proceed your operation after switching to new introduced mobile number.");
        strings.put("body.changeHandset", "After this change your current cell phone will become unauthorized to our program and you will be exited from application. Your new cell phone will be introduced to our system with your next login to this application.");
        strings.put("body.payConfirmation", "Are you sure you want to transfer {0} Rials to Account no {1} owned by {2}?");
        strings.put("body.payCardConfirmation", "Are you sure you want to transfer {0} Rials to Card no {1} owned by {2}?");
        strings.put("body.paySelfConfirmation", "Are you sure you want to transfer {0} Rials to Account no {1}?");
        strings.put("body.paySelfCardConfirmation", "Are you sure you want to transfer {0} Rials to Card no {1}?");
        strings.put("body.buyConfirmation", "Are you sure you want to pay {0} Rials for Order no {1} to {2} store?");
        strings.put("body.payeeConfirmation", "Are you sure you want to add {0} to the your payee {1} list?");
        strings.put("body.refreshBalance", "In order to referesh your card balance, you need to enter PIN2 of your card. Please notice that this transaction will cost you according to regular banking tariff if your are using your card account.");
        // The markers in this value appear in reverse order, {3} first and {0} last. format fills
        // markers by index, not by position, so args {"B","P","T","A"} gives Bill Amount A, Bill
        // Type T, Pay Id P and Bill Id B.
        strings.put("body.confirmBill", "Do you confirm\nBill Amount: {3} (Rials) \nBill Type: {2}\nPay Id: {1}\nBill Id: {0} ?");
        strings.put("body.agreement", "Welcome to Mobile banking of Bank Sepah. In order to use services from Bank Sepah Mobile banking system, you need to pay attention carefully to the following points and follow them while using this software.\nAll these conditions help you to prevent any abuse or fraud on your account information. In case, you do not follow mentioned rules, all responsibilities of your account will be on your own and Bank will not accept any responsibility about the abnormal behavior of the software or any fraud on your accounts.\n\n1. You must download this program from only Bank Sepah authorized web site at: http://mobile.bank.example and avoid installing any similar software on your cell phone.\n\n2. Please ensure that all messages are sent to our authorized service center 20000000 before you confirm the submission.\n\n3. Please keep this software updated by referring regularly to our web site. We do not accept any responsibility if you use encountered to any problem due to using old version of this software.\n\n4. Your cell phone is private device and you should avoid giving it to others while you have this software installed on it. You should uninstall the software before you sell/repair or exchange it.\n\n5. Please notice that Bank will deduct service tariff from your account while performing your transactions. For more information, you can go to any of Bank Sepah branches.\n\n6. All costs for using SMS or GPRS will be on your own.\n\n7. In case of any problem or technical issue, you can contact us at: 02100000000 or 02100000001");
        strings.put("body.resetFactory", "Doing this action deletes all your data which stored in your handset and reset your settings to default mode and you will be exited from the application.");
        strings.put("body.canceledSuccessfully", "The purchase operation is canceled.");
        strings.put("body.lastLogin", "You logged in successfully.\nYour last login is {0} {1} {2}");
        strings.put("body.cancelBuyConfirmation", "Do you want to cancel the buy operation?");
        strings.put("body.tryWith98", "Do you want to try with number {0}?");
        strings.put("body.confirmSendError", "An unknow error is occured. Please report the error and help us to supply better service.\nWould you like to send error info?");
        strings.put("body.bankTimeout", "You have no activity in some minutes, so application have logged out you from Bank Operations. Please login again if you are going to do any bank operation.");
        strings.put("body.noReport", "No record is found.");
        strings.put("body.noTrans", "No Transaction is found.");
        strings.put("body.noSubsidy", "No subsidy is debited to this account.");
        strings.put("body.noPayee", "No Payee with requested type is found.");
        strings.put("body.noSheba", "No other banks account defined yet.");
        strings.put("body.noShebaMore", "For defining an opponent account from other banks, you should use Internet Bank from www.bank.example, also if you are using GPRS mode, you can select add command in Other Banks Payees from Setting, Payees part.");
        strings.put("body.noBranch", "No branch is found with requested info.");
        strings.put("body.noATM", "No ATM is found in requested .");
        strings.put("body.noCharge", "No charge card is bought with this {0}.");
        strings.put("body.noMoreAccount", "No more accounts except this account is defined.");
        strings.put("body.noAccountSelected", "At least one account should be selected.");
        strings.put("body.noSavedInfo", "No info is saved yet.");
        strings.put("body.creditAccountNeeded", "Credit account can use this service.");
        strings.put("body.startsWith989", "Mobile number should start with 989, like 989123456789.");
        strings.put("body.more", "The response is more than one part. Total number of parts is {0}, when it is received {1} parts now.\nDo you wan to receive remain parts?");
        strings.put("body.successLogin", "Successful Login");
        strings.put("body.retry", "Do you want to try again?");
        strings.put("body.getWelcomeMessage", "New message exists in center. Do you want to receive it?");
        strings.put("body.noFilterYet", "Filter has not been defined yet!");
        strings.put("body.paied", "This bill has been paied before.");
        strings.put("body.notPaied", "This bill has never been paied..");
        strings.put("body.updatePayees", "Do you want to update your payees?");
        strings.put("body.getCardNumber", "Do you want to receive your card number?");
        // The paging text begins with a space so it can be appended to a title. Formatting it with
        // the array {"2","5"} produces " (Page 2 from 5)".
        strings.put("body.paging", " (Page {0} from {1})");
        strings.put("body.noFax", "If you do not received any fax, maybe your fax number is not set in center, or this service is not activated on center.");
        strings.put("body.changeKey", "Exchange key operation is failed. Do you want to retry it?");
        strings.put("body.moreThanOneAccount", "To use this option, you should have more than one account.");
        strings.put("body.selectMoreThanOneAccount", "To use this option, you should select more than one account.");
        strings.put("body.exceedMaxAccountInMultiLogin", "Maximum account in multi login is {0} in SMS mode.");
        strings.put("body.switchSMS", "To continue, you should switch to SMS gateway. Do you want to do this now?");
        strings.put("body.changeMobileNumber", "After changing your mobile number in branch, you can change your mobile number in this system by selecting an account and entering its password. Note that this change influences to all your registered accounts in application.");
        strings.put("body.transactionNumber", "Transactions number is determined by server in SMS mode, if you like to specify number by yourself, please change your gateway  mode to GPRS.");
        strings.put("body.cardTransactionNumber", "Transactions number is determined by server when you use card.");
        strings.put("body.currencyNumber", "Currencies number is determined by server in SMS mode, if you like to get all currencies, please change your gateway  mode to GPRS.");
        strings.put("body.advanceSearchBranch", "In SMS mode, you can just find a branch with its index. For using advance search, you should use GPRS mode.");
        strings.put("body.shouldChangePassword", "For completing define new account, you should change password of the account.");
        strings.put("body.cancelDefineAccount", "Changing the password after defining new account is required. Going to back, cancel the account/card definition.\nAre you sure?");
        strings.put("body.changePassword", "This form is related to changing first PIN of your account that you have received from the branch. The minimum length of PIN1 is 5. If you are using old 4digit PINs, apply for new PIN from any branch.");
        strings.put("body.changeSecondPassword", "This form is related to changing second PIN of your account that you have received from the branch.");
        strings.put("body.announceLostCard", "Note that if you send this request, your account will be blocked. You have to go to a branch with your identification documents to activate your card.");
        strings.put("body.changePin", "This form is related to changing password of this application and it is not related to any account.");
        strings.put("body.generalServices", "If you do not activate the application, you can only use general services. Do you want to continue without activation?");
        strings.put("body.generalServices2", "You just canceled application activation operation. If you do not activate the application, you can only use general services. Do you want to continue without activation?");
        strings.put("body.changeSmsMode", "If you have tried multiple times, it is recommended to change your sms mode to {0} and try again.");
        strings.put("body.billIsNotPaidBySepah", "Bill document is not paid by Sepah Bank.");
        strings.put("body.billIsNotPaidByThisAccount", "This bill is not paid by this account. For checking its payment status in Sepah Bank, please use Bill Payment Status Report.");
        strings.put("body.shouldPayBySecondPassword", "To pay your last credit bill, you need to use account with static PIN validation.");
        strings.put("body.addAccountToMultiAccounts", "After login, the new account will be added to your logged in accounts list.");
        strings.put("body.switchToMultiAccounts", "With logging in to another account, you will switch to multi accounts mode and you can use its features.");
        strings.put("body.hasNoMoreAccount", "No more account to login.");
        strings.put("body.activatedSuccessfully", "Your mobile banking application is activated successfully.");
        strings.put("body.bankWithCode", "Bank with code {0}");
        strings.put("body.confirmAnnounceLostCard", "Are you sure to announce lost card?");
        // The message.* and info.* keys report results and limits. message.success and
        // message.successSaveFilter each take one {0}, so the single-argument format suits them.
        // That form also looks up the argument, which lets a caller pass a param.* key in place of
        // literal text.
        strings.put("message.changedSMSModeSuccess", "Your sms mode is changed to {0} successfully. If you did not recieve response for your last activation key request, you need to get a new key and try with new settings.");
        strings.put("message.success", "Operation {0} completed successfully.");
        strings.put("message.successSaveFilter", "The filter with name {0} was saved");
        strings.put("info.noFilter", "No filter has been saved.");
        strings.put("info.maximumFilters", "Maximum filters you can save are {0} filters ");
        // The account.* keys map two-digit account type codes, plus 99, to display names. The
        // codes run from 00 to 53 with no gaps. A code outside that set finds no entry, so a plain
        // lookup returns the key itself, for example "account.54".
        strings.put("account.00", "etc.");
        strings.put("account.01", "Jari Talaee");
        strings.put("account.02", "Aberbank-Kootahmodat");
        strings.put("account.03", "Gharzolhasane-Aberbank");
        strings.put("account.04", "Safar kart");
        strings.put("account.05", "Safar Kart Hamkar");
        strings.put("account.06", "Sandooghe Mehre Reza");
        strings.put("account.07", "Bon Kart");
        strings.put("account.08", "Andookhte Khodro");
        strings.put("account.09", "Saipa");
        strings.put("account.10", "Seporde Kotah Modat");
        strings.put("account.11", "Gharzolhasane Talaee");
        strings.put("account.12", "Jari Talaee Dolati");
        strings.put("account.13", "Jari Talaee Afsarane Amel");
        strings.put("account.14", "Bonkarte Hamrah");
        strings.put("account.15", "Bonkarte Enerjy Atomi");
        strings.put("account.16", "Bonkarte Irankhodro");
        strings.put("account.17", "Gharzolhasane Daneshamoozi");
        strings.put("account.18", "KotahModate Sarbazan Niroye Entezami");
        strings.put("account.19", "Bonkarte Khabarnegaran");
        strings.put("account.20", "Karte Gardeshgardi");
        strings.put("account.21", "Bontkarte Omidbakhshan Hayat");
        strings.put("account.22", "Credit Card");
        strings.put("account.23", "Bonkarte Sadra");
        strings.put("account.24", "Khotahmodate IranKhodro");
        strings.put("account.25", "Karte Hedieh");
        strings.put("account.26", "Karte Hedieh IranKhodro");
        strings.put("account.27", "Bonkarte Ravabete Omoomi");
        strings.put("account.28", "Karte Edalat");
        strings.put("account.29", "Bonkarte Manabetabie Ghazvin");
        strings.put("account.30", "Bonkarte Sanayee Mohemmatsazi Esfahan");
        strings.put("account.31", "Bonkarte KaviTayer");
        strings.put("account.32", "Jari Ashkhas");
        strings.put("account.33", "Jari Dolati");
        strings.put("account.34", "Jari Namayandegi");
        strings.put("account.35", "Seporde Kotahmodat");
        strings.put("account.36", "Gharzolhasane Adi");
        strings.put("account.37", "Gharzolhasane Dar Gardesh");
        strings.put("account.38", "Gharzolhasane Javanan");
        strings.put("account.39", "Gharzolhasane Vijeh");
        strings.put("account.40", "Gharzolhasane Mehre Reza");
        strings.put("account.41", "Hesabe Bankha");
        strings.put("account.42", "Jari Raked");
        strings.put("account.43", "Gharzolhasane Pasandaze Hoghoghi");
        strings.put("account.44", "Jari Moassesate Etebari");
        strings.put("account.45", "Gharzolhasane Vijeh Masraf Nashode");
        strings.put("account.46", "Jari Etebari");
        strings.put("account.47", "BonKart Ayandeh AndishGar");
        strings.put("account.48", "BonKart Simane Ilam");
        strings.put("account.49", "Gharzolhasane Jari");
        strings.put("account.50", "Bonkart ToseTavaon Hadi");
        strings.put("account.51", "Hesabe Tasvieh");
        strings.put("account.52", "Bonkart Ziarati Naji Safar");
        strings.put("account.53", "Bonkart Sayer");
        strings.put("account.99", "Other Banks");
        // The desc.* keys map two-digit transaction description codes to text and are read through
        // getDescription. Codes 53, 54, 56, 94 and 95 have no entry, so getDescription returns
        // such a code unchanged. Several codes share text; codes 78, 79 and 80, for example, all
        // give "Investment".
        strings.put("desc.01", "POS clearance");
        strings.put("desc.02", "Car Payments");
        strings.put("desc.03", "Ambinibus");
        strings.put("desc.04", "Shetab");
        strings.put("desc.05", "Credit Info");
        strings.put("desc.06", "Debit Info");
        strings.put("desc.07", "Credit Info");
        strings.put("desc.08", "Debit POS");
        strings.put("desc.09", "Debits");
        strings.put("desc.10", "Brout");
        strings.put("desc.11", "Return of Investment");
        strings.put("desc.12", "Credit POS");
        strings.put("desc.13", "To Normal");
        strings.put("desc.14", "To Long");
        strings.put("desc.15", "Betwean Units");
        strings.put("desc.16", "Clearance");
        strings.put("desc.17", "Telephone Bank");
        strings.put("desc.18", "Salary");
        strings.put("desc.19", "Orders");
        strings.put("desc.20", "Pay from web");
        strings.put("desc.21", "Pay to web");
        strings.put("desc.22", "Income");
        strings.put("desc.23", "Pay command");
        strings.put("desc.24", "Priodic benefit");
        strings.put("desc.25", "Long term proft");
        strings.put("desc.26", "Share profit");
        strings.put("desc.27", "Cash paper");
        strings.put("desc.28", "Water Bill");
        strings.put("desc.29", "Electricity Bill");
        strings.put("desc.30", "Telephone Bill");
        strings.put("desc.31", "Gas Bill");
        strings.put("desc.32", "Wage");
        strings.put("desc.33", "Others");
        strings.put("desc.34", "Trasfer from old");
        strings.put("desc.35", "Cost");
        strings.put("desc.36", "Payment");
        strings.put("desc.37", "Recieved by");
        strings.put("desc.38", "Cheque");
        strings.put("desc.39", "Fax cheque");
        strings.put("desc.40", "Pay");
        strings.put("desc.41", "Pay");
        strings.put("desc.42", "Balance");
        strings.put("desc.43", "Purchase");
        strings.put("desc.44", "Pay");
        strings.put("desc.45", "Transfer");
        strings.put("desc.46", "Issue/Re-issue Card");
        strings.put("desc.47", "Pay POS");
        strings.put("desc.48", "Balance from last year");
        strings.put("desc.49", "Opening account");
        strings.put("desc.50", "Benefit");
        strings.put("desc.51", "Credits");
        strings.put("desc.52", "Create account from branch");
        strings.put("desc.55", "Pay Justification");
        strings.put("desc.57", "Billing Fee");
        strings.put("desc.58", "Investment");
        strings.put("desc.59", "Credit with department");
        strings.put("desc.60", "Pay Cheque");
        strings.put("desc.61", "Pay Barat");
        strings.put("desc.62", "Cash");
        strings.put("desc.63", "Moify opening");
        strings.put("desc.64", "Anonymous Credit");
        strings.put("desc.65", "Unknown cash");
        strings.put("desc.66", "Other");
        strings.put("desc.67", "Returned benefit");
        strings.put("desc.68", "Returned by Shetab");
        strings.put("desc.69", "Purchase Pos");
        strings.put("desc.70", "Purchase and Pay Pos");
        strings.put("desc.71", "Pending payment");
        strings.put("desc.72", "Cash pay");
        strings.put("desc.73", "Bill from branch");
        strings.put("desc.74", "Electronic Transfer to");
        strings.put("desc.75", "Electronic Transfer from");
        strings.put("desc.76", "Trasfer to");
        strings.put("desc.77", "Trasfered from");
        strings.put("desc.78", "Investment");
        strings.put("desc.79", "Investment");
        strings.put("desc.80", "Investment");
        strings.put("desc.81", "Prize");
        strings.put("desc.82", "Electrinic pay");
        strings.put("desc.83", "Electronic Water pay");
        strings.put("desc.84", "Electronic Electricity pay");
        strings.put("desc.85", "Electronic Gas pay");
        strings.put("desc.86", "Electronic Telephone pay");
        strings.put("desc.87", "Mobile Bill");
        strings.put("desc.88", "Government Imposition");
        strings.put("desc.89", "Electronic Balance");
        strings.put("desc.90", "Transfered");
        strings.put("desc.91", "Negative Document issued by Aberbank");
        strings.put("desc.92", "Pay without card");
        strings.put("desc.93", "Vajhe Eltezam");
        strings.put("desc.96", "Currency");
        // The param.* keys name fields and actions and are mostly passed as the argument of
        // single-argument format calls. For instance, format with "error.isRequired" and
        // "param.amount" looks up the argument first and gives "Amount is required.". The entries
        // param.includePhrase and param.memoryUsage carry {0} and {1} and need the array form
        // instead.
        strings.put("param.debit", "Debit");
        strings.put("param.credit", "Credit");
        strings.put("param.channel", "Channel");
        strings.put("param.transaction", "Transaction");
        strings.put("param.status", "Status");
        strings.put("param.startSerialNo", "First Serial No");
        strings.put("param.totalCheques", "Total Cheques");
        strings.put("param.receivedCheques", "Received Cheques Number");
        strings.put("param.totalBalance", "Total Balance");
        strings.put("param.branchName", "Branch Name");
        strings.put("param.date", "Date");
        strings.put("param.amountThreshold", "Base Amount");
        strings.put("param..trackingId", "Tracking Id");
        strings.put("param.filterType", "Filter Type");
        strings.put("param.includePhrase", "{0} includes {1}");
        strings.put("param.totalMemory", "Total Memory");
        strings.put("param.freeMemory", "Free Memory");
        strings.put("param.inUseMemory", "In Use Memory");
        strings.put("param.memoryUsage", "{0}: {1} bytes");
        strings.put("param.buyPrice", "Buy Price");
        strings.put("param.sellPrice", "Sell Price");
        strings.put("param.basePrice", "Base Price");
        strings.put("param.firstName", "First name");
        strings.put("param.lastName", "Last name");
        strings.put("param.nationalCode", "Melli code");
        strings.put("param.cardNumber", "Card No");
        strings.put("param.shebaNumber", "Sheba No");
        strings.put("param.noCard", "No Card");
        strings.put("param.noSheba", "Sheba cannot be calculated");
        strings.put("param.accountNumber", "Account No");
        strings.put("param.expireDate", "Expiration Date");
        strings.put("param.password", "Password");
        strings.put("param.secondPassword", "Second Password");
        strings.put("param.cvv2", "CVV2");
        strings.put("param.daysNum", "Days");
        strings.put("param.payeeAccount", "Payee Accounts");
        strings.put("param.oldPass", "Old password");
        strings.put("param.newPass", "New password");
        strings.put("param.confirmNewPass", "Confirm new password");
        strings.put("param.justification", "Confirmation password");
        strings.put("param.billId", "Bill Id");
        strings.put("param.payId", "Pay Id");
        strings.put("param.docNum", "Track no");
        strings.put("param.amount", "Amount");
        strings.put("param.phoneNumber", "Mobile no");
        strings.put("param.nickname", "Nikename");
        strings.put("param.number", "No");
        strings.put("param.branchCode", "Branch Code");
        strings.put("param.billAndPay", "Bill Id or Pay Id");
        strings.put("param.deletingMessage", "removing message");
        strings.put("param.deletingPayee", "removing payee");
        strings.put("param.size", "Size");
        strings.put("param.passNo", "Password of account {0}");
        strings.put("param.serialNo", "Serial No");
        strings.put("param.chequeDate", "cheque date");
        strings.put("param.chequeSerial", "cheque serial");
        strings.put("param.chequeAlaramDate", "alarm date");
        strings.put("param.mobile", "mobile number");
        strings.put("param.changeGateway", "changing gateway");
        strings.put("param.activationCode", "activate code");
        strings.put("param.selectingState", "Selecting a state");
        strings.put("param.selectingCity", "Selecting a city");
        strings.put("param.fromSerial", "Start Serial");
        strings.put("param.toSerial", "End Serial");
        strings.put("param.billDocNo", "Bill Document No");
        strings.put("param.billAmount", "Bill Amount");
        strings.put("param.fromDate", "From Date");
        strings.put("param.toDate", "To Date");
        strings.put("param.account", "account");
        strings.put("param.card", "card");
        strings.put("param.main", "main");
        strings.put("param.deleteCheque", "remove cheque");
        strings.put("param.exit", "exit from application");
        strings.put("param.deleteMsg", "remove message");
        strings.put("param.clearLogs", "remove all logs");
        strings.put("param.cancelReq", "cancel request");
        strings.put("param.removePin", "remove application password");
        strings.put("param.reset", "reset to factory");
        strings.put("param.deleteAccount", "remove account");
        strings.put("param.deleteCard", "remove card");
        strings.put("param.deletePayeeAccount", "remove payee account");
        strings.put("param.deletePayeeCard", "remove payee card");
        strings.put("param.deletePayeeSheba", "remove payee sheba");
        strings.put("param.merchantNumber", "Merchant number");
        strings.put("param.prn", "PRN");
        strings.put("param.addPayee", "define {0} payee");
        strings.put("param.removeFilter", "remove filter");
        strings.put("param.binary", "Binary");
        strings.put("param.text", "Text");
        strings.put("param.row", "Number");
        // The bank.* keys are read through getBankName. They come in two forms, three-digit codes
        // and six-digit codes, and several codes of either form map to the same name. A code with
        // no entry makes getBankName fall back to the body.bankWithCode text.
        strings.put("bank.055", "Eghtesade Novin Bank");
        strings.put("bank.054", "Parsian Bank");
        strings.put("bank.057", "Pasargad Bank");
        strings.put("bank.021", "Post Bank");
        strings.put("bank.018", "Tejarat Bank");
        strings.put("bank.051", "Moasese Etebari Tosee");
        strings.put("bank.020", "Toseye Saderat Bank");
        strings.put("bank.013", "Refah Bank");
        strings.put("bank.056", "Saman Bank");
        strings.put("bank.015", "Sepah Bank");
        strings.put("bank.058", "Sarmayeh Bank");
        strings.put("bank.019", "Saderat Bank");
        strings.put("bank.011", "Sanat o Madan Bank");
        strings.put("bank.053", "Karafarin Bank");
        strings.put("bank.016", "Keshavarzi Bank");
        strings.put("bank.010", "Central Bank Of Iran");
        strings.put("bank.050", "Central Bank Of Iran");
        strings.put("bank.014", "Maskan Bank");
        strings.put("bank.012", "Mellat Bank");
        strings.put("bank.017", "Melli Bank");
        strings.put("bank.059", "Sina Bank");
        strings.put("bank.061", "Shahr Bank");
        strings.put("bank.060", "Mehr Bank");
        strings.put("bank.022", "Tose Tavaon Bank");
        strings.put("bank.066", "Day Bank");
        strings.put("bank.063", "Ansar Bank");
        strings.put("bank.062", "Tat Bank");
        strings.put("bank.064", "Gardeshgari Bank");
        strings.put("bank.069", "Iran Zamin Bank");
        strings.put("bank.065", "Iranian Hekmat Bank");
        // From this line to the end of the bank group, every key uses a six-digit code. Lookup
        // compares whole strings, so a code must match one of these exactly. A shorter or longer
        // code does not match even if it begins with the same digits.
        strings.put("bank.627412", "Eghtesade Novin Bank");
        strings.put("bank.622106", "Parsian Bank");
        strings.put("bank.639347", "Pasargad Bank");
        strings.put("bank.502229", "Pasargad Bank");
        strings.put("bank.627760", "Post Bank");
        strings.put("bank.627353", "Tejarat Bank");
        strings.put("bank.628157", "Moasese Etebari Tosee");
        strings.put("bank.627648", "Toseye Saderat Bank");
        strings.put("bank.589463", "Refah Bank");
        strings.put("bank.621986", "Saman Bank");
        strings.put("bank.589210", "Sepah Bank");
        strings.put("bank.639607", "Sarmayeh Bank");
        strings.put("bank.603769", "Saderat Bank");
        strings.put("bank.627961", "Sanat o Madan Bank");
        strings.put("bank.627488", "Karafarin Bank");
        strings.put("bank.603770", "Keshavarzi Bank");
        strings.put("bank.639217", "Keshavarzi Bank");
        strings.put("bank.936450", "Central Bank Of Iran");
        strings.put("bank.628023", "Maskan Bank");
        strings.put("bank.610433", "Mellat Bank");
        strings.put("bank.603799", "Melli Bank");
        strings.put("bank.639346", "Sina Bank");
        strings.put("bank.502806", "Shahr Bank");
        strings.put("bank.504706", "Shahr Bank");
        strings.put("bank.606373", "Iran Mehr Bank");
        strings.put("bank.502908", "Tose Tavaon Bank");
        strings.put("bank.502938", "Day Bank");
        strings.put("bank.627381", "Ansar Bank");
        strings.put("bank.636214", "Tat Bank");
        strings.put("bank.505416", "Gardeshgari Bank");
        strings.put("bank.505785", "Iran Zamin Bank");
        strings.put("bank.636949", "Iranian Hekmat Bank");
        strings.put("bank.505801", "Kosar Financial Institue");
        // The day.* keys run from 0 to 6, starting at Saturday. An index outside 0 to 6 finds no
        // entry, so lookup returns the key itself, for example "day.7".
        strings.put("day.0", "Saturday");
        strings.put("day.1", "Sunday");
        strings.put("day.2", "Monday");
        strings.put("day.3", "Tuesday");
        strings.put("day.4", "Wednesday");
        strings.put("day.5", "Thursday");
        strings.put("day.6", "Friday");
        // The bill.* keys map bill type numbers 1 to 6 to words. They fit the {2} Bill Type slot
        // in body.confirmBill when the caller first looks up the word and puts it in the argument
        // array.
        strings.put("bill.1", "Water");
        strings.put("bill.2", "Electricity");
        strings.put("bill.3", "Gas");
        strings.put("bill.4", "Telephone");
        strings.put("bill.5", "Mobile");
        strings.put("bill.6", "Government");
        // The gate.* keys are two-digit gateway codes read through getGateName, which returns an
        // empty string for any code missing here. For example, "04" and "2" both give "" because
        // the only keys are gate.02 through gate.91 as listed.
        strings.put("gate.02", "ATM");
        strings.put("gate.03", "Branch");
        strings.put("gate.05", "Ethernet");
        strings.put("gate.06", "Mobile");
        strings.put("gate.07", "Telephone");
        strings.put("gate.10", "Kiosk");
        strings.put("gate.14", "POS");
        strings.put("gate.59", "Internet");
        strings.put("gate.90", "PINPAD");
        strings.put("gate.91", "Passer Bank");
        // The operator.* keys and cardCharge.* keys are keyed by numbers that appear exactly as
        // written here. A lookup must build the same string, such as "cardCharge.5000", to find an
        // entry; "cardCharge.5,000" would not match.
        strings.put("operator.919", "MCI");
        strings.put("operator.935", "Irancell");
        strings.put("cardCharge.1000", "1,000 Tooman Card Charge");
        strings.put("cardCharge.2000", "2,000 Tooman Card Charge");
        strings.put("cardCharge.5000", "5,000 Tooman Card Charge");
        strings.put("cardCharge.10000", "10,000 Tooman Card Charge");
        strings.put("cardCharge.20000", "20,000 Tooman Card Charge");
        // The branch.* keys name branch facilities. The cheque.* keys that follow label cheque
        // report fields and decode the numbered status values. The rejected types run 0 to 9, lost
        // types 1 to 6, resolution states 0 and 1, resolution reasons 0 to 4 and registration
        // states 0 and 1.
        strings.put("branch.atm", "ATM");
        strings.put("branch.pos", "POS");
        strings.put("branch.box", "Trust Box");
        strings.put("branch.arzi", "Arzi Counter");
        strings.put("branch.evening", "Evening Counter");
        strings.put("cheque.received.branch", "Receiver Branch:");
        strings.put("cheque.received.date", "Receive Date:");
        strings.put("cheque.received.amount", "Cheque Amount:");
        strings.put("cheque.received.type", "Cheque Receive Type:");
        strings.put("cheque.received.type.1", "Expired");
        strings.put("cheque.received.type.2", "Registered with Letter");
        strings.put("cheque.received.type.3", "Passed");
        strings.put("cheque.rejected.branch", "Rejecter Branch:");
        strings.put("cheque.rejected.date", "Reject Date:");
        strings.put("cheque.rejected.amount", "Reject Amount:");
        strings.put("cheque.rejected.type", "Cheque Reject Type:");
        strings.put("cheque.rejected.type.0", "Other crims");
        strings.put("cheque.rejected.type.1", "Not Enough Balance");
        strings.put("cheque.rejected.type.2", "Invalid Cheque");
        strings.put("cheque.rejected.type.3", "Cheque Lost");
        strings.put("cheque.rejected.type.4", "Serghate");
        strings.put("cheque.rejected.type.5", "Jaal");
        strings.put("cheque.rejected.type.6", "Kolahbardari");
        strings.put("cheque.rejected.type.7", "No Sign matched");
        strings.put("cheque.rejected.type.8", "Inconsistancy in Cheque amount");
        strings.put("cheque.rejected.type.9", "Khianat dar Amanat");
        strings.put("cheque.rejected.solve", "Rafe Soe Status:");
        strings.put("cheque.rejected.solve.0", "Rafe soe nashode");
        strings.put("cheque.rejected.solve.1", "Rafe Soe shode");
        strings.put("cheque.rejected.solve.reason", "Rafe soe Reason:");
        strings.put("cheque.rejected.solve.reason.0", "Paied Cheque");
        strings.put("cheque.rejected.solve.reason.1", "blocked Cheque");
        strings.put("cheque.rejected.solve.reason.2", "Cheque Delivered");
        strings.put("cheque.rejected.solve.reason.3", "Target Satisfied");
        strings.put("cheque.rejected.solve.reason.4", "Time Passed");
        strings.put("cheque.rejected.register", "Estelam Status:");
        strings.put("cheque.rejected.register.0", "Sabte Estelam Nashode");
        strings.put("cheque.rejected.register.1", "Sabte Estelam Shode");
        strings.put("cheque.rejected.register.num", "Estelam Date:");
        strings.put("cheque.rejected.register.date", "Estelam Register date:");
        strings.put("cheque.rejected.balance.reject", "Balance at Reject time:");
        strings.put("cheque.rejected.balance.send", "Balance at issue time:");
        strings.put("cheque.rejected.owner", "Target Name:");
        strings.put("cheque.lost.branch", "Lost Report Branch:");
        strings.put("cheque.lost.date", "Lost Date:");
        strings.put("cheque.lost.amount", "Lsot Amount:");
        strings.put("cheque.lost.type", "Lost Cheque Type:");
        strings.put("cheque.lost.type.1", "Jaal");
        strings.put("cheque.lost.type.2", "Seghat");
        strings.put("cheque.lost.type.3", "Lost Cheque");
        strings.put("cheque.lost.type.4", "Kolahbardari");
        strings.put("cheque.lost.type.5", "Khianat dar Amanat");
        strings.put("cheque.lost.type.6", "Other crims");
        strings.put("cheque.lost.delete.date", "Delete Date:");
        strings.put("cheque.lost.letter.num", "Letter No:");
        strings.put("cheque.lost.letter.date", "Letter Date:");
        // The state.* keys run from 1 to 31 without gaps, so a caller can go through them with a
        // counter from 1 to 31 and find an entry for each number.
        strings.put("state.1", "Azarbayejan Sharghi");
        strings.put("state.2", "Azarbayejan Gharbi");
        strings.put("state.3", "Ardabil");
        strings.put("state.4", "Isfahan");
        strings.put("state.5", "Alborz");
        strings.put("state.6", "Ilam");
        strings.put("state.7", "Boushehr");
        strings.put("state.8", "Tehran");
        strings.put("state.9", "Charmahale Bakhtiari");
        strings.put("state.10", "Khorasane Jonobi");
        strings.put("state.11", "Khorasane Razavi");
        strings.put("state.12", "Khorasane Shomali");
        strings.put("state.13", "Khozestan");
        strings.put("state.14", "Zanjan");
        strings.put("state.15", "Semnan");
        strings.put("state.16", "Sistan o Balochestan");
        strings.put("state.17", "Fars");
        strings.put("state.18", "Ghazvin");
        strings.put("state.19", "Ghom");
        strings.put("state.20", "Kordestan");
        strings.put("state.21", "Kerman");
        strings.put("state.22", "Kermanshah");
        strings.put("state.23", "Kohkilooye o Boire Ahmad");
        strings.put("state.24", "Golestan");
        strings.put("state.25", "Gilan");
        strings.put("state.26", "Lorestan");
        strings.put("state.27", "Mazandaran");
        strings.put("state.28", "Markazi");
        strings.put("state.29", "Hormozgan");
        strings.put("state.30", "Hamadan");
        strings.put("state.31", "Yazd");
        // The currency entries have bare codes as keys with no group prefix. Single-argument
        // format looks up its argument, so an argument that equals one of these codes is replaced.
        // For example, format with "error.isRequired" and "USD" gives "US USD is required." rather
        // than "USD is required.".
        strings.put("USD", "US USD");
        strings.put("GBP", "GBP England");
        strings.put("CHF", "CHF Switzerland");
        strings.put("SEK", "SEK");
        strings.put("NOK", "Nok Norvay");
        strings.put("DKK", "DKK Denmark");
        strings.put("AED", "AED");
        strings.put("KWD", "KWD Kowait");
        strings.put("Y100", "Yen Japan");
        strings.put("HKD", "Hong Kong Dollar");
        strings.put("OMR", "Oman Rial");
        strings.put("CAD", "Canada Dollar");
        strings.put("ZAR", "ZAR South Africa");
        strings.put("TRY", "TRY Torkey");
        strings.put("RUB", "RUB Russia");
        strings.put("QAR", "Ghatar Rial");
        strings.put("AUD", "Australia Rial");
        strings.put("SAR", "Saaoudi Rial");
        strings.put("BHD", "Bahrain Dinar");
        strings.put("SGD", "Singapor Dollar");
        strings.put("CNY", "China Yoan");
        strings.put("MYR", "MYR Malysia");
        strings.put("W1000", "1000Vovan Soutch Kore");
        strings.put("EUR", "Euro");
        strings.put("BYR1000", "1000Roble Blaroos");
        // The info.reportInfo and info.noResult entries open the report texts. info.noResult takes
        // one {0}, so it pairs with single-argument format and a param.* key or plain text.
        strings.put("info.reportInfo", "Report Result For Account:");
        strings.put("info.noResult", "No {0} is found.");
        strings.put("info.NoDefineAnyFilter", "No Define Any Filter.");
        // The named error.* keys are for messages checked in the app itself. Several of them carry
        // {0} or {1} and need format. If getError receives a name such as "isRequired", it returns
        // the text with its marker still unfilled, because getError never formats the text it
        // finds.
        strings.put("error.isRequired", "{0} is required.");
        strings.put("error.invalidPayeeAccount", "Current account can't be added as its own payee account.");
        strings.put("error.invalid", "{0} is not valid.");
        strings.put("error.duplicated", "{0} is duplicated.");
        strings.put("error.incorrect", "{0} is wrong.");
        strings.put("error.unknown", "Unknown error: {0}");
        strings.put("error.notActivated", "{0} service is not activated for you.");
        strings.put("error.minLength", "Minimum Length for {0} is {1} characters.");
        strings.put("error.newAndConfirmDoNotMatch", "New password confirmation does not match with new password.");
        strings.put("error.timeout", "No any response received. Please use the same simcard you registered before while opening your bank account.");
        strings.put("error.connectionError", " There is no connection to network. Please wait for a while and try again. In case you could not succeeded, please contact your network operator.");
        strings.put("error.destinationIsRequired", "Destination account is required.");
        strings.put("error.amountIsRequired", "Amount is required.");
        strings.put("error.usernameIsRequired", "User name is required.");
        strings.put("error.passwordIsRequired", "PIN code is required.");
        strings.put("error.billIdIsRequired", "Bill id is required.");
        strings.put("error.payIdIsRequired", "Pay Id is required.");
        strings.put("error.accountCardIsRequired", "Account/Card No is required.");
        strings.put("error.noAccountOrCard", "No Acccount/Card has been defined.");
        strings.put("error.noAccount", "There is no defined Account!\nFor defining your Account go to Account Operations submenu in setting menu.");
        strings.put("error.noCard", "There is no defined Card!\nFor defining your card go to Card Operations submenu in setting menu.");
        strings.put("error.noLoggedInAccount", "For using this service, you first need to login.");
        strings.put("error.oldPinIsRequired", "Old PIN is required.");
        strings.put("error.newPinIsRequired", "New PIN is required.");
        strings.put("error.confirmNewPinIsRequired", "New PIN confirmation is required.");
        strings.put("error.invalidOldPin", "Invalid PIN.");
        strings.put("error.notSupportedByCard", "This section is not supported for Bank Card");
        strings.put("error.closedAcc", "Your target account is blocked.");
        strings.put("error.noAuthType", " Your requested amount is above your maximum transaction allowed according to your secondary authentication method. Unfortunately there is no other options available for you to proceed the transaction according to your account profile.");
        strings.put("error.noEncryption", "Encryption is not activated yet. You can refer to main settings menu and enable it there.");
        strings.put("error.invalidEntryPin", "Entry password is not valid.");
        strings.put("error.invalidBranch", "There is no branch found with branch code {0}.");
        strings.put("error.atLeaseOneAccount", "You need to have atleast one account defined in order to proceed this operation.");
        strings.put("error.checkBalance", "No response is received from center. Before trying again, please get your billing.");
        strings.put("error.dontStartWithZero", "Using 0 in first place of your password is illegal.");
        strings.put("error.invalidShebaForSelectedBank", "Invalid ShebaNo for selected bank.");
        strings.put("error.invalidDatePeriod", "Date Range is not valid.");
        strings.put("error.datePeriodIsNotInOneYear", "Date Range should have the same Year value.");
        strings.put("error.noTransactionInCurrYear", "Pesuit No not found in this year transactions.");
        strings.put("error.invalidSepahCardNumber", "The card no does not belong to Sepah Bank.");
        strings.put("error.invalidCardInput", "Invalid card information.");
        strings.put("error.maxDaily", "Max daily transaction of withdraw. It is not possible to do this transaction.");
        strings.put("error.invalidActivationCode", "Entered activation code is not valid for this mobile number. Please check your activation code and mobile number, or you can get new activation code from this site: http://mobile.bank.example");
        strings.put("error.expiredActivationCode", "Entered activation code is not valid for this mobile number. If you are sure about your SIM card and defined mobile number on bank sideplease go to http://mobile.bank.example and get new activation code and enter it in next page.");
        strings.put("error.changeMobileNumber", "After changing your mobile number in a branch, you should call service of Change Mobile Number in setting menu. You can verify changed mobile number from internet banking.");
        strings.put("error.invalidQuery", "For searching branch, at least you should enter branch index or part of address or selecting a state.");
        strings.put("error.recordStoreFull", "The application cannot store data on your handset. Maybe this problem is temporary or because of using memory by other applications, messages, etc.");
        strings.put("error.recordStoreException", "Error in storing/reading data from memory. Maybe this problem is temporary or because of a fault in your handset. Please reset factory your handset and install the application again.");
        strings.put("error.invalidCreditBillId", "Invalid bill document No. or bill amount.");
        strings.put("error.outOfMemory", "Dear customer, it seems your phone memory is not enough for continuing further. Please exit from the application and try to free some memory by deleting your unnecessary programs and information and run the application again. you might also try to get application according to your phone screen size.");
        // The numbered error.* codes from 01 to 60 are read through getError and have gaps, for
        // instance 22, 24, 30 and 43. Any such missing code makes getError fall back to the
        // unknown-error text. error.42 and error.E6 hold the same text.
        strings.put("error.01", "Source/Destination is not reachable");
        strings.put("error.02", "Source number is not available");
        strings.put("error.03", "Source number is expired.");
        strings.put("error.04", "Source number is blocked constantly");
        strings.put("error.05", "Source number is blocked temporary");
        strings.put("error.06", "Destination number does not exist");
        strings.put("error.07", "Destination number is expired");
        strings.put("error.08", "Destination number is blocked constantly");
        strings.put("error.09", "Destination number is blocked temporary");
        strings.put("error.10", "Insufficient balance");
        strings.put("error.11", "Service is not allowed");
        strings.put("error.12", "Service is not available");
        strings.put("error.13", "Using this gateway is not allowed");
        strings.put("error.14", "Wrong password");
        strings.put("error.15", "Pay authentication method is not allowed");
        strings.put("error.16", "Bill/Pay ID is not valid");
        strings.put("error.17", "Bank does not have any contract with the organization");
        strings.put("error.18", "Doc number is wrong");
        strings.put("error.19", "Request submited to system manager");
        strings.put("error.20", "Electronic pay is not allowed");
        strings.put("error.21", "Authentication pay is not possible");
        strings.put("error.23", "Operation is duplicated");
        // The suffixed key error.23.addPayee is reached by getError with the code "23.addPayee",
        // since getError joins any code string after "error.". Its {0} stays unfilled on that
        // path, though. A caller that wants the number in the text has to use format with the full
        // key.
        strings.put("error.23.addPayee", "Operation is duplicated. If the {0} number does not exist in your handset, you can execute update command in payees form in settings menu.");
        strings.put("error.25", "You are not allowed to perform transaction with the organization");
        strings.put("error.26", "Document has been already paied");
        strings.put("error.26.credit", "Credit bill has been already paid.");
        strings.put("error.27", "Document has been already informed to the organization");
        strings.put("error.29", "Destination is not reachable");
        strings.put("error.32", "Withdraw amount is beyond the maximum daily transaction");
        strings.put("error.33", "Withdraw amount is beyond the maximum allowed per transaction");
        strings.put("error.35", "Maximum number of withdrawals");
        strings.put("error.36", "Wrong account number/Service is not active");
        strings.put("error.39", "Source number is removed");
        strings.put("error.40", "Destination number is removed");
        strings.put("error.41", "No information is found");
        strings.put("error.42", "Invalid encryption key. Please correct it by Exchange Key option in Settings menu.");
        strings.put("error.44", "Contact number is wrong");
        strings.put("error.45", "Email is wrong");
        strings.put("error.50", "Source number is not active");
        strings.put("error.51", "Destination number is not active");
        strings.put("error.52", "Document is lost");
        strings.put("error.53", "Amount of document is not allowed");
        strings.put("error.54", "Order date is expired");
        strings.put("error.55", "Purchase request number is invalid");
        strings.put("error.56", "Merchant is not available");
        strings.put("error.57", "Using this channel is not allowed temporary");
        strings.put("error.58", "Deposit amount is beyond the maximum daily transaction");
        strings.put("error.59", "Deposit amount is beyond the maximum allowed per transaction");
        strings.put("error.60", "Maximum number of deposits");
        // The error.* codes made of letters and digits, and their dotted variants, are reached
        // through getError the same way as the numeric ones. The code is passed exactly as stored,
        // for example "E8.setting", and a different letter case does not match because keys are
        // compared exactly.
        strings.put("error.E1", "Your mobile is not valid for using this application. Please correct your info in a branch.");
        strings.put("error.E2", "You are using old version. You need to download the new version from http://mobile.bank.example in order to continue.");
        strings.put("error.E3", "Your mobile number is not registered in the system. Please go to http://mobile.bank.example and register your mobile number, then get activation code.");
        strings.put("error.E6", "Invalid encryption key. Please correct it by Exchange Key option in Settings menu.");
        strings.put("error.E7", "Your handset communication configuration is synchronized with server. Please try again.");
        strings.put("error.E8", "Your request is not valid. If you are sure about your application and its version, maybe it is because of some problems in operators. So please send your request later or set your gateway setting to SMS mode.");
        strings.put("error.E8.setting", "Because of some problems in operators, your message is not arrived to server. Unfortunately you can not switch to GPRS mode now. Please try later.");
        strings.put("error.E8.start", "Because of some problems in operators, your message is not arrived to server. Unfortunately you can not enter to application by GPRS mode. Please try later.");
        strings.put("error.E9", "Invalid request. Maybe your application version is not main application of Sepah bank. For sure, please download and install last version from mobile.bank.example. If the problem persists, don't hositate to contact support team for taking more help.");
        strings.put("error.F2", "As activation code that it is generated by server is one time use and you have used this code before, please go to mobile.bank.example and get new activation code.");
        // These three-digit error codes describe conditions on the handset side: no SMS, no
        // connection, no response, and permission refusals. getError gives them exactly as stored,
        // since none contains a marker.
        strings.put("error.201", "Your handset does not have possibility of sending SMS now. Maybe your link to telecommunication is lost.");
        strings.put("error.203", "Your handset does not have possibility of communicating now. Maybe your link to telecommunication is lost.");
        strings.put("error.203.only", "This service uses only GPRS as media. Your handset does not have possibility of communicating now. Maybe your handset GPRS configurations are not set or your link to telecommunication is lost.");
        strings.put("error.205", "No response has been received from server. Please try again.");
        strings.put("error.212", "Your requested operation is not possible now. You should active your application. For activation, you should select Exchange Key from Settings menu.");
        strings.put("error.214", "Dear user, you have just rejected request of using GPRS. For using this application and giving the authorization, you should exit and enter to application again. This problem is because of mobile standards.");
        strings.put("error.215", "Dear user, you have just rejected request of using SMS. For using this application and giving the authorization, you should exit and enter to application again. This problem is because of mobile standards.");
        // The command.* keys label soft-key commands. command.loginTo and command.changeSmsModeTo
        // each take one {0}. With single-argument format, the argument is looked up first, so
        // passing a key such as "param.main" inserts its text instead of the key.
        strings.put("command.settingOfReport", "Settings Of Report");
        strings.put("command.newFilter", "Add Filter");
        strings.put("command.deleteFilter", "Delete Filter");
        strings.put("command.updateFilter", "Update Filter");
        strings.put("command.ok", "Ok");
        strings.put("command.cancel", "Cancel");
        strings.put("command.select", "Select");
        strings.put("command.back", "Back");
        strings.put("command.add", "Add");
        strings.put("command.update", "Refresh");
        strings.put("command.continue", "Continue");
        strings.put("command.exit", "Exit");
        strings.put("command.find", "Search");
        strings.put("command.first", "First Page");
        strings.put("command.last", "Last Page");
        strings.put("command.login", "Login");
        strings.put("command.no", "No");
        strings.put("command.yes", "Yes");
        strings.put("command.delete", "Delete");
        strings.put("command.deleteAll", "Delete All");
        strings.put("command.change", "Change Account");
        strings.put("command.agreement", "Agreement");
        strings.put("command.agree", "I Agree");
        strings.put("command.balance", "Show Balance");
        strings.put("command.updateMerchants", "Update Merchants");
        strings.put("command.pay", "Pay");
        strings.put("command.next", "Next Page");
        strings.put("command.previous", "Previous Page");
        strings.put("command.multiple", "Multiple Accounts");
        strings.put("command.retry", "Retry");
        strings.put("command.edit", "Edit");
        strings.put("command.received", "Received Info");
        strings.put("command.lost", "Lost Info");
        strings.put("command.rejected", "Rejected Info");
        strings.put("command.setting", "Settings");
        strings.put("command.loginTo", "Login to {0}");
        strings.put("command.addAccount", "Add Account");
        strings.put("command.deleteAccount", "Delete Account");
        strings.put("command.addCard", "Add Card");
        strings.put("command.deleteCard", "Delete Card");
        strings.put("command.javaInfo", "Java Info");
        strings.put("command.saveFilter", "Save Filter");
        strings.put("command.filtersList", "Filters List");
        strings.put("command.moreLogin", "Login with Another Account");
        strings.put("command.changeSmsModeTo", "Change SMS Mode to {0}");
    }

    /**
     * The stored text for a key, or the key itself when the table has no entry for it (or is not
     * loaded yet, or the key is null).
     */
    public static String lookup(String key) {
        // Both null checks come before the get because Hashtable.get throws NullPointerException
        // for a null key. Checking the table first also covers calls made before loadStrings.
        // Either case leaves text null, which the next line turns into the key.
        Object text = strings != null && key != null ? strings.get(key) : null;
        // The cast succeeds because loadStrings stores only String values. When the key is absent
        // the key itself comes back, so a missing entry shows on screen as its key, for example
        // "menu.unknown". When the key is null the result is null.
        return text != null ? (String) text : key;
    }

    /**
     * The text for a key with each {i} marker replaced by args[i]. The values go in as they are;
     * markers with no argument stay in the text.
     */
    public static String format(String key, String[] args) {
        // The text comes from lookup, so an unknown key is used as the text and gets its markers
        // filled like any other. If key is null, text is null and the first indexOf call throws
        // NullPointerException as soon as args has at least one element. With an empty args array
        // the loop is skipped and null is returned.
        String text = lookup(key);
        // Markers are filled in index order, one pass per argument. A null args array throws
        // NullPointerException at its length. Because each pass scans the whole current text, an
        // argument inserted for {0} that contains "{1}" is itself filled on the next pass.
        for (int i = 0; i < args.length; i++) {
            // The braces are part of the marker, so "{1}" cannot match inside "{10}". Arrays with
            // ten or more elements therefore fill {1} and {10} separately.
            String marker = "{" + i + "}";
            // String concatenation turns a null element into the four letters "null", so a null
            // argument shows as that word instead of throwing.
            String arg = "" + args[i];
            // After a replacement the search resumes just past the inserted argument. This makes
            // an argument that contains its own marker, for example "{0}" passed for {0}, stay as
            // written and lets the loop end. Without the skip, such an argument would be found
            // again on each search and never finish.
            for (int at = text.indexOf(marker); at >= 0; at = text.indexOf(marker, at + arg.length())) {
                // The text is rebuilt around each match, so every occurrence of the marker is
                // replaced, not just the first. Formatting "{0} and {0}" with {"x"} gives "x and
                // x".
                text = text.substring(0, at) + arg + text.substring(at + marker.length());
            }
        }
        // Markers whose index is at or past the array length are left untouched. Formatting "Page
        // {0} from {1}" with only {"2"} returns "Page 2 from {1}".
        return text;
    }

    /**
     * The text for a key with {0} filled by one argument. The argument is itself looked up, so
     * callers may pass a key such as "param.amount" as well as finished text.
     */
    public static String format(String key, String arg) {
        // Only this single-argument path looks up its argument. The array form inserts values
        // exactly as given, so a key passed there appears as the key itself. A null arg makes
        // lookup return null, which the array path then prints as "null".
        return format(key, new String[]{lookup(arg)});
    }

    // Other names the screens use for the same lookups.
    public static String getMessage(String key) { return lookup(key); }
    /**
     * Each alias from here down simply forwards to lookup or to one of the two format methods.
     * Aliases that take one extra String go through the single-argument format, so they look up
     * that argument. Aliases that take an array or two Strings go through the array form and do
     * not.
     */
    public static String getString(String key) { return lookup(key); }
    public static String get(String key) { return lookup(key); }
    public static String getText(String key) { return lookup(key); }
    public static String formatMessage(String key, String arg) { return format(key, arg); }
    public static String formatArg(String key, String arg) { return format(key, arg); }
    public static String formatString(String key, String arg) { return format(key, arg); }
    public static String formatMessageWithKey(String key, String arg) { return format(key, arg); }
    /**
     * Overloads with one String argument look the argument up as a key before filling {0}.
     * getMessage("error.isRequired", "param.amount") therefore returns "Amount is required.", and
     * an argument that is not a key is inserted as written.
     */
    public static String getMessage(String key, String arg) { return format(key, arg); }
    public static String getString(String key, String arg) { return format(key, arg); }
    public static String get(String key, String arg) { return format(key, arg); }
    public static String getText(String key, String arg) { return format(key, arg); }
    public static String getFormatted(String key, String arg) { return format(key, arg); }
    /**
     * Despite their names, getFormattedError and getErrorMessage add no "error." prefix and choose
     * no fallback. The caller passes the full key and gets format's result, unlike getError, which
     * takes a bare code.
     */
    public static String getFormattedError(String key, String arg) { return format(key, arg); }
    public static String getErrorMessage(String key, String arg) { return format(key, arg); }
    public static String getStringWithParam(String key, String arg) { return format(key, arg); }
    public static String getMessageFor(String key, String arg) { return format(key, arg); }
    public static String getMessageWithCode(String key, String arg) { return format(key, arg); }
    public static String getWithParamKey(String key, String arg) { return format(key, arg); }
    public static String getWithValue(String key, String arg) { return format(key, arg); }
    public static String getWithArg(String key, String arg) { return format(key, arg); }
    /**
     * The array overloads pass args on unchanged, so a null array throws NullPointerException in
     * format. Elements are inserted as written, without being looked up.
     */
    public static String getMessage(String key, String[] args) { return format(key, args); }
    public static String getString(String key, String[] args) { return format(key, args); }
    public static String get(String key, String[] args) { return format(key, args); }
    public static String getFormatted(String key, String[] args) { return format(key, args); }
    public static String getWithArgs(String key, String[] args) { return format(key, args); }
    /**
     * The two-string overloads wrap a and b into a two-element array for {0} and {1}. Neither
     * value is looked up, so passing "param.amount" here puts those very letters into the text.
     */
    public static String getMessage(String key, String a, String b) { return format(key, new String[]{a, b}); }
    public static String getString(String key, String a, String b) { return format(key, new String[]{a, b}); }
    public static String getText(String key, String a, String b) { return format(key, new String[]{a, b}); }
    public static String getFormatted(String key, String a, String b) { return format(key, new String[]{a, b}); }

    /**
     * Empties the table on switching to Farsi; loadStrings fills it again. Until then every
     * lookup returns its key.
     */
    public static void unloadStrings() {
        // The null check covers a call made before loadStrings ever ran, when there is no table to
        // clear. After clear the field still refers to the same, now empty, Hashtable, and get
        // returns null for every key, so lookup falls back to the key.
        if (strings != null) {
            // Nothing refills the table here. The screens show raw keys until loadStrings runs
            // again, which builds a fresh table rather than reusing this one.
            strings.clear();
        }
    }

    // Description codes are two digits, like gate codes; a code with no entry comes back as it is.
    public static String getDescription(String code) {
        // The code is joined after "desc." exactly as given, so it must be the two-digit form. "5"
        // looks up "desc.5", which does not exist, while "05" finds an entry. A null code builds
        // the key "desc.null".
        String text = lookup("desc." + code);
        // lookup never returns null for a non-null key, so absence shows up as the key coming back
        // unchanged. In that case the bare code is returned. getDescription("53") and
        // getDescription("5") both return their input, and so does every code while the table is
        // empty.
        return !text.equals("desc." + code) ? text : code;
    }

    // A lookup that returns its own key means the key is missing from the table.
    public static String getError(String code) {
        // Any text after "error." forms the key, covering numeric codes, letter codes and dotted
        // variants alike. getError("14") returns "Wrong password". Text found this way is returned
        // as it is, so markers in it are not filled.
        String text = lookup("error." + code);
        // A missing code falls back to the unknown-error text with the code as its argument, and
        // that argument is looked up first. getError("22") gives "Unknown error: 22". With the
        // table empty, the fallback lookup returns the key "error.unknown", which has no marker,
        // so the result is the plain string "error.unknown".
        return text != null && !text.equals("error." + code) ? text : formatArg("error.unknown", code);
    }

    /**
     * Gateway codes are matched as the exact string after "gate.". getGateName("14") returns
     * "POS", while "4", "004" or a missing code such as "04" find nothing and take the fallback on
     * the next line.
     */
    public static String getGateName(String code) {
        String text = lookup("gate." + code);
        // A missing gateway gives the empty string rather than the code, so callers can append the
        // result without showing an unknown code. The same happens for every code while the table
        // is empty.
        return text != null && !text.equals("gate." + code) ? text : "";
    }

    /**
     * Both the three-digit and six-digit forms are looked up the same way, with the code appended
     * to "bank." unchanged. Several codes map to the same name, so the result alone cannot tell
     * the caller which code was given.
     */
    public static String getBankName(String code) {
        String text = lookup("bank." + code);
        // A missing code goes through single-argument format, which looks the code up before
        // inserting it. A missing "052" gives "Bank with code 052". With the table empty, the
        // result is "body.bankWithCode", because that key comes back with no marker to fill.
        return text != null && !text.equals("bank." + code) ? text : format("body.bankWithCode", code);
    }
}

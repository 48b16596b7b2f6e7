/*
 * Builds the bank menu for the current profile as a list of icons and sends the select command on
 * to the matching screen. The constructor picks one of three row tables: Sepah card, other card,
 * or account. Each row holds a label, an icon file stem and a display position stored as text.
 * Profile flag bits hide account rows, and a position is given only to rows that are shown and
 * whose icon loads. handleCommand maps the selected index back to a row by comparing it with those
 * stored positions, so each table's row order and the indices in the matching branch of
 * handleCommand must stay in step.
 */
package midlet;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

/**
 * Everything is set up in the constructor from the profile current at that moment, so a menu for
 * another profile needs a new instance.
 */
public final class AccountMenu extends ErrorHandlingScreen {

	/**
	 * Each row is {label, icon file stem, display position}. The position starts as "-1" and is
	 * overwritten in the constructor once the row is appended.
	 */
	private String[][] menuItems = null;
	/**
	 * Parallel to menuItems by index. Rows marked false are never appended, so they never get a
	 * position.
	 */
	private boolean[] enabledItems = null;
	/**
	 * True when the current account prefix is "22". It changes the label of the credit row and is
	 * the only condition for the credit detail and credit report rows.
	 */
	private boolean isBankCode22;

	/**
	 * Added only for non-debit profiles. It opens a further login screen from this menu.
	 */
	private MenuCommand moreLoginCommand;

	/**
	 * Target of the change command, which is added only when this is non-null.
	 */
	private ActionListener previousScreen;

	public AccountMenu(ActionListener parent, PropertyBag layout) {
		super(null, 3, layout);

		isBankCode22 = "22".equals(Config.getCurrentProfile().account.prefix);
		// Next display position to hand out. It advances only after an icon has loaded, so it
		// always equals the number of rows appended so far.
		int iconIndex = 0;
		moreLoginCommand = new MenuCommand(MessageStrings
				.get("command.moreLogin"), 4, 1); //$NON-NLS-1$

		previousScreen = parent;
		// Debit profiles get the card title and one of the two card tables. Every other profile
		// gets the sixteen-row account table.
		if (Config.getCurrentProfile().isDebit()) {
			setTitle2(MessageStrings.get("menu.card")); //$NON-NLS-1$
			if (Config.getCurrentProfile().isSepahCard()) {
				menuItems = new String[][] {
						{ MessageStrings.get("menu.balance"), "balance", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
						{ MessageStrings.get("menu.bill"), "bill", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
						{ MessageStrings.get("menu.buy"), "buy", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
						{ MessageStrings.get("menu.tab"), "search-tab", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
						{ MessageStrings.get("menu.buyCharge"), "charge", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
						{ MessageStrings.get("menu.lastCharge"), "last-charge", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
						{ MessageStrings.get("menu.announceLostCard"), "lost-card", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
				};
			} else {
				menuItems = new String[][] {
						{ MessageStrings.get("menu.balance"), "balance", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
						{ MessageStrings.get("menu.bill"), "bill", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
						{ MessageStrings.get("menu.buy"), "buy", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
						{ MessageStrings.get("menu.buyCharge"), "charge", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
						{ MessageStrings.get("menu.lastCharge"), "last-charge", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
				};
			}
		} else {
			setTitle2(MessageStrings.get("menu.account")); //$NON-NLS-1$
			menuItems = new String[][] {
					{ MessageStrings.get("menu.balance"), "balance", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ MessageStrings.get("menu.pay"), "pay", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ MessageStrings.get("menu.bill"), "bill", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ MessageStrings.get("menu.buy"), "buy", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ MessageStrings.get("menu.tab"), "search-tab", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ MessageStrings.get("menu.buyCharge"), "charge", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ MessageStrings.get("menu.lastCharge"), "last-charge", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ isBankCode22 ? MessageStrings.get("menu.credit.status") : MessageStrings.get("menu.payCredit"), "credit", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ MessageStrings.get("menu.credit.tab.id"), "credit-details", "-1" }, //$NON-NLS-1$ //$NON-NLS-2
					{ MessageStrings.get("menu.credit"), "credit-reports", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ MessageStrings.get("menu.cheque"), "cheque", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ MessageStrings.get("menu.subsidy"), "subsidy", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ MessageStrings.get("menu.numbers"), "number", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ MessageStrings.get("menu.changePassword"), "change-pass", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ MessageStrings.get("menu.changeSecondPassword"), "change-pass-2", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ MessageStrings.get("menu.payee"), "payee", "-1" }, //$NON-NLS-1$ //$NON-NLS-2$
			};
		}

		// Every row starts visible and only the account table is filtered below, so both card
		// tables always try to show all of their rows.
		enabledItems = new boolean[menuItems.length];
		for (int i = 0; i < enabledItems.length; i++)
			enabledItems[i] = true;

		if (!Config.getCurrentProfile().isDebit()) {
			// These indices address the account table: 0 balance, 1 pay, 2 bill, 3 buy, 4
			// search-tab, 7 credit, 8 credit-details, 9 credit-reports, 10 cheque, 12 numbers, and
			// 13 and 14 the two password rows. Rows 5, 6, 11 and 15 stay visible. Inserting or
			// reordering a row means shifting these indices too.
			enabledItems[0] = IbanUtils.isBitSet(1, Config
					.getCurrentProfile().flags);
			enabledItems[1] = IbanUtils.isBitSet(11, Config
					.getCurrentProfile().flags);
			enabledItems[2] = IbanUtils.isBitSet(6, Config
					.getCurrentProfile().flags);
			enabledItems[3] = IbanUtils.isBitSet(7, Config
					.getCurrentProfile().flags);

			// The mini statement row shows if any one of bits 3, 4 or 5 is set, the bits that
			// TabMenuScreen builds its entries from.
			enabledItems[4] = IbanUtils.isBitSet(3, Config
					.getCurrentProfile().flags)
					|| IbanUtils.isBitSet(4, Config.getCurrentProfile().flags)
					|| IbanUtils.isBitSet(5, Config.getCurrentProfile().flags);

			// PayCredit
			enabledItems[7] = isBankCode22
					|| IbanUtils.isBitSet(9, Config.getCurrentProfile().flags);
			// Credit details and credit reports appear only for prefix "22", whatever the flag
			// bits say.
			enabledItems[8] = isBankCode22;
			enabledItems[9] = isBankCode22;

			// Cheque Menu
			enabledItems[10] = IbanUtils.isBitSet(13, Config.getCurrentProfile().flags);

			enabledItems[12] = IbanUtils.isBitSet(12, Config.getCurrentProfile().flags);

			// Both password rows depend on bit 17, so they show or hide together.
			enabledItems[13] = IbanUtils.isBitSet(17, Config.getCurrentProfile().flags);

			enabledItems[14] = IbanUtils.isBitSet(17, Config.getCurrentProfile().flags);
		}

		// IconItem.iconPath is static. It is set only when not roaming, using "l-" in silent mode
		// and "m-" otherwise, the same prefixes the row icons use.
		if (!Config.isRoaming()) {
			IconItem.iconPath = Config.isSilentMode() ? "/l-" + "icon-bg.png" : "/m-" + "icon-bg.png"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		for (int i = 0; i < menuItems.length; i++) {
			try {
				if (enabledItems[i]) {
					// Only enabled rows whose image loads get a position, so positions run 0, 1,
					// 2… in display order. For example, if rows 0 and 1 are hidden, row 2 gets "0".
					// A row that is not shown keeps "-1", which no selected index equals.
					Image img = null;
					// Icon resources are named from the row's stem. For example, the balance row
					// outside silent mode loads "/m-balance.png".
					if (Config.isSilentMode()) {
						img = Image.createImage("/l-" + menuItems[i][1] //$NON-NLS-1$
								+ ".png");
					} else {
						img = Image.createImage("/m-" + menuItems[i][1] //$NON-NLS-1$
								+ ".png");

						// Only icons loaded outside silent mode are scaled, to the screen width
						// and the available height.
						if (Config.isConfirmOnSend()) {
							img = DisplayAdapter.fitImage(img,
									MainCanvas.getScreenWidth(),
									getAvailableHeight());
						}
					}

					// Positions are stored as strings because handleCommand compares them with
					// String.valueOf of the selected index.
					menuItems[i][2] = String.valueOf(iconIndex++);
					// Setting 7 named "grid" takes priority. Otherwise, setting 4 named "fa" gives
					// the left-justified style, and any other value gives the plain icon style.
					if (Config.getSetting(7)
							.getName().equals("grid")) {
						appendItem(menuItems[i][0], img,
								StyleRegistry.ICON_STYLE_GRID);
					} else {
						if (Config.getSetting(4).getName().equals("fa")) {
							appendItem(menuItems[i][0], img,
									StyleRegistry.ICON_STYLE_LEFT_JUSTIFIED);
						} else {
							appendItem(menuItems[i][0], img,
									StyleRegistry.ICON_STYLE);
						}
					}

					// size2() - 1 is the item just appended. Its background image is scaled to the
					// same bounds as the icon.
					if (Config.isConfirmOnSend() && !Config.isRoaming()) {
						IconItem item = getItem(size2() - 1);
						item.backgroundImage = DisplayAdapter.fitImage(
								item.backgroundImage, MainCanvas
										.getScreenWidth(), getAvailableHeight());
					}
				}
			} catch (IOException ioe) {
				// A missing icon drops only that row. The loop goes on with the next row and the
				// menu is built without it.
				Injected.handleCatchThrowable(ioe);
			}
		}
		// Cleared here so the static path set above does not outlast the creation of this menu's
		// items.
		IconItem.iconPath = null;

		setLabel(Commands.selectCommand);
		// The same debit test as for the tables: card menus get no extra-login command.
		if (!Config.getCurrentProfile().isDebit())
			addCommand2(moreLoginCommand);
		addCommand2(Commands.helpCommand);

		if (parent != null) {
			addCommand2(Commands.changeCommand);
		}

		addCommand2(Commands.exitCommand);
	}

	@Override
	public final void handleCommand(MenuCommand command) {
		// Select checks rows in table order and opens the screen of the first row whose stored
		// position equals the selected index. If no row matches, nothing is opened.
		if (command == Commands.selectCommand) {
			int val = getSelectedIndex();
			// The Sepah card test runs before the general debit test. Each branch's indices follow
			// the table the constructor built for that kind of profile: seven rows, five rows and
			// sixteen rows in turn.
			if (Config.getCurrentProfile().isSepahCard()) {
				if (menuItems[0][2].equals(String.valueOf(val))) {
					BalanceScreen action = new BalanceScreen(this);
					SepahMIDlet.getInstance().showScreen(action);
				} else if (menuItems[1][2].equals(String.valueOf(val))) {
					BillPaymentForm billPaymentForm = new BillPaymentForm(this, this);
					SepahMIDlet.getInstance().showScreen(billPaymentForm);
				} else if (menuItems[2][2].equals(String.valueOf(val))) {
					BuyScreen buyScreen = new BuyScreen(this);
					SepahMIDlet.getInstance().showScreen(buyScreen);
				} else if (menuItems[3][2].equals(String.valueOf(val))) {
					// Tab search on a Sepah card opens the tab-number screen with code "04". The
					// account table's credit-details row opens the same screen with "93".
					CreditTabNumberScreen creditTabNumberScreen = new CreditTabNumberScreen(this, "04");
					SepahMIDlet.getInstance().showScreen(creditTabNumberScreen);
				} else if (menuItems[4][2].equals(String.valueOf(val))) {
					BuyChargeForm buyChargeForm = new BuyChargeForm(this);
					SepahMIDlet.getInstance().showScreen(buyChargeForm);
				} else if (menuItems[5][2].equals(String.valueOf(val))) {
					// Only constructed here: this method makes no showScreen call for it. The same
					// holds for every other row below that is handled with a bare new.
					new LastChargeScreen(this);
				} else if (menuItems[6][2].equals(String.valueOf(val))) {
					LostCardForm lostCardForm = new LostCardForm(this);
					SepahMIDlet.getInstance().showScreen(lostCardForm);
				}
			} else if (Config.getCurrentProfile().isDebit()) {
                if (menuItems[0][2].equals(String.valueOf(val))) {
                    BalanceScreen action = new BalanceScreen(this);
                    SepahMIDlet.getInstance().showScreen(action);
                } else if (menuItems[1][2].equals(String.valueOf(val))) {
                    BillPaymentForm billPaymentForm = new BillPaymentForm(this, this);
                    SepahMIDlet.getInstance().showScreen(billPaymentForm);
                } else if (menuItems[2][2].equals(String.valueOf(val))) {
                    BuyScreen buyScreen = new BuyScreen(this);
                    SepahMIDlet.getInstance().showScreen(buyScreen);
                } else if (menuItems[3][2].equals(String.valueOf(val))) {
                    BuyChargeForm buyChargeForm = new BuyChargeForm(this);
                    SepahMIDlet.getInstance().showScreen(buyChargeForm);
                } else if (menuItems[4][2].equals(String.valueOf(val))) {
                    new LastChargeScreen(this);
                }
			} else {
                // In the account table, row 1 is pay, and bill sits at row 2 and opens
                // BillMenuScreen instead of the card branches' BillPaymentForm.
                if (menuItems[0][2].equals(String.valueOf(val))) {
                    BalanceScreen action = new BalanceScreen(this);
                    SepahMIDlet.getInstance().showScreen(action);
                } else if (menuItems[1][2].equals(String.valueOf(val))) {
                    PayMenu payMenu = new PayMenu(this);
                    SepahMIDlet.getInstance().showScreen(payMenu);
                } else if (menuItems[2][2].equals(String.valueOf(val))) {
                    BillMenuScreen billMenuScreen = new BillMenuScreen(this);
                    SepahMIDlet.getInstance().showScreen(billMenuScreen);
                } else if (menuItems[3][2].equals(String.valueOf(val))) {
                    BuyScreen buyScreen = new BuyScreen(this);
                    SepahMIDlet.getInstance().showScreen(buyScreen);
                } else if (menuItems[4][2].equals(String.valueOf(val))) {
                    // Row 4 of the account table is search-tab, which opens TabMenuScreen. In the
                    // Sepah table, row 3 opens the tab-number screen instead.
                    new TabMenuScreen(this);
                } else if (menuItems[5][2].equals(String.valueOf(val))) {
                    BuyChargeForm buyChargeForm = new BuyChargeForm(this);
                    SepahMIDlet.getInstance().showScreen(buyChargeForm);
                } else if (menuItems[6][2].equals(String.valueOf(val))) {
                    new LastChargeScreen(this);
                } else if (menuItems[7][2].equals(String.valueOf(val))) {
                    new BillPayCreditScreen(this);
                } else if (menuItems[8][2].equals(String.valueOf(val))) {
                    CreditTabNumberScreen creditTabNumberScreen = new CreditTabNumberScreen(this, "93");
                    SepahMIDlet.getInstance().showScreen(creditTabNumberScreen);
                } else if (menuItems[9][2].equals(String.valueOf(val))) {
                    new CreditMenu(this);
                } else if (menuItems[10][2].equals(String.valueOf(val))) {
                    new ChequeMenu(this);
                } else if (menuItems[11][2].equals(String.valueOf(val))) {
                    SubsidyForm subsidyForm = new SubsidyForm(this, true);
                    SepahMIDlet.getInstance().showScreen(subsidyForm);
                } else if (menuItems[12][2].equals(String.valueOf(val))) {
                    new AccountListScreen(this);
                } else if (menuItems[13][2].equals(String.valueOf(val))) {
                    ChangePasswordScreen2 changePasswordScreen2 = new ChangePasswordScreen2(this, null);
                    SepahMIDlet.getInstance().showScreen(changePasswordScreen2);
                } else if (menuItems[14][2].equals(String.valueOf(val))) {
                    ChangePasswordScreen changePasswordScreen = new ChangePasswordScreen(this);
                    SepahMIDlet.getInstance().showScreen(changePasswordScreen);
                } else if (menuItems[15][2].equals(String.valueOf(val))) {
                    PayeeMenu payeeMenu = new PayeeMenu(this);
                    SepahMIDlet.getInstance().showScreen(payeeMenu);
                }
			}
		} else if (command == moreLoginCommand) {
			try {
				// If the LoginScreen constructor throws NoAccountException, the
				// "body.hasNoMoreAccount" info dialog is shown instead of a login screen.
				LoginScreen loginScreen = new LoginScreen(this, null, true, true,
						0);
				SepahMIDlet.getInstance().showScreen(loginScreen);
			} catch (NoAccountException nae) {
				Injected.handleCatchThrowable(nae);
				Dialogs.showInfo(null, MessageStrings.get("body.hasNoMoreAccount"),
						this);
			}
		} else if (command == Commands.helpCommand) {
			ActionListener helpScreen = MainMenu.createHelpScreen(this);
			SepahMIDlet.getInstance().showScreen(helpScreen);
		} else if (command == Commands.exitCommand) {
			// The confirm dialog reports back through handleCommand. Yes ends the session below,
			// and any other answer reaches the final branch and shows this menu again.
			Dialogs.showConfirm(null, MessageStrings.get("body.bankMenuExitConfirm"), //$NON-NLS-1$
					this);
		} else if (command == Commands.changeCommand) {
			ActionListener prev = previousScreen;
			SepahMIDlet.getInstance().showScreen(prev);
		}

		else if (command == Commands.yesCommand) {
			// The config is reset and the stopwatch stopped before the home screen is shown.
			Config.reset();
			Stopwatch.stop();
			SepahMIDlet.getInstance().showHome();
		} else {
			// Any other command, such as a dialog's no, brings this menu back.
			SepahMIDlet.getInstance().showScreen(this);
		}
	}
}

/*
 * Lists banking services and walks down their tree. With no title and no services it builds the
 * four fixed top-level categories, shown with large icons; otherwise it lists the given entries as
 * a numbered list. Selecting a row sends a "36" request with the row key and language, and process
 * shows the reply as a MessageForm or as another nested ServiceListScreen.
 */
package midlet;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

public final class ServiceListScreen extends ScreenBase {
	private ActionListener previousScreen;
	private PayeeRecord[] services;

	public ServiceListScreen(ActionListener previousScreen, String title, PayeeRecord[] services,
			PropertyBag style) {
		super(title, 3, style);
		this.previousScreen = previousScreen;
		this.services = services;
		if (title == null && services == null) {
			this.setTitle(MessageStrings.getString("menu.service"));
			this.services = new PayeeRecord[4];
			this.services[0] = new PayeeRecord("1", MessageStrings.getString("service.rial"));
			this.services[1] = new PayeeRecord("2", MessageStrings.getString("service.curr"));
			this.services[2] = new PayeeRecord("3", MessageStrings.getString("service.elec"));
			this.services[3] = new PayeeRecord("4", MessageStrings.getString("service.plan"));
		}
		// The constructor argument is tested, not the field, so only the root screen (services
		// passed as null) uses icons.
		this.addServiceItems((services == null) ? true : false);
		this.setLabel(Commands.selectCommand);
		this.addCommand2(Commands.backCommand);
	}

	private void addServiceItems(boolean largeIcon) {
		if (largeIcon) {
			// These names follow the order of the four root categories, so iconNames[i] belongs to
			// services[i].
			String[] iconNames = {
				"rialiServices",
				"currencyServices",
				"electronicServices",
				"specialServices"
			};
			Image img = null;
			for (int i = 0; i < this.services.length; i++) {
				try {
					// Silent mode loads the "/l-" icon. Otherwise the "/m-" icon is loaded and,
					// when confirm-on-send is set, scaled to the screen width.
					if (Config.isSilentMode()) {
						img = Image.createImage(new StringBuffer().append("/l-").append(iconNames[i]).append(".png").toString());
					} else {
						img = Image.createImage(new StringBuffer().append("/m-").append(iconNames[i]).append(".png").toString());
						if (Config.isConfirmOnSend()) {
							img = DisplayAdapter.scaleImage(img, MainCanvas.getScreenWidth());
						}
					}
				} catch (IOException e) {
					Injected.handleCatchThrowable(e);
				}
				// Setting 4's name "fa" picks the right-to-left icon style.
				if (Config.getSetting(4).getName().equals("fa")) {
					this.appendItem(this.services[i].value, img, StyleRegistry.rtlIconItemStyle);
				} else {
					this.appendItem(this.services[i].value, img, StyleRegistry.ltrIconItemStyle);
				}
			}
		} else {
			for (int i = 0; i < this.services.length; i++) {
				// Rows are numbered from 1, such as "1 - name".
				this.appendItem(new StringBuffer().append(i + 1).append(" - ").append(this.services[i].value).toString(), null, StyleRegistry.listItemStyle);
			}
		}
	}

	@Override
	public final void handleCommand(MenuCommand command) {
		if (command == Commands.selectCommand) {
			StringBuffer data = new StringBuffer();
			// The request data is the selected key and the language from setting 4, joined by '#'.
			data.append(this.services[this.getSelectedIndex()].key).append("#").append(Config.getSetting(4).getName());
			RequestSender.sendRequest(new RequestMessage("36", null, null, null, null, data.toString()), this);
		} else if (command == Commands.backCommand) {
			SepahMIDlet.getInstance().showScreen(this.previousScreen);
		}
	}

	@Override
	public final void process(RequestMessage request) {
		Tokenizer tokenizer = new Tokenizer(request.getExtraData(), "#");
		// The first token picks the form type, and the rest are key/value pairs. For example,
		// "2#10#A#11#B" gives type 2, four tokens left, and two records (10, A) and (11, B).
		int formType = Integer.parseInt(tokenizer.nextToken());
		int count = 0;
		PayeeRecord[] services = new PayeeRecord[tokenizer.countTokens() / 2];
		while (tokenizer.hasMoreTokens()) {
			services[count] = new PayeeRecord(tokenizer.nextToken(), tokenizer.nextToken());
			count++;
		}
		// Type 1 opens a MessageForm; any other type opens a nested list titled with the selected
		// row, in RTL or LTR style by language.
		if (formType == 1) {
			MessageForm form = new MessageForm(this, this.services[this.getSelectedIndex()].value, services);
			SepahMIDlet.getInstance().showScreen(form);
		} else {
			ServiceListScreen next = Config.getSetting(4).getName()
					.equals("fa")
							? new ServiceListScreen(this, this.services[this.getSelectedIndex()].value, services, StyleRegistry.rtlListStyle)
							: new ServiceListScreen(this, this.services[this.getSelectedIndex()].value, services, StyleRegistry.ltrListStyle);
			SepahMIDlet.getInstance().showScreen(next);
		}
	}

}

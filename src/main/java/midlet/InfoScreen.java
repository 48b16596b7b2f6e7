package midlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;

import ravi.sepah.SepahMIDlet;

/**
 * Generic info screen used for the "about" page and agreement acceptance.
 */
public final class InfoScreen extends BaseScreen3 {
    private ActionListener parent;

    /**
     * Construct one of the static info screens.
     *
     * @param screen     parent screen for back navigation
     * @param screenType 1 for the about page, 2 for the agreement
     */
    public InfoScreen(ActionListener screen, int screenType) {
        super(null);
        parent = screen;
        switch (screenType) {
        case 1:
            setTitle(MessageStrings.getString("menu.about"));
            addText(MessageStrings.getString("body.aboutSepah"), StyleRegistry.bodyStyle);
            addText(new StringBuffer("\n    \n").append(MessageStrings.getString("body.aboutAbdis")).toString(),
                    StyleRegistry.bodyStyle);
            try {
                // The l- asset is used in silent mode and the plain one otherwise; if the image
                // fails to load, only the logo is left out and the text stays.
                Image image = Config.isSilentMode() ? Image.createImage("/l-abdis-arm.png")
                        : Image.createImage("/abdis-arm.png");
                ImageOrTextItem logo = new ImageOrTextItem(null, image, 0, null,
                        StyleRegistry.bodyStyle);
                append2(logo, null);
            } catch (IOException ioe) {
                Injected.handleCatchThrowable(ioe);
            }
            addText(MessageStrings.getString("body.aboutProductionTime"), StyleRegistry.bodyStyle);
            addCommand2(Commands.backCommand);
            break;
        case 2:
            setTitle(MessageStrings.getString("header.agreement"));
            // The agreement text is the same string in both cases; only the style follows the
            // language setting.
            if (Config.isFarsi()) {
                addText(MessageStrings.getString("body.agreement"), StyleRegistry.farsiBodyStyle);
            } else {
                addText(MessageStrings.getString("body.agreement"), StyleRegistry.englishBodyStyle);
            }
            addCommand2(Commands.agreeCommand);
            addCommand2(Commands.exitCommand);
            break;
        default:
            break;
        }
        setListener(this);
    }

    /**
     * Nothing to validate on the static info screens.
     * 
     * @param mc
     *            the command being processed
     * @return always null
     */
    @Override
    public final Vector validate(MenuCommand mc) {
        // Returning null signals that there is nothing to validate.
        return null;
    }

    /**
     * Dispatch agree, exit, or back depending on which command was triggered.
     */
    @Override
    public final void handleCommand2(MenuCommand mc, ActionListener s) {
        // Agree continues to activation with a fresh home screen, exit ends the app, and any other
        // command, such as back, returns to the parent.
        if (mc == Commands.agreeCommand) {
            new ActivationCodeScreen(SepahMIDlet.createHomeScreen());
        } else if (mc == Commands.exitCommand) {
            SepahMIDlet.getInstance().exit();
        } else {
            ActionListener parentScreen = parent;
            SepahMIDlet.getInstance().showScreen(parentScreen);
        }
    }
}

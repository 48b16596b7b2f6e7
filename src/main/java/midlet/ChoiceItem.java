/*
 * A choice entry whose icon follows its selection. setSelected, setLabelShown and applyStyle each
 * call updateBox. updateBox shows the on or off box image loaded from the style, or else falls
 * back to the entry's own image.
 */
package midlet;

import javax.microedition.lcdui.Image;

/**
 * Entry of a ChoiceGroup: text with an optional image and, in exclusive (1) and multiple (2)
 * groups, a radio or check box image taken from the style (key 11 on, key 12 off).
 */
public class ChoiceItem extends IconItem {
    public boolean selected;
    public boolean tappable = true;
    private final int choiceType;
    private final Image image;
    private Image onImage, offImage;
    private boolean labelShown = true;

    public ChoiceItem(String text, Image image, int choiceType, PropertyBag style) {
        super(text, image, style);
        this.choiceType = choiceType;
        this.image = image;
        this.selectable = 3;
        this.state = 3;
    }

    @Override
    protected String getTypeName() {
        return "choiceitem";
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
        updateBox();
    }

    public final void setLabelShown(boolean shown) {
        labelShown = shown;
        updateBox();
    }

    @Override
    public void applyStyle(PropertyBag style) {
        super.applyStyle(style);
        // Only these two choice types load boxes; any other type keeps its own image.
        if (style != null && (choiceType == 1 || choiceType == 2)) {
            onImage = load(style.getString(11));
            offImage = load(style.getString(12));
            updateBox();
        }
    }

    private static Image load(String path) {
        try {
            // A missing path gives no image, and a failed load also gives null, so the box is then
            // left out.
            return path == null ? null : StyleRegistry.loadImage(path, false);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private void updateBox() {
        Image box = selected ? onImage : offImage;
        // The box is shown only while the label is shown and the matching image has loaded.
        // Otherwise the own image is restored, but only when there is an image or an icon to
        // replace.
        if (labelShown && box != null) {
            setIcon(box);
        } else if (image != null || icon != null) {
            setIcon(image);
        }
    }
}

/*
 * A form that keeps its items in the inherited root container and repaints when content changes
 * while it is shown. The text adders wrap strings in TextItem objects and pass them to append2,
 * which sets the owner, adds the item, styles it and returns its index. deleteItem and refresh
 * repaint as well, while insert and setItemAt change the container without repainting or setting
 * the owner.
 */
package midlet;

public class BaseForm extends Host {
    public BaseForm(String s) {
        this(s, (Item[]) null, (PropertyBag) null);
    }

    public BaseForm(String s, PropertyBag style) {
        this(s, (Item[]) null, style);
    }

    private BaseForm(String label, Item[] elements, PropertyBag style) {
        super(label, style, true);
    }

    public final int addText(String str, PropertyBag style) {
        TextItem item = new TextItem(null, str, style);
        return append2(item, null);
    }

    /**
     * The index is the size after adding minus one, so a third item returns 2.
     */
    public final int append2(Item item, PropertyBag style) {
        item.owner = this;
        root.addItem(item);
        if (style != null) {
            item.applyStyle(style);
        }
        if (shown) {
            refreshDisplay();
        }
        return root.size() - 1;
    }

    public void refresh() {
        root.reset();
        if (shown) {
            refreshDisplay();
        }
    }

    /**
     * Only an index equal to the current size appends with the style passed along; any other index
     * is styled first and handed to the container's setItemAt.
     */
    public final void insert(int i, Item item, PropertyBag style) {
        if (i == root.size()) {
            root.addItem(item, style);
        } else {
            if (style != null) {
                item.applyStyle(style);
            }
            root.setItemAt(i, item);
        }
    }

    public final void setItemAt(int i, Item item) {
        root.insertItem(i, item, null);
    }

    public final int addItem(Item item) {
        return append2(item, null);
    }

    public final int addString(String s) {
        TextItem item = new TextItem(null, s);
        return append2(item, null);
    }

    public final void deleteItem(int i) {
        root.removeItem(i);
        if (shown) {
            refreshDisplay();
        }
    }

    public final Item getItem(int i) {
        return root.getItem(i);
    }

    @Override
    protected final String getTypeName() {
        return "form";
    }

    public final int size() {
        return root.size();
    }
}

/*
 * Builds a query from a list of filter criteria joined by one operator picked from a popup.
 * refreshQueryBox shows a readable form using the operator's label and runs again on every item
 * change; buildQueryText makes the request form using the operator's code, "&" or "|". Continue
 * puts that text between the prefix and the suffix, with ";" after the conditions, and creates a
 * TransactionListForm.
 */
package midlet;

import java.util.Vector;

import ravi.sepah.SepahMIDlet;

public final class QueryForm extends BaseScreen3 implements ItemChangeListener {
    /**
     * Each entry pairs an operator code with its label; the order must match the popup, since
     * buildQueryText indexes this array by the popup's selected index.
     */
    private IbanUtils[] operators = {new IbanUtils("&", MessageStrings.getMessage("popup.operator.and")), new IbanUtils("|", MessageStrings.getMessage("popup.operator.or"))};
    private ActionListener parent;
    private String prefix;
    private String suffix;
    private FilterCode[] criteria;
    private String queryName;
    private TextItem queryBox;
    private ChoiceGroup operatorList;

    public QueryForm(ActionListener screen, String str, FilterCode[] filterCodeArr, String str2, String str3) {
        super(MessageStrings.getMessage("menu.viewQuery"));
        this.parent = screen;
        this.prefix = str;
        this.suffix = str2;
        this.criteria = filterCodeArr;
        this.queryName = str3;
        if (Config.isFarsi()) {
            this.queryBox = new TextItem(null, null, StyleRegistry.rtlTextStyle);
        } else {
            this.queryBox = new TextItem(null, null, StyleRegistry.ltrTextStyle);
        }
        this.operatorList = new ChoiceGroup(null, 4, StyleRegistry.popupStyle);
        for (int i = 0; i < this.operators.length; i++) {
            this.operatorList.append(this.operators[i].getValue(), null, StyleRegistry.popupStyle);
        }
        this.operatorList.setSelected(0, true);
        addItem(this.operatorList);
        addItem(this.queryBox);
        // The query box is filled once here and then again on each item change.
        refreshQueryBox();
        addCommand(Commands.continueCommand);
        addCommand(Commands.backCommand);
    }

    private void refreshQueryBox() {
        StringBuffer stringBuffer = new StringBuffer();
        if (this.criteria != null) {
            for (int i = 0; i < this.criteria.length; i++) {
                stringBuffer.append(this.criteria[i].describe());
                if (i != this.criteria.length - 1) {
                    // The popup's label text joins the described criteria, for example A, B and C
                    // with the label for "and" show as "A and B and C".
                    stringBuffer.append(" ").append(this.operatorList.getItemText(this.operatorList.getSelectedIndex())).append(" ");
                }
            }
        }
        this.queryBox.setText(stringBuffer.toString());
    }

    private String buildQueryText() {
        // The selected operator's code joins the conditions, for example x and y with "|" give
        // "x|y"; null or empty criteria give an empty string.
        String code = this.operators[this.operatorList.getSelectedIndex()].getCode();
        StringBuffer stringBuffer = new StringBuffer();
        if (this.criteria != null && this.criteria.length != 0) {
            for (int i = 0; i < this.criteria.length; i++) {
                stringBuffer.append(this.criteria[i].toCondition());
                if (i != this.criteria.length - 1) {
                    stringBuffer.append(code);
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public final void onItemChanged(Item item) {
        // Any item change, including a new operator choice, redraws the query box after the base
        // handler has run.
        super.onItemChanged(item);
        refreshQueryBox();
    }

    @Override
    public final Vector validate(MenuCommand menuCommand) {
        return null;
    }

    @Override
    public final void handleCommand2(MenuCommand menuCommand, ActionListener screen) {
        if (menuCommand == Commands.continueCommand) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(this.prefix);
            // The request text is prefix, conditions, ";" and suffix, for example "P", "x&y" and
            // "S" give "Px&y;S".
            stringBuffer.append(buildQueryText()).append(";");
            stringBuffer.append(this.suffix);
            // The result form gets this form as its parent and is not passed to showScreen here.
            new TransactionListForm(this, MessageStrings.getMessage("menu.viewQuery"), this.queryName, stringBuffer.toString());
            return;
        }
        SepahMIDlet.getInstance().showScreen(this.parent);
    }
}

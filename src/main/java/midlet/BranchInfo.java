/*
 * Holds one branch's fields and formats the code, name, phone and address as labelled lines for
 * display.
 */
package midlet;

public final class BranchInfo {

    public int branchCode;
    public String branchName;
    public String branchTel;
    public String branchAddress;
    public boolean isDefault = false;
    public boolean isActive = false;
    public boolean supportsSms = false;
    public boolean supportsCard = false;
    public boolean isMain = false;

    /**
     * The phone goes on its own line under its label. The text ends with the service label and no
     * value; the boolean flags are not included.
     */
    public final String getDetails() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(MessageStrings.get("label.branchCode")).append(branchCode).append("\n");
        buffer.append(MessageStrings.get("label.branchName")).append(branchName).append("\n");
        buffer.append(MessageStrings.get("label.branchTel")).append("\n").append(branchTel).append("\n");
        buffer.append(MessageStrings.get("label.branchAddress")).append(branchAddress).append("\n");
        buffer.append(MessageStrings.get("label.branchService"));
        return buffer.toString();
    }
}

/*
 * A linked node holding a typed value, plus static probes for the device family code and for
 * pointer input on the main canvas.
 */
package midlet;

public class LinkedValue {

    public LinkedValue next;

    public int type;

    public Object value;

    private LinkedValue() {}

    public LinkedValue(final int type, final Object value) {
        this.type = type;
        this.value = value;
    }

    // device family code derived from the platform name
    public static int getDeviceType() {
        // The plain "j2me" platform with device.model set gives 5. Otherwise the lower-cased
        // platform prefix nokia, sonyericsson, samsung, lg, zte or blackberry gives 1, 4, 2, 3, 6
        // or 9. Any other platform gives 2 if device.model exists, else -1.
        String platform = System.getProperty("microedition.platform");
        platform = platform == null ? "" : platform.toLowerCase();
        return platform.equals("j2me") && System.getProperty("device.model") != null ? 5 : platform.startsWith("nokia") ? 1 : platform.startsWith("sonyericsson") ? 4 : platform.startsWith("samsung") ? 2 : platform.startsWith("lg") ? 3 : platform.startsWith("zte") ? 6 : platform.startsWith("blackberry") ? 9 : System.getProperty("device.model") != null ? 2 : -1;
    }

    public static boolean hasPointerInput() {
        boolean result = false;
        MainCanvas mainCanvas = MainCanvas.getInstance();
        if (mainCanvas != null)
            result = mainCanvas.hasPointerEvents();
        else {
            // create an item, then look the canvas up again
            new BlankItem();
            mainCanvas = MainCanvas.getInstance();
            if (mainCanvas != null) {
                if (mainCanvas.hasPointerEvents()) {
                    result = true;
                }
            }
        }
        return result;
    }

}

/*
 * Wraps the five MIDP alert types as fixed instances; playSound maps the instance to its AlertType
 * and plays it on the canvas's display.
 */
package midlet;

import javax.microedition.lcdui.AlertType;

public final class AlertSound {

    private static AlertSound ALARM = new AlertSound();
    private static AlertSound CONFIRMATION = new AlertSound();
    private static AlertSound ERROR = new AlertSound();
    public static final AlertSound INFO = new AlertSound();
    private static AlertSound WARNING = new AlertSound();

    protected AlertSound() {
    }

    /**
     * Returns false without playing for an instance that is none of the five constants, otherwise
     * whatever AlertType.playSound reports.
     */
    public final boolean playSound(MainCanvas canvas) {
        AlertType type;

        if (this == ALARM) {
            type = AlertType.ALARM;
        } else if (this == CONFIRMATION) {
            type = AlertType.CONFIRMATION;
        } else if (this == ERROR) {
            type = AlertType.ERROR;
        } else if (this == INFO) {
            type = AlertType.INFO;
        } else if (this == WARNING) {
            type = AlertType.WARNING;
        } else {
            return false;
        }

        return type.playSound(canvas.getPlatform().getDisplay());
    }
}

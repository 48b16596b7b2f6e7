package midlet;

import javax.microedition.lcdui.Display;

/**
 * Access to the display: screens, contexts and queued runnables.
 */
public interface DisplayHost {

    /**
     * Returns the <code>Display</code> object.
     *
     * @return the <code>Display</code> object
     */
    Display getDisplay();


    /**
     * Called to show a new logical <code>Screen</code> object.
     *
     * @param s is the logical screen to be made active
     */
    void show(ActionListener s);


    /**
     * Returns the available width.
     *
     * @return available width
     */
    int getWidth();


    /**
     * Returns an offset for the given limit.
     *
     * @param offsetLimit the limit
     *
     * @return the offset
     */
    int getOffset(int offsetLimit);


    /**
     * Shows the given context.
     *
     * @param a the context to be shown
     */
    void showAlert(MainCanvas a);


    /**
     * Requests the given object to be run.
     *
     * @param event object to be run
     */
    void post(Runnable event);
}

/*
 * A screen whose paint override draws nothing at all.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

final class BlankItem extends BaseScreen2 {
    @Override
    public final void paint(Graphics g) {
    }
}

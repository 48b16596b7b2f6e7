/*
 * Paints a border as parallel lines, one gradient colour each, along the two sides meeting at a
 * chosen corner (0 to 3) or along all four sides (4). The constructor picks the corner, builds the
 * colours and clears two inherited fields; paint turns those fields into edge coordinates and
 * shifts each successive line one pixel further.
 */
package midlet;

import javax.microedition.lcdui.Graphics;

/**
 * Рамка из нескольких цветных линий вдоль сторон выбранного угла.
 *
 */
public final class CornerBorder extends Border {

    private int  corner;

    private int [] colors;

    /**
     * Stays 0 with the no-argument constructor, so paint then draws nothing and never reads the
     * null colors.
     */
    private int  lineCount;


    /**
     * Конструктор по умолчанию
     */
    public CornerBorder() {
    }


    /**
     * Конструктор - производит
     * инициализацию рамки
     *
     * @param style  первый параметр градиента
     * @param idx    второй параметр градиента
     * @param size   не используется
     * @param corner угол
     */
    public CornerBorder(int style, int idx, int size, int corner) {
        super(5, 5, 5, 5);

        this.corner = corner;

        // Five colours are requested to match lineCount, since paint reads colors[0] to colors[4].
        this.colors = GradientUtils.createGradient(style, idx, 5);

        this.lineCount = 5;

        // Clears the two fields that only set the extent of the drawn lines for that corner; other
        // values, including 4, keep all four.
        switch (corner) {
            case 0:
                x     = 0;
                width = 0;
                break;

            case 1:
                x      = 0;
                height = 0;
                break;

            case 2:
                y     = 0;
                width = 0;
                break;

            case 3:
                y      = 0;
                height = 0;
                break;

            default:
                break;
        }
    }


    /**
     * Показывает граници в указанной области
     *
     * @param bx   X начала окна
     * @param by   Y начала окна
     * @param bw   ширина окна
     * @param bh   высота окна
     * @param graphics   графически инструменты
     */
    @Override
    public final void paint(int bx, int by, int bw, int bh, Graphics graphics) {
        // dx and dy are the near edges and ww and hh the far ones; dy is offset by width and ww by
        // y. Example: bx 10, bw 100 and y 5 give ww 105.
        int  dx = bx - 1 + x;

        int  dy = by - 1 + width;

        int  ww = bx + bw - y;

        int  hh = by + bh - height;

        // Line i is shifted i pixels, so for corner 0 the lines run at ww to ww+4 and hh to hh+4.
        for (int i = 0; i < lineCount; i++) {
            int  color = colors[i];

            switch (corner) {
                case 0:
                    GradientUtils.drawColoredLine(color, ww + i, dy + i, ww + i, hh + i, graphics);

                    GradientUtils.drawColoredLine(color, dx + i, hh + i, ww + i, hh + i, graphics);

                    break;

                case 1:
                    GradientUtils.drawColoredLine(color, ww + i, dy - i, ww + i, hh - i, graphics);

                    GradientUtils.drawColoredLine(color, dx + i, dy - i, ww + i, dy - i, graphics);

                    break;

                case 2:
                    GradientUtils.drawColoredLine(color, dx - i, dy + i, dx - i, hh + i, graphics);

                    GradientUtils.drawColoredLine(color, dx - i, hh + i, ww - i, hh + i, graphics);

                    break;

                case 3:
                    GradientUtils.drawColoredLine(color, dx - i, dy - i, dx - i, hh - i, graphics);

                    GradientUtils.drawColoredLine(color, dx - i, dy - i, ww - i, dy - i, graphics);

                    break;

                // Every side moves outward as i grows.
                case 4:
                    GradientUtils.drawColoredLine(color, dx - i, dy + 1 + i, dx - i, hh - i, graphics);

                    GradientUtils.drawColoredLine(color, ww + i, dy + 1 + i, ww + i, hh - i, graphics);

                    GradientUtils.drawColoredLine(color, dx + 1 + i, hh + i, ww - i, hh + i, graphics);

                    GradientUtils.drawColoredLine(color, dx + 1 + i, dy - i, ww - i, dy - i, graphics);

                    break;

                default:
                    break;
            }
        }
    }
}

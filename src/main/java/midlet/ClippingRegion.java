package midlet;

/**
 * A rectangular region representing a clipping area.
 */
public final class ClippingRegion {

    /**
     * Used to test if the bounds have been touched.
     */
    private static final int INFINITE_MIN_COORD = Integer.MAX_VALUE;

    /**
     * Used to test if the bounds have been touched.
     */
    private static final int INFINITE_MAX_COORD = Integer.MIN_VALUE;

    /**
     * Region left boundary.
     */
    private int minX = INFINITE_MIN_COORD;

    /**
     * Region top boundary.
     */
    private int minY = INFINITE_MIN_COORD;

    /**
     * Region right boundary.
     */
    private int maxX = INFINITE_MAX_COORD;

    /**
     * Region bottom boundary.
     */
    private int maxY = INFINITE_MAX_COORD;

    /**
     * Used to represent if region has any content.
     */
    private boolean valid = false;

    /**
     * Clear clipping rectangle
     */
    public void reset() {
        // Setting the bounds back to their sentinels makes the next include define them outright.
        minX = INFINITE_MIN_COORD;
        minY = INFINITE_MIN_COORD;
        maxX = INFINITE_MAX_COORD;
        maxY = INFINITE_MAX_COORD;
        valid = false;
    }

    /**
     * Include a rectangle into our clipping area
     * based on the absolute position.
     *
     * @param x1 left bound
     * @param y1 top bound
     * @param w width
     * @param h height
     */
    public void include(final int x1, final int y1,
        final int w, final int h) {
        // The first include always replaces the sentinels. Right and bottom are exclusive edges:
        // x1=10, w=5 gives maxX 15.
        if (x1 < minX) {
            minX = x1;
        }
        if (y1 < minY) {
            minY = y1;
        }
        if (x1 + w > maxX) {
            maxX = x1 + w;
        }
        if (y1 + h > maxY) {
            maxY = y1 + h;
        }
        valid = true;
    }

    /**
     * Is there any content in this region
     *
     * @return true if this region contains content.
     */
    public boolean hasContent() {
        return valid;
    }

    /**
     * Get the smallest X.
     *
     * @return smallest X
     */
    public int getX() {
        // An untouched region reports 0 for its origin and size, not the sentinels.
        return minX == INFINITE_MIN_COORD
            ? 0
            : minX;
    }

    /**
     * Get the smallest Y.
     *
     * @return smallest Y
     */
    public int getY() {
        return minY == INFINITE_MIN_COORD
            ? 0
            : minY;
    }

    /**
     * Get the clipped width
     * (does not account for offsets).
     *
     * @return clipped width
     */
    public int getWidth() {
        // Example: after include(10,20,5,5) and include(30,0,10,10), getX is 10 and the width is
        // 40-10=30.
        return maxX == INFINITE_MAX_COORD
            ? 0
            : maxX - minX;
    }

    /**
     * Get the clipped height
     * (does not account for offsets).
     *
     * @return clipped height
     */
    public int getHeight() {
        return maxY == INFINITE_MAX_COORD
            ? 0
            : maxY - minY;
    }

    /**
     * String representing this clipping region.
     *
     * @return String representing this clipping region
     */
    @Override
    public String toString() {
        return "ClippingRegion ["
            + "leftX : " + minX + ","
            + "topY : " + minY + ","
            + "rightX : " + maxX + ","
            + "bottomY : " + maxY
            + "containsRegion : " + valid + "]";
    }
}   // End class

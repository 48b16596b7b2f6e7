package midlet;

import javax.microedition.lcdui.Font;

/**
 * Typed property bag used to configure style components. Holds a parallel
 * key/value table plus a name, flags, a component, a border and a lazily
 * built font.
 */
public final class PropertyBag {
    public static final Boolean TRUE = Boolean.TRUE;
    public static final Boolean FALSE = Boolean.FALSE;

    private Font font;
    public transient String name;
    public int flags;
    public UiComponent handler;
    public Border owner;
    private short[] keys;
    private Object[] values;

    public PropertyBag() {
        // Default flags 20 have low bits 00, so getType returns 4 until flags change.
        this(null, 20, null, null, null, null);
    }

    /**
     * keys and values are parallel arrays of equal length, both null or both set; they are used as
     * given.
     */
    public PropertyBag(String name, int flags, UiComponent handler, Border owner, short[] keys, Object[] values) {
        this.name = name;
        this.flags = flags;
        this.handler = handler;
        this.owner = owner;
        this.keys = keys;
        this.values = values;
    }

    /** Scaled value of key -2, falling back to key 32712; 0 when neither is set. */
    public final int getMinValue(int base) {
        // The cast throws ClassCastException if key -2 holds anything but a ScaledValue; the same
        // holds for every ScaledValue getter here.
        return readOrZero((ScaledValue) get(-2), base);
    }

    /** Scaled value of key -3, falling back to key 32712; 0 when neither is set. */
    public final int getMaxValue(int base) {
        return readOrZero((ScaledValue) get(-3), base);
    }

    /** Scaled value of key -4, falling back to key 32712; 0 when neither is set. */
    public final int getStepValue(int base) {
        return readOrZero((ScaledValue) get(-4), base);
    }

    /** Scaled value of key -5, falling back to key 32712; 0 when neither is set. */
    public final int getOffsetValue(int base) {
        return readOrZero((ScaledValue) get(-5), base);
    }

    /** Scales the given value, or the one under key 32712 when it is null; 0 when absent. */
    private int readOrZero(ScaledValue slot, int base) {
        // The fallback key is read only when the slot is null, so an explicit value always wins
        // over 32712.
        ScaledValue value = slot != null ? slot : (ScaledValue) get(32712);
        return value != null ? value.scale(base) : 0;
    }

    /** Scales the given value, or the one under key -6 when it is null; 1 when absent. */
    private int readOrOne(ScaledValue slot, int base) {
        // The default is 1 rather than 0, so a missing scale leaves the scaled quantity unchanged
        // instead of zeroing it.
        ScaledValue value = slot != null ? slot : (ScaledValue) get(-6);
        return value != null ? value.scale(base) : 1;
    }

    /** Scaled value of key -7, falling back to key -6; 1 when absent. */
    public final int getScaleA(int base) {
        return readOrOne((ScaledValue) get(-7), base);
    }

    /** Scaled value of key -8, falling back to key -6; 1 when absent. */
    public final int getScaleB(int base) {
        return readOrOne((ScaledValue) get(-8), base);
    }

    /** Scaled value of key -9, falling back to key -6; 1 when absent. */
    public final int getScaleC(int base) {
        return readOrOne((ScaledValue) get(-9), base);
    }

    /** Scaled value of key -10, falling back to key -6; 1 when absent. */
    public final int getScaleD(int base) {
        return readOrOne((ScaledValue) get(-10), base);
    }

    /** Scaled value of key -6; 1 when absent. */
    public final int getDefaultA(int base) {
        // Passing null skips the per-key lookup and reads only key -6.
        return readOrOne(null, base);
    }

    /** Scaled value of key -6; 1 when absent. */
    public final int getDefaultB(int base) {
        return readOrOne(null, base);
    }

    /** Forwards to the handler component, if any. */
    public final void refresh() {
        if (handler != null) {
            handler.onRelease();
        }
    }

    /** Resolved value of key -17, 0 when absent. */
    public final int getSize() {
        // Throws ClassCastException if key -17 holds something other than a CachedInt.
        CachedInt value = getValueObject(-17);
        return value != null ? value.resolve() : 0;
    }

    /** Stored value for a key: null when no slot matches (no default). */
    public final Object get(int key) {
        if (keys == null) {
            return null;
        }
        // Linear scan, first match wins; put keeps keys unique, so there is at most one match.
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == key) {
                return values[i];
            }
        }
        return null;
    }

    /** Value-object cast returning the typed cached int. */
    public final CachedInt getValueObject(int key) {
        if (keys == null) {
            return null;
        }
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == key) {
                return (CachedInt) values[i];
            }
        }
        return null;
    }

    /** Boolean stored per key; null when the key is missing. */
    public final Boolean getBoolean(int key) {
        if (keys == null) {
            return null;
        }
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == key) {
                return (Boolean) values[i];
            }
        }
        return null;
    }

    /** Stored value numeric-unwrapped to a plain Integer. */
    public final Integer getInteger(int key) {
        if (keys == null) {
            return null;
        }
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == key) {
                Object value = values[i];
                // A CachedInt is unwrapped through getValue, a null value stays null, and any
                // other non-Integer type throws ClassCastException.
                return value instanceof CachedInt
                        ? ((CachedInt) value).getValue() : (Integer) value;
            }
        }
        return null;
    }

    public final String getString(int key) {
        if (keys == null) {
            return null;
        }
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == key) {
                Object value = values[i];
                // Any stored type is accepted and rendered through its toString.
                return value != null ? value.toString() : null;
            }
        }
        return null;
    }

    /** Raw key array (no default). */
    public final short[] getKeys() {
        return keys;
    }

    /** Raw value array (no default). */
    public final Object[] getValues() {
        return values;
    }

    /**
     * Keys must fit in a short: put truncates to short while lookups compare the full int, so
     * 40000 would be stored as -25536 and never found.
     */
    public final void put(int key, Object value) {
        if (keys == null) {
            keys = new short[]{(short) key};
            values = new Object[]{value};
            return;
        }
        for (int i = 0; i < keys.length; i++) {
            // An existing key is overwritten in place, with no growth.
            if (keys[i] == key) {
                values[i] = value;
                return;
            }
        }
        // Appending copies both arrays, each one longer by one element, so every new key costs
        // time proportional to the current size.
        short[] newKeys = new short[keys.length + 1];
        System.arraycopy(keys, 0, newKeys, 0, keys.length);
        newKeys[keys.length] = (short) key;
        Object[] newValues = new Object[keys.length + 1];
        System.arraycopy(values, 0, newValues, 0, keys.length);
        newValues[keys.length] = value;
        keys = newKeys;
        values = newValues;
    }

    /**
     * Builds the font once from keys -14 (style), -15 (size or a scaled
     * height) and -16 (face) and caches it; null when none of them is set.
     */
    public final Font getFont() {
        // Once built, the font is never rebuilt, even if the keys change later; while none of the
        // font keys is set it stays null and is retried on every call.
        if (font == null) {
            boolean present = false;
            int style = 0;
            Integer styleBoxed = getInteger(-14);
            if (styleBoxed != null) {
                style = styleBoxed.intValue();
                present = true;
            }
            ScaledValue scaledSize = null;
            int size = 0;
            Object sizeValue = get(-15);
            // A ScaledValue under -15 does not mark the font as present; style or face must also
            // be set for one to be built.
            if (sizeValue instanceof ScaledValue) {
                scaledSize = (ScaledValue) sizeValue;
            } else {
                Integer sizeBoxed = getInteger(-15);
                if (sizeBoxed != null) {
                    size = sizeBoxed.intValue();
                    present = true;
                }
            }
            int face = 0;
            Integer faceBoxed = getInteger(-16);
            if (faceBoxed != null) {
                face = faceBoxed.intValue();
                present = true;
            }
            if (present) {
                if (scaledSize != null) {
                    int chosen = 0;
                    // Percent sizes map to MIDP sizes: below 100 gives SIZE_SMALL (8), above 100
                    // gives SIZE_LARGE (16), and exactly 100 keeps SIZE_MEDIUM (0); for example,
                    // 80% gives small.
                    if (scaledSize.isPercent()) {
                        if (scaledSize.scale(100) < 100) {
                            chosen = 8;
                        } else if (scaledSize.scale(100) != 100) {
                            chosen = 16;
                        }
                    } else {
                        // font metrics: choose the size whose height is nearest the target
                        int target = scaledSize.scale(100);
                        int distance = Math.abs(Font.getFont(face, style, 0).getHeight() - target);
                        // Small and large win only if strictly nearer than medium, and small is
                        // tried first; size is still 0 here, so a tie falls back to medium.
                        chosen = Math.abs(Font.getFont(face, style, 8).getHeight() - target) < distance ? 8
                                : Math.abs(Font.getFont(face, style, 16).getHeight() - target) < distance ? 16
                                : size;
                    }
                    font = Font.getFont(face, style, chosen);
                } else {
                    font = Font.getFont(face, style, size);
                }
            }
        }
        return font;
    }

    public final int getType() {
        int bits = flags;
        // horizontal anchor from the low flag bits: both set = 1, bit 1 = 8, otherwise 4
        if ((bits & 3) == 3) {
            return 1;
        }
        if ((bits & 2) == 2) {
            return 8;
        }
        return 4;
    }
}

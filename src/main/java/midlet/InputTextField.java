/*
 * Turns keypad presses into text on a canvas-drawn field and keeps a caret over the wrapped lines
 * of that text. Key codes become characters in one of two ways. On a full keyboard they go in
 * directly. Otherwise they go through multi-tap tables, which depend on the handset vendor and on
 * the constraint bits. A multi-tap character stays pending at the caret until the same key is
 * pressed again, another key commits it, or a second passes. handleKeyEvent handles presses
 * through deleteChar, handleKeyChar and the caret moves, while handleTouch handles releases and
 * cycles the input mode. updateBlink commits timed-out characters, deletes while the clear key is
 * held and blinks the caret. Every edit goes through setText with editing set, then relayout, so
 * caretPosition, caretLine, caretInLine and caretX must be kept in step with the text.
 */
package midlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.microemu.Injected;

public class InputTextField extends TextItem implements ActionHandler, CommandListener2 {
    /**
     * Command whose arrival in handle() flips the shared upperCaseEnabled flag for every field.
     */
    private static MenuCommand toggleCaseCommand;
    /**
     * Key code that cycles input modes rather than typing. It is 42 ('*') for device types 2 and 4
     * and 35 ('#') otherwise. handleKeyEvent skips it and handleTouch acts on it at release.
     */
    private static int multitapKey;
    /**
     * Per-key character strings, one per keypad key for each vendor set. Each string is the cycle
     * a key steps through in press order. The constructor and the static initializer gather them
     * into ten-entry arrays indexed by the key's digit.
     */
    private static String keyCharsNokiaSym;
    private static String keyCharsSonySym;
    private static String keyCharsMotoSym;
    private static String keyCharsSamsungSym;
    private static String keyCharsPunct1;
    private static String keyCharsPunct2;
    private static String keyCharsNokia2;
    private static String keyCharsSony2;
    private static String keyCharsMoto2;
    private static String keyCharsSamsung2;
    private static String keyCharsPunct3;
    private static String keyCharsLatin2;
    private static String keyCharsNokia3;
    private static String keyCharsSony3;
    private static String keyCharsMoto3;
    private static String keyCharsSamsung3;
    private static String keyCharsPunct4;
    private static String keyCharsLatin3;
    private static String keyCharsNokia4;
    private static String keyCharsSony4;
    private static String keyCharsMoto4;
    private static String keyCharsSamsung4;
    private static String keyCharsPunct5;
    private static String keyCharsLatin4;
    private static String keyCharsNokia5;
    private static String keyCharsSony5;
    private static String keyCharsMoto5;
    private static String keyCharsSamsung5;
    private static String keyCharsPunct6;
    private static String keyCharsLatin5;
    private static String keyCharsNokia6;
    private static String keyCharsSony6;
    private static String keyCharsMoto6;
    private static String keyCharsSamsung6;
    private static String keyCharsPunct7;
    private static String keyCharsLatin6;
    private static String keyCharsNokia7;
    private static String keyCharsSony7;
    private static String keyCharsMoto7;
    private static String keyCharsSamsung7;
    private static String keyCharsPunct8;
    private static String keyCharsLatin7;
    private static String keyCharsNokia8;
    private static String keyCharsSony8;
    private static String keyCharsMoto8;
    private static String keyCharsSamsung8;
    private static String keyCharsPunct9;
    private static String keyCharsLatin8;
    private static String keyCharsNokia9;
    private static String keyCharsSony9;
    private static String keyCharsMoto9;
    private static String keyCharsSamsung9;
    private static String keyCharsPunct10;
    private static String keyCharsLatin9;
    private static String keyCharsNokiaZero;
    private static String keyCharsSonyZero;
    private static String keyCharsMotoZero;
    private static String keyCharsSamsungZero;
    private static String keyCharsNokiaArabic;
    private static String keyCharsSonyArabic;
    private static String keyCharsNokiaSpace;
    private static String keyCharsSonySpace;
    private static String keyCharsMotoSpace;
    private static String keyCharsSamsungSpace;
    /**
     * Characters cycled by the '*' key (code 42) in handleKeyChar. A matching platform in the
     * constructor replaces the default punctuation list with that vendor's string.
     */
    private static String starChars;
    private static String nokiaSpace2;
    private static String sonySpace2;
    private static String motoSpace2;
    private static String samsungSpace2;
    /**
     * Characters cycled by the '#' key (code 35). It stays null unless a vendor matched, and
     * handleKeyChar then reports '#' as not handled.
     */
    private static String hashChars;
    /**
     * Ten strings indexed by key digit, used as activeCharTable when cyclingModes is set. The
     * static initializer builds a default, and each constructor with a matching platform
     * overwrites this shared field, so the last field built decides it for all fields.
     */
    private static String[] platformSymbols;
    /**
     * Ten strings indexed by key digit for the ordinary mode, e.g. key 2 cycles "abc2". It is the
     * table used when cyclingModes is off and the field is not an email field.
     */
    private static String[] platformDefaultKeys;
    /**
     * Table used for email fields. Keys 0 and 1 give the punctuation that acceptsChar allows in
     * the local part, and keys 2 to 9 give letters then the digit.
     */
    private static final String[] multitapTable;
    /**
     * Shared by all fields. Once true, handleKeyChar inserts each key's own character directly and
     * skips multi-tap. It is set by the first printable key outside the keypad keys, or toggled by
     * toggleCaseCommand.
     */
    private static boolean upperCaseEnabled;

    /**
     * Index into wrappedLines of the line holding the caret.
     */
    private int caretLine;
    /**
     * Width that caretScreenX subtracts for centred or right alignment. setLineCaret makes it
     * caretX when the caret is at the line end, else the width of the whole line.
     */
    private int caretOffsetBase;
    /**
     * Pixel offset of the caret from the start of its line. It counts one '*' width per character
     * when masked, and setLineCaret leaves it unchanged in passwordMode.
     */
    private int caretX;
    /**
     * Always caretLine * lineHeight after a vertical move or layout, and used as the caret's top
     * in paintContent.
     */
    private int caretY;
    /**
     * Width of the pending character. paintContent keeps a cell at least this wide free around the
     * caret.
     */
    private int lastCharWidth;
    /**
     * Key that produced the pending character. Pressing it again cycles rather than starting a new
     * character.
     */
    private int lastKeyCode;
    /**
     * Time of the last multi-tap press. updateBlink commits the pending character 1000 ms after it
     * unless the key is still held.
     */
    private long lastKeyTime;
    /**
     * Position of the pending character within the current key's string. It wraps to 0 past the
     * end.
     */
    private int multitapIndex;
    private boolean cursorBlinkOn;
    private long lastBlinkTime;
    /**
     * The real text while masked. The inherited text then holds asterisks of the same length.
     */
    private String passwordText;
    /**
     * 0 types letters as the table gives them, 1 capitalises the next character then drops to 0, 2
     * uppercases every table character, 3 enters digits. handleTouch cycles 0 to 3, and
     * handleKeyEvent filters keys in mode 4.
     */
    private int inputMode;
    /**
     * True from a key press until its release. While true a pending character is not timed out,
     * and updateBlink may delete on clear-key repeats.
     */
    private boolean pendingRepeat;
    /**
     * When true the next character is uppercased. It is set after a '.' and kept across a
     * following space, or set by entering mode 1.
     */
    private boolean autoCapitalize;
    /**
     * The laid-out lines, each with the whitespace the wrap dropped appended back, so their
     * lengths add up to the text length. This lets a text offset map to a line and a column.
     */
    private String[] wrappedLines;
    private String currentLine;
    /**
     * Caret offset into the whole display text, counting all lines.
     */
    private int caretPosition;
    /**
     * Caret offset within currentLine. setLineCaret clamps it to that line's length.
     */
    private int caretInLine;
    /**
     * Ten character strings indexed by key digit, chosen by applyConstraints. handleKeyChar reads
     * it for keys '0' to '9'.
     */
    private String[] activeCharTable;
    private boolean numericOnly;
    /**
     * Lets '#' or '*' insert Strings.decimalSeparator once, in the numeric phone kinds 5 and 20.
     */
    private boolean phoneNumberMode;
    private boolean emailMode;
    private boolean urlMode;
    /**
     * Font height plus padding. Line offsets convert to pixel y by multiplying by it.
     */
    private int lineHeight;
    /**
     * Counts repeats of the clear key (-8) while it is held. handleTouch (key release) resets it to 0.
     */
    private long holdCount;
    private boolean readOnly;
    /**
     * Result of the last press. handleTouch returns it so a release whose press was used is not
     * passed to the superclass.
     */
    private boolean keyHandled;
    /**
     * Sentinel that marks no pending character. currentKeyChar equals it whenever nothing is
     * waiting to be committed.
     */
    private char noKeyChar;
    /**
     * Character already in the text at caretPosition but not yet committed. The caret stays before
     * it until clearCurrentKey or insertChar with advancing moves past it.
     */
    private char currentKeyChar;
    /**
     * Serialises key presses, the blink timer's commit and deletion, and the mode key's commit,
     * which run from different callbacks.
     */
    private Object lock;
    /**
     * Separator between addresses in an email field. acceptsChar checks only the address that
     * holds the caret.
     */
    private char separatorChar;
    private boolean allowStarKey;
    private boolean blinkEnabled;
    /**
     * False until lockInput. Until then a pointer press opens the keypad screen instead of placing
     * the caret.
     */
    private boolean constraintsSet;
    /**
     * Number of digits after the separator when setText formats constraint kind 20.
     */
    private int phoneGroupDigits;
    private String platformName;
    /**
     * Set only by the second constructor. It makes layout and paintContent call the superclass
     * overloads that take cycleFlag.
     */
    private boolean hasInputModes;
    /**
     * When true the mode key toggles between modes 0 and 3 only, and platformSymbols is the key
     * table.
     */
    private boolean cyclingModes;
    private boolean cycleFlag;
    /**
     * When masked, makes setText show the last real character instead of a star. insertChar sets
     * it and clearCurrentKey clears it before re-masking.
     */
    private boolean textChanged;
    /** Set while an edit of the shown text calls setText; MaskedTextField tells it from a new value by it. */
    protected boolean editing;
    public boolean passwordMode;
    private boolean constrainedOnce;
    /**
     * Keeps the caret drawn without blinking, even when the field is unfocused or read-only.
     */
    private boolean forcedCursor;
    /**
     * Low 16 bits select the field kind (1, 2, 3, 4, 5, 20 are handled). Higher bits are flags
     * such as 65536 for masking, 131072 for read-only and 1048576 for an initial capital.
     */
    private int constraints;
    /**
     * Largest text length for insertion. Multi-tap may still cycle the last character at this
     * length.
     */
    private int maxSize;
    private boolean masked;

    /**
     * i is the maximum size and i2 the constraint bits. Fields are set up first, then constraints
     * are applied, then the initial text is set.
     */
    public InputTextField(String str, String str2, int i, int i2, PropertyBag layout) {
        super(str, null, 3, layout);
        this.noKeyChar = '|';
        this.currentKeyChar = '|';
        this.lock = new Object();
        this.separatorChar = ';';
        this.allowStarKey = true;
        this.blinkEnabled = true;
        this.constraintsSet = false;
        this.phoneGroupDigits = 2;
        this.platformName = System.getProperty("microedition.platform");
        this.hasInputModes = false;
        this.cyclingModes = false;
        this.cycleFlag = false;
        this.textChanged = false;
        this.passwordMode = false;
        this.constrainedOnce = false;
        this.forcedCursor = false;
        // A field spans its line: MaskedTextField measures its text against this width.
        this.widthSpec = new ScaledValue(100, true);
        // pick the keypad layout of the handset vendor
        if (this.platformName.startsWith("Motorola")) {
            // Replaces tables shared by all fields, so earlier fields see the change too. For an
            // unmatched platform the static defaults stay.
            platformSymbols = new String[]{keyCharsMotoZero, keyCharsMotoSym, keyCharsMoto2, keyCharsMoto3, keyCharsMoto4, keyCharsMoto5, keyCharsMoto6, keyCharsMoto7, keyCharsMoto8, keyCharsMoto9};
            starChars = keyCharsMotoSpace;
            hashChars = motoSpace2;
        } else if (this.platformName.startsWith("Nokia")) {
            platformSymbols = new String[]{keyCharsNokiaZero, keyCharsNokiaSym, keyCharsNokia2, keyCharsNokia3, keyCharsNokia4, keyCharsNokia5, keyCharsNokia6, keyCharsNokia7, keyCharsNokia8, keyCharsNokia9};
            starChars = keyCharsNokiaSpace;
            hashChars = nokiaSpace2;
        } else if (this.platformName.startsWith("Samsung")) {
            platformSymbols = new String[]{keyCharsSamsungZero, keyCharsSamsungSym, keyCharsSamsung2, keyCharsSamsung3, keyCharsSamsung4, keyCharsSamsung5, keyCharsSamsung6, keyCharsSamsung7, keyCharsSamsung8, keyCharsSamsung9};
            starChars = keyCharsSamsungSpace;
            hashChars = samsungSpace2;
        } else if (this.platformName.startsWith("SonyEricsson")) {
            platformSymbols = new String[]{keyCharsSonyZero, keyCharsSonySym, keyCharsSony2, keyCharsSony3, keyCharsSony4, keyCharsSony5, keyCharsSony6, keyCharsSony7, keyCharsSony8, keyCharsSony9};
            starChars = keyCharsSonySpace;
            hashChars = sonySpace2;
        }
        this.constraints = i2;
        this.maxSize = i;
        if ((65536 & i2) == 65536) {
            this.masked = true;
        }
        // Applied before setText so masking and the field kind already shape the initial text. For
        // example, kind 20 reformats it into digits around a separator.
        applyConstraints(i2);
        setText(str2);
    }

    /**
     * z turns on password mode and mode cycling together. Constraints are applied again because
     * cyclingModes now makes platformSymbols the key table.
     */
    public InputTextField(String str, String str2, int i, int i2, boolean z, PropertyBag layout) {
        this(str, str2, i, i2, layout);
        this.constrainedOnce = true;
        this.passwordMode = z;
        this.hasInputModes = true;
        this.cyclingModes = z;
        this.cycleFlag = z;
        applyConstraints(i2);
    }

    /**
     * Commits the pending character. When masked, the real text is re-set with textChanged false
     * so the last character turns into a star. Then, if acceptsChar allows it, the caret moves
     * past the character by its width, and the capital-letter state is updated. The capital is set
     * after '.' (unless email, URL or flag 4194304), kept across a space, and otherwise cleared.
     * Mode 1 falls back to 0. For example, typing "end." then space leaves autoCapitalize on for
     * the next letter.
     */
    private void clearCurrentKey() {
        String str;
        if (this.masked) {
            str = this.passwordText;
            this.textChanged = false;
            this.editing = true;
            setText(str);
            this.editing = false;
            // A masked digit went in, caret and all, when it was typed: only its showing ends.
            if (this.numericOnly) {
                this.currentKeyChar = this.noKeyChar;
                return;
            }
        } else {
            str = this.text;
        }
        char c = this.currentKeyChar;
        // The pending character sits at caretPosition, so committing means stepping the caret past
        // it. A rejected character stays pending.
        if (acceptsChar(c, this.caretPosition, str)) {
            this.currentKeyChar = this.noKeyChar;
            this.caretPosition++;
            this.caretInLine++;
            if (this.masked) {
                this.caretX += measureText("*");
            } else if (!this.passwordMode) {
                this.caretX = measureText(String.valueOf(c)) + this.caretX;
            }
            if ((this.inputMode != 1 && !this.autoCapitalize) || c != ' ') {
                if (c != '.' || this.emailMode || this.urlMode || (this.constraints & 4194304) == 4194304) {
                    this.autoCapitalize = false;
                } else {
                    this.autoCapitalize = true;
                }
            } else {
                this.autoCapitalize = true;
            }
            if (this.inputMode == 1) {
                this.inputMode = 0;
            }
            relayout();
        }
    }

    /**
     * Rejects characters only in email fields, and always passes letters and digits. For other
     * characters it isolates the ';'-separated address that holds caretPosition, then tests the
     * part of that address the caret is in. An '@' before the caret means the domain, where only
     * '.', '_' and '-' pass. Otherwise it is the local part, where the listed punctuation passes
     * except a leading '.' or '@', or an '@' when the address already has one elsewhere.
     */
    private boolean acceptsChar(char c, int i, String str) {
        boolean z;
        boolean z2 = true;
        if (this.emailMode) {
            char lowerCase = Character.toLowerCase(c);
            if ((c < '0' || c > '9') && (lowerCase < 'a' || lowerCase > 'z')) {
                z = false;
            } else {
                z = true;
            }
            if (!z) {
                // caret offset within the address the caret is in
                int position = this.caretPosition;
                int indexOf;
                if (str != null) {
                    while (true) {
                        int separatorIndex = str.indexOf(this.separatorChar);
                        if (separatorIndex == -1) {
                            break;
                        } else if (separatorIndex >= position) {
                            str = str.substring(0, separatorIndex);
                            break;
                        } else {
                            str = str.substring(separatorIndex + 1);
                            position -= separatorIndex + 1;
                        }
                    }
                    indexOf = str.indexOf(64);
                    if (indexOf != -1 && indexOf < position) {
                        z = false;
                    } else {
                        z = true;
                    }
                } else {
                    indexOf = -1;
                    z = true;
                }
                // i2 marks the start of an address, where '.' and '@' are refused.
                if (z) {
                    int i2;
                    if (str == null || position == 0) {
                        i2 = 1;
                    } else {
                        i2 = 0;
                    }
                    if (".-_@!#$%&'*+/=?^`{|}~".indexOf(c) == -1 || ((c == '.' && i2 != 0) || ((indexOf != -1 && c == '@' && indexOf != position) || (c == '@' && i2 != 0)))) {
                        z2 = false;
                    }
                } else if ("._-".indexOf(c) == -1) {
                    z2 = false;
                }
            } else {
                z2 = z;
            }
        }
        return z2;
    }

    /**
     * i is the left edge, i2 the right edge and i3 the width. Centring adds half the free width.
     * Example: width 100 and a 40-pixel line with the caret at its end give i + 30 + 40.
     */
    private int caretScreenX(int i, int i2, int i3) {
        if (this.alignCenter) {
            return (((i3 - this.caretOffsetBase) >> 1) + i) + this.caretX;
        }
        if (this.alignRight) {
            return (i2 - this.caretOffsetBase) + this.caretX;
        }
        return i + this.caretX;
    }

    /**
     * Puts the caret at column i of a wrapped line and measures caretX up to it. A column at or
     * just before a trailing '\n' is measured without the newline, so the caret sits before it.
     * Example: "ab\n" with i = 3 measures "ab".
     */
    private void setLineCaret(String str, int i) {
        int i2;
        int i3;
        this.currentLine = str;
        int length = str.length();
        if (i > length) {
            i2 = length;
        } else {
            i2 = i;
        }
        this.caretInLine = i2;
        if (length <= 0 || str.charAt(length - 1) != '\n') {
            i3 = 0;
        } else {
            i3 = 1;
        }
        String substring;
        int i4;
        if (i2 == length || (i3 != 0 && i2 == length - 1)) {
            if (i3 != 0) {
                length--;
                substring = str.substring(0, length);
            } else {
                substring = str;
            }
            i4 = 1;
        } else {
            substring = str.substring(0, i2);
            i4 = 0;
        }
        if (this.masked) {
            this.caretX = substring.length() * measureText("*");
        } else if (!this.passwordMode) {
            this.caretX = measureText(substring);
        }
        // caretOffsetBase is the width of the visible line that caretScreenX centres or
        // right-aligns against.
        if (this.alignCenter || this.alignRight) {
            if (i4 != 0) {
                this.caretOffsetBase = this.caretX;
            } else {
                this.caretOffsetBase = measureText(str);
            }
        }
    }

    @Override
    public final boolean updateBlink() {
        boolean z = false;
        if (this.focused) {
            long currentTimeMillis = System.currentTimeMillis();
            synchronized (this.lock) {
                if (this.currentKeyChar != this.noKeyChar) {
                    if (!this.pendingRepeat && currentTimeMillis - this.lastKeyTime >= 1000) {
                        clearCurrentKey();
                    }
                } else if (this.pendingRepeat && this.holdCount != 0 && this.holdCount % 3 == 0 && this.text != null && this.caretPosition > 0) {
                    // holding the clear key removes a word, holding it longer clears everything
                    if (this.holdCount >= 9) {
                        String str = this.text;
                        if (str != null && str.length() > 0) {
                            setText((String) null);
                            relayout();
                        }
                    } else if (this.caretPosition > 0) {
                        // Deletes back to and including the previous space. Example: "one two"
                        // with caret 7 stops at index 3 and leaves "one".
                        String displayText = getDisplayText();
                        int i = this.caretPosition - 1;
                        while (displayText.charAt(i) != ' ' && i > 0) {
                            i--;
                        }
                        this.editing = true;
                        setText(new StringBuffer().append(displayText.substring(0, i)).append(displayText.substring(this.caretPosition)).toString());
                        this.editing = false;
                        relayout();
                    }
                }
            }
            if (this.blinkEnabled && !this.readOnly && currentTimeMillis - this.lastBlinkTime > 500) {
                this.lastBlinkTime = currentTimeMillis;
                if (!this.forcedCursor) {
                    // Toggles cursorBlinkOn. With forcedCursor it is held on instead.
                    if (!this.cursorBlinkOn) {
                        z = true;
                    }
                    this.cursorBlinkOn = z;
                } else {
                    this.cursorBlinkOn = true;
                }
                z = true;
            }
        }
        return z;
    }

    public final int getCaretPosition() {
        return this.caretPosition;
    }

    public final int getConstraints() {
        return this.constraints;
    }

    /**
     * With a character pending, removes the character at the caret (the pending one) and keeps the
     * caret. Otherwise removes the character before the caret. Returns false at the start of the
     * text. A showing masked digit already sits before the caret, so its showing ends first.
     */
    public final synchronized boolean deleteChar() {
        boolean z = true;
        if (this.masked && this.numericOnly && this.currentKeyChar != this.noKeyChar) {
            clearCurrentKey();
        }
        String str = this.masked ? this.passwordText : this.text;
        int i = this.caretPosition;
        if (this.currentKeyChar != this.noKeyChar) {
            // The pending character is at caretPosition, so it is cut out and the caret stays at
            // the same offset.
            String stringBuffer = new StringBuffer().append(str.substring(0, i)).append(str.substring(i + 1)).toString();
            this.currentKeyChar = this.noKeyChar;
            this.caretPosition = i;
            this.editing = true;
            setText(stringBuffer);
            this.editing = false;
        } else if (i > 0) {
            int i2 = i - 1;
            String stringBuffer2 = new StringBuffer().append(str.substring(0, i2)).append(str.substring(i2 + 1)).toString();
            this.caretPosition = i2;
            this.editing = true;
            setText(stringBuffer2);
            this.editing = false;
            relayout();
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Throws IllegalArgumentException for zero or negative sizes, or sizes below the current
     * length. Example: a 5-character text rejects 4.
     */
    public final int setMaxSize(int i) {
        if ((this.text == null || i >= this.text.length()) && i > 0) {
            this.maxSize = i;
            return i;
        }
        throw new IllegalArgumentException();
    }

    @Override
    protected final String getTypeName() {
        return "textfield";
    }

    @Override
    protected final PropertyBag prepareDisplay(PropertyBag layout, int i) {
        // Moves the caret to the end of the text before the display is prepared.
        setCaretPosition(getDisplayText().length());
        return super.prepareDisplay(layout, i);
    }

    /**
     * Puts c at the caret. With z true it inserts and respects maxSize; with z false it overwrites
     * the character at the caret, which multi-tap uses to swap the pending character. With z2 the
     * caret moves past c and c is committed; without it c stays pending at the caret. Example:
     * "abc" with caret 1, overwriting with 'y', gives "ayc".
     */
    public final void insertChar(char c, boolean z, boolean z2) {
        if (!z || this.text == null || this.text.length() < this.maxSize) {
            boolean z3 = true;
            String displayText = getDisplayText();
            int i = this.caretPosition;
            if (!acceptsChar(c, i, displayText)) {
                return;
            }
            if (displayText == null || displayText.length() == 0) {
                displayText = new StringBuffer().append("").append(c).toString();
            } else {
                String stringBuffer;
                if (z) {
                    StringBuffer stringBuffer2 = new StringBuffer(displayText.length() + 1);
                    stringBuffer2.append(displayText.substring(0, i)).append(c);
                    if (i < displayText.length()) {
                        stringBuffer2.append(displayText.substring(i));
                    }
                    stringBuffer = stringBuffer2.toString();
                } else {
                    StringBuffer stringBuffer2 = new StringBuffer(displayText.length());
                    stringBuffer2.append(displayText.substring(0, i)).append(c);
                    if (i < displayText.length() - 1) {
                        stringBuffer2.append(displayText.substring(this.caretPosition + 1));
                    }
                    stringBuffer = stringBuffer2.toString();
                }
                displayText = stringBuffer;
            }
            if (z2) {
                this.caretPosition++;
                this.caretInLine++;
                // Same capital-letter rule as clearCurrentKey: set after '.' outside email and URL
                // fields, and kept across a space that follows it.
                if ((this.inputMode == 1 || this.autoCapitalize) && c == ' ') {
                    this.autoCapitalize = true;
                } else {
                    if (c != '.' || this.emailMode || this.urlMode) {
                        z3 = false;
                    }
                    this.autoCapitalize = z3;
                }
                if (this.inputMode == 1) {
                    this.inputMode = 0;
                }
                this.currentKeyChar = this.noKeyChar;
            }
            // textChanged makes a masked field show the new last character in clear.
            this.textChanged = true;
            this.editing = true;
            setText(displayText);
            this.editing = false;
            if (!z2) {
                // setText moves the caret to the end when it fills an empty text. Resetting to 0
                // keeps the caret on the single pending character.
                if (displayText.length() == 1) {
                    this.caretPosition = 0;
                    return;
                }
                return;
            }
            relayout();
        }
    }

    @Override
    protected void layout(int i, int i2, int i3) {
        this.owner = getHost();
        if (this.hasInputModes) {
            super.layout(i, i2, this.cycleFlag);
        } else {
            super.layout(i, i2, i3);
        }
        if (this.font == null) {
            this.font = Font.getDefaultFont();
        }
        // widthSpec is 100 percent, so the field takes at least the full available width.
        if (this.widthSpec != null && this.contentWidth < this.widthSpec.scale(i)) {
            this.contentWidth = this.widthSpec.scale(i);
        }
        // The height is at least the height spec, or else at least one font line.
        if (this.heightSpec == null || this.contentHeight >= this.heightSpec.scale(i2)) {
            if (this.contentHeight < getFontHeight()) {
                this.contentHeight = getFontHeight();
            }
        } else {
            this.contentHeight = this.heightSpec.scale(i2);
        }
        this.lineHeight = this.padding + getFontHeight();
        // With nothing laid out, or an empty text, the caret goes to the start.
        if (this.lines == null || this.text.length() == 0) {
            this.caretX = 0;
            this.caretY = 0;
            this.caretPosition = 0;
            this.caretInLine = 0;
            this.caretLine = 0;
            this.currentLine = "";
            this.wrappedLines = null;
        } else {
            int length = this.lines.length;
            int length2 = this.text.length();
            String[] wrappedLines = this.wrappedLines;
            if (wrappedLines == null || wrappedLines.length != length) {
                wrappedLines = new String[length];
            }
            boolean z2 = false;
            int i7 = this.caretPosition;
            int i6 = 0;
            for (int i5 = 0; i5 < length; i5++) {
                String str = this.lines[i5];
                i6 += str.length();
                // give the whitespace the wrapping dropped back to its line
                if (i6 < length2) {
                    char charAt = this.text.charAt(i6);
                    if (charAt == ' ' || charAt == '\t' || charAt == '\n') {
                        str = new StringBuffer().append(str).append(charAt).toString();
                        i6++;
                    }
                }
                wrappedLines[i5] = str;
                if (!z2 && (i6 > i7 || (i6 == i7 && i5 == length - 1))) {
                    this.caretLine = i5;
                    setLineCaret(str, str.length() - (i6 - i7));
                    this.caretY = this.caretLine * this.lineHeight;
                    z2 = true;
                }
            }
            this.wrappedLines = wrappedLines;
            // caretPosition lay past every line end. The caret goes to the end of the first line
            // and caretPosition becomes that offset.
            if (!z2) {
                this.caretLine = 0;
                String str2 = this.wrappedLines[this.caretLine];
                int length3 = str2.length();
                if (length3 <= 0 || str2.charAt(length3 - 1) != '\n') {
                    setLineCaret(str2, length3);
                } else {
                    setLineCaret(str2.substring(0, length3 - 1), length3);
                }
                this.caretPosition = this.caretInLine;
                this.caretY = 0;
                StringBuffer stringBuffer = new StringBuffer();
                String[] strArr = this.lines;
                strArr[0] = stringBuffer.append(strArr[0]).append(" ").toString();
            }
        }
        this.scrollX = 0;
        // Scrolling follows the caret's line, and a focused field asks its group to keep it
        // visible.
        this.scrollY = this.caretY;
        this.cachedWidth = this.contentWidth;
        this.cachedLineHeight = this.lineHeight;
        this.owner = getHost();
        if (this.focused && (this.parent instanceof ItemGroup)) {
            ((ItemGroup) this.parent).ensureVisible(0, this, true);
        }
    }

    @Override
    public final void paintContent(int i, int i2, int i3, int i4, Graphics graphics) {
        if ((!this.readOnly && this.focused) || this.forcedCursor) {
            int i7 = i4 - i3;
            if (this.masked && !this.cursorBlinkOn && !this.numericOnly && this.currentKeyChar != this.noKeyChar) {
                // paint around the pending character so it stays visible in a masked field
                int caretScreenX = caretScreenX(i, i4, i7);
                int i5 = this.caretY + i2;
                int clipX = graphics.getClipX();
                int clipY = graphics.getClipY();
                int clipWidth = graphics.getClipWidth();
                int clipHeight = graphics.getClipHeight();
                graphics.clipRect(i, i2, caretScreenX - i, clipHeight);
                if (this.hasInputModes) {
                    super.paintContent(i, i2, i3, i4, graphics, this.cycleFlag);
                } else {
                    super.paintContent(i, i2, i3, i4, graphics);
                }
                graphics.setClip(clipX, clipY, clipWidth, clipHeight);
                // The cell left out is the wider of the pending glyph and '*'. For example, 7 and
                // 5 pixels give 7. The right and lower passes run only when the cell ends inside
                // contentWidth and contentHeight.
                int glyphWidth = this.lastCharWidth;
                int glyphWidth2 = glyphWidth('*');
                if (glyphWidth2 > glyphWidth) {
                    glyphWidth = glyphWidth2;
                }
                if (this.caretX + glyphWidth < this.contentWidth) {
                    graphics.clipRect(glyphWidth + caretScreenX, i2, clipWidth, clipHeight);
                    if (this.hasInputModes) {
                        super.paintContent(i, i2, i3, i4, graphics, this.cycleFlag);
                    } else {
                        super.paintContent(i, i2, i3, i4, graphics);
                    }
                    graphics.setClip(clipX, clipY, clipWidth, clipHeight);
                }
                if (i5 > i2) {
                    graphics.clipRect(clipX, clipY, clipWidth, i5 - clipY);
                    if (this.hasInputModes) {
                        super.paintContent(i, i2, i3, i4, graphics, this.cycleFlag);
                    } else {
                        super.paintContent(i, i2, i3, i4, graphics);
                    }
                    graphics.setClip(clipX, clipY, clipWidth, clipHeight);
                }
                glyphWidth2 = getFontHeight();
                if (this.caretY + glyphWidth2 < this.contentHeight) {
                    graphics.clipRect(i, glyphWidth2 + i5, clipWidth, clipHeight);
                    if (this.hasInputModes) {
                        super.paintContent(i, i2, i3, i4, graphics, this.cycleFlag);
                    } else {
                        super.paintContent(i, i2, i3, i4, graphics);
                    }
                    graphics.setClip(clipX, clipY, clipWidth, clipHeight);
                }
                graphics.setColor(this.color);
            } else if (this.hasInputModes) {
                super.paintContent(i, i2, i3, i4, graphics, this.cycleFlag);
            } else {
                super.paintContent(i, i2, i3, i4, graphics);
            }
            if (this.cursorBlinkOn || this.forcedCursor) {
                graphics.setColor(this.color);
                int caretScreenX2 = caretScreenX(i, i4, i7);
                int i6 = this.caretY + i2;
                // No caret line is drawn while a character is pending.
                if (this.currentKeyChar == this.noKeyChar) {
                    graphics.drawLine(caretScreenX2, i6, caretScreenX2, (getFontHeight() + i6) - 2);
                }
            }
        } else if (this.hasInputModes) {
            super.paintContent(i, i2, i3, i4, graphics, this.cycleFlag);
        } else {
            super.paintContent(i, i2, i3, i4, graphics);
        }
    }

    @Override
    public final void onTimer(long j, ClippingRegion clock) {
        super.onTimer(j, clock);
    }

    @Override
    public final void handle(MenuCommand menuCommand, Item item) {
        // The flag is static, so the toggle applies to every field.
        if (menuCommand == toggleCaseCommand) {
            upperCaseEnabled = !upperCaseEnabled;
        }
    }

    @Override
    public final void handleCommand(MenuCommand menuCommand, ActionListener screen) {
    }

    @Override
    public final void applyStyle(PropertyBag layout) {
        super.applyStyle(layout);
        if (this.font == null) {
            this.font = Font.getDefaultFont();
        }
    }

    /**
     * Only switches the flag. Text already stored is converted at the next setText.
     */
    public final void setMasked(boolean masked) {
        this.masked = masked;
    }

    public final void setPasswordMode(boolean z) {
        this.passwordMode = z;
    }

    /**
     * i is the x coordinate of the press. Outside the field or read-only, the press goes to the
     * superclass. Before lockInput it opens the keypad screen from PersianKeypadScreen.open, shows
     * it and gives it the current text. After that it sums glyph widths, or '*' widths when
     * masked, until they pass x. Example: 6-pixel glyphs and x = 14 put the caret at 2.
     */
    @Override
    protected final boolean handlePress(int i, int i2) {
        int i3 = 0;
        if (!containsPoint(i, i2) || this.readOnly) {
            return super.handlePress(i, i2);
        }
        if (!this.constraintsSet) {
            PersianKeypadScreen open = PersianKeypadScreen.open(getLabel(), this, getHost());
            MainCanvas.getInstance().show(open);
            open.setText(getText());
        } else if (this.text != null && this.text.length() != 0) {
            // In passwordMode widths are summed from the last character backwards, so the caret
            // offset counts from the end. It is the text length minus the index where x was
            // passed, minus one.
            if (this.passwordMode) {
                for (int length = this.text.length() - 1; length >= 0; length--) {
                    if (this.masked) {
                        i3 += measureText("*");
                    } else {
                        i3 += glyphWidthAt(this.text, length);
                    }
                    if (i3 > i) {
                        setCaretPosition((this.text.length() - length) - 1);
                        return true;
                    }
                }
                setCaretPosition(this.text.length());
            } else {
                int width = 0;
                while (true) {
                    if (i3 >= this.text.length()) {
                        setCaretPosition(this.text.length());
                        break;
                    }
                    if (this.masked) {
                        width += measureText("*");
                    } else {
                        width += glyphWidthAt(this.text, i3);
                    }
                    if (width > i) {
                        setCaretPosition(i3);
                        break;
                    }
                    i3++;
                }
            }
        }
        return true;
    }

    public final void setCaretPosition(int i) {
        this.caretPosition = i;
        if (this.laidOut && this.wrappedLines != null) {
            int length;
            int i2;
            int i3 = 0;
            int i4 = 0;
            while (true) {
                if (i4 < this.lines.length) {
                    i3 += this.wrappedLines[i4].length();
                    if (i3 >= i) {
                        length = i4;
                        i2 = this.wrappedLines[i4].length() - (i3 - i);
                        break;
                    }
                    i4++;
                } else {
                    length = 0;
                    i2 = 0;
                    break;
                }
            }
            this.caretLine = length;
            this.caretInLine = i2;
            // In passwordMode the column, caretPosition and measured text count from the line end.
            // caretX then spans the characters after the caret.
            if (this.passwordMode) {
                this.caretInLine = this.lines[length].length() - i2;
            }
            String str = this.lines[this.caretLine];
            String substring;
            if (this.caretInLine < str.length()) {
                substring = str.substring(0, this.caretInLine);
            } else {
                substring = str;
            }
            if (this.passwordMode) {
                int length2 = str.length();
                this.caretPosition = length2 - i;
                if (this.caretInLine < str.length()) {
                    substring = str.substring(this.caretInLine, str.length());
                } else {
                    substring = "";
                }
            }
            if (this.masked) {
                this.caretX = substring.length() * measureText("*");
            } else if (substring.length() == 1) {
                this.caretX = glyphWidthAt(str, str.length() - 1);
            } else {
                this.caretX = measureText(substring);
            }
            this.scrollY = this.caretLine * this.lineHeight;
            this.caretY = this.scrollY;
            relayout();
        }
    }

    @Override
    public final void applyStyle(PropertyBag layout, boolean z) {
        super.applyStyle(layout, z);
    }

    /**
     * i is the key code and i2 the game action. A clear key deletes first; any other key but the
     * mode key is offered to handleKeyChar. If neither used it, actions 1, 6, 2, 5 and 8 move the
     * caret or fire the main command. A digit key that carries the same action ('2' for 1, '8' for
     * 6, '4' for 2, '6' for 5) is left to typing.
     */
    @Override
    protected final boolean handleKeyEvent(int i, int i2) {
        boolean z = false;
        this.keyHandled = false;
        // In mode 4, navigation from keys other than those digits is dropped, as are reserved keys
        // unless the action is 8 with allowStarKey set.
        if (this.inputMode != 4 || ((i2 != 1 || i == 50) && (i2 != 6 || i == 56) && (i2 != 2 || i == 52) && (i2 != 5 || i == 54)
                && ((i2 == 8 && this.allowStarKey) || !Host.isReservedKey(i, i2)))) {
            // Marks the key held until handleTouch, which stops timeouts and allows
            // hold-to-delete.
            this.pendingRepeat = true;
            synchronized (this.lock) {
                if (!this.readOnly) {
                    boolean z1;
                    if (i != -8 && i != 8) {
                        z1 = false;
                    } else if (!this.readOnly && this.text != null && this.text.length() > 0) {
                        z1 = deleteChar();
                    } else {
                        z1 = false;
                    }
                    // The mode key is never typed. handleTouch handles it on release.
                    if (!z1 && i != multitapKey) {
                        z1 = handleKeyChar(i, i2);
                    }
                    if (!z1 && (i2 == 1 || i2 == 6 || i2 == 2 || i2 == 5 || i2 == 8)) {
                        if (this.wrappedLines != null) {
                            char pendingChar = this.currentKeyChar;
                            boolean z3 = pendingChar != this.noKeyChar;
                            if (z3) {
                                // A pending character is committed before any navigation, so the
                                // moves below start from a settled caret.
                                clearCurrentKey();
                            }
                            if (getHost().hit(i, i2) && this.mainCommand != null && this.handler != null) {
                                this.handler.handle(this.mainCommand, this);
                                z = true;
                            } else if (i2 == 1 && i != 50) {
                                if (this.caretLine != 0) {
                                    this.caretLine--;
                                    this.caretY -= this.lineHeight;
                                    this.scrollY = this.caretY;
                                    String str = this.wrappedLines[this.caretLine];
                                    int caretInLine = this.caretInLine;
                                    setLineCaret(str, this.caretInLine);
                                    this.caretPosition -= caretInLine + (this.currentLine.length() - this.caretInLine);
                                    this.scrollX = 0;
                                    this.scrollY = this.caretLine * this.lineHeight;
                                    z = true;
                                }
                            } else if (i2 == 6 && i != 56) {
                                // Moving down adds the rest of the old line plus the new column.
                                // Example: from offset 3 on "hello ", 3 + 3 + 3 gives 9.
                                if (this.lines != null && this.caretLine < this.lines.length - 1) {
                                    int length = this.currentLine.length();
                                    this.caretLine++;
                                    this.caretY += this.lineHeight;
                                    this.scrollY = this.caretY;
                                    int i3 = length - this.caretInLine;
                                    setLineCaret(this.wrappedLines[this.caretLine], this.caretInLine);
                                    int caretPosition = this.caretPosition;
                                    this.caretPosition = i3 + this.caretInLine + caretPosition;
                                    this.scrollY = this.caretLine * this.lineHeight;
                                    z = true;
                                }
                            } else if (i2 == 2 && i != 52) {
                                // passwordMode counts columns from the line end, so moving left
                                // raises the column and shrinks caretX.
                                if (this.passwordMode) {
                                    if (this.caretInLine < this.text.length()) {
                                        this.caretX -= glyphWidthAt(this.text, this.caretInLine);
                                        this.caretInLine++;
                                        this.caretPosition++;
                                    }
                                    z = true;
                                } else {
                                    int caretInLine = this.caretInLine;
                                    if (caretInLine > 0) {
                                        this.caretPosition--;
                                        caretInLine--;
                                        setLineCaret(this.currentLine, caretInLine);
                                        z = true;
                                    } else if (this.caretLine > 0) {
                                        this.caretLine--;
                                        String str2 = this.wrappedLines[this.caretLine];
                                        int length = str2.length();
                                        if (str2.charAt(length - 1) == '\n') {
                                            z = true;
                                        }
                                        if (z) {
                                            this.caretPosition--;
                                            length--;
                                        }
                                        setLineCaret(str2, length);
                                        this.caretY -= this.lineHeight;
                                        this.scrollY = this.caretY;
                                        z = true;
                                    }
                                }
                            } else if (i2 == 5 && i != 54) {
                                // The commit above already moved the caret past the pending
                                // character, so this right press needs no further move.
                                if (z3) {
                                    z = true;
                                } else {
                                    boolean atNewline;
                                    if (this.caretInLine < this.currentLine.length() && this.currentLine.charAt(this.caretInLine) == '\n') {
                                        atNewline = true;
                                    } else {
                                        atNewline = false;
                                    }
                                    if (this.passwordMode) {
                                        if (this.caretInLine > 0) {
                                            this.caretPosition--;
                                            this.caretInLine--;
                                            this.caretX += glyphWidthAt(this.text, this.caretInLine);
                                        }
                                        z = true;
                                    } else if (this.caretInLine < this.currentLine.length() && !atNewline) {
                                        this.caretInLine++;
                                        this.caretPosition++;
                                        setLineCaret(this.currentLine, this.caretInLine);
                                        z = true;
                                    } else if (this.caretLine < this.wrappedLines.length - 1) {
                                        this.caretLine++;
                                        if (atNewline) {
                                            this.caretPosition++;
                                        }
                                        this.currentLine = this.wrappedLines[this.caretLine];
                                        if (z3) {
                                            if (this.masked) {
                                                this.caretX = measureText("*");
                                            } else {
                                                this.caretX = measureText(String.valueOf(pendingChar));
                                            }
                                            this.caretInLine = 1;
                                        } else {
                                            setLineCaret(this.currentLine, 0);
                                        }
                                        this.caretY += this.lineHeight;
                                        this.scrollY = this.caretY;
                                        z = true;
                                    } else if (z3) {
                                        if (this.masked) {
                                            this.caretX += measureText("*");
                                        } else {
                                            this.caretX += this.lastCharWidth;
                                        }
                                        this.caretInLine++;
                                        this.caretPosition++;
                                        z = true;
                                    }
                                }
                            }
                        }
                        // An unused fire key on a field with a command shows the press.
                        if (!z && getHost().hit(i, i2) && this.mainCommand != null) {
                            activate();
                            z = true;
                        }
                    } else {
                        z = z1;
                    }
                    this.keyHandled = z;
                }
            }
        }
        return z;
    }

    @Override
    public final void onHide() {
        if (this.currentKeyChar != this.noKeyChar) {
            clearCurrentKey();
        }
        super.onHide();
    }

    /**
     * After this call, pointer presses place the caret instead of opening the keypad screen, and
     * the stored constraints are applied again.
     */
    public final void lockInput(boolean z) {
        this.constraintsSet = true;
        applyConstraints(this.constraints);
    }

    /**
     * Sets the flags each field kind needs. The key table is picked before kind 1 can replace it
     * with the email table. Masking can only be switched on here. inputMode is set only for
     * numeric kinds and the 1048576 flag, and otherwise keeps its previous value.
     */
    public final void applyConstraints(int i) {
        this.constraints = i;
        int i2 = 65535 & i;
        if ((131072 & i) == 131072) {
            this.readOnly = true;
        } else {
            this.readOnly = false;
        }
        if (this.cyclingModes) {
            this.activeCharTable = platformSymbols;
        } else {
            this.activeCharTable = platformDefaultKeys;
        }
        this.emailMode = false;
        this.urlMode = false;
        if ((65536 & i) == 65536) {
            this.masked = true;
        }
        if (i2 == 2 || i2 == 3) {
            this.numericOnly = true;
            this.inputMode = 3;
        } else {
            this.numericOnly = false;
        }
        // Kinds 5 and 20 are numeric phone entry. For kinds 2 and 3 the else branch leaves
        // numericOnly as the previous test set it.
        if (i2 == 5 || i2 == 20) {
            this.numericOnly = true;
            this.phoneNumberMode = true;
            this.inputMode = 3;
        } else {
            this.phoneNumberMode = false;
        }
        if (i2 == 1) {
            this.emailMode = true;
            this.activeCharTable = multitapTable;
        }
        if (i2 == 4) {
            this.urlMode = true;
        }
        if ((1048576 & i) == 1048576) {
            this.inputMode = 1;
            this.autoCapitalize = true;
        }
    }

    @Override
    protected final boolean handleTouch(int i, int i2) {
        boolean z;
        this.pendingRepeat = false;
        this.holdCount = 0;
        if (i == -8) {
            z = true;
        } else {
            z = false;
        }
        if (i != multitapKey || this.numericOnly || this.readOnly) {
            return this.keyHandled || z || super.handleTouch(i, i2);
        }
        boolean z2;
        boolean z3;
        // the mode key cycles through the input modes
        if (i == multitapKey && !this.numericOnly && !this.readOnly) {
            // With cycling the modes are only 0 and 3. Otherwise they step 0, 1, 2, 3, 0. In mode
            // 0 with a capital pending, the first press only drops the capital. Example: after ".
            // " one press keeps mode 0 and a second gives mode 1.
            if (this.cyclingModes) {
                if (this.inputMode == 3) {
                    this.inputMode = 0;
                } else {
                    this.inputMode = 3;
                }
            } else {
                if (!this.autoCapitalize || this.inputMode != 0) {
                    this.inputMode++;
                } else {
                    this.autoCapitalize = false;
                }
                if (this.inputMode > 3) {
                    this.inputMode = 0;
                }
            }
            synchronized (this.lock) {
                if (this.currentKeyChar != this.noKeyChar) {
                    clearCurrentKey();
                }
            }
            // Leaving the cycle in mode 1 arms the capital for the next letter, and any other mode
            // disarms it.
            if (this.inputMode == 1) {
                this.autoCapitalize = true;
            } else {
                this.autoCapitalize = false;
            }
            z2 = true;
        } else {
            z2 = false;
        }
        if (z2 || z) {
            z3 = true;
        } else {
            z3 = false;
        }
        return z3;
    }

    @Override
    public final void onRelease() {
        super.onRelease();
    }

    @Override
    protected final boolean handleDigitKey(int i, int i2) {
        if (i < 48 || i > 57) {
            if (i == -8 && this.caretPosition > 0 && this.text != null) {
                this.holdCount++;
            }
            return false;
        } else if (this.numericOnly || this.inputMode == 3) {
            // a held 0 as the first digit turns into the international prefix
            if (i != 48 || this.inputMode != 3 || this.caretPosition != 1 || this.text.charAt(0) != '0') {
                return false;
            }
            // Example: "0" with the caret after it becomes "+".
            String displayText = getDisplayText();
            if (displayText.length() > 0 && displayText.charAt(0) == '0') {
                displayText = displayText.substring(1);
            }
            this.editing = true;
            setText(new StringBuffer().append("+").append(displayText).toString());
            this.editing = false;
            return true;
        } else {
            int length = this.text == null ? 0 : this.text.length();
            if (this.readOnly || length > this.maxSize) {
                return false;
            }
            this.lastKeyTime = System.currentTimeMillis();
            char charAt = Integer.toString(i - 48).charAt(0);
            this.lastCharWidth = glyphWidth(charAt);
            // Only a different character replaces the pending one, so further repeats change
            // nothing. lastKeyTime is refreshed so the timeout starts again.
            if (charAt != this.currentKeyChar) {
                this.currentKeyChar = charAt;
                insertChar(charAt, false, false);
            }
            return true;
        }
    }

    public void setText(String str) {
        // Kind 20: the digits are read from the end, with Strings.decimalSeparator put before the
        // last phoneGroupDigits of them. Leading zeros beyond one before the separator are
        // removed, and short input is zero-padded. With 2 group digits, "12345" gives "123",
        // separator, "45", and "5" gives "0", separator, "05".
        if (str != null && str.length() > 0 && (this.constraints & 65535) == 20) {
            // keep the digits only, zero padded, with the separator before the last phoneGroupDigits digits
            int length = str.length();
            int i = this.phoneGroupDigits;
            StringBuffer stringBuffer = new StringBuffer(str.length() + 3);
            int length2 = str.length();
            int i2 = 0;
            while (--length2 >= 0) {
                char charAt = str.charAt(length2);
                if (charAt >= '0' && charAt <= '9') {
                    stringBuffer.insert(0, charAt);
                    if (++i2 == i) {
                        stringBuffer.insert(0, Strings.decimalSeparator);
                    }
                }
            }
            int i3 = i + 1;
            for (; i2 > i3 && stringBuffer.charAt(0) == '0'; i2--) {
                stringBuffer.deleteCharAt(0);
            }
            while (i2 < i3) {
                stringBuffer.insert(0, '0');
                i2++;
                if (i2 == i3 - 1) {
                    stringBuffer.insert(0, Strings.decimalSeparator);
                }
            }
            str = stringBuffer.toString();
            // When formatting lengthened the text, the caret moves right by the growth.
            if (str.length() > length) {
                setCaretPosition((this.caretPosition + str.length()) - length);
            }
        }
        // The real text is kept in passwordText and the shown text is all stars. With textChanged
        // the last character stays visible, so "abc" shows as "**c".
        if (this.masked) {
            this.passwordText = str;
            if (str != null && str.length() > 0) {
                int length3 = str.length();
                StringBuffer stringBuffer2 = new StringBuffer(length3);
                for (int i = 0; i < length3 - 1; i++) {
                    stringBuffer2.append('*');
                }
                if (this.textChanged) {
                    stringBuffer2.append(str.charAt(length3 - 1));
                } else {
                    stringBuffer2.append('*');
                }
                str = stringBuffer2.toString();
            }
        }
        if (str == null) {
            this.caretPosition = 0;
            this.caretLine = 0;
            this.caretInLine = 0;
            this.caretX = 0;
            this.caretY = 0;
        } else if ((this.caretPosition == 0 && (this.text == null || this.text.length() == 0)) || this.caretPosition > str.length()
                || (this.text != null && str.length() > this.text.length() + 1)) {
            this.caretPosition = str.length();
        }
        super.setText(str);
        if ((str == null || str.length() == 0) && this.inputMode == 1) {
            this.autoCapitalize = true;
        }
    }

    /**
     * Returns passwordText when masked, and "" instead of null.
     */
    public String getText() {
        return getDisplayText();
    }

    public int getLength() {
        return getText().length();
    }

    /**
     * Types the character for key code i with action i2. The character is the key's
     * single-character name, else the code itself. On a full keyboard it goes straight in. In mode
     * 3 digits and the phone separator are handled. Otherwise keys '0' to '9', '*' and '#'
     * multi-tap through their strings. Returns false when nothing was typed.
     */
    protected boolean handleKeyChar(int i, int i2) {
        boolean z = true;
        int length = this.text == null ? 0 : this.text.length();
        char c = (char) ((i - 32) + 32);
        try {
            String str = MainCanvas.getInstance().getKeyName(i);
            if (str != null && str.length() == 1) {
                c = str.charAt(0);
            }
        } catch (IllegalArgumentException e) {
            // getKeyName throws IllegalArgumentException for a code it does not know. The raw code
            // is then kept as the character.
            Injected.handleCatchThrowable(e);
        }
        // a printable key outside the keypad means a full keyboard is present
        if (!upperCaseEnabled && i >= 32 && (i < 48 || i > 57) && i != 35 && i != 42 && i <= 126 && !Host.isReservedKey(i, i2)) {
            upperCaseEnabled = true;
        }
        // Letters always go in directly. Other keys do so unless the key is the canvas's
        // navigation key for an action and does not carry that action's digit.
        if (i >= 32 && upperCaseEnabled && this.inputMode != 3 && !this.numericOnly && ((c >= 'a' && c <= 'z')
                || (i2 != 1 || c == '2' || i != MainCanvas.getInstance().getKeyCode(1))
                && (i2 != 6 || c == '8' || i != MainCanvas.getInstance().getKeyCode(6))
                && (i2 != 2 || c == '4' || i != MainCanvas.getInstance().getKeyCode(2))
                && (i2 != 5 || c == '6' || i != MainCanvas.getInstance().getKeyCode(5)))) {
            insertChar(this.autoCapitalize || this.inputMode == 2 ? Character.toUpperCase(c) : c, true, true);
        } else {
            if (this.inputMode == 3 && !this.readOnly) {
                if (i >= 48 && i <= 57) {
                    if (length < this.maxSize) {
                        insertChar(Integer.toString(i - 48).charAt(0), true, true);
                        // A masked digit is kept as the pending character so it stays shown until
                        // updateBlink commits it and re-masks.
                        if (this.masked && this.numericOnly) {
                            this.currentKeyChar = (char) i;
                            return z;
                        }
                    }
                    return z;
                }
                // The separator goes in only once, and only while there is room.
                if (this.phoneNumberMode && (i == 35 || i == 42) && (this.text == null || (length < this.maxSize && this.text.indexOf(Strings.decimalSeparator) == -1))) {
                    insertChar(Strings.decimalSeparator, true, true);
                    return z;
                }
            }
            // At maxSize only the same key may still cycle its pending character, since cycling
            // does not lengthen the text.
            if (!this.numericOnly && !this.readOnly && (length < this.maxSize || (length == this.maxSize && this.currentKeyChar != this.noKeyChar && i == this.lastKeyCode))
                    && ((i >= 48 && i <= 57) || i == 35 || i == 42)) {
                String str2;
                if (i == 35) {
                    str2 = hashChars;
                } else if (i == 42) {
                    str2 = starChars;
                } else {
                    str2 = this.activeCharTable[i - 48];
                }
                if (str2 != null && str2.length() != 0) {
                    this.lastKeyTime = System.currentTimeMillis();
                    int length2 = str2.length();
                    boolean z1;
                    // Example: with table "abc2", presses of 2 give 'a', 'b', 'c', '2', then wrap
                    // to 'a', each replacing the previous pending character.
                    if (i == this.lastKeyCode && this.currentKeyChar != this.noKeyChar) {
                        // same key again: cycle to the next character of the key
                        this.multitapIndex++;
                        if (this.multitapIndex >= length2) {
                            this.multitapIndex = 0;
                            z1 = false;
                        } else {
                            z1 = false;
                        }
                    } else {
                        // A pending character from another key is committed first. That lengthens
                        // the text by one, and typing stops if this passes maxSize.
                        if (this.currentKeyChar != this.noKeyChar) {
                            clearCurrentKey();
                            length++;
                            if (length > this.maxSize) {
                                return z;
                            }
                        }
                        this.multitapIndex = 0;
                        this.lastKeyCode = i;
                        z1 = true;
                    }
                    char charAt = str2.charAt(this.multitapIndex);
                    if (this.inputMode == 2 || this.autoCapitalize) {
                        charAt = Character.toUpperCase(charAt);
                    }
                    this.lastCharWidth = glyphWidth(charAt);
                    this.currentKeyChar = charAt;
                    // A key with one character, such as a vendor's space key, is inserted and
                    // committed at once with no pending state.
                    if (length2 == 1) {
                        insertChar(charAt, true, true);
                    } else {
                        insertChar(charAt, z1, false);
                    }
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    public final void setForcedCursor() {
        this.forcedCursor = true;
    }

    public final byte getInputModeCode() {
        if (!this.hasInputModes || this.constrainedOnce) {
            return 3;
        }
        return this.cyclingModes ? (byte) 1 : 2;
    }

    public final boolean isPasswordMode() {
        return this.passwordMode;
    }

    /**
     * Never returns null. When masked it returns the real text, not the stars.
     */
    public final String getDisplayText() {
        return this.masked ? this.passwordText == null ? "" : this.passwordText : this.text == null ? "" : this.text;
    }

    public final int getMaxSize() {
        return this.maxSize;
    }

    public final int getTextLength() {
        return this.text == null ? 0 : this.text.length();
    }

    static {
        new MenuCommand(Strings.getString(9), 8, 8);
        toggleCaseCommand = new MenuCommand(Strings.getString(19), 8, 1);
        int platformId = LinkedValue.getDeviceType();
        // key that switches the input mode
        multitapKey = (platformId == 4 || platformId == 2) ? 42 : 35;
        keyCharsNokiaSym = "_:/@()-1'!\u061f\u060c.\u061b";
        keyCharsSonySym = "\u061f!\u060c.:)(\\1";
        keyCharsMotoSym = ".1\u061f-_\u061b\u066a\u060c";
        keyCharsSamsungSym = ".\u060c\u061f!:-_1\u061b";
        keyCharsPunct1 = ".,!?\u00bf/()@_-+\u0661'";
        keyCharsPunct2 = ".,!?:/()@_-+1'\";";
        keyCharsNokia2 = "\u0628\u067e\u062a\u096b2";
        keyCharsSony2 = "\u062c\u0686\u062d\u062e2";
        keyCharsMoto2 = "\u0628\u067e\u062a\u096b2";
        keyCharsSamsung2 = "\u0628\u067e\u062a\u096b2";
        keyCharsPunct3 = "\u0628\u067e\u062a\u062b\u0662";
        keyCharsLatin2 = "abc2";
        keyCharsNokia3 = "\u0627\u0622\u0621\u0623\u0625\u06243";
        keyCharsSony3 = "\u0627\u0628\u067e\u062a\u096b3";
        keyCharsMoto3 = "\u0627\u06213";
        keyCharsSamsung3 = "\u0627\u0622\u0621\u0623\u0625\u06243";
        keyCharsPunct4 = "\u0627\u0622\u0626\u0621\u0663";
        keyCharsLatin3 = "def3";
        keyCharsNokia4 = "\u0633\u0634\u0635\u06364";
        keyCharsSony4 = "\u0637\u0638\u0639\u063a4";
        keyCharsMoto4 = "\u0633\u0634\u0635\u06364";
        keyCharsSamsung4 = "\u0633\u0634\u0635\u06364";
        keyCharsPunct5 = "\u0633\u0634\u0635\u0636\u0664";
        keyCharsLatin4 = "ghi4";
        keyCharsNokia5 = "\u062f\u0630\u0631\u0632\u06985";
        keyCharsSony5 = "\u0633\u0634\u0635\u06365";
        keyCharsMoto5 = "\u062f\u0630\u0631\u0632\u06985";
        keyCharsSamsung5 = "\u062f\u0630\u0631\u0632\u06985";
        keyCharsPunct6 = "\u062f\u0630\u0631\u0632\u0698\u0665";
        keyCharsLatin5 = "jkl5";
        keyCharsNokia6 = "\u062c\u0686\u062d\u062e6";
        keyCharsSony6 = "\u062f\u0630\u0631\u06326";
        keyCharsMoto6 = "\u062c\u0686\u062d\u062e6";
        keyCharsSamsung6 = "\u062c\u0686\u062d\u062e6";
        keyCharsPunct7 = "\u062c\u0686\u062d\u062e\u0666";
        keyCharsLatin6 = "mno6";
        keyCharsNokia7 = "\u0646\u0647\u0648\u06cc7";
        keyCharsSony7 = "\u0648\u06cc\u0621\u0629\u0623\u0625\u0626\u06247";
        keyCharsMoto7 = "\u0646\u0647\u0648\u06cc7";
        keyCharsSamsung7 = "\u0646\u0647\u0648\u06cc7";
        keyCharsPunct8 = "\u0646\u0648\u0647\u0649\u0667";
        keyCharsLatin7 = "pqrs7";
        keyCharsNokia8 = "\u0641\u0642\u0643\u06af\u0644\u06458";
        keyCharsSony8 = "\u0645\u0646\u06478";
        keyCharsMoto8 = "\u0641\u0642\u0643\u06af\u0644\u06458";
        keyCharsSamsung8 = "\u0641\u0642\u0643\u06af\u0644\u06458";
        keyCharsPunct9 = "\u0641\u0642\u0643\u06af\u0644\u0645\u0668";
        keyCharsLatin8 = "tuv8";
        keyCharsNokia9 = "\u0637\u0638\u0639\u063a9";
        keyCharsSony9 = "\u0641\u0642\u0643\u06af\u06449";
        keyCharsMoto9 = "\u0637\u0638\u0639\u063a9";
        keyCharsSamsung9 = "\u0637\u0638\u0639\u063a9";
        keyCharsPunct10 = "\u0637\u0638\u0639\u063a\u0669";
        keyCharsLatin9 = "wxyz9";
        keyCharsNokiaZero = " 0\n";
        keyCharsSonyZero = " 0";
        keyCharsMotoZero = " 0\n";
        keyCharsSamsungZero = "0*#,;'=";
        keyCharsNokiaArabic = " \u0660";
        keyCharsSonyArabic = " 0";
        keyCharsNokiaSpace = " ";
        keyCharsSonySpace = " ";
        keyCharsMotoSpace = " ";
        keyCharsSamsungSpace = " ";
        // Default '*' characters, kept only when no vendor string replaces them in the
        // constructor.
        starChars = ".,!?\u00bf:/@_-+1'\";";
        nokiaSpace2 = " ";
        sonySpace2 = " ";
        motoSpace2 = " ";
        samsungSpace2 = " ";
        // With no vendor match '#' types nothing.
        hashChars = null;
        // Default platformSymbols, index equal to the key digit, replaced by vendor arrays in the
        // constructor.
        String[] strArr = new String[10];
        strArr[0] = keyCharsNokiaArabic;
        strArr[1] = keyCharsPunct1;
        strArr[2] = keyCharsPunct3;
        strArr[3] = keyCharsPunct4;
        strArr[4] = keyCharsPunct5;
        strArr[5] = keyCharsPunct6;
        strArr[6] = keyCharsPunct7;
        strArr[7] = keyCharsPunct8;
        strArr[8] = keyCharsPunct9;
        strArr[9] = keyCharsPunct10;
        platformSymbols = strArr;
        strArr = new String[10];
        strArr[0] = keyCharsSonyArabic;
        strArr[1] = keyCharsPunct2;
        strArr[2] = keyCharsLatin2;
        strArr[3] = keyCharsLatin3;
        strArr[4] = keyCharsLatin4;
        strArr[5] = keyCharsLatin5;
        strArr[6] = keyCharsLatin6;
        strArr[7] = keyCharsLatin7;
        strArr[8] = keyCharsLatin8;
        strArr[9] = keyCharsLatin9;
        platformDefaultKeys = strArr;
        // Keys 0 and 1 repeat the punctuation list that acceptsChar checks, each followed by the
        // key's digit.
        strArr = new String[10];
        strArr[0] = ".-_@!#$%&'*+/=?^`{|}~0";
        strArr[1] = ".-_@!#$%&'*+/=?^`{|}~1";
        strArr[2] = "abc2";
        strArr[3] = "def3";
        strArr[4] = "ghi4";
        strArr[5] = "jkl5";
        strArr[6] = "mno6";
        strArr[7] = "pqrs7";
        strArr[8] = "tuv8";
        strArr[9] = "wxyz9";
        multitapTable = strArr;
        upperCaseEnabled = false;
        new Midlet();
    }
}

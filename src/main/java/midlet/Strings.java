/*
 * Loads a binary string bundle once and serves its entries by index. getString loads lazily on
 * first use, trying the device locale, then its first two letters, then "/fa.loc", while loadFrom
 * loads from a given path. Both go through loadBundle, which keeps only the string table and the
 * decimal separator and marks the class loaded, so later getString calls skip the lookup.
 */
package midlet;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.microemu.Injected;
import org.pelbelix.MIDletBridge;

public final class Strings {
    private static String strings[];

    private static boolean loaded = false;

    private static boolean failed = false;

    public static char decimalSeparator = '.';

    /**
     * Until a load succeeds, each call retries and returns an empty string on failure; after that
     * it indexes the table directly.
     */
    public static final String getString(int index) {
        if (loaded == false) {
            try {
                InputStream is = null;
                String locale = System.getProperty("microedition.locale");
                if (locale != null) {
                    String language = "/" + locale + ".loc";
                    is = MIDletBridge.getResourceAsStream(language.getClass(), language);
                    // For locale "fa-IR" the first try is "/fa-IR.loc" and this fallback is
                    // "/fa.loc".
                    if (is == null && locale.length() > 2) {
                        language = "/" + locale.substring(0, 2) + ".loc";
                        is = MIDletBridge.getResourceAsStream(language.getClass(), language);
                    }
                }
                if (is == null) {
                    is = MIDletBridge.getResourceAsStream("/fa.loc".getClass(), "/fa.loc");
                }
                if (is != null) {
                    try {
                        loadBundle(new DataInputStream(is));
                    } finally {
                        closeQuietly(is);
                    }
                    loaded = true;
                    failed = false;
                } else {
                    failed = true;
                }
            } catch (Exception cnfe) {
            Injected.handleCatchThrowable(cnfe);
                failed = true;
            }
            if (failed) {
                return "";
            }
        }
        return strings[index];
    }

    /**
     * Bundle layout: an int count and that many UTF strings; an int count of UTF pairs; an int
     * count of groups, each an unsigned-byte size, that many UTF strings and size-1 unsigned
     * bytes; then a trailer of UTF and char values.
     */
    private static void loadBundle(DataInput is) throws IOException {
        try {
            int number = is.readInt();
            String[] tempStrings = new String[number];
            for (int i = 0; i < number; i++)
                tempStrings[i] = is.readUTF();
            // The table is replaced before the rest is read, so a later read failure still leaves
            // the new strings in place.
            strings = tempStrings;
            number = is.readInt();
            String menuTables[] = new String[number];
            String codeTable[] = new String[number];
            for (int i = 0; i < number; i++) {
                menuTables[i] = is.readUTF();
                codeTable[i] = is.readUTF();
            }
            number = is.readInt();
            String[][] tempEntries = new String[number][];
            short[][] tempLengths = new short[number][];
            for (int i = 0; i < number; i++) {
                int size = is.readUnsignedByte();
                String localEntries[] = new String[size];
                for (int j = 0; j < size; j++)
                    localEntries[j] = is.readUTF();
                // A group size of 0 would make this length negative, and the generic catch turns
                // that into an IOException.
                short localLengths[] = new short[size - 1];
                for (int j = 0; j < size - 1; j++)
                    localLengths[j] = (short) is.readUnsignedByte();
                tempEntries[i] = localEntries;
                tempLengths[i] = localLengths;
            }
            // the remaining header values are skipped; only the decimal separator is kept
            is.readUTF();
            is.readUTF();
            is.readChar();
            is.readChar();
            decimalSeparator = is.readChar();
            is.readChar();
            is.readChar();
            is.readChar();
            is.readChar();
            is.readUTF();
            // A non-empty value here is followed by three more UTF values that must also be
            // consumed.
            if (is.readUTF().length() > 0) {
                is.readUTF();
                is.readUTF();
                is.readUTF();
            }
            loaded = true;
            failed = false;
        } catch (IOException io) {
            throw (IOException) Injected.handleCatchThrowable(io);
        } catch (Exception e) {
            Exception ex = (Exception) Injected.handleCatchThrowable(e);
            throw new IOException(ex.toString());
        }
    }

    public static void loadFrom(String location) throws IOException {
        InputStream is = MIDletBridge.getResourceAsStream(location.getClass(), location);
        // A missing resource is reported as an IOException, with no fallback to another file.
        if (is == null) {
            throw new IOException();
        }
        try {
            loadBundle(new DataInputStream(is));
        } finally {
            closeQuietly(is);
        }
    }

    private static void closeQuietly(InputStream is) {
        try {
            is.close();
        } catch (IOException e) {
            // nothing more can be done with the stream
        }
    }
}

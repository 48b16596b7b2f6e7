/*
 * Checks that SettingsStore writes and reads settings through the in-memory record store, and that
 * it agrees with Config index by index. freshStore installs an empty store before each test, so
 * the first-run path is what gets exercised.
 */
package midlet;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** Settings kept in the "sepahSettingRecordStore" record store: ids 1..12 are the indexes. */
public class SettingsStoreTest {
    @Before
    public void freshStore() {
        MemoryRms.install();
    }

    @Test
    public void firstRunWritesTheDefaultsUnderTheirIndexes() {
        // An empty store loads no records.
        assertEquals(0, SettingsStore.loadAll().length);
        ReceiptRecord[] defaults = SettingsStore.loadDefaults();
        Config.setSettings(defaults);
        // Once the defaults are loaded and handed to Config, the store holds all twelve records.
        assertEquals(12, SettingsStore.loadAll().length);
        // Config and the store agree on what each index holds.
        assertEquals("sms", Config.getSetting(3).getName());
        // MemoryRms.stored(n) reads record id n straight from the store, so this checks what was
        // persisted rather than Config's copy.
        assertEquals("+9800000000", MemoryRms.stored(3).getValue());
        assertEquals("0", MemoryRms.stored(6).getName());
        assertEquals("yes", MemoryRms.stored(12).getName());
    }

    @Test
    public void aSavedSettingIsLoadedBackAndTheOthersStay() {
        Config.setSettings(SettingsStore.loadDefaults());
        ReceiptRecord pin = Config.getSetting(2);
        pin.setName("yes");
        pin.setValue("4321");
        SettingsStore.save(pin);
        ReceiptRecord language = Config.getSetting(4);
        language.setName("en");
        // A null value is kept as an empty string.
        language.setValue(null);
        SettingsStore.save(language);

        // Reloading from the store replaces Config's records, so the values below come from the
        // saved data.
        Config.setSettings(SettingsStore.loadAll());
        assertEquals("yes", Config.getSetting(2).getName());
        assertEquals("4321", Config.getSetting(2).getValue());
        assertEquals("en", Config.getSetting(4).getName());
        assertEquals("", Config.getSetting(4).getValue());
        // Setting 9 was never saved, so it keeps its default.
        assertEquals("yes", Config.getSetting(9).getName());
        // With the language set to "en", isFarsi returns false.
        assertEquals(false, Config.isFarsi());
    }
}

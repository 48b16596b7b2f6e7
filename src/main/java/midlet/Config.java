/*
 * Static holder of application-wide state: the bearer type, a list of profiles with a current
 * selection, setting records indexed by their own index, and the confirm-on-send, silent and
 * roaming flags. It also fronts JobManager by sorting and renumbering filter records, submitting
 * new jobs built from filter codes, and setting the mode. The profile methods share currentIndex:
 * selectProfile sets it, and getProfile and the join methods skip that slot, so the current
 * profile is reached through index 0 or getCurrentProfile. The profile and settings arrays start
 * null, so setProfiles and setSettings must run before the methods that index them.
 */
package midlet;

public final class Config {
    private static byte bearerType;
    private static TransferData[] profiles = null;
    private static TransferData currentProfile = null;
    private static int currentIndex = 0;
    public static String lastMessage = null;
    private static ReceiptRecord[] settings = null;
    private static boolean confirmOnSend = false;
    private static boolean silentMode = false;
    private static boolean roaming = false;

    /**
     * A selection sort ascending by getSize that numbers each slot from 1 once it is final; for
     * example sizes 5, 2, 9 end as 2, 5, 9 numbered 1, 2, 3.
     */
    public static FilterRecord[] getSortedItems() {
        JobManager.refresh();
        FilterRecord[] arr = JobManager.getRecords();
        if (arr != null) {
            for (int i = 0; i < arr.length - 1; i++) {
                for (int k = i + 1; k < arr.length; k++) {
                    if (arr[i].getSize() > arr[k].getSize()) {
                        FilterRecord t = arr[i];
                        arr[i] = arr[k];
                        arr[k] = t;
                    }
                }
                arr[i].setFilterNo(i + 1);
            }
            // The outer loop stops one slot short, so the last record is numbered here.
            arr[arr.length - 1].setFilterNo(arr.length);
        }
        return arr;
    }

    public static void setBearerType(byte x) {
        bearerType = x;
    }

    public static byte getBearerType() {
        return bearerType;
    }

    public static void setProfiles(TransferData[] profiles2) {
        profiles = profiles2;
        // Each new array resets the selection to its first profile; an empty array leaves the
        // current profile null.
        selectProfile(0);
    }

    public static TransferData[] getProfiles() {
        return profiles;
    }

    public static TransferData getCurrentProfile() {
        return currentProfile;
    }

    public static void addProfile(TransferData data) {
        // Appends by copying into an array one longer; the current index and current profile stay
        // as they were, and profiles must already be non-null.
        TransferData[] arr = new TransferData[profiles.length + 1];
        System.arraycopy(profiles, 0, arr, 0, profiles.length);
        arr[profiles.length] = data;
        profiles = arr;
    }

    public static void setSettings(ReceiptRecord[] settings2) {
        // each record is stored at its own index
        ReceiptRecord[] arr = new ReceiptRecord[settings2.length + 1];
        for (int i = 0; i < settings2.length; i++) {
            ReceiptRecord s = settings2[i];
            arr[s.getIndex()] = s;
        }
        settings = arr;
    }

    public static ReceiptRecord getSetting(int index) {
        return settings[index];
    }

    public static TransferData getProfile(int index) {
        // index 0 is the current profile, the others skip over it
        if (index == 0) {
            return currentProfile;
        }
        // Indexes after 0 list the other profiles in order; with currentIndex 2, index 1 gives
        // profiles[0], index 2 gives profiles[1] and index 3 gives profiles[3].
        if (index <= currentIndex) {
            index--;
        }
        return profiles[index];
    }

    /**
     * Each non-current profile's key is prefixed with "#", so a non-empty result starts with "#";
     * keys A, B, C with current 1 give "#A#C".
     */
    public static String joinProfileNames() {
        if (profiles == null || profiles.length == 0) {
            return "";
        }
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < profiles.length; i++) {
            if (i != currentIndex) {
                b.append("#");
                b.append(profiles[i].buildKey());
            }
        }
        return b.toString();
    }

    public static String joinSelectableProfileNames(boolean isNotSelectPrime) {
        if (profiles == null || profiles.length == 0) {
            return "";
        }
        // The first profile whose code is not "00" becomes current; if every code is "00" the
        // selection is left unchanged.
        int i = 0;
        while (true) {
            if (i >= profiles.length) {
                break;
            } else if (!profiles[i].code.equals("00")) {
                selectProfile(i);
                break;
            } else {
                i++;
            }
        }
        // The result then joins the keys of the other profiles whose code is not "00", in the same
        // "#"-prefixed form as joinProfileNames.
        StringBuffer b = new StringBuffer();
        for (int i2 = 0; i2 < profiles.length; i2++) {
            if (i2 != currentIndex && !profiles[i2].code.equals("00")) {
                b.append("#");
                b.append(profiles[i2].buildKey());
            }
        }
        return b.toString();
    }

    public static void setConfirmOnSend(boolean x) {
        confirmOnSend = x;
    }

    public static void setSilentMode(boolean x) {
        silentMode = x;
    }

    public static boolean isConfirmOnSend() {
        return confirmOnSend;
    }

    public static boolean isSilentMode() {
        return silentMode;
    }

    public static boolean hasMultipleProfiles() {
        return profiles != null && profiles.length > 1;
    }

    public static boolean pruneProfiles() {
        int count = 0;
        for (int i = 0; i < profiles.length; i++) {
            if (profiles[i].code.equals("00")) {
                count++;
            }
        }
        // When every profile already has code "00" the array is left alone and false is returned;
        // otherwise only those profiles are kept, possibly none, and currentIndex and
        // currentProfile are not changed.
        if (count == profiles.length) {
            return false;
        }
        TransferData[] arr = new TransferData[count];
        int k = 0;
        for (int k2 = 0; k2 < profiles.length; k2++) {
            if (profiles[k2].code.equals("00")) {
                arr[k] = profiles[k2];
                k++;
            }
        }
        profiles = arr;
        return true;
    }

    /**
     * An out-of-range index is still stored in currentIndex but clears the current profile.
     */
    public static void selectProfile(int index) {
        currentIndex = index;
        if (index < 0 || index >= profiles.length) {
            currentProfile = null;
        } else {
            currentProfile = profiles[index];
        }
    }

    public static int submitJobs(FilterCode[] codes) {
        // While JobManager reports state 5, nothing is submitted and -1 is returned.
        if (JobManager.getState() == 5) {
            return -1;
        }
        JobItem[] arr = new JobItem[codes.length];
        for (int i = 0; i < codes.length; i++) {
            arr[i] = new JobItem(codes[i].getType(), codes[i].getValue(), codes[i].getKey(), codes[i].getLabel(), codes[i].describe());
        }
        FilterRecord r = new FilterRecord(arr);
        JobManager.submit(r);
        // The number returned is read from the record after JobManager.submit has run.
        return r.getFilterNo();
    }

    public static void setRoaming(boolean b) {
        roaming = b;
    }

    public static boolean isRoaming() {
        return roaming;
    }

    public static boolean isFarsi() {
        // The language is the name of setting slot 4, so setSettings must have run first.
        if (settings[4].getName().equals("fa")) {
            return true;
        }
        return false;
    }

    public static boolean isSmsMode() {
        // Setting slot 3's name holds the connection type that GatewayMenu writes.
        if (settings[3].getName().equals("sms")) {
            return true;
        }
        return false;
    }

    public static void applyMode(int connectionType) {
        JobManager.setMode(connectionType);
    }

    /**
     * Only the profile state is cleared; settings, bearer type and flags are kept.
     */
    public static void reset() {
        profiles = null;
        currentProfile = null;
        currentIndex = 0;
    }
}

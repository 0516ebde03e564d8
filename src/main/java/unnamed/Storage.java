package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Keeps values between runs: each key is an RMS record store whose first record is the value
 */
public final class Storage {

    /**
     * @param key name of the value
     * @return the stored value, or "" when nothing is stored
     */
    public static String readValue(String key) {
        String value = "";
        try {
            // With false, a missing store throws RecordStoreNotFoundException, and the caller gets
            // "".
            RecordStore store = RecordStore.openRecordStore(key, false);
            byte[] record = null;
            if (store.getNumRecords() > 0) {
                // RMS record ids start at 1, so the first record added is record 1.
                record = store.getRecord(1);
            }
            /* an empty record reads as null */
            if (record != null) {
                // Uses the platform default encoding, the same one getBytes uses in writeValue.
                value = new String(record);
            }
            store.closeRecordStore();
        } catch (RecordStoreNotFoundException ex) {
            /* nothing stored yet */
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        return value;
    }

    /**
     * @param key   name of the value
     * @param value value to store
     */
    public static void writeValue(String key, String value) {
        byte[] data = value.getBytes();
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            if (store.getNumRecords() > 0) {
                // Overwrites record 1, so the store keeps a single record. An empty value stores
                // zero bytes and reads back as "".
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException ex) {
            // A failed write is only printed, and the caller is not told.
            ex.printStackTrace();
        }
    }
}

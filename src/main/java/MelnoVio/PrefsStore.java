package MelnoVio;

import javax.microedition.rms.RecordStore;

/**
 * Keeps string values on the phone, one record store a key.
 */
final class PrefsStore {
    /** The value stored under key, or "" when there is none. */
    static String get(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, false);
            try {
                return new String(store.getRecord(1));
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return "";
        }
    }

    static void set(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }
}

package MyGame;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stores settings as records of the form #key#value in the "save" RMS record store; every call
 * opens and closes the store itself.
 */
public final class SaveData {
    // Reads and writes key/value pairs in the "save" RMS record store
    private static RecordStore store;
    private SaveData() {
    }

    /**
     * Returns "0" when the key has no record, or the exception message if the store fails. The
     * value is whatever follows "#key#", so a key that also appears inside another record's value
     * can match as well.
     */
    public static String getValue(String key) {
        String message = "0";
        try {
            // open the store, creating it if it does not exist
            store = RecordStore.openRecordStore("save", true);
            // loop through all records to find key and extract value
            for (int recordId = 1; recordId <= store.getNumRecords(); recordId++) {
                // saved data is in the form #key#value
                String searchFor = "#" + key + "#";
                String record = new String(store.getRecord(recordId));
                if (record.indexOf(searchFor) >= 0) {
                    // The last matching record wins, because the loop goes on after a match.
                    message = record.substring(record.indexOf(searchFor) + searchFor.length());
                }
            }
            // close RecordStore
            store.closeRecordStore();
        } catch (RecordStoreException rex) {
            message = rex.getMessage();
        }
        return message;
    }

    /**
     * Returns "" on success or the exception message on failure. Every record that contains
     * "#key#" is overwritten.
     */
    public static String setValue(String key, String value) {
        String message = "";
        try {
            // open the store, creating it if it does not exist
            store = RecordStore.openRecordStore("save", true);
            for (int recordId = 1; recordId <= store.getNumRecords(); recordId++) {
                //check each record for key if found set new value and write to store
                // saved data is in the form #key#value
                String searchFor = "#" + key + "#";
                String record = new String(store.getRecord(recordId));
                if (record.indexOf(searchFor) >= 0) {
                    message = "#" + key + "#" + value;
                    store.setRecord(recordId, message.getBytes(), 0, message.getBytes().length);
                }
            }
            store.closeRecordStore();
            // existing record was updated
            if (message != "") {
                return "";
            }
            // Record not found so add
            try {
                // The store was closed above, so it has to be opened again before adding a record.
                store = RecordStore.openRecordStore("save", true);
                // Add new record
                message = "#" + key + "#" + value;
                store.addRecord(message.getBytes(), 0, message.getBytes().length);
                // Close RecordStore
                store.closeRecordStore();
                message = "";
            } catch (RecordStoreException rex) {
                message = rex.getMessage();
                try {
                    store.closeRecordStore();
                } catch (RecordStoreException e) {
                }
            }
        } catch (RecordStoreException rex) {
            message = rex.getMessage();
            try {
                // Closes a store that a failed write left open; one that is not open throws.
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (RecordStoreException e) {
            }
        }
        return message;
    }
}

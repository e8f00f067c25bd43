/*
 * Holds slot items keyed by slot id in a SparseArray and drives their lifecycle through SlotItem's
 * release, status and visibility methods. Operations on an unknown id return null or do nothing.
 */
package unnamed;

import android.util.SparseArray;

public class SlotCache<T extends SlotItem> {

    private final SparseArray<T> items = new SparseArray<>();

    public T get(int slotId) {
        return items.get(slotId);
    }

    /**
     * The item is removed before release is called, so it is already out of the cache when it is
     * released.
     */
    public void recycle(int slotId) {
        T slot = remove(slotId);
        if (slot == null) {
            return;
        }
        slot.release();
    }

    public T remove(int slotId) {
        T slot = get(slotId);
        if (slot != null) {
            items.remove(slotId);
            return slot;
        }
        return null;
    }

    public boolean contains(int slotId) {
        return get(slotId) != null;
    }

    public void clearAll() {
        // The live map is cleared before any release, and the loop walks a clone, so the cache is
        // already empty while items are being released.
        SparseArray<T> copy = items.clone();
        items.clear();
        for (int i = 0; i < copy.size(); i++) {
            int key = copy.keyAt(i);
            copy.get(key).release();
        }
    }

    public void updateItem(int slotId, int newWidth, int newHeight) {
        T slot = get(slotId);
        if (slot == null) {
            return;
        }
        slot.setStatus(3);
        slot.update(newWidth, newHeight);
    }

    /**
     * Replaces any item with the same slot id without releasing the one it replaces.
     */
    public void put(T slot) {
        items.remove(slot.getSlotId());
        items.put(slot.getSlotId(), slot);
    }

    public void hideItem(int slotId, int state) {
        T hideItem = get(slotId);
        if (hideItem == null) {
            return;
        }
        hideItem.setStatus(state);
        hideItem.setVisible(false);
    }
}

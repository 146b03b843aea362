/*
 * Insertion-ordered map kept as a doubly linked list of Entry nodes, where lookups walk the list
 * from head. Every iterator it hands out is recorded in a WeakHashMap, so remove can tell each
 * live iterator about the node being dropped before unlinking it; this lets callers remove entries
 * while iterating. AscendingIterator stops at the tail that existed when it was created.
 * IteratorWithAdditions follows the live links and also visits entries appended during iteration.
 */
package util.collect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * First node, or null when the map is empty; put and remove keep it in step with tail.
     */
    public SafeIterableMap.Entry<K, V> head;

    /**
     * Last node; put appends after it, so iteration order is insertion order.
     */
    public SafeIterableMap.Entry<K, V> tail;

    /**
     * Weak keys let iterators that callers drop be garbage-collected without unregistering; only
     * the keys are read.
     */
    public WeakHashMap<SafeIterableMap.SupportRemove<K, V>, Boolean> iterators =
            new WeakHashMap<SafeIterableMap.SupportRemove<K, V>, Boolean>();

    /**
     * Incremented by put and decremented by remove; equals uses it as a quick mismatch check.
     */
    public int size = 0;

    /**
     * If the specified key is not already associated with a value, associates it
     * with the given value. Returns an existing value associated with the
     * specified key or null.
     *
     * @param key   key with which the specified value is to be associated
     * @param v the value to be associated with the specified key
     * @return an existing value associated with the specified key or null if
     * there wasn't any
     */
    @SuppressWarnings("WeakerAccess")
    public V putIfAbsent(@NonNull K key, @NonNull V v) {
        // The lookup is linear, so putIfAbsent costs O(n) per call.
        Entry<K, V> entry = get(key);
        if (entry != null) {
            return entry.mValue;
        }
        put(key, v);
        return null;
    }

    @NonNull
    public final Entry<K, V> put(@NonNull K key, @NonNull V v) {
        Entry<K, V> newEntry = new Entry<>(key, v);
        // put does not check for an existing key: two calls with the same key leave two entries,
        // and get then returns the earlier one.
        size++;

        // On an empty list the new node becomes both head and tail.
        if (tail == null) {
            head = newEntry;
        } else {
            tail.mNext = newEntry;
            newEntry.mPrevious = tail;
        }
        tail = newEntry;
        return newEntry;
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     *
     * @param key key of mapping to be removed
     * @return a mapped value that is removed or null
     */
    @SuppressWarnings("WeakerAccess")
    @Nullable
    public V remove(@NonNull K key) {
        Entry<K, V> toRemove = get(key);
        if (toRemove == null) {
            return null;
        }
        size--;
        // Iterators are told before the node is unlinked, because their supportRemove steps over
        // it through its still-intact mPrevious and mNext links.
        if (!iterators.isEmpty()) {
            for (SupportRemove<K, V> iter : iterators.keySet()) {
                iter.supportRemove(toRemove);
            }
        }

        // A null prev means the node was head, and a null next means it was tail; removing B from
        // A-B-C links A directly to C.
        Entry<K, V> prev = toRemove.mPrevious;
        Entry<K, V> next = toRemove.mNext;
        if (prev != null) {
            prev.mNext = next;
        } else {
            head = next;
        }

        if (next != null) {
            next.mPrevious = prev;
        } else {
            tail = prev;
        }

        toRemove.mNext = null;
        toRemove.mPrevious = null;
        return toRemove.mValue;
    }

    /**
     * Returns a {@link Map.Entry} with a given key or null.
     *
     * @param k the key
     * @return an entry with a given key or null, if there is no such an entry
     */
    @SuppressWarnings("WeakerAccess")
    public Entry<K, V> get(K k) {
        Entry<K, V> currentNode = head;
        while (currentNode != null) {
            // Keys are compared with equals from head onward, so the first match in insertion
            // order is returned, or null once the walk runs off the tail.
            if (currentNode.mKey.equals(k)) {
                break;
            }
            currentNode = currentNode.mNext;
        }
        return currentNode;
    }

    /**
     * Returns an ascending iterator over elements of this map
     *
     * @return an ascending iterator.
     */
    @Override
    @NonNull
    public final Iterator<Map.Entry<K, V>> iterator() {
        // The tail is captured now, so this iterator ignores entries put after it was created.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Returns an iterator that also visits entries added while iterating.
     *
     * @return an iterator with additions.
     */
    @NonNull
    public final SafeIterableMap<K, V>.IteratorWithAdditions iteratorWithAdditions() {
        IteratorWithAdditions iterator = new IteratorWithAdditions();
        iterators.put(iterator, false);
        return iterator;
    }

    @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "RedundantIfStatement"})
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) obj;
        if (size != map.size) {
            return false;
        }
        // Entries are compared pairwise in insertion order, so maps holding the same pairs in a
        // different order are not equal.
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if (((next1 == null) && (next2 != null))
                    || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        if (iterator1.hasNext() || iterator2.hasNext()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Sums the entry hashes, each being key hash XOR value hash; entries hashing to 3 and 5
        // give 8.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    @NonNull
    @Override
    public final String toString() {
        // Produces, for example, "[a=1, b=2]" using Entry.toString for each node.
        final StringBuilder b = new StringBuilder("[");
        final Iterator<Map.Entry<K, V>> it = iterator();
        while (it.hasNext()) {
            b.append(it.next().toString());
            if (it.hasNext()) {
                b.append(", ");
            }
        }
        b.append("]");
        return b.toString();
    }

    public interface SupportRemove<K, V> {
        void supportRemove(@NonNull Entry<K, V> entry);
    }

    /**
     * Walks from head to tail through mNext; backward is used only to pull the expected end back
     * when that end is removed.
     */
    public static final class AscendingIterator<K, V> extends ListIterator<K, V> {

        public AscendingIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public final Entry<K, V> forward(Entry<K, V> entry) {
            return entry.mNext;
        }

        @Override
        public final Entry<K, V> backward(Entry<K, V> entry) {
            return entry.mPrevious;
        }
    }

    /**
     * Mirror of AscendingIterator: forward follows mPrevious, so it is built with the tail as
     * start and the head as expected end.
     */
    public static final class DescendingIterator<K, V> extends ListIterator<K, V> {
        public DescendingIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public final Entry<K, V> forward(Entry<K, V> entry) {
            return entry.mPrevious;
        }

        @Override
        public final Entry<K, V> backward(Entry<K, V> entry) {
            return entry.mNext;
        }
    }

    public abstract static class ListIterator<K, V> implements Iterator<Map.Entry<K, V>>,
            SupportRemove<K, V> {
        /**
         * The node after which iteration stops; returning it sets mNext to null.
         */
        public Entry<K, V> mExpectedEnd;
        public Entry<K, V> mNext;

        public ListIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            this.mExpectedEnd = expectedEnd;
            this.mNext = start;
        }

        @Override
        public final boolean hasNext() {
            return mNext != null;
        }

        @SuppressWarnings("ReferenceEquality")
        @Override
        public final void supportRemove(@NonNull Entry<K, V> entry) {
            // The only node still to be returned is leaving, so iteration ends at once.
            if (mExpectedEnd == entry && entry == mNext) {
                mNext = null;
                mExpectedEnd = null;
            }

            // A removed end moves back one step; with A-B-C, mNext at B and C removed, the end
            // becomes B, so next returns B and then stops.
            if (mExpectedEnd == entry) {
                mExpectedEnd = backward(mExpectedEnd);
            }

            // A removed upcoming node is skipped to its successor unless it was also the end;
            // removing B from A-B-C with mNext at B moves mNext to C.
            if (mNext == entry) {
                mNext = mNext != mExpectedEnd && mExpectedEnd != null ? forward(mNext) : null;
            }
        }

        @Override
        public final Map.Entry<K, V> next() {
            Map.Entry<K, V> result = mNext;
            // Advances unless the node just returned was the expected end, in which case iteration
            // finishes.
            mNext = mNext != mExpectedEnd && mExpectedEnd != null ? forward(mNext) : null;
            return result;
        }

        public abstract Entry<K, V> forward(Entry<K, V> entry);

        public abstract Entry<K, V> backward(Entry<K, V> entry);
    }

    /**
     * Keeps a cursor on the last node returned and reads its live mNext, so entries appended
     * during iteration are visited too.
     */
    public final class IteratorWithAdditions implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {

        /**
         * True until the first call to next, and set again when a removal leaves no node before
         * the cursor, so that next restarts at head.
         */
        public boolean beforeStart = true;

        @Override
        public final void supportRemove(@NonNull Entry<K, V> entry) {
            // Removing the cursor's node moves the cursor to its predecessor; with the cursor on
            // head A and A removed, the cursor becomes null, beforeStart turns true, and next
            // returns the new head.
            if (entry == mCursor) {
                mCursor = mCursor.mPrevious;
                beforeStart = mCursor == null;
            }
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public final boolean hasNext() {
            if (beforeStart) {
                return head != null;
            }
            return mCursor != null && mCursor.mNext != null;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public final Map.Entry<K, V> next() {
            if (beforeStart) {
                beforeStart = false;
                mCursor = head;
            } else {
                mCursor = mCursor != null ? mCursor.mNext : null;
            }
            return mCursor;
        }

        public Entry<K, V> mCursor;
    }

    /**
     * List node that doubles as a Map.Entry; key and value are fixed at construction.
     */
    public static final class Entry<K, V> implements Map.Entry<K, V> {
        @NonNull
        public final K mKey;
        @NonNull
        public final V mValue;
        @Nullable
        public Entry<K, V> mNext;
        @Nullable
        public Entry<K, V> mPrevious;

        public Entry(@NonNull K mKey, @NonNull V mValue) {
            this.mKey = mKey;
            this.mValue = mValue;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry<?, ?> entry = (Entry<?, ?>) obj;
            // Equality uses only key and value, never the links, so entries from different maps
            // can compare equal.
            return mKey.equals(entry.mKey)
                    && mValue.equals(entry.mValue);
        }

        @Override
        public final int hashCode() {
            // XOR of the key and value hashes, the form Map.Entry specifies for hashCode.
            return mKey.hashCode() ^ mValue.hashCode();
        }

        @NonNull
        @Override
        public final String toString() {
            return mKey + "=" + mValue;
        }

        public final K getKey() {
            return mKey;
        }

        public final V getValue() {
            return mValue;
        }

        /**
         * Values cannot be replaced in place; changing one takes a remove followed by a put.
         */
        public final V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }
    }


}

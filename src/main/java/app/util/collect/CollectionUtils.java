/*
 * Collects every element of a b_2 sequence, in iteration order, into a new ArrayList, and returns
 * what l_2.K gives back for that list.
 */
package app.util.collect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.collect.b_2;
import k5.l_2;

public final class CollectionUtils extends SequenceBase {
    public static final List toList(b_2 sequence) {
        ArrayList list = new ArrayList();
        Iterator iterator = sequence.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            list.add(element);
        }

        return l_2.K(list);
    }
}

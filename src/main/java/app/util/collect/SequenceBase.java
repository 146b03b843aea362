package app.util.collect;

import java.util.Iterator;

import app.util.collect.a_2;
import app.util.collect.b_2;
import app.util.collect.d_2;
import k5.l_2;

public class SequenceBase extends l_2 {
    /**
     * Builds a d_2 from the iterator. It is returned as it is if it is already an a_2, and
     * otherwise wrapped in a new a_2.
     */
    public static final b_2 asSequence(Iterator iterator) {
        b_2 sequence = new d_2(iterator);
        return sequence instanceof a_2 ? sequence : new a_2<>(sequence);
    }
}

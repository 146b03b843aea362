/*
 * A segment holding one fixed-width bit field, which encode hands to the bit buffer unchanged.
 */
package app.qrcode;

import bits.BitBuffer;

public final class BitsSegment extends Segment {
    public final short value;
    public final short bitCount;

    public BitsSegment(Segment tail, int value, int bitCount) {
        super(tail);
        this.value = (short) value;
        this.bitCount = (short) bitCount;
    }

    @Override
    public final void encode(BitBuffer rawbits, byte[] input) {
        rawbits.appendBits(value, bitCount);
    }

    @Override
    public final String toString() {
        // Setting bit bitCount above the masked value keeps leading zeros: value 5 with bitCount 5
        // gives 100101, shown as <00101>.
        int v = (value & ((1 << bitCount) - 1)) | (1 << bitCount);
        return "<" + Integer.toBinaryString(v).substring(1) + ">";
    }
}

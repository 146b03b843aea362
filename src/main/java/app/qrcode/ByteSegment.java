/*
 * A segment naming a run of input bytes, from start for length bytes; encode writes escape headers
 * for the run and then each byte in 8 bits.
 */
package app.qrcode;

import bits.BitBuffer;

public final class ByteSegment extends Segment {
    public final short start;
    public final short length;

    public ByteSegment(Segment tail, int start, int length) {
        super(tail);
        this.start = (short) start;
        this.length = (short) length;
    }

    @Override
    public final void encode(BitBuffer rawbits, byte[] input) {
        for (int i = 0; i < length; i++) {
            // a run of bytes starts with a 5-bit escape followed by its length
            if (i == 0 || (i == 31 && length <= 62)) {
                // Runs of up to 62 bytes get a 5-bit length header, split at byte 31 when longer
                // than 31, so length 40 writes 31 first and 9 before byte 31. Longer runs get one
                // header holding length - 31 in 16 bits, e.g. 69 for 100 bytes.
                rawbits.appendBits(31, 5);
                if (length > 62) {
                    rawbits.appendBits(length - 31, 16);
                } else if (i == 0) {
                    rawbits.appendBits(Math.min(length, 31), 5);
                } else {
                    rawbits.appendBits(length - 31, 5);
                }
            }
            rawbits.appendBits(input[start + i], 8);
        }
    }

    @Override
    public final String toString() {
        // Shows an inclusive range, e.g. start 3 with length 4 gives <3::6>.
        return "<" + start + "::" + (start + length - 1) + ">";
    }
}

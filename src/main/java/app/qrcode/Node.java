/*
 * An immutable step in a search for the cheapest encoding. Each Node pairs a mode with the segment
 * chain built so far, the bit cost of that chain, and count, the bytes of an open run not yet
 * turned into a ByteSegment. Every operation returns a new Node whose segment wraps the previous
 * one as its tail, and isCheaper compares two candidates.
 */
package app.qrcode;

public final class Node {
    public final int mode;
    public final int count;
    public final int cost;
    public final Segment segment;
    public static final Node INITIAL = new Node(Segment.EMPTY, 0, 0, 0);

    public final Node addByte(int b) {
        Segment segment = this.segment;
        int mode = this.mode;
        int cost = this.cost;
        if (mode == 4 || mode == 2) {
            // A LATCH entry packs the bit count in its high 16 bits and the code in its low 16;
            // leaving mode 2 or 4 first latches to mode 0.
            int entry = EncoderTables.LATCH[mode][0];
            mode = entry >> 16;
            segment = new BitsSegment(segment, entry & 0xFFFF, mode);
            cost += mode;
            mode = 0;
        }
        // grow the block of bytes
        int n = count;
        // These are the bits the new byte adds, matching ByteSegment's headers. The 1st and 32nd
        // bytes also pay a 10-bit header and the 63rd one extra bit for the 16-bit header, so 32
        // bytes cost 18 + 30·8 + 18 = 276.
        cost += (n == 0 || n == 31) ? 18 : (n == 62) ? 9 : 8;
        n++;
        // b is the index of the byte just added, so a run that reaches 2078 bytes is closed at
        // once as a ByteSegment ending at b.
        Node result = new Node(segment, mode, n, cost);

        // flush the block if needed
        return (n == 2078) ? result.flush(b + 1) : result;
    }

    public final Node flush(int position) {
        // With no open run nothing is emitted. Otherwise the run covers position - count up to
        // position - 1, and its bits are already counted in cost.
        if (count == 0) {
            return this;
        }
        Segment segment = new ByteSegment(this.segment, position - count, count);
        return new Node(segment, mode, 0, cost);
    }

    public final Node appendBits(int mode, int bits) {
        Segment segment = this.segment;
        int cost = this.cost;
        // The returned node has count 0 and no ByteSegment is added here, so flush first when a
        // run is open.
        if (mode != this.mode) {
            int entry = EncoderTables.LATCH[this.mode][mode];
            int latchBits = entry >> 16;
            segment = new BitsSegment(segment, entry & 0xFFFF, latchBits);
            cost += latchBits;
        }

        int bitCount = (mode == 2) ? 4 : 5;
        segment = new BitsSegment(segment, bits, bitCount);
        cost += bitCount;
        return new Node(segment, mode, 0, cost);
    }

    public final Node appendOffset(int queryBoundary, int bestMode) {
        Segment segment = this.segment;
        int modeOffsetCount = (mode == 2) ? 4 : 5;

        // The SHIFT entry is written as a code in the mode's 4 bits (mode 2) or 5 bits, then
        // bestMode in 5 bits; the mode itself stays.
        int bitCount = EncoderTables.SHIFT[mode][queryBoundary];
        segment = new BitsSegment(segment, bitCount, modeOffsetCount);
        segment = new BitsSegment(segment, bestMode, 5);

        int cost = this.cost + modeOffsetCount + 5;
        return new Node(segment, mode, 0, cost);
    }

    public Node(Segment segment, int mode, int count, int cost) {
        this.segment = segment;
        this.mode = mode;
        this.count = count;
        this.cost = cost;
    }

    public final boolean isCheaper(Node other) {
        int totalCost = this.cost + (EncoderTables.LATCH[mode][other.mode] >> 16);
        // A run open only in other, or longer here, costs this node another 10-bit byte header,
        // and ties count as cheaper. E.g. cost 100 plus a 5-bit latch, with count 0 against
        // other.count 3, makes 115, which wins when other.cost is 115 or more.
        if (other.count > 0 && (count == 0 || count > other.count)) {
            totalCost += 10;
        }
        return totalCost <= other.cost;
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d", EncoderTables.MODE_NAMES[mode], cost, count);
    }
}

/*
 * Closed range of two doubles whose equality and hash treat every empty range as one value.
 */
package app.binding;

final class DoubleRange {
    private double endInclusive;
    private double start;

    // NaN bounds count as empty.
    public boolean isEmpty() {
        return !(start <= endInclusive);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof DoubleRange) {
            // Empty ranges match whatever their bounds, so 3..1 equals 9..0.
            if (isEmpty() && ((DoubleRange) other).isEmpty()) return true;
            DoubleRange otherRange = (DoubleRange) other;
            return (start == otherRange.start && endInclusive == otherRange.endInclusive);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // All empty ranges share one hash, which keeps hashCode consistent with equals.
        if (isEmpty()) return -1;
        return (Double.valueOf(start).hashCode() * 31 + Double.valueOf(endInclusive).hashCode());
    }


    @Override
    public String toString() {
        return start + ".." + endInclusive;
    }
}

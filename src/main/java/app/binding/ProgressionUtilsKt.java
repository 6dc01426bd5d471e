package app.binding;

public final class ProgressionUtilsKt {

    /** Computes ((a mod modulus) - (b mod modulus)) mod modulus, always non-negative. */
    private static final int differenceModulo(int a, int b, int modulus) {
        // Reducing both operands first keeps the difference within (-modulus, modulus), so the
        // subtraction cannot overflow.
        return positiveMod(positiveMod(a, modulus) - positiveMod(b, modulus), modulus);
    }

    /** Computes ((a mod modulus) - (b mod modulus)) mod modulus, always non-negative. */
    private static final long differenceModulo(long a, long b, long modulus) {
        return positiveMod(positiveMod(a, modulus) - positiveMod(b, modulus), modulus);
    }

    /** Returns the last element reached when stepping from start towards end. */
    public static final int getProgressionLastElement(int start, int end, int step) {
        // Example: start 0, end 10, step 3 gives 10 - 1 = 9 (0, 3, 6, 9). Start 10, end 0, step -3
        // gives 0 + 1 = 1 (10, 7, 4, 1).
        if (step > 0) {
            // If start >= end the progression is empty or a single element, so end is returned
            // unchanged.
            if (start < end) {
                end -= differenceModulo(end, start, step);
            }
        } else {
            // Reached only for step <= 0, so this rejects exactly zero.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            // Mirror of the positive case, with the distance measured from start down to end.
            if (start > end) {
                end += differenceModulo(start, end, -step);
            }
        }
        return end;
    }

    /** Returns the last element reached when stepping from start towards end. */
    public static final long getProgressionLastElement(long start, long end, long step) {
        if (step > 0L) {
            if (start < end) {
                end -= differenceModulo(end, start, step);
            }
        } else {
            if (step >= 0L) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (start > end) {
                end += differenceModulo(start, end, -step);
            }
        }
        return end;
    }

    /** Remainder shifted into the range [0, modulus) for a positive modulus. */
    private static final int positiveMod(int value, int modulus) {
        int remainder = value % modulus;
        return remainder < 0 ? remainder + modulus : remainder;
    }

    /** Remainder shifted into the range [0, modulus) for a positive modulus. */
    private static final long positiveMod(long value, long modulus) {
        long remainder = value % modulus;
        return remainder < 0L ? remainder + modulus : remainder;
    }
}

/*
 * Each method wraps one primitive in its wrapper class and returns it typed as Object.
 */
package app.boxing;

// Boxes primitives into new wrapper instances
public final class PrimitiveBoxing {

    public static Object boxBoolean(boolean value) {
        // Using new means every call yields a distinct object, so two results for the same value
        // are equal by equals but never ==.
        return new Boolean(value);
    }

    public static Object boxByte(byte value) {
        return new Byte(value);
    }

    public static Object boxDouble(double value) {
        return new Double(value);
    }

    public static Object boxFloat(float value) {
        return new Float(value);
    }

    public static Object boxInt(int value) {
        return new Integer(value);
    }

    public static Object boxLong(long value) {
        return new Long(value);
    }

    public static Object boxShort(short value) {
        return new Short(value);
    }
}

/*
 * A shared singleton whose create method returns a fresh NotNullVar, typed as a ReadWriteProperty
 * for any owner and value type.
 */
package app.delegates;

public final class DelegateFactory {
    public static final DelegateFactory instance = new DelegateFactory();

    private DelegateFactory() {
    }

    public final <T> ReadWriteProperty<Object, T> create() {
        return new NotNullVar<>();
    }
}

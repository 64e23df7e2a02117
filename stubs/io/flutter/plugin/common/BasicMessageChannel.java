// Stand-in for the Flutter embedding's BasicMessageChannel (io.flutter.plugin.common), which is not served.
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {

    public interface Reply<T> {
        void reply(T reply);
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    private final BinaryMessenger messenger;
    private final String name;

    /**
     * The codec is ignored and messages pass as Java objects, whereas Flutter's channel encodes
     * them with it.
     */
    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(T message) {
        send(message, null);
    }

    @SuppressWarnings("unchecked")
    public void send(T message, final Reply<T> callback) {
        messenger.send(name, message, reply -> {
            if (callback != null) {
                callback.reply((T) reply);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setMessageHandler(final MessageHandler<T> handler) {
        messenger.setMessageHandler(name, handler == null ? null
                : (message, reply) -> handler.onMessage((T) message, r -> reply.reply(r)));
    }
}

// Stand-in for the Flutter embedding's BinaryMessenger (io.flutter.plugin.common), which is not served.
// There is no Dart VM here: messages travel between the two sides as Java objects, not encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    interface BinaryReply {
        void reply(Object reply);
    }

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    /** Sends a message to the Dart side of the channel; the reply is null when nobody listens there. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets (or with null clears) the platform side's handler of messages from Dart on the channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}

// Stand-in for the Flutter embedding's MessageCodec (io.flutter.plugin.common), which is not served.
// Messages are not encoded here (see BinaryMessenger), so a codec only names the message type.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}

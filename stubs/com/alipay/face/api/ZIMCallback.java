// Stand-in for Alipay's ZIM face verification SDK (com.alipay.face.api), which is not served.
package com.alipay.face.api;

public interface ZIMCallback {

    boolean response(ZIMResponse response);
}

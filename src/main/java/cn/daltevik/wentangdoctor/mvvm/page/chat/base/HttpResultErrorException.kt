/*
 * Runtime exception carrying an HTTP result message and string code.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base

class HttpResultErrorException(
  override var message: String,
  val code: String
) : RuntimeException() {

  constructor(message: String) : this(message, "")
}

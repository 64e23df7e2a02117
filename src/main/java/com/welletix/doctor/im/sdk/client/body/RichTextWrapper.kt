package com.welletix.doctor.im.sdk.client.body

/**
 * A mass message's body as the server lists it: the rich text under "body".
 */
data class RichTextWrapper(val body: Body?)

package app.payment.platform

/** One DataMatrix encodation mode: encodes from the buffer's position into its codewords. */
interface BufferCodec {
    fun encode(buffer: DecodeBuffer)
}

package app.payment.platform;

import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.StandardCharsets;

/**
 * The state one DataMatrix encoding shares between its mode encoders: the message (one char per
 * ISO-8859-1 byte), the read position, the codewords written so far, the mode an encoder asks to
 * switch to (-1: none), and the smallest symbol that holds the codewords.
 */
public final class DecodeBuffer {

    public final String message;
    public final StringBuilder codewords;
    public int pos;
    public int newEncoding;
    public SymbolInfo symbolInfo;

    public DecodeBuffer(String msg) {
        byte[] msgBinary = msg.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(msgBinary.length);
        for (int i = 0, c = msgBinary.length; i < c; i++) {
            char ch = (char) (msgBinary[i] & 0xff);
            if (ch == '?' && msg.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(ch);
        }
        this.message = sb.toString();
        this.codewords = new StringBuilder(msg.length());
        this.newEncoding = -1;
    }

    public char currentChar() {
        return message.charAt(pos);
    }

    public void writeCodewords(String codewords) {
        this.codewords.append(codewords);
    }

    public void writeCodeword(char codeword) {
        this.codewords.append(codeword);
    }

    public int codewordCount() {
        return codewords.length();
    }

    public boolean hasMoreCharacters() {
        return pos < message.length();
    }

    public int remainingCharacters() {
        return message.length() - pos;
    }

    public void updateSymbolInfo() {
        updateSymbolInfo(codewordCount());
    }

    public void updateSymbolInfo(int len) {
        if (symbolInfo == null || len > symbolInfo.getDataCapacity()) {
            symbolInfo = SymbolInfo.lookup(len, SymbolShapeHint.FORCE_NONE, null, null, true);
        }
    }
}

package base64

/**
 * Base64 lookup tables. [DECODABET] maps each byte (0..255) of the standard alphabet to its 6-bit
 * value; '=' maps to -1, white space (tab, line feed, carriage return, space) to -5 and every
 * other byte to -9, so a decoder skips white space and rejects anything below -5.
 */
object Base64Tables {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"

    @JvmField
    val DECODABET: ByteArray = decodabet()

    private fun decodabet(): ByteArray {
        val table = ByteArray(256)
        table.fill(-9)
        table['\t'.code] = -5
        table['\n'.code] = -5
        table['\r'.code] = -5
        table[' '.code] = -5
        table['='.code] = -1
        for (i in ALPHABET.indices) {
            table[ALPHABET[i].code] = i.toByte()
        }
        return table
    }
}

package util

/**
 * The feedback mail's hidden settings (sender, recipient, password, host). They are not decoded
 * here: decode returns what it is given.
 */
object StringCipher {
    @JvmStatic
    fun decode(value: String): String = value
}

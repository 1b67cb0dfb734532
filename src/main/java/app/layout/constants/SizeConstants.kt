/*
 * Holds three integer mode constants, 0, 2 and 4, in a companion object.
 */
package app.layout.constants

interface SizeConstants {

    companion object {
        const val MODE_ZERO = 0
        const val MODE_TWO = 2
        const val MODE_FOUR = 4
    }
}

package app.layout.model

/** Size of one item in a row and the space after it. */
interface ItemSize {
    fun itemSize(): Float
    fun itemSpacing(): Float
}

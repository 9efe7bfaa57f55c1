package app.ask

/** A chip's click: hands its value (a tag key, a note id or the chip text) to [onClick]; [kind] names the chip row. */
class TagClickHandler(private val kind: Int, private val value: String, private val onClick: (String) -> Unit) : () -> Unit {
    override fun invoke() = onClick(value)
}

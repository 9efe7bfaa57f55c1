package app.notes.ui

/**
 * The click of FilterItem's drawer entries: closes the drawer ([onClick]) and selects the note scope
 * of [kind] (1 "active", 2 "trashed"), as the drawer's quick entries do.
 */
class BaselineList(val onSelect: (String) -> Unit, val onClick: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() {
        onClick()
        onSelect(if (kind == 1) "active" else "trashed")
    }
}

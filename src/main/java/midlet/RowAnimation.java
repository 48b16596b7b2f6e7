package midlet;

/**
 * View of a keypad row, held under key 39 of the keyrow and keyrowfocused styles. It lays out the
 * keys of the row as ListLayout does.
 */
public final class RowAnimation extends ListLayout {
}

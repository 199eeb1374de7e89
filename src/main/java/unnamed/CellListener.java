/*
 * Callbacks that receive a Buffer2 when it is created, cleared, updated with a byte tag, or
 * removed.
 */
package unnamed;

public interface CellListener {
    void onCreate(Buffer2 buf);
    void onClear(Buffer2 buf);
    void onUpdate(Buffer2 buf, byte tag);
    void onRemove(Buffer2 buf);
}

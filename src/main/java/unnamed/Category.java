/*
 * Holds a home tile's id, display name and icon resource id; CategoryAdapter reads the last two
 * when a tile is bound.
 */
package unnamed;

/** A tile of the home screen. */
public class Category {
    private final String id;
    private final String name;
    private final int iconResId;

    public Category(String id, String name, int iconResId) {
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }
}

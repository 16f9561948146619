// Stand-in for the game's ItemStack.
package net.minecraft.world.item;

public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null);

    private final String item;

    public ItemStack(String item) {
        this.item = item;
    }

    /**
     * Only a null item counts as empty here; the game also treats air and zero-count stacks as
     * empty.
     */
    public boolean m_41619_() {
        return item == null;
    }
}

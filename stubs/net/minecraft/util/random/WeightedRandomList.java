// Stand-in for the game's WeightedRandomList.
package net.minecraft.util.random;

import java.util.List;

public final class WeightedRandomList<E> {

    private final List<E> items;

    private WeightedRandomList(List<E> items) {
        this.items = items;
    }

    public static <E> WeightedRandomList<E> m_146332_() {
        return new WeightedRandomList<>(List.of());
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}

// Stand-in for JEI's ItemStackListFactory.
package mezz.jei.library.plugins.vanilla.ingredients;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class ItemStackListFactory {
    /**
     * Copies the given list; JEI's factory gathers stacks from the creative tabs.
     */
    public static List<ItemStack> create(List<ItemStack> stacks) { return new ArrayList<>(stacks); }
}

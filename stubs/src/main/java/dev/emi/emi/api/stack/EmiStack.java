// Stand-in for EMI's EmiStack.
package dev.emi.emi.api.stack;

import net.minecraft.world.item.ItemStack;

public abstract class EmiStack {
    public abstract ItemStack getItemStack();

    public static EmiStack of(ItemStack stack) {
        return new EmiStack() {
            public ItemStack getItemStack() { return stack; }
        };
    }
}

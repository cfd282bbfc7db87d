/*
 * Turns an enchanted book that stores exactly one matching enchantment at a positive level into a
 * new level-1 book of that enchantment, and returns null for any other stack. The one-argument
 * form keeps the book's own holder. The two-argument form uses the given holder when it is
 * non-null.
 */
package com.quariza.diggingguard;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DiggingBooks {
    private DiggingBooks() {}

    public static ItemStack canonical(ItemStack stack) {
        return canonical(stack, null);
    }

    public static ItemStack canonical(ItemStack stack, Holder<Enchantment> configuredHolder) {
        if (!stack.is(Items.ENCHANTED_BOOK)) return null;
        ItemEnchantments stored = stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
        // A book holding zero or several stored enchantments is left alone, so only a lone match
        // is replaced.
        if (stored.size() != 1) return null;
        Object2IntMap.Entry<Holder<Enchantment>> entry = stored.entrySet().iterator().next();
        int level = entry.getIntValue();
        if (level <= 0 || !DiggingPolicy.matches(entry.getKey())) return null;
        Holder<Enchantment> canonical = configuredHolder == null ? entry.getKey() : configuredHolder;
        return EnchantedBookItem.createForEnchantment(new EnchantmentInstance(canonical, 1));
    }
}

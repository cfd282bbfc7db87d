// Stand-in for Minecraft's Enchantment.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public record Enchantment(Component description, EnchantmentDefinition definition) {
    public int getMaxLevel() { return definition.maxLevel(); }

    /**
     * Always appends a number; Minecraft skips level 1 on max-1 enchantments.
     */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        return Component.literal(enchantment.value().description().getString() + " " + level);
    }

    public record EnchantmentDefinition(int maxLevel) {}
}

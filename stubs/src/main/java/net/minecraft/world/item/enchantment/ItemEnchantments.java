// Stand-in for Minecraft's ItemEnchantments.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Set;

import net.minecraft.core.Holder;

public class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntOpenHashMap<>(), true);
    final Object2IntOpenHashMap<Holder<Enchantment>> enchantments;

    /**
     * Ignores showInTooltip and skips Minecraft's check that levels lie from 0 to 255.
     */
    public ItemEnchantments(Object2IntOpenHashMap<Holder<Enchantment>> enchantments, boolean showInTooltip) { this.enchantments = enchantments; }

    public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getInt(enchantment); }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return enchantments.object2IntEntrySet(); }

    public int size() { return enchantments.size(); }

    public static class Mutable {
        private final Object2IntOpenHashMap<Holder<Enchantment>> enchantments;

        public Mutable(ItemEnchantments source) { enchantments = new Object2IntOpenHashMap<>(source.enchantments); }

        /**
         * Stores any level; Minecraft's set removes levels below 1, and its upgrade ignores them.
         */
        public void set(Holder<Enchantment> enchantment, int level) { enchantments.put(enchantment, level); }

        public void upgrade(Holder<Enchantment> enchantment, int level) { enchantments.put(enchantment, Math.max(level, enchantments.getInt(enchantment))); }

        public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getInt(enchantment); }

        public ItemEnchantments toImmutable() { return new ItemEnchantments(enchantments, true); }
    }
}

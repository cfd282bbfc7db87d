/*
 * Decides whether an enchantment is create_sa:digging and caps its level at 1.
 */
package com.quariza.diggingguard;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.enchantment.Enchantment;

public final class DiggingPolicy {
    private DiggingPolicy() {}

    /**
     * Compares the registry key when the holder has one; a holder without a key falls back to the
     * description's translation key.
     */
    public static boolean matches(Holder<Enchantment> enchantment) {
        return enchantment.unwrapKey()
                .map(key -> "create_sa:digging".equals(key.location().toString()))
                .orElseGet(() -> matches(enchantment.value()));
    }

    public static boolean matches(Enchantment enchantment) {
        return enchantment.description().getContents() instanceof TranslatableContents contents
                && "enchantment.create_sa.digging".equals(contents.getKey());
    }

    /**
     * Levels of 1 or below pass through, so 0 stays 0; a matching level 5 becomes 1.
     */
    public static int limit(Holder<Enchantment> enchantment, int level) {
        return level > 1 && matches(enchantment) ? 1 : level;
    }

    /**
     * Same cap, matched on the id text alone.
     */
    public static int limit(String enchantmentId, int level) {
        return "create_sa:digging".equals(enchantmentId) && level > 1 ? 1 : level;
    }
}

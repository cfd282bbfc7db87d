/*
 * Looks up create_sa:digging in the current client world's enchantment registry and passes that
 * holder to DiggingBooks.canonical, so collapsed books share one registered holder.
 */
package com.quariza.diggingguard.client;

import com.quariza.diggingguard.DiggingBooks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public final class CatalogBooks {
    private CatalogBooks() {}

    public static ItemStack canonical(ItemStack stack) {
        ClientLevel level = Minecraft.getInstance().level;
        // With no world loaded there is no registry, so the book's own holder is kept.
        if (level == null) return DiggingBooks.canonical(stack);
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse("create_sa:digging"));
        // An absent key gives null, which also falls back to the book's own holder.
        Holder<Enchantment> holder = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(key).orElse(null);
        return DiggingBooks.canonical(stack, holder);
    }
}

/*
 * Builds the shared fixture for the demo and the tests: a registry with digging (max 3) and
 * efficiency (max 5), and a six-entry catalog of books plus one plain item. main constructs the
 * mod, installs a client level over that registry, then prints names, max levels, a stored book
 * level and the JEI and EMI lists, so the guard's effect shows in each.
 */
package com.quariza.diggingguard;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiStackList;

import java.util.List;
import java.util.Map;

import mezz.jei.library.plugins.vanilla.ingredients.ItemStackListFactory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;

/** The start: does the host's part and prints what the game, JEI and EMI show. */
public final class Example {
    /**
     * Declared before the holders because static fields initialize in textual order and register
     * writes into this registry; moved below them, register would find it null.
     */
    static final MappedRegistry<Enchantment> ENCHANTMENTS = new MappedRegistry<>();
    static final Holder<Enchantment> DIGGING = register("create_sa:digging", "enchantment.create_sa.digging", 3);
    static final Holder<Enchantment> EFFICIENCY = register("minecraft:efficiency", "enchantment.minecraft.efficiency", 5);
    /**
     * Three digging books at levels 1 to 3, one at level 2 on a key-less holder of the same
     * enchantment, an efficiency book, and an item with no stored enchantments.
     */
    static final List<ItemStack> CATALOG = List.of(book(DIGGING, 1), book(DIGGING, 2), book(DIGGING, 3),
            book(new Holder.Direct<>(DIGGING.value()), 2), book(EFFICIENCY, 3), new ItemStack(new Item()));

    public static void main(String[] args) throws Exception {
        // Creates the mod through its public no-arg constructor before anything is printed; a
        // missing class or constructor makes main throw.
        Class.forName("com.quariza.diggingguard.DiggingGuard").getConstructor().newInstance();
        Minecraft.getInstance().level = level(ENCHANTMENTS);
        for (Holder<Enchantment> enchantment : List.of(DIGGING, EFFICIENCY)) {
            System.out.println(Enchantment.getFullname(enchantment, 3).getString() + " (named at level 3), max level " + enchantment.value().getMaxLevel());
        }
        System.out.println("a digging book made at level 3 stores level " + stored(book(DIGGING, 3)).getLevel(DIGGING));
        print("JEI", ItemStackListFactory.create(CATALOG));
        EmiStackList.stacks = CATALOG.stream().map(EmiStack::of).toList();
        EmiStackList.bake();
        print("EMI", EmiStackList.stacks.stream().map(EmiStack::getItemStack).toList());
    }

    static Holder<Enchantment> register(String id, String translationKey, int maxLevel) {
        Enchantment enchantment = new Enchantment(Component.translatable(translationKey), new Enchantment.EnchantmentDefinition(maxLevel));
        return ENCHANTMENTS.register(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id)), enchantment);
    }

    static ClientLevel level(Registry<Enchantment> enchantments) {
        return new ClientLevel(new RegistryAccess.ImmutableRegistryAccess(Map.of(Registries.ENCHANTMENT, enchantments)));
    }

    static ItemStack book(Holder<Enchantment> enchantment, int level) {
        return EnchantedBookItem.createForEnchantment(new EnchantmentInstance(enchantment, level));
    }

    /**
     * Falls back to EMPTY, so the plain item prints as an empty list.
     */
    static ItemEnchantments stored(ItemStack stack) {
        return stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    private static void print(String catalog, List<ItemStack> stacks) {
        System.out.println(catalog + " lists the books of " + stacks.stream().map(stack -> stored(stack).entrySet().stream()
                .map(entry -> entry.getKey().value().description().getString() + " " + entry.getIntValue()).toList()).toList());
    }
}

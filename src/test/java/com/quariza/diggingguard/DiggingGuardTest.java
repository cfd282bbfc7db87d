/*
 * Checks that the create_sa digging enchantment is matched and held at level 1 wherever it
 * appears: the policy, the book helpers, the list reducer, names and max level, enchantment
 * builders and stored maps, and the JEI and EMI lists. Holders, books and the registry come from
 * Example's static fields, so DIGGING here is the registry's reference holder.
 * Minecraft.getInstance().level is shared static state that stays set after a test, so each test
 * that needs a particular level assigns it first.
 */
package com.quariza.diggingguard;

import static com.quariza.diggingguard.DiggingPolicy.limit;
import static com.quariza.diggingguard.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import com.quariza.diggingguard.client.CatalogBooks;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiStackList;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.*;

import mezz.jei.library.plugins.vanilla.ingredients.ItemStackListFactory;

import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;

import org.junit.jupiter.api.Test;

class DiggingGuardTest {
    /**
     * Same enchantment value as DIGGING but with no registry key. The builder test shows it is
     * capped like DIGGING, and the CatalogBooks checks show that a book on it keeps this holder
     * when no loaded registry has the digging key.
     */
    private final Holder<Enchantment> direct = new Holder.Direct<>(DIGGING.value());

    @Test
    void policyMatchesByKeyElseByTranslationKeyAndLimitsOnlyDiggingAboveOne() {
        // A registered holder under another id is not matched, even with the digging translation
        // key. A key-less holder whose name is a literal of that same text is not matched either.
        assertFalse(DiggingPolicy.matches(register("other:digging", "enchantment.create_sa.digging", 3)));
        assertFalse(DiggingPolicy.matches(new Holder.Direct<>(new Enchantment(Component.literal("enchantment.create_sa.digging"), null))));
        // limit lowers only digging levels above 1, down to 1; level 0 and other enchantments pass
        // unchanged, so limit(EFFICIENCY, 5) stays 5.
        assertEquals(List.of(1, 0, 5), List.of(limit(DIGGING, 5), limit(DIGGING, 0), limit(EFFICIENCY, 5)));
        // The id form behaves the same: 4 becomes 1, while -1 is below the cap and comes back as
        // is.
        assertEquals(List.of(1, -1, 4), List.of(limit("create_sa:digging", 4), limit("create_sa:digging", -1), limit("minecraft:efficiency", 4)));
    }

    @Test
    void onlyABookOfDiggingAloneAboveZeroBecomesALevelOneBookOnTheLoadedLevelsHolder() {
        // A level-one book on the key-less holder comes back as a book storing the DIGGING holder
        // that was passed in.
        assertSame(DIGGING, single(DiggingBooks.canonical(book(direct, 1), DIGGING)));
        // Every other shape is refused with null: a second enchantment beside digging, digging at
        // level 0, another enchantment alone, or an item that is not a book.
        assertNull(DiggingBooks.canonical(bookOf(Map.of(DIGGING, 1, EFFICIENCY, 1))));
        assertNull(DiggingBooks.canonical(bookOf(Map.of(DIGGING, 0))));
        assertNull(DiggingBooks.canonical(book(EFFICIENCY, 1)));
        assertNull(DiggingBooks.canonical(new ItemStack(new Item())));
        // With no level, and then with a level whose registry lacks the digging key, CatalogBooks
        // keeps the book's own holder and still brings level 2 down to 1.
        Minecraft.getInstance().level = null;
        assertSame(direct, single(CatalogBooks.canonical(book(direct, 2))));
        Minecraft.getInstance().level = level(new MappedRegistry<>());
        assertSame(direct, single(CatalogBooks.canonical(book(direct, 2))));
    }

    @Test
    void reduceKeepsTheRestInOrderAndTheFirstReplacementAtTheFirstBooksPlace() {
        List<String> source = new ArrayList<>(List.of("stone", "book 2", "dirt", "book 3"));
        // Both books map to "book 1". Only the first replacement is kept, at index 1 where the
        // first book stood, and "book 3" is dropped while the other entries keep their order.
        assertEquals(List.of("stone", "book 1", "dirt"), SingleBookCatalog.reduce(source, entry -> entry.startsWith("book") ? "book 1" : null));
        // reduce builds a new list and leaves its input untouched.
        assertEquals(List.of("stone", "book 2", "dirt", "book 3"), source);
    }

    @Test
    void maxLevelAndFullNameShowDiggingAtLevelOne() {
        // Digging reports max level 1 although it was registered with 3, while efficiency keeps 5.
        assertEquals(List.of(1, 5), List.of(DIGGING.value().getMaxLevel(), EFFICIENCY.value().getMaxLevel()));
        // The level passed to getFullname is shown as 1 for digging only.
        assertEquals("enchantment.create_sa.digging 1", Enchantment.getFullname(DIGGING, 3).getString());
        assertEquals("enchantment.minecraft.efficiency 3", Enchantment.getFullname(EFFICIENCY, 3).getString());
    }

    @Test
    void buildersNeverHoldDiggingAboveOne() {
        ItemEnchantments.Mutable builder = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        builder.set(DIGGING, 3);
        builder.upgrade(direct, 2);
        builder.set(EFFICIENCY, 4);
        // set and upgrade are both capped, on the registry holder and on the key-less one, so 3
        // and 2 read back as 1, while efficiency keeps 4.
        assertEquals(List.of(1, 1, 4), List.of(builder.getLevel(DIGGING), builder.getLevel(direct), builder.getLevel(EFFICIENCY)));
    }

    @Test
    void storedLevelsAreCappedCopyingTheMapOnlyWhenOneChanges() {
        Object2IntOpenHashMap<Holder<Enchantment>> given = new Object2IntOpenHashMap<>(Map.of(DIGGING, 3, EFFICIENCY, 4));
        ItemEnchantments stored = new ItemEnchantments(given, true);
        // The caller's map still holds 3, so capping at construction copied the map instead of
        // writing into it. After the cap is mirrored into the caller's map, both entry sets match.
        assertEquals(3, given.getInt(DIGGING));
        given.put(DIGGING, 1);
        assertEquals(given.object2IntEntrySet(), stored.entrySet());
        Object2IntOpenHashMap<Holder<Enchantment>> withoutDigging = new Object2IntOpenHashMap<>(Map.of(EFFICIENCY, 4));
        ItemEnchantments kept = new ItemEnchantments(withoutDigging, true);
        // The map was kept, not copied, so a level put into it later is still capped on reading.
        withoutDigging.put(DIGGING, 3);
        // Size 2 counts the digging entry added later, and that entry reads back as 1.
        assertEquals(List.of(2, 1), List.of(kept.size(), kept.getLevel(DIGGING)));
    }

    @Test
    void jeiListsOneLevelOneDiggingBook() {
        Minecraft.getInstance().level = level(ENCHANTMENTS);
        // The six-entry catalog shrinks to three: the four digging books, the key-less one
        // included, become one level-one book at the first book's place.
        assertOneDiggingBook(ItemStackListFactory.create(CATALOG));
    }

    @Test
    void emiBakesItsIndexFromOneLevelOneDiggingBook() {
        Minecraft.getInstance().level = level(ENCHANTMENTS);
        EmiStackList.stacks = CATALOG.stream().map(EmiStack::of).toList();
        EmiStackList.bake();
        assertOneDiggingBook(EmiStackList.stacks.stream().map(EmiStack::getItemStack).toList());
        // Baking indexes the reduced list, so only three stacks get indices.
        assertEquals(3, EmiStackList.indices.size());
    }

    private void assertOneDiggingBook(List<ItemStack> listed) {
        // listed.get(0) is compared with itself. The check therefore covers the size, and that the
        // efficiency book and the plain item are the very CATALOG stacks, in their order.
        assertEquals(List.of(listed.get(0), CATALOG.get(4), CATALOG.get(5)), listed);
        assertSame(DIGGING, single(listed.get(0)));
    }

    /**
     * Returns the first stored enchantment, after asserting that the book stores exactly one and
     * at level 1.
     */
    private static Holder<Enchantment> single(ItemStack book) {
        Holder<Enchantment> enchantment = stored(book).entrySet().iterator().next().getKey();
        assertEquals(List.of(1, 1), List.of(stored(book).size(), stored(book).getLevel(enchantment)));
        return enchantment;
    }

    /**
     * Sets the component through the ItemEnchantments constructor rather than through the builder,
     * so books with level 0 or with two enchantments can be built.
     */
    private static ItemStack bookOf(Map<Holder<Enchantment>, Integer> levels) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(new Object2IntOpenHashMap<>(levels), true));
        return book;
    }
}

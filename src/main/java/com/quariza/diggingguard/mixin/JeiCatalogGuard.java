/*
 * Filters the item list returned by JEI's vanilla ingredient factory, so single-enchantment
 * digging books collapse into one level-1 book.
 */
package com.quariza.diggingguard.mixin;

import com.quariza.diggingguard.SingleBookCatalog;
import com.quariza.diggingguard.client.CatalogBooks;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "mezz.jei.library.plugins.vanilla.ingredients.ItemStackListFactory", remap = false)
public abstract class JeiCatalogGuard {
    @Inject(method = "create", at = @At("RETURN"), cancellable = true, remap = false, require = 1)
    private static void diggingguard$books(CallbackInfoReturnable<List<ItemStack>> cir) {
        List<ItemStack> original = cir.getReturnValue();
        // CatalogBooks.canonical returns null for stacks that stay, and reduce keeps those
        // unchanged and in order.
        List<ItemStack> reduced = SingleBookCatalog.reduce(original, CatalogBooks::canonical);
        // The reduced list replaces the factory's result; e.g. 900 -> 897 is logged when four
        // digging books merge.
        cir.setReturnValue(reduced);
        LoggerFactory.getLogger("QuariZaDiggingGuard").info("SSC_DIGGING_JEI_R2: catalog {} -> {}", original.size(), reduced.size());
    }
}

/*
 * Rewrites EMI's static stack list at the start of bake, so single-enchantment digging books
 * collapse into one level-1 book entry.
 */
package com.quariza.diggingguard.mixin;

import com.quariza.diggingguard.SingleBookCatalog;
import com.quariza.diggingguard.client.CatalogBooks;

import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "dev.emi.emi.registry.EmiStackList", remap = false)
public abstract class EmiCatalogGuard {
    /**
     * Static field of the target; assigning it replaces the list that the rest of bake reads.
     */
    @Shadow(remap = false)
    public static List<EmiStack> stacks;

    @Inject(method = "bake", at = @At("HEAD"), remap = false, require = 1)
    private static void diggingguard$books(CallbackInfo ci) {
        List<EmiStack> original = stacks;
        // Each EmiStack is unwrapped to an ItemStack for the check, and the replacement is wrapped
        // back with EmiStack.of; a null result keeps the entry.
        stacks = SingleBookCatalog.reduce(original, stack -> {
            ItemStack book = CatalogBooks.canonical(stack.getItemStack());
            return book == null ? null : EmiStack.of(book);
        });
        // Logs the sizes before and after, e.g. 1200 -> 1195 when six digging books merge into
        // one.
        LoggerFactory.getLogger("QuariZaDiggingGuard").info("SSC_DIGGING_EMI_R2: catalog {} -> {}", original.size(), stacks.size());
    }
}

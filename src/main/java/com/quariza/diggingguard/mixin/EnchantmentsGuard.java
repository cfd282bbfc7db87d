/*
 * Caps the matching enchantment's level inside each ItemEnchantments value, both when the value is
 * built and when a level is read. The constructor hook swaps in a corrected copy of the map only
 * if some entry is above the cap. The getLevel hook caps reads as a second check.
 */
package com.quariza.diggingguard.mixin;

import com.quariza.diggingguard.DiggingPolicy;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemEnchantments.class)
public abstract class EnchantmentsGuard {
    @Shadow @Final @Mutable private Object2IntOpenHashMap<Holder<Enchantment>> enchantments;

    @Inject(method = "<init>", at = @At("RETURN"), require = 1)
    private void diggingguard$normalize(Object2IntOpenHashMap<Holder<Enchantment>> source, boolean immutable, CallbackInfo ci) {
        // Stays null while no entry needs a change, so an unchanged map is kept without a copy.
        Object2IntOpenHashMap<Holder<Enchantment>> normalized = null;
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : source.object2IntEntrySet()) {
            int limited = DiggingPolicy.limit(entry.getKey(), entry.getIntValue());
            if (limited != entry.getIntValue()) {
                // The source is copied once, on the first change, and only the copy is edited;
                // e.g. {digging=3, unbreaking=2} becomes {digging=1, unbreaking=2}.
                if (normalized == null) normalized = new Object2IntOpenHashMap<>(source);
                normalized.put(entry.getKey(), limited);
            }
        }
        if (normalized != null) this.enchantments = normalized;
    }

    @Inject(method = "getLevel", at = @At("RETURN"), cancellable = true, require = 1)
    private void diggingguard$read(Holder<Enchantment> enchantment, CallbackInfoReturnable<Integer> cir) {
        // Read as a primitive int; the result is replaced only when the cap lowers it.
        int level = cir.getReturnValueI();
        int limited = DiggingPolicy.limit(enchantment, level);
        if (limited != level) cir.setReturnValue(limited);
    }
}

/*
 * Applies the same digging cap to the mutable enchantment builder, both on writes and on reads.
 */
package com.quariza.diggingguard.mixin;

import com.quariza.diggingguard.DiggingPolicy;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemEnchantments.Mutable.class)
public abstract class MutableEnchantmentsGuard {
    /**
     * Rewrites the level argument of both set and upgrade on entry, so set(digging, 4) passes 1
     * on; requested is unused.
     */
    @ModifyVariable(method = {"set", "upgrade"}, at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 1)
    private int diggingguard$limit(int level, Holder<Enchantment> enchantment, int requested) {
        return DiggingPolicy.limit(enchantment, level);
    }

    @Inject(method = "getLevel", at = @At("RETURN"), cancellable = true, require = 1)
    private void diggingguard$read(Holder<Enchantment> enchantment, CallbackInfoReturnable<Integer> cir) {
        // Caps reads as well, so a level above 1 that the builder already holds is reported as 1.
        int level = cir.getReturnValueI();
        int limited = DiggingPolicy.limit(enchantment, level);
        if (limited != level) cir.setReturnValue(limited);
    }
}

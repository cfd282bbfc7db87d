/*
 * Patches Enchantment so the matching enchantment reports a maximum level of 1 and is named as if
 * its level were at most 1.
 */
package com.quariza.diggingguard.mixin;

import com.quariza.diggingguard.DiggingPolicy;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Enchantment.class)
public abstract class EnchantmentGuard {
    @Inject(method = "getMaxLevel", at = @At("RETURN"), cancellable = true, require = 1)
    private void diggingguard$maximum(CallbackInfoReturnable<Integer> cir) {
        // Runs at return and overrides whatever maximum was computed.
        if (DiggingPolicy.matches((Enchantment) (Object) this)) cir.setReturnValue(1);
    }

    /**
     * Rewrites the level argument on entry, so a stored level 3 is named as level 1; requested is
     * unused.
     */
    @ModifyVariable(method = "getFullname", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 1)
    private static int diggingguard$name(int level, Holder<Enchantment> enchantment, int requested) {
        return DiggingPolicy.limit(enchantment, level);
    }
}

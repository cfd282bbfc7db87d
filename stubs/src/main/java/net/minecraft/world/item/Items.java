// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public class Items {
    public static final Item ENCHANTED_BOOK = new EnchantedBookItem();
}

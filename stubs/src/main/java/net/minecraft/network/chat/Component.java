// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents getContents();

    default String getString() { return getContents().text(); }

    static Component literal(String text) { return () -> () -> text; }

    static Component translatable(String key) { return () -> new TranslatableContents(key); }
}

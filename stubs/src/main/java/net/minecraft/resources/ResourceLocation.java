// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

public final class ResourceLocation {
    private final String id;

    private ResourceLocation(String id) { this.id = id; }

    /**
     * No validation; Minecraft rejects invalid characters.
     */
    public static ResourceLocation parse(String id) { return new ResourceLocation(id.contains(":") ? id : "minecraft:" + id); }

    public String toString() { return id; }
}

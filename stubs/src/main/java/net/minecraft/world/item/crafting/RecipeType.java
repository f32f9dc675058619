// Stand-in for Minecraft's RecipeType (the real one cannot be had here): the recipe kinds a burn time is asked for.
package net.minecraft.world.item.crafting;

public final class RecipeType<T> {
    public static final RecipeType<Object> SMELTING = new RecipeType<>("smelting");

    private final String name;

    private RecipeType(String name) {
        this.name = name;
    }

    @Override public String toString() { return name; }
}

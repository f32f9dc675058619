// Stand-in for Minecraft's FoodProperties (the real one cannot be had here): whether an item can always be eaten, and how long eating takes.
package net.minecraft.world.food;

public record FoodProperties(boolean canAlwaysEat, int eatDurationTicks) {
    public static class Builder {
        private boolean alwaysEdible;

        public Builder alwaysEdible() { this.alwaysEdible = true; return this; }
        public FoodProperties build() { return new FoodProperties(alwaysEdible, 32); }
    }
}

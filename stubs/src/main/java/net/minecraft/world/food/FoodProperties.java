// Stand-in for Minecraft's FoodProperties (the real one cannot be had here): what eating an item gives.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, int eatDurationTicks) {
    public static class Builder {
        private int nutrition;
        private float saturation;
        private boolean alwaysEdible;

        public Builder nutrition(int nutrition) { this.nutrition = nutrition; return this; }
        public Builder saturationModifier(float saturation) { this.saturation = saturation; return this; }
        public Builder alwaysEdible() { this.alwaysEdible = true; return this; }
        public FoodProperties build() { return new FoodProperties(nutrition, saturation, alwaysEdible, 32); }
    }
}

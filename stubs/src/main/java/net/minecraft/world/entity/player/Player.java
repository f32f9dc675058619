// Stand-in for Minecraft's Player (the real one cannot be had here): inventory, profile, open menu, and the tick that fires NeoForge's player tick events.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Ticking only posts NeoForge's Pre and Post tick events around counting ticks and effects, where
 * the game's player tick does far more.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final GameProfile gameProfile;
    /** The open menu; null while none is open. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, GameProfile profile) {
        super(level);
        this.gameProfile = profile;
        this.uuid = profile.getId();
    }

    public Inventory getInventory() { return inventory; }
    public GameProfile getGameProfile() { return gameProfile; }
    public Component getName() { return Component.literal(gameProfile.getName()); }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getEquipment(slot); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setEquipment(slot, stack); }
    public ItemStack getMainHandItem() { return inventory.getSelected(); }
    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void sendSystemMessage(Component message) {}

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, buf -> {});
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return OptionalInt.empty();
    }

    /**
     * The game never leaves containerMenu null: closing returns it to the player's inventory menu.
     */
    public void closeContainer() { containerMenu = null; }

    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        tickCount++;
        tickEffects();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}

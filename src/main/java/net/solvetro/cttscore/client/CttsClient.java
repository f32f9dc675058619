/*
 * Client-only wiring. The mod constructor calls init on the physical client only. init subscribes
 * three mod-bus handlers, for menu screens, HUD layers and particle providers, and one game-bus
 * tick handler that spawns acid rain particles.
 */
package net.solvetro.cttscore.client;

import net.solvetro.cttscore.registry.CttsMenus;
import net.solvetro.cttscore.registry.CttsParticles;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client-only event wiring, isolated from the common {@code CttsCore}
 * constructor. {@code CttsCore} only calls {@link #init} from behind a
 * {@code FMLEnvironment.dist.isClient()} guard.
 */
public final class CttsClient {
    private CttsClient() {}

    public static void init(IEventBus modBus) {
        modBus.addListener(CttsClient::registerScreens);
        modBus.addListener(CttsClient::registerGuiLayers);
        modBus.addListener(CttsClient::registerParticleProviders);

        NeoForge.EVENT_BUS.addListener(AcidRainParticles::onClientTick);
    }

    /**
     * Binds each menu type to the factory that builds its screen when the server opens that menu;
     * a menu type with no binding gets no screen on the client.
     */
    private static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(
                CttsMenus.DECONTAMINATION.get(),
                (menu, inv, title) -> new DecontaminationScreen(menu, inv, title));
        event.register(
                CttsMenus.ENCHANTMENT_LIBRARY.get(),
                (menu, inv, title) -> new EnchantmentLibraryScreen(menu, inv, title));
    }

    private static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // The sprite set comes from the particle's definition file, and AcidDropParticle.Provider
        // receives it through its constructor.
        event.registerSpriteSet(CttsParticles.ACID_DROP.get(), AcidDropParticle.Provider::new);
    }

    private static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // Both layers draw above every vanilla HUD layer. A layer registered later draws over an
        // earlier one, so the storm HUD sits on top of the hazard overlay.
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("cttscore", "hazard_overlay"), new HazardOverlay());
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("cttscore", "storm_hud"), new StormHudOverlay());
    }
}

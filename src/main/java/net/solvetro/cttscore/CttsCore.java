/*
 * Mod entry point. The constructor attaches each deferred registry to the mod bus and registers
 * the client and server configs. It then subscribes handlers on the mod bus for capabilities,
 * network payloads and client setup, and on the game bus for ticks, logins, right-clicks and
 * commands. Storm state is kept by the StormManager of the overworld. The server tick handler
 * advances it once every 20 ticks, and the login handler passes each joining player to that same
 * manager.
 */
package net.solvetro.cttscore;

import net.solvetro.cttscore.config.CttsClientConfig;
import net.solvetro.cttscore.config.CttsServerConfig;
import net.solvetro.cttscore.network.ApplyEnchantPacket;
import net.solvetro.cttscore.network.LibrarySyncPacket;
import net.solvetro.cttscore.network.ScanZonePacket;
import net.solvetro.cttscore.radiation.AntiradEffect;
import net.solvetro.cttscore.radiation.HazardHandler;
import net.solvetro.cttscore.registry.CttsAliases;
import net.solvetro.cttscore.registry.CttsAttachments;
import net.solvetro.cttscore.registry.CttsBlockEntities;
import net.solvetro.cttscore.registry.CttsBlocks;
import net.solvetro.cttscore.registry.CttsDataComponents;
import net.solvetro.cttscore.registry.CttsEffects;
import net.solvetro.cttscore.registry.CttsItems;
import net.solvetro.cttscore.registry.CttsMenus;
import net.solvetro.cttscore.registry.CttsParticles;
import net.solvetro.cttscore.registry.CttsPlotAttachments;
import net.solvetro.cttscore.registry.CttsTab;
import net.solvetro.cttscore.storm.StormManager;
import net.solvetro.cttscore.storm.StormStatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod(CttsCore.MODID)
public class CttsCore {
    public static final String MODID = "cttscore";
    /**
     * Server ticks counted since the last storm update; it counts up to 20 and is then reset to 0.
     */
    private int stormTickAccum = 0;

    public CttsCore(IEventBus modBus, ModContainer container) {
        // Deferred registers must be attached to the mod bus here in the constructor, before the
        // bus fires its registry events; entries from a register attached later would never be
        // created.
        CttsBlocks.REGISTER.register(modBus);
        CttsItems.REGISTER.register(modBus);
        CttsTab.REGISTER.register(modBus);
        CttsBlockEntities.REGISTER.register(modBus);
        CttsMenus.REGISTER.register(modBus);
        CttsAttachments.REGISTER.register(modBus);
        CttsPlotAttachments.REGISTER.register(modBus);
        CttsDataComponents.REGISTER.register(modBus);
        CttsEffects.REGISTER.register(modBus);
        CttsParticles.REGISTER.register(modBus);
        CttsAliases.register();

        // The CLIENT config lives on each client, while the SERVER config is loaded per world on
        // the server and synced to connecting clients.
        container.registerConfig(ModConfig.Type.CLIENT, CttsClientConfig.SPEC);
        container.registerConfig(ModConfig.Type.SERVER, CttsServerConfig.SPEC);

        // These mod-bus events fire later during loading, and the method references bind to this
        // mod instance.
        modBus.addListener(this::registerCapabilities);
        modBus.addListener(this::registerPayloads);

        // Client-only registrations (screens, layers) live in CttsClient so
        // their client imports never classload on a dedicated server.
        if (FMLEnvironment.dist.isClient()) {
            net.solvetro.cttscore.client.CttsClient.init(modBus);
        }

        // Game-bus listeners: each method reference's parameter type selects the event it
        // receives, such as ServerTickEvent.Post for onServerTick.
        NeoForge.EVENT_BUS.addListener(this::onServerTick);
        NeoForge.EVENT_BUS.addListener(HazardHandler::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(AntiradEffect::onUseFinish);
        NeoForge.EVENT_BUS.addListener(this::onPlayerLogin);
        NeoForge.EVENT_BUS.addListener(net.solvetro.cttscore.command.CttsCommands::register);

        NeoForge.EVENT_BUS.addListener(net.solvetro.cttscore.plot.PlotDeedHandler::onRightClick);
        NeoForge.EVENT_BUS.addListener(net.solvetro.cttscore.plot.PlotCompassHandler::onRightClick);
        NeoForge.EVENT_BUS.addListener(net.solvetro.cttscore.plot.PlotEraserHandler::onRightClick);
        NeoForge.EVENT_BUS.addListener(net.solvetro.cttscore.hub.HubStoneHandler::onRightClick);
        NeoForge.EVENT_BUS.addListener(net.solvetro.cttscore.hub.HubManager::onLogin);
        NeoForge.EVENT_BUS.addListener(net.solvetro.cttscore.hub.HubManager::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(net.solvetro.cttscore.hub.FirstJoinHandler::onLogin);
        NeoForge.EVENT_BUS.addListener(net.solvetro.cttscore.reclamation.BunkerLocatorHandler::onRightClick);
    }

    /**
     * The lambdas ignore the side argument, so every face of a decontamination core exposes the
     * same energy storage and the same fuel item handler.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                CttsBlockEntities.DECONTAMINATION_CORE.get(),
                (be, side) -> be.getEnergyStorage());

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                CttsBlockEntities.DECONTAMINATION_CORE.get(),
                (be, side) -> be.getFuelExternal());
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The version string "1" is part of the network handshake, so a client and server that
        // register different versions for this namespace cannot connect.
        PayloadRegistrar r = event.registrar("1");
        // playToServer payloads are sent by the client and handled on the server; ScanZonePacket
        // is sent by the scan button in DecontaminationScreen.
        r.playToServer(
                ScanZonePacket.TYPE,
                ScanZonePacket.STREAM_CODEC,
                (payload, ctx) -> ScanZonePacket.handle(payload, ctx));
        // playToClient payloads go from the server to the client, carrying storm state and library
        // data.
        r.playToClient(
                StormStatePacket.TYPE,
                StormStatePacket.STREAM_CODEC,
                (payload, ctx) -> StormStatePacket.handle(payload, ctx));
        r.playToClient(
                LibrarySyncPacket.TYPE,
                LibrarySyncPacket.STREAM_CODEC,
                (payload, ctx) -> LibrarySyncPacket.handle(payload, ctx));
        r.playToServer(
                ApplyEnchantPacket.TYPE,
                ApplyEnchantPacket.STREAM_CODEC,
                (payload, ctx) -> ApplyEnchantPacket.handle(payload, ctx));
    }

    /**
     * Post fires after every server tick, so the storm advances once per 20 ticks. For example,
     * the counter returns early at values 1 through 19, then reaches 20 on the twentieth tick,
     * resets to 0 and runs StormManager.tick.
     */
    private void onServerTick(ServerTickEvent.Post event) {
        if (++stormTickAccum < 20) return;
        stormTickAccum = 0;
        MinecraftServer server = event.getServer();
        StormManager.get(server.overworld()).tick(server);
    }

    private void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The instanceof check both filters to server-side players and gives typed access to
        // serverLevel(). The storm lookup always goes through the overworld, whichever dimension
        // the player logs in to.
        if (event.getEntity() instanceof ServerPlayer sp) {
            StormManager.get(sp.serverLevel().getServer().overworld()).sendTo(sp);
        }
    }
}

// Stand-in for the game with NeoForge (the real one cannot be had here): boots a mod as NeoForge does, runs a server with its one client, and plays the lines of a console script.
package consolehost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.mojang.authlib.GameProfile;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI.TeamRank;
import top.theillusivec4.curios.api.CuriosApi;

public final class ConsoleHost {
    private static ModContainer container;

    private final Path runDir;
    private final Path worldDir;
    private final MinecraftServer server;
    private ServerPlayer current;
    private int mouseX, mouseY;

    /** Boots the mod once per process, as NeoForge does: constructs it with the mod bus, then posts the registration events. */
    public static synchronized void boot(String modClassName) throws ReflectiveOperationException {
        if (container != null) return;
        Bootstrap.bootStrap();
        Class<?> modClass = Class.forName(modClassName);
        String modId = modClass.getAnnotation(Mod.class).value();
        Language.getInstance().load(modId);
        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer(modId);
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        // Only these registration events reach the mod bus; NeoForge also posts setup events such
        // as FMLCommonSetupEvent and FMLClientSetupEvent, which a mod never receives here.
        for (Registry<?> registry : BuiltInRegistries.all()) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (FMLEnvironment.dist.isClient()) {
            Minecraft mc = Minecraft.getInstance();
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new RegisterGuiLayersEvent(mc.guiLayers()));
            modBus.post(new RegisterParticleProvidersEvent(mc.particleEngine));
        }
    }

    /** Opens (or creates) the world in runDir/world, with the configs of runDir/config and the world's serverconfig. */
    public ConsoleHost(Path runDir) {
        this.runDir = runDir;
        this.worldDir = runDir.resolve("world");
        for (ModConfig config : container.getConfigs()) {
            Path dir = config.type() == ModConfig.Type.SERVER ? worldDir.resolve("serverconfig") : runDir.resolve("config");
            // No ModConfigEvent.Loading is posted after a config loads, unlike NeoForge, so a
            // mod's listeners for it never run here.
            config.spec().load(dir.resolve(config.fileName()));
        }
        this.server = new MinecraftServer(worldDir);
        try {
            for (ServerLevel level : server.getAllLevels()) loadBlocks(level);
            FTBTeamsAPI.startManager(worldDir);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        FTBChunksAPI.startManager();
        // Only RegisterCommandsEvent is posted on the game bus at start; the game also posts
        // ServerStartingEvent and ServerStartedEvent, which are not posted here.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        Minecraft.getInstance().playAs(null);
    }

    public MinecraftServer server() { return server; }
    public ServerPlayer player() { return current; }

    public static void main(String[] args) throws Exception {
        boot(args.length > 0 ? args[0] : "net.solvetro.cttscore.CttsCore");
        ConsoleHost host = new ConsoleHost(Paths.get(args.length > 1 ? args[1] : "run"));
        Console.println("[host] world " + host.worldDir.toAbsolutePath().normalize() + " ready; type actions (README lists them)");
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (echo) System.out.println("> " + line);
            if (line.equals("stop")) break;
            host.run(line);
        }
        host.stop();
    }

    /** Runs one action line; returns what it printed. A bad line prints an error and the host goes on. */
    public String run(String line) {
        Console.drain();
        try {
            act(line.strip().split("\\s+"), line.strip());
        } catch (Exception e) {
            Console.println("[host] error: " + (e.getMessage() != null ? e.getMessage() : e.toString()));
        }
        return Console.drain();
    }

    private void act(String[] a, String line) throws IOException {
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(needPlayer().createCommandSourceStack(), line.substring(1));
            return;
        }
        switch (a[0]) {
            case "login" -> login(arg(a, 1), a.length > 2 && a[2].equals("op"));
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "equip" -> {
                needPlayer().setItemSlot(EquipmentSlot.valueOf(slotName(arg(a, 1))), stack(arg(a, 2), a.length > 3 ? Integer.parseInt(a[3]) : 1));
                Console.println("[host] " + arg(a, 1) + ": " + needPlayer().getItemBySlot(EquipmentSlot.valueOf(slotName(a[1]))));
            }
            case "curio" -> {
                CuriosApi.getCuriosInventory(needPlayer()).flatMap(i -> i.getStacksHandler(arg(a, 1)))
                        .orElseThrow(() -> new IllegalArgumentException("no curios slot " + a[1])).getStacks().setStackInSlot(0, stack(arg(a, 2), 1));
                Console.println("[host] curio " + a[1] + ": " + stack(a[2], 1));
            }
            case "use" -> use();
            case "tp" -> {
                ServerLevel level = level(arg(a, 1));
                needPlayer().teleportTo(level, d(a, 2), d(a, 3), d(a, 4), current.getYRot(), current.getXRot());
                Console.println("[host] " + name() + " at " + where(current));
            }
            case "setblock" -> {
                BlockPos pos = pos(a, 1);
                needPlayer().level().setBlock(pos, state(arg(a, 4)), Block.UPDATE_ALL);
                Console.println("[host] " + pos + " is " + current.level().getBlockState(pos));
            }
            case "place" -> place(pos(a, 1));
            case "break" -> breakBlock(pos(a, 1));
            case "open" -> {
                BlockPos pos = pos(a, 1);
                needPlayer().level().getBlockState(pos).useWithoutItem(current.level(), current, new BlockHitResult(pos));
                Screen s = Minecraft.getInstance().screen;
                Console.println("[host] screen: " + (s == null ? "none" : s.getClass().getSimpleName() + " \"" + s.getTitle().getString() + "\""));
            }
            case "close" -> {
                needPlayer().closeContainer();
                Console.println("[host] menu closed");
            }
            case "slot" -> slot(Integer.parseInt(arg(a, 1)), arg(a, 2), a.length > 3 ? Integer.parseInt(a[3]) : 1);
            case "click" -> {
                mouseX = Integer.parseInt(arg(a, 1));
                mouseY = Integer.parseInt(arg(a, 2));
                Screen.shiftDown = a.length > 3 && a[3].equals("shift");
                boolean used = needScreen().mouseClicked(mouseX, mouseY, 0);
                Screen.shiftDown = false;
                Console.println("[host] click " + mouseX + " " + mouseY + (used ? " used" : " not used"));
            }
            case "scroll" -> Console.println("[host] scroll " + (needScreen().mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(arg(a, 1))) ? "used" : "not used"));
            case "cap" -> cap(pos(a, 1), arg(a, 4), arg(a, 5));
            case "team" -> {
                TeamRank rank = FTBTeamsAPI.api().getManager().join(needPlayer(), arg(a, 1), TeamRank.valueOf((a.length > 2 ? a[2] : "member").toUpperCase()));
                Console.println("[host] " + name() + " is " + rank + " of team " + a[1]);
            }
            case "structure" -> {
                ((ServerLevel) needPlayer().level()).addStructureStart(ResourceLocation.parse(arg(a, 1)), pos(a, 2));
                Console.println("[host] structure " + a[1] + " starts at " + pos(a, 2) + " in " + current.level().dimension().location());
            }
            case "count" -> {
                Map<String, Integer> counts = new TreeMap<>();
                int total = needPlayer().level().countBlocks(pos(a, 1), pos(a, 4), counts);
                Console.println("[host] count " + total + " " + counts);
            }
            case "screenshot" -> {
                if (a.length > 3) {
                    mouseX = Integer.parseInt(a[2]);
                    mouseY = Integer.parseInt(a[3]);
                }
                Path file = runDir.resolve(arg(a, 1));
                if (file.getParent() != null) Files.createDirectories(file.getParent());
                ImageIO.write(Minecraft.getInstance().render(mouseX, mouseY), "png", file.toFile());
                Console.println("[host] screenshot " + file);
            }
            case "status" -> status();
            case "tabs" -> tabs();
            default -> throw new IllegalArgumentException("unknown action " + a[0]);
        }
    }

    private void login(String name, boolean op) throws IOException {
        ServerPlayer online = server.getPlayerList().getPlayerByName(name);
        if (online != null) {
            current = online;
            Minecraft.getInstance().playAs(online);
            Console.println("[host] playing as " + name);
            return;
        }
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer p = new ServerPlayer(server, server.overworld(), new GameProfile(id, name));
        // A new player starts at 0.5 64 0.5 in the overworld, whereas the game places a new player
        // near the world spawn.
        p.setPos(0.5, 64, 0.5);
        p.setPermissionLevel(op ? 4 : 0);
        // The file is named after the player's name, whereas the game names player data files by
        // UUID.
        Path saved = server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(name + ".dat");
        if (Files.exists(saved)) {
            CompoundTag tag = NbtIo.readCompressed(saved, NbtAccounter.unlimitedHeap());
            // Only persistent data, attachments, dimension and position are read back, so
            // inventory, health and effects start fresh each login, unlike the game's saved player
            // data.
            p.getPersistentData().merge(tag.getCompound("NeoForgeData"));
            p.loadAttachments(tag.getCompound("neoforge:attachments"));
            ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("Dimension"))));
            if (level != null) p.teleportTo(level, tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), 0, 0);
        }
        server.getPlayerList().getPlayers().add(p);
        current = p;
        Minecraft.getInstance().playAs(p);
        Console.println("[host] " + name + " joined" + (op ? " (operator)" : ""));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
    }

    /** Runs N game ticks: the server, then the client. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            Minecraft.getInstance().tick();
        }
        Console.println("[host] ticked " + n + " (game time " + server.overworld().getGameTime() + ")");
    }

    private void use() {
        ServerPlayer p = needPlayer();
        ItemStack held = p.getMainHandItem();
        // Beyond this event, only food does anything here: the game calls the held item's use
        // method when the event is not cancelled, and this host never does.
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND));
        if (event.isCanceled()) {
            Console.println("[host] use: handled by the mod; held now " + p.getMainHandItem());
        } else if (!held.isEmpty() && held.getItem().getFoodProperties() != null) {
            // Eating is instant: the stack shrinks and only LivingEntityUseItemEvent.Finish is
            // posted, with no Start or Tick events and no eat duration spent, unlike the game.
            ItemStack before = held.copy();
            held.shrink(1);
            NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(p, before, before.getItem().getFoodProperties().eatDurationTicks(), held));
            Console.println("[host] use: ate " + before.getItem().getId());
        } else {
            Console.println("[host] use: nothing happens");
        }
    }

    private void place(BlockPos pos) {
        ItemStack held = needPlayer().getMainHandItem();
        if (!(held.getItem() instanceof BlockItem bi)) throw new IllegalArgumentException("not holding a block item");
        Console.println("[host] place " + pos + ": " + bi.place(current.level(), pos, current, held) + ", " + current.level().getBlockState(pos));
    }

    private void breakBlock(BlockPos pos) {
        Level level = needPlayer().level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) throw new IllegalArgumentException("no block at " + pos);
        BlockEntity be = level.getBlockEntity(pos);
        // The drop is always the block's own item with the block entity's components, put straight
        // into the inventory; the game instead posts BlockEvent.BreakEvent, rolls the block's loot
        // table and spawns item entities.
        ItemStack drop = new ItemStack(state.getBlock().asItem());
        if (be != null) drop.applyComponents(be.collectComponents());
        level.setBlock(pos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        Console.println("[host] broke " + state + "; dropped " + drop);
        if (!drop.isEmpty()) current.getInventory().add(drop);
    }

    private void slot(int index, String what, int count) {
        AbstractContainerMenu menu = needPlayer().containerMenu;
        if (menu == null) throw new IllegalStateException("no menu open");
        Slot slot = menu.getSlot(index);
        if (what.equals("take")) {
            if (!slot.hasItem() || !slot.mayPickup(current)) {
                Console.println("[host] slot " + index + ": nothing to take");
                return;
            }
            ItemStack taken = slot.remove(slot.getItem().getCount());
            current.getInventory().add(taken.copy());
            Console.println("[host] slot " + index + ": took " + taken);
            return;
        }
        ItemStack stack = stack(what, count);
        // An occupied slot refuses outright, whereas a click in a game menu would merge or swap
        // the stacks.
        if (!slot.mayPlace(stack) || slot.hasItem()) {
            Console.println("[host] slot " + index + ": refused " + stack);
            return;
        }
        slot.set(stack.split(slot.getMaxStackSize(stack)));
        Console.println("[host] slot " + index + ": now " + slot.getItem());
    }

    private void cap(BlockPos pos, String kind, String what) {
        Level level = needPlayer().level();
        if (kind.equals("energy")) {
            IEnergyStorage energy = level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, Direction.UP);
            if (energy == null) throw new IllegalArgumentException("no energy capability at " + pos);
            int in = energy.receiveEnergy(Integer.parseInt(what), false);
            Console.println("[host] energy: accepted " + in + ", drawn out " + energy.extractEnergy(Integer.MAX_VALUE, false)
                    + ", stored " + energy.getEnergyStored() + "/" + energy.getMaxEnergyStored());
            return;
        }
        IItemHandler items = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
        if (items == null) throw new IllegalArgumentException("no item capability at " + pos);
        ItemStack left = stack(what, 1);
        for (int i = 0; i < items.getSlots() && !left.isEmpty(); i++) left = items.insertItem(i, left, false);
        ItemStack out = items.getSlots() > 0 ? items.extractItem(0, 64, false) : ItemStack.EMPTY;
        Console.println("[host] items: " + (left.isEmpty() ? "inserted" : "refused") + ", drawn out " + out
                + ", slot 0 holds " + (items.getSlots() > 0 ? items.getStackInSlot(0) : ItemStack.EMPTY));
    }

    private void status() {
        ServerPlayer p = needPlayer();
        Console.println("[status] " + name() + " at " + where(p) + " health " + p.getHealth());
        StringBuilder effects = new StringBuilder();
        p.getActiveEffects().forEach(e -> effects.append(effects.length() > 0 ? ", " : "").append(e));
        Console.println("[status] effects: " + (effects.length() == 0 ? "none" : effects));
        StringBuilder att = new StringBuilder();
        p.attachments().forEach((type, value) -> att.append(att.length() > 0 ? ", " : "").append(BuiltInRegistries.ATTACHMENT_TYPES.getKey(type)).append('=').append(value));
        Console.println("[status] attachments: " + (att.length() == 0 ? "none" : att));
        ItemStack held = p.getMainHandItem();
        StringBuilder tooltip = new StringBuilder();
        if (!held.isEmpty()) held.getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL)
                .forEach(c -> tooltip.append(" | ").append(ChatFormatting.stripFormatting(c.getString())));
        Console.println("[status] held: " + describe(held) + tooltip);
        StringBuilder inv = new StringBuilder();
        for (int i = 0; i < p.getInventory().getContainerSize(); i++) {
            ItemStack s = p.getInventory().getItem(i);
            if (!s.isEmpty()) inv.append(inv.length() > 0 ? ", " : "").append(i).append(": ").append(s);
        }
        Console.println("[status] inventory: " + (inv.length() == 0 ? "empty" : inv));
        StringBuilder curios = new StringBuilder();
        CuriosApi.getCuriosInventory(p).flatMap(c -> c.getStacksHandler("radiation"))
                .ifPresent(h -> curios.append(h.getStacks().getStackInSlot(0)));
        Console.println("[status] curio radiation: " + curios);
        ServerLevel level = p.serverLevel();
        Console.println("[status] weather: raining " + level.isRaining() + ", thundering " + level.isThundering()
                + "; game time " + level.getGameTime() + "; sounds " + level.soundsPlayed + ", particles sent " + level.particlesSent);
        Minecraft mc = Minecraft.getInstance();
        Console.println("[status] client particles: " + mc.particleEngine.particles().size() + " alive, " + mc.particleEngine.made() + " made");
    }

    private void tabs() {
        for (Holder.Reference<CreativeModeTab> ref : BuiltInRegistries.CREATIVE_MODE_TAB.holders()) {
            CreativeModeTab tab = ref.value();
            Console.println("[tab] " + ref.key().location() + " \"" + tab.getDisplayName().getString() + "\" icon " + tab.getIconItem().getItem().getId());
            int i = 0;
            for (ItemStack s : tab.getDisplayItems()) Console.println("[tab]   " + (++i) + ". " + describe(s));
        }
    }

    private static String describe(ItemStack s) {
        if (s.isEmpty()) return "empty";
        return s + " \"" + s.getHoverName().getString() + "\" stacks to " + s.getMaxStackSize()
                + (s.isDamageableItem() ? ", durability " + s.getMaxDamage() : "") + ", " + s.getRarity() + (s.hasFoil() ? ", foil" : "");
    }

    /** Saves saved data, each level's blocks and the online players, then leaves the world. */
    public void stop() throws IOException {
        // No PlayerLoggedOutEvent or ServerStoppingEvent is posted before saving, unlike the game,
        // so mod code hooked to them does not run.
        server.saveAll();
        for (ServerLevel level : server.getAllLevels()) saveBlocks(level);
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            CompoundTag tag = new CompoundTag();
            tag.put("NeoForgeData", p.getPersistentData().copy());
            tag.put("neoforge:attachments", p.saveAttachments());
            tag.putString("Dimension", p.level().dimension().location().toString());
            tag.putDouble("X", p.getX());
            tag.putDouble("Y", p.getY());
            tag.putDouble("Z", p.getZ());
            NbtIo.writeCompressed(tag, server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(p.getGameProfile().getName() + ".dat"));
        }
        Minecraft.getInstance().playAs(null);
        Console.println("[host] saved " + worldDir);
    }

    /** A level's blocks (id with properties) and block entities (through their own save), in blocks.dat in the level's folder. */
    private Path blocksFile(ServerLevel level) {
        ResourceLocation id = level.dimension().location();
        return (level.dimension() == Level.OVERWORLD ? worldDir : worldDir.resolve("dimensions/" + id.getNamespace() + "/" + id.getPath())).resolve("blocks.dat");
    }

    private void saveBlocks(ServerLevel level) throws IOException {
        CompoundTag blocks = new CompoundTag(), entities = new CompoundTag(), root = new CompoundTag();
        level.storage().blocks.forEach((pos, state) -> blocks.putString(key(pos), state.toString()));
        for (BlockEntity be : level.blockEntities()) {
            entities.put(key(be.getBlockPos()), be.saveWithoutMetadata(level.registryAccess()));
            be.setRemoved(); // its chunk unloads
        }
        root.put("Blocks", blocks);
        root.put("BlockEntities", entities);
        NbtIo.writeCompressed(root, blocksFile(level));
    }

    /** Sets the saved blocks, then loads each block entity and calls onLoad, as the game does when a chunk loads. */
    private void loadBlocks(ServerLevel level) throws IOException {
        Path file = blocksFile(level);
        if (!Files.exists(file)) return;
        CompoundTag root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
        CompoundTag blocks = root.getCompound("Blocks"), entities = root.getCompound("BlockEntities");
        // Blocks return through setBlock with UPDATE_ALL, so placement and neighbour updates run
        // on load; the game restores a chunk's blocks without them.
        for (String k : blocks.getAllKeys()) level.setBlock(pos(k.split(" "), 0), state(blocks.getString(k)), Block.UPDATE_ALL);
        for (BlockEntity be : level.blockEntities()) {
            be.loadWithComponents(entities.getCompound(key(be.getBlockPos())), level.registryAccess());
            be.onLoad();
        }
    }

    private static String key(BlockPos pos) { return pos.getX() + " " + pos.getY() + " " + pos.getZ(); }

    // ── parsing ────────────────────────────────────────────────────────────

    private ServerPlayer needPlayer() {
        if (current == null) throw new IllegalStateException("no player: login NAME first");
        return current;
    }

    private static Screen needScreen() {
        Screen s = Minecraft.getInstance().screen;
        if (s == null) throw new IllegalStateException("no screen open");
        return s;
    }

    private String name() { return current.getGameProfile().getName(); }

    private static String where(ServerPlayer p) {
        return p.level().dimension().location() + " " + p.getX() + " " + p.getY() + " " + p.getZ();
    }

    private static String arg(String[] a, int i) {
        if (i >= a.length) throw new IllegalArgumentException("missing argument " + i + " for " + a[0]);
        return a[i];
    }

    private static double d(String[] a, int i) { return Double.parseDouble(arg(a, i)); }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(arg(a, i)), Integer.parseInt(arg(a, i + 1)), Integer.parseInt(arg(a, i + 2)));
    }

    private static String slotName(String s) {
        return s.equalsIgnoreCase("mainhand") ? "MAINHAND" : s.equalsIgnoreCase("offhand") ? "OFFHAND" : s.toUpperCase();
    }

    private ServerLevel level(String id) {
        ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(id)));
        if (level == null) throw new IllegalArgumentException("no dimension " + id);
        return level;
    }

    /** ITEM is an id, with stored enchantments as id{sharpness=3,unbreaking=2}. */
    public static ItemStack stack(String spec, int count) {
        int brace = spec.indexOf('{');
        String id = brace < 0 ? spec : spec.substring(0, brace);
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        ItemStack stack = new ItemStack(item, count);
        if (brace >= 0) {
            ItemEnchantments.Mutable ench = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            for (String kv : spec.substring(brace + 1, spec.length() - 1).split(",")) {
                String[] p = kv.split("=");
                Holder<Enchantment> h = RegistryAccess.INSTANCE.lookupOrThrow(Registries.ENCHANTMENT)
                        .get(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(p[0].strip())))
                        .orElseThrow(() -> new IllegalArgumentException("unknown enchantment " + p[0]));
                ench.set(h, Integer.parseInt(p[1].strip()));
            }
            stack.set(DataComponents.STORED_ENCHANTMENTS, ench.toImmutable());
        }
        return stack;
    }

    /** BLOCK is an id with optional properties: id[prop=value]. */
    public static BlockState state(String spec) {
        int bracket = spec.indexOf('[');
        String id = bracket < 0 ? spec : spec.substring(0, bracket);
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
        if (block == null) throw new IllegalArgumentException("unknown block " + id);
        BlockState state = block.defaultBlockState();
        if (bracket >= 0) {
            for (String kv : spec.substring(bracket + 1, spec.length() - 1).split(",")) {
                String[] p = kv.split("=");
                Property<?> prop = state.getProperties().stream().filter(x -> x.getName().equals(p[0])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no property " + p[0] + " on " + id));
                state = with(state, prop, p[1]);
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> prop, String value) {
        return state.setValue(prop, prop.getValue(value).orElseThrow(() -> new IllegalArgumentException("bad value " + value)));
    }
}

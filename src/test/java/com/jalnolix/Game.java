package com.jalnolix;

import com.jalnolix.screen.GroupPanelClient;
import com.jalnolix.screen.TerminalPanelWidget;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** The tests' host: loads the mod once, and plays one player in a new world through the stand-in game. */
final class Game {
    static final Minecraft MC = Minecraft.getInstance();

    static {
        loadMod(null);
    }

    /** (Re)loads the mod with this common config file, or with none. */
    static void loadMod(String toml) {
        try {
            Path dir = Files.createTempDirectory("game");
            if (toml != null) {
                Files.createDirectories(dir.resolve("config"));
                Files.writeString(dir.resolve("config/better_containers-common.toml"), toml);
            }
            ModLoader.load(Dist.CLIENT, dir);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    final Map<String, CompoundTag> saved;
    final ServerLevel level;
    final ServerPlayer player;

    Game() {
        this(new HashMap<>(), null);
    }

    Game(Map<String, CompoundTag> saved, Path dataPack) {
        this.saved = saved;
        level = new ServerLevel(saved, dataPack);
        player = new ServerPlayer(level);
        MC.setScreen(null);
        // drops the panels that earlier tests left under the menu ids this player will use
        for (int id = 0; id <= 100; id++) GroupPanelClient.update(id, "", List.of(), List.of(), "test:none");
    }

    static BlockPos pos(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    /** Places the block and fills its first slots. */
    Container put(BlockPos pos, Block block, ItemStack... items) {
        level.setBlock(pos, block.defaultBlockState());
        Container c = level.getBlockEntity(pos) instanceof Container bc ? bc : null;
        for (int i = 0; i < items.length; i++) c.setItem(i, items[i]);
        return c;
    }

    /** A double chest: origin the left half, its partner the right half east of it. */
    void doubleChest(BlockPos origin, BlockPos half) {
        level.setBlock(origin, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.LEFT));
        level.setBlock(half, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.RIGHT));
    }

    /** Right-clicks the block's top as the player; then the client runs what the server sent. */
    void use(BlockPos pos) {
        player.connection.handleUseItemOn(new ServerboundUseItemOnPacket(InteractionHand.MAIN_HAND,
                new BlockHitResult(pos, Direction.UP)));
        MC.tick();
    }

    int menuId() {
        return player.containerMenu.containerId;
    }

    TerminalPanelWidget panel() {
        return GroupPanelClient.panelOf((AbstractContainerScreen<?>) MC.screen);
    }

    /** What the screen draws of one kind ("text", "item", "count", "tooltip"). */
    List<String> drawn(String kind) {
        return MC.render().stream().filter(l -> l.startsWith(kind + " "))
                .map(l -> l.substring(l.indexOf(": ") + 2)).toList();
    }

    /** Presses a mouse button on the nth drawn thing that shows this text, and releases it if asked. */
    void click(String shown, int button, int nth, boolean release) {
        String line = MC.render().stream().filter(l -> l.endsWith(": " + shown)).skip(nth).findFirst()
                .orElseThrow(() -> new AssertionError(shown + " is not drawn"));
        String[] xy = line.substring(line.indexOf(' ') + 1, line.indexOf(':')).split(",");
        double x = Integer.parseInt(xy[0]) + 2;
        double y = Integer.parseInt(xy[1]) + 2;
        MC.mouseButton(button, true, x, y);
        if (release) MC.mouseButton(button, false, x, y);
    }

    void click(String shown) {
        click(shown, 0, 0, true);
    }

    void type(String text) {
        for (char c : text.toCharArray()) MC.charTyped(c);
    }

    void key(int code) {
        MC.key(code, true);
        MC.key(code, false);
    }

    static int count(Container c, Item item) {
        int n = 0;
        for (int s = 0; s < c.getContainerSize(); s++) {
            if (c.getItem(s).getItem() == item) n += c.getItem(s).getCount();
        }
        return n;
    }

    static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }
}

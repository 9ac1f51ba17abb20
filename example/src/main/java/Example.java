// The start: does the host's part and no more. It loads the mod through the stand-in loader,
// makes a small world, right-clicks a chest as the player, and prints what the screen shows;
// then it clicks the panel's first grid cell and prints the screen and the containers again.

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class Example {
    public static void main(String[] args) throws Exception {
        // Loads the mod for the client side, with the working directory as the game directory,
        // before any world exists.
        ModLoader.load(Dist.CLIENT, Path.of("."));
        // The level starts from an empty saved-data map and no data pack.
        ServerLevel level = new ServerLevel(new HashMap<>(), null);
        BlockPos opened = new BlockPos(0, 64, 0);
        // The opened chest is kept so that its slots can be printed after the click.
        Container own = place(level, opened, Blocks.CHEST, new ItemStack(Items.STONE, 10));
        place(level, new BlockPos(3, 64, 0), Blocks.CHEST,
                new ItemStack(Items.IRON_INGOT, 40), new ItemStack(Items.BREAD, 12));
        place(level, new BlockPos(0, 64, 4), Blocks.CHEST,
                new ItemStack(Items.IRON_INGOT, 30), new ItemStack(Items.DIAMOND_SWORD, 1));
        place(level, new BlockPos(2, 65, 2), Blocks.BARREL, new ItemStack(Items.STONE, 64));
        ServerPlayer player = new ServerPlayer(level);
        // The player starts with 3 bread in inventory slot 0.
        player.getInventory().setItem(0, new ItemStack(Items.BREAD, 3));
        Minecraft mc = Minecraft.getInstance();

        System.out.println("Right-click on the chest at " + opened);
        player.connection.handleUseItemOn(new ServerboundUseItemOnPacket(InteractionHand.MAIN_HAND,
                new BlockHitResult(opened, Direction.UP)));
        // The tick lets the client act on the menu that the server opened during the right-click.
        mc.tick();
        List<String> drawn = show(mc);

        // Rendered lines look like "item 120,40: minecraft:bread". Splitting on space, comma and
        // colon gives ["item", "120", "40", "", "minecraft", "bread"], so at[1] and at[2] are the
        // item's drawn x and y. orElseThrow fails if the panel draws no item.
        String[] at = drawn.stream().filter(l -> l.startsWith("item ")).findFirst().orElseThrow()
                .split("[ ,:]");
        // Moves the click point 8 pixels right of and below the item's drawn corner.
        int x = Integer.parseInt(at[1]) + 8;
        int y = Integer.parseInt(at[2]) + 8;
        System.out.println("\nLeft click on the first grid cell at " + x + "," + y);
        // Sends a press and a release of button 0, the left button, at the same point.
        mc.mouseButton(0, true, x, y);
        mc.mouseButton(0, false, x, y);
        show(mc);
        System.out.println("Opened chest: " + contents(own));
        System.out.println("Player inventory: " + contents(player.getInventory()));
    }

    /**
     * Sets the block's default state, then reads its block entity as a Container. The cast fails
     * for a block that has none. The given stacks fill slots 0, 1, 2 and onward in order.
     */
    private static Container place(ServerLevel level, BlockPos pos, Block block, ItemStack... items) {
        level.setBlock(pos, block.defaultBlockState());
        Container c = (Container) level.getBlockEntity(pos);
        for (int i = 0; i < items.length; i++) c.setItem(i, items[i]);
        return c;
    }

    /**
     * Prints the screen title and every drawn line except the "fill " lines. The returned list
     * still holds all of them.
     */
    private static List<String> show(Minecraft mc) {
        List<String> drawn = mc.render();
        System.out.println("Screen '" + mc.screen.getTitle().getString() + "' draws:");
        drawn.stream().filter(l -> !l.startsWith("fill ")).forEach(l -> System.out.println("  " + l));
        return drawn;
    }

    /**
     * Lists only the non-empty slots, each as its index in brackets followed by the stack.
     */
    private static String contents(Container c) {
        StringBuilder out = new StringBuilder();
        for (int s = 0; s < c.getContainerSize(); s++) {
            if (!c.getItem(s).isEmpty()) out.append('[').append(s).append("] ").append(c.getItem(s)).append("  ");
        }
        return out.toString();
    }
}

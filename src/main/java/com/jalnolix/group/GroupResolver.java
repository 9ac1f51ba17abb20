package com.jalnolix.group;

import com.jalnolix.ModConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.EnderChestBlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resolution of the active container group from a clicked position.
 *
 * <p>Every group is found by the same cascade. Each discovered BlockEntity's label is read
 * from {@code better_containers:groups/<name>} tag membership (primary, via {@link #labelOf}),
 * falling back to the {@link GroupData} map. A rule decides per container whether it joins
 * the group, is passed through without joining, or blocks the cascade step. Only loaded
 * positions are scanned, and the group is capped at
 * {@link ModConfig#MAX_CONTAINERS_PER_GROUP} members found by the scan.
 */
public final class GroupResolver {

    /** Tag path prefix of the group tags: {@code better_containers:groups/<name>}. */
    private static final String GROUPS_PREFIX = "groups/";

    /**
     * Each group resolve that reaches the cap writes one info line through this logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("JalnoLix/GroupResolver");

    /**
     * Holds static helpers only and is never instantiated.
     */
    private GroupResolver() {
    }

    /**
     * The group name a container is placed in, or null if ungrouped. Reads the primary source:
     * live {@code better_containers:groups/<name>} block-tag membership. Falls back to the
     * {@link GroupData} map when no such tag is present.
     */
    public static String labelOf(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // The first better_containers groups/ tag found wins, and a tag label takes precedence
        // over any label stored in the map for the same position.
        for (TagKey<Block> tag : state.getTags().toList()) {
            String ns = tag.location().getNamespace();
            String path = tag.location().getPath();
            // The namespace must match exactly. Tags from other namespaces with a groups/ path are
            // ignored.
            if (ns.equals("better_containers") && path.startsWith(GROUPS_PREFIX)) {
                return path.substring(GROUPS_PREFIX.length());
            }
        }
        // Returns null when the map holds nothing either, which marks the container as ungrouped.
        return GroupData.get(level).getLabel(pos);
    }

    /**
     * Resolves the group of containers that a player clicking on {@code origin} ranges over,
     * based on the container's own label: labeled → every connected container sharing that
     * label; unlabeled → the connected unlabeled containers (see {@link #autoGroup}).
     */
    public static GroupContext resolve(ServerLevel level, BlockPos origin) {
        String label = labelOf(level, origin);
        // The origin's own label chooses the rule. The same position can give a different group
        // once its label changes.
        return label != null ? resolveLabel(level, origin, label) : autoGroup(level, origin);
    }

    /**
     * Resolves a group by name: a flood fill adding only containers with that label and
     * passing through unlabeled ones.
     */
    public static GroupContext resolveLabel(ServerLevel level, BlockPos origin, String label) {
        // Pure label match (no type pin).
        return cascade(level, origin, new CascadeVisitor() {
            @Override
            public boolean joins(BlockEntity be, String l) {
                // When l is null, equals returns false, so unlabeled containers never join a named
                // group.
                return label.equals(l);
            }

            @Override
            public boolean crosses(BlockEntity be, String l) {
                // This is consulted only when joins is false. Unlabeled containers pass through,
                // while containers with another label stop the flood.
                return l == null;
            }
        });
    }

    /** Distinct group names from the {@link GroupData} map. */
    public static List<String> existingGroups(ServerLevel level) {
        return GroupData.get(level).distinctLabels();
    }

    /** Allow-list: ender chest stays vanilla-only; everything else is eligible. */
    private static boolean isAllowed(BlockEntity be) {
        // This is checked for the origin and for every scanned position before any rule is asked.
        return !(be instanceof EnderChestBlockEntity);
    }

    /**
     * Step rule for unlabeled containers: the cascade flows only among unlabeled containers
     * and stops at every labeled one. If the origin is pure storage ({@link #isPureStorage}),
     * only containers of the same class as the origin join.
     */
    private static GroupContext autoGroup(ServerLevel level, BlockPos origin) {
        BlockEntity originBe = level.getBlockEntity(origin);
        // originBe may be null or a non-storage entity, and then any container class may join. The
        // comparison is by exact class, so a subclass of the origin's class is not treated as the
        // same kind.
        Class<?> originKind = isPureStorage(originBe) ? originBe.getClass() : null;
        return cascade(level, origin, new CascadeVisitor() {
            @Override
            public boolean joins(BlockEntity be, String l) {
                // Labeled containers never join, and since crosses stays false they also end the
                // flood at their position.
                return l == null && (originKind == null || be.getClass() == originKind);
            }
            // crosses stays false: nothing is passed through without joining
        });
    }

    /** Pure storage blocks that pin the type in {@link #autoGroup}: chest, barrel, shulker box. */
    private static boolean isPureStorage(BlockEntity be) {
        return be instanceof ChestBlockEntity || be instanceof BarrelBlockEntity
                || be instanceof ShulkerBoxBlockEntity;
    }

    @FunctionalInterface
    private interface CascadeVisitor {
        /** Does an allowed container with this label belong to the group (added as member)? */
        boolean joins(BlockEntity be, String label);

        /** Does the cascade pass through a container with this label without adding it? */
        default boolean crosses(BlockEntity be, String label) {
            return false;
        }
    }

    /**
     * Shared cascade: a 3D radius flood fill on top of joins/crosses rules, capped at
     * {@link ModConfig#MAX_CONTAINERS_PER_GROUP}. The origin is added first if the rule lets
     * it join.
     */
    private static GroupContext cascade(ServerLevel level, BlockPos origin, CascadeVisitor visitor) {
        List<ContainerRef> members = new ArrayList<>();
        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        queue.add(origin);
        // The origin is marked visited up front so the scan never adds it a second time.
        visited.add(origin);
        int max = ModConfig.MAX_CONTAINERS_PER_GROUP.get();
        int radius = ModConfig.AUTO_GROUP_RADIUS.get();

        // The origin is queued even when it is not a member, so the flood still starts from the
        // clicked block.
        BlockEntity originBe = level.getBlockEntity(origin);
        if (originBe instanceof Container oc && isAllowed(originBe)
                && visitor.joins(originBe, labelOf(level, origin))) {
            members.add(new ContainerRef(level, origin, oc));
        }
        // Only scanned members are counted, not the origin. members can therefore hold max + 1
        // entries.
        int added = 0;

        // Flood only along rule-connections: neighbors within the radius get scanned, but the
        // next flood step runs only from positions the rule lets us join or pass through.
        while (!queue.isEmpty() && added < max) {
            BlockPos center = queue.poll();
            // Every queued center scans a cube of side 2 * radius + 1. With a radius of 2 that is
            // 125 positions, minus those already visited.
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    // The cap is checked in the innermost loop, so the scan stops partway through
                    // a cube once it is reached.
                    for (int dz = -radius; dz <= radius && added < max; dz++) {
                        BlockPos p = center.offset(dx, dy, dz);
                        // Every position is marked before any check, so unloaded or non-container
                        // positions are also tried at most once per resolve.
                        if (!visited.add(p)) continue;
                        if (!level.isLoaded(p)) continue; // never force-load chunks
                        BlockEntity be = level.getBlockEntity(p);
                        if (!(be instanceof Container c) || !isAllowed(be)) continue;
                        String l = labelOf(level, p);
                        if (visitor.joins(be, l)) {
                            added++;
                            members.add(new ContainerRef(level, p, c));
                            queue.add(p); // member → flood on
                        } else if (visitor.crosses(be, l)) {
                            queue.add(p); // passable → continue through it
                        }
                        // else: rule blocks the step → never flood through
                    }
                }
            }
        }
        // Reaching the cap means the group may be missing connected containers.
        if (added >= max) {
            LOGGER.info("[BC] group at cap: origin={} members={} (max={})",
                    origin, members.size(), max);
        }
        // Members are listed with the origin first, if it joined, followed by the rest in flood
        // order.
        return new GroupContext(level, members);
    }
}

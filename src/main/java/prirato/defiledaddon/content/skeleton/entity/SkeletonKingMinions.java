/*
 * Keeps a roster of mobs summoned around one King and refills it on demand. Each summon first
 * prunes the roster. It then fills the room left under the cap with up to three Warriors followed
 * by up to two Archers, and from phase 2 it adds one Mage set to heal the King. Every spawn goes
 * through tryPlace, which accepts a random spot in a ring around the King only if the chunks under
 * it are loaded and the spot is free of collisions. A mob joins the roster only after it has been
 * placed.
 */
package prirato.defiledaddon.content.skeleton.entity;

import java.util.ArrayList;
import java.util.List;

import prirato.defiledaddon.content.skeleton.SkeletonRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;

/**
 * Manages the King's summoned adds (Warriors, Archers and, from phase 2, a Mage).
 * As minions die they are pruned; summon tops the roster back up toward the cap.
 */
class SkeletonKingMinions {

    private static final int CAP = 8;

    private final SkeletonKingEntity king;
    private final List<Mob> minions = new ArrayList<>();

    SkeletonKingMinions(SkeletonKingEntity king) {
        this.king = king;
    }

    boolean hasRoom() {
        return aliveCount() < CAP;
    }

    int aliveCount() {
        prune();
        return minions.size();
    }

    /** Spawn a fresh wave toward the cap. */
    void summon() {
        if (king.m_9236_() instanceof ServerLevel server) {
            prune();
            // Example: with 6 alive, room is 2, so two Warriors spawn and the recomputed room
            // leaves none for Archers.
            int room = CAP - minions.size();
            spawnGroup(server, SkeletonRegistry.SKELETON_WARRIOR.get(), Math.min(3, room));
            room = CAP - minions.size();
            spawnGroup(server, SkeletonRegistry.SKELETON_ARCHER.get(), Math.min(2, room));
            // A Mage joins the wave in phase 2
            if (king.getPhase() >= 2 && aliveCount() < CAP + 1) {
                SkeletonMageEntity mage = SkeletonRegistry.SKELETON_MAGE.get().m_20615_(server);
                if (mage != null && tryPlace(server, mage, 8.0, 12.0)) {
                    mage.m_6518_(server, server.m_6436_(mage.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                    mage.setFixedHealTarget(king);
                    mage.m_6710_(king.m_5448_());
                    server.m_7967_(mage);
                    minions.add(mage);
                }
            }
            king.m_5496_(SoundEvents.f_11868_, 1.5F, 0.8F);
        }
    }

    /**
     * A failed creation or placement skips that slot without retrying, so fewer mobs than count
     * may spawn.
     */
    private <T extends Mob> void spawnGroup(ServerLevel server, EntityType<T> type, int count) {
        for (int i = 0; i < count; i++) {
            T mob = type.m_20615_(server);
            if (mob == null) continue;
            if (!tryPlace(server, mob, 2.0, 5.0)) continue;
            mob.m_6518_(server, server.m_6436_(mob.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            mob.m_6710_(king.m_5448_());
            server.m_7967_(mob);
            minions.add(mob);
        }
    }

    /**
     * Place a mob in a ring around the King, requiring the chunks under its footprint to be loaded
     * and the spot to be free of collisions.
     */
    private boolean tryPlace(ServerLevel server, Mob mob, double minR, double maxR) {
        double half = mob.m_20205_() / 2.0;
        // Makes up to 8 random tries, with the radius uniform between minR and maxR. After 8
        // failures it returns false, and callers then leave the mob unspawned.
        for (int t = 0; t < 8; t++) {
            double angle = king.m_217043_().m_188500_() * Math.PI * 2.0;
            double r = minR + king.m_217043_().m_188500_() * (maxR - minR);
            double x = king.m_20185_() + Math.cos(angle) * r;
            double z = king.m_20189_() + Math.sin(angle) * r;
            if (!areaLoaded(server, x, z, half)) continue;
            mob.m_7678_(x, king.m_20186_() + 0.5, z, king.m_217043_().m_188501_() * 360.0F, 0.0F);
            if (server.m_45786_(mob)) return true;
        }
        return false;
    }

    private static boolean areaLoaded(ServerLevel level, double x, double z, double r) {
        // Flooring and then shifting right by 4 gives chunk coordinates and rounds negatives down.
        // For example, x = 15.7 with r = 0.3 spans blocks 15 to 16, so chunks 0 and 1 are both
        // checked.
        int minCx = Mth.m_14107_(x - r) >> 4;
        int maxCx = Mth.m_14107_(x + r) >> 4;
        int minCz = Mth.m_14107_(z - r) >> 4;
        int maxCz = Mth.m_14107_(z + r) >> 4;
        for (int cx = minCx; cx <= maxCx; cx++) {
            for (int cz = minCz; cz <= maxCz; cz++) {
                if (level.m_7726_().m_7131_(cx, cz) == null) return false;
            }
        }
        return true;
    }

    private void prune() {
        // Drops null entries and any mob that fails either check, so hasRoom and the room in
        // summon count only the entries that pass.
        minions.removeIf(m -> m == null || !m.m_6084_() || m.m_213877_());
    }
}

package prirato.defiledaddon.content.skeleton.entity;

import static org.junit.jupiter.api.Assertions.*;
import static prirato.defiledaddon.StandInWorld.*;
import static prirato.defiledaddon.content.skeleton.SkeletonRegistry.*;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class SkeletonKingEntityTest {
    /**
     * getDeclaredField only searches the runtime class itself, so the field must be declared there
     * and not inherited.
     */
    static Object get(Object o, String f) throws Exception {
        var field = o.getClass().getDeclaredField(f);
        field.setAccessible(true);
        return field.get(o);
    }

    @Test // spawn cutscene: rune, 90 invulnerable ticks; undead hits ignored, out-of-world always taken; 60-tick death
    void spawnCutsceneDamageAndDeath() {
        ServerLevel level = load();
        SkeletonKingEntity king = spawn(level, SKELETON_KING, 5, 7);
        // Three sources: a player's attack, a mob attack from a warrior that is never added to the
        // level, and an out-of-world source with no entity.
        var hit = king.m_269291_().m_269075_(new ServerPlayer(level));
        var undead = king.m_269291_().m_269333_(SKELETON_WARRIOR.get().m_20615_(level));
        var void_ = new DamageSource(DamageTypes.OUT_OF_WORLD, null);
        // After one tick a rune has appeared at the King's x 5 and z 7. Out-of-world damage is
        // taken even this early, so health drops from 200 to 199.
        tick(level, 1);
        var rune = level.getEntities().stream().filter(BloodRuneEntity.class::isInstance).findFirst().orElseThrow();
        assertEquals(5, rune.m_20185_());
        assertEquals(7, rune.m_20189_());
        assertTrue(king.m_6469_(void_, 1));
        // At tick 89 a player's hit is still refused and health stays 199. From tick 90 the
        // player's hit lands (198) while the warrior's hit is refused.
        tick(level, 88);
        assertFalse(king.m_6469_(hit, 1));
        assertEquals(199, king.m_21223_());
        tick(level, 1);
        assertFalse(king.m_6469_(undead, 1));
        assertTrue(king.m_6469_(hit, 1));
        assertEquals(198, king.m_21223_());
        // 1000 damage kills the King. It stays in the level for 59 more ticks and is removed on
        // the 60th.
        king.m_6469_(void_, 1000);
        tick(level, 59);
        assertTrue(level.getEntities().contains(king));
        tick(level, 1);
        assertFalse(level.getEntities().contains(king));
    }

    @Test // the boss bar lists the players that see the King and follows its health
    void bossBar() throws Exception {
        ServerLevel level = load();
        // Player a joins before the King spawns and b after it, so both join orders must reach the
        // bar.
        ServerPlayer a = player(level, 20, 0);
        SkeletonKingEntity king = spawn(level, SKELETON_KING, 0, 0);
        ServerPlayer b = player(level, 0, 20);
        ServerBossEvent bar = (ServerBossEvent) get(king, "bossEvent");
        assertEquals(Set.of(a, b), bar.getPlayers());
        // Once a is removed it drops off the bar. 150 of 200 health gives a progress of 0.75.
        a.m_146870_();
        king.m_21153_(150);
        tick(level, 1);
        assertEquals(Set.of(b), bar.getPlayers());
        assertEquals(0.75F, bar.getProgress());
    }

    @Test // phase 2 at half health: 60-tick transition, speed x1.1 once, damage x0.8, magic ignored, lifesteal; kept on save/load
    void phaseTwo() {
        ServerLevel level = load();
        SkeletonKingEntity king = spawn(level, SKELETON_KING, 0, 0);
        var hit = king.m_269291_().m_269075_(new ServerPlayer(level));
        var speed = king.m_21051_(Attributes.f_22279_);
        double base = speed.m_22135_();
        // The first 90 ticks pass the invulnerable cutscene; 100 health is half of 200, which
        // starts the transition.
        tick(level, 90);
        king.m_21153_(100);
        tick(level, 59);
        assertEquals(1, king.getPhase());
        // During the transition the King is still in phase 1 and refuses a player's hit.
        assertFalse(king.m_6469_(hit, 10));
        tick(level, 1);
        assertEquals(2, king.getPhase());
        assertEquals(base * 1.1, speed.m_22135_(), 1e-9);
        // The hit refused here is the one the test comment calls magic.
        assertFalse(king.m_6469_(king.m_269291_().m_269425_(), 10));
        ServerPlayer p = player(level, 3, 0);
        // A 10-point hit costs only 8 (100 to 92), which is the 0.8 factor. Within 60 ticks the
        // player 3 blocks away loses 8 (20 to 12), and the King regains 0.3 times 8, reaching
        // 94.4.
        assertTrue(king.m_6469_(king.m_269291_().m_269075_(p), 10));
        assertEquals(92, king.m_21223_());
        tick(level, 60);
        assertEquals(12, p.m_21223_());
        assertEquals(92 + 0.3F * 8, king.m_21223_(), 1e-4);

        CompoundTag tag = new CompoundTag();
        king.m_7380_(tag);
        ServerLevel other = load();
        SkeletonKingEntity loaded = SKELETON_KING.get().m_20615_(other);
        // Loading the same tag twice checks that the 1.1 speed factor is applied once and not
        // stacked.
        loaded.m_7378_(tag);
        loaded.m_7378_(tag);
        other.m_7967_(loaded);
        tick(other, 1);
        assertEquals(2, loaded.getPhase());
        assertEquals(base * 1.1, loaded.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
        // A loaded King does not replay its spawn cutscene: no rune appears, and a hit lands after
        // one tick.
        assertEquals(0, count(other, BloodRuneEntity.class));
        assertTrue(loaded.m_6469_(hit, 10));
    }

    @Test // summons top up toward 8, only in loaded chunks, and a phase-2 mage heals the King
    void summons() throws Exception {
        ServerLevel level = load();
        SkeletonKingEntity king = spawn(level, SKELETON_KING, 8, 8);
        var minions = new SkeletonKingMinions(king);
        king.setPhase(2);
        // Unloading the nine chunks around the King at (8, 8) leaves summon nothing to place, so
        // the King is the only entity.
        for (int x = -1; x < 2; x++) for (int z = -1; z < 2; z++) level.setChunkLoaded(x, z, false);
        minions.summon();
        assertEquals(1, level.getEntities().size());
        for (int x = -1; x < 2; x++) for (int z = -1; z < 2; z++) level.setChunkLoaded(x, z, true);
        king.setPhase(1);
        // Expected totals after each phase-1 summon are 5, then 8, then 8. Both later summons add
        // only warriors, and the third adds nothing.
        int[] warriors = {3, 6, 6}, archers = {2, 2, 2};
        for (int i = 0; i < 3; i++) {
            minions.summon();
            assertEquals(warriors[i], count(level, SkeletonWarriorEntity.class));
            assertEquals(archers[i], count(level, SkeletonArcherEntity.class));
        }
        assertEquals(0, count(level, SkeletonMageEntity.class));
        // In phase 2 a summon adds a mage whose fixed heal target is the King.
        king.setPhase(2);
        minions.summon();
        var mage = level.getEntities().stream().filter(SkeletonMageEntity.class::isInstance).findFirst().orElseThrow();
        assertSame(king, get(mage, "fixedHealTarget"));
    }
}

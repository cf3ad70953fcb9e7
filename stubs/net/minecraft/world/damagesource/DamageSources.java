// Stand-in for Minecraft's DamageSources: makes the sources the mod deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.WitherSkull;

public class DamageSources {

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player);
    }

    public DamageSource m_269425_() {
        return new DamageSource(DamageTypes.f_268515_, null);
    }

    /**
     * The skull is ignored here; Minecraft records it as the direct entity.
     */
    public DamageSource m_269104_(WitherSkull skull, Entity owner) {
        return new DamageSource(DamageTypes.WITHER_SKULL, owner);
    }
}

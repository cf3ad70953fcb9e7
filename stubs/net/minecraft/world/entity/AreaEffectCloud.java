// Stand-in for Minecraft's AreaEffectCloud: keeps its settings and ends after its wait time and duration.
package net.minecraft.world.entity;

import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private LivingEntity owner;
    private float radius = 3.0F, radiusOnUse, radiusPerTick;
    private int duration = 600, waitTime = 20, color;
    private Potion potion;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.AREA_EFFECT_CLOUD, level);
        m_7678_(x, y, z, 0.0F, 0.0F);
    }

    /**
     * Only ends the cloud and grows its radius; unlike Minecraft, it applies no effects to nearby
     * entities and never removes a cloud whose radius shrinks below 0.5.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ >= waitTime + duration) m_146870_();
        else if (f_19797_ > waitTime) radius += radiusPerTick;
    }

    public void m_19718_(LivingEntity owner) {
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public void m_19712_(float radius) {
        this.radius = radius;
    }

    public float m_19743_() {
        return radius;
    }

    public void m_19734_(int duration) {
        this.duration = duration;
    }

    public int m_19748_() {
        return duration;
    }

    public void m_19740_(int waitTime) {
        this.waitTime = waitTime;
    }

    public void m_19732_(float radiusOnUse) {
        this.radiusOnUse = radiusOnUse;
    }

    public void m_19738_(float radiusPerTick) {
        this.radiusPerTick = radiusPerTick;
    }

    public void m_19722_(Potion potion) {
        this.potion = potion;
    }

    public void m_19714_(int color) {
        this.color = color;
    }
}

// Stand-in for Minecraft's Tier: the attack damage bonus is all a sword reads here.
package net.minecraft.world.item;

public interface Tier {
    float m_6631_();
}

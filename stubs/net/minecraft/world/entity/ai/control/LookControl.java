// Stand-in for Minecraft's LookControl: keeps what it was told to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    private Entity lookAt;

    /**
     * Only stores the entity; Minecraft's also turns the head toward it.
     */
    public void m_24960_(Entity entity, float maxYRotChange, float maxXRotChange) {
        lookAt = entity;
    }
}

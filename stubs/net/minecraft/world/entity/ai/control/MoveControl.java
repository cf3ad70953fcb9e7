// Stand-in for Minecraft's MoveControl: keeps the strafe it was told.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    private float strafeForwards, strafeRight;

    /**
     * Only stores the values; Minecraft's also makes the mob strafe.
     */
    public void m_24988_(float forwards, float right) {
        strafeForwards = forwards;
        strafeRight = right;
    }
}

/*
 * Test helper that loads the mod through ModLoader as a client and gives each caller a fresh
 * ServerLevel. It places players and registered entities at y 0 and advances the level by a number
 * of ticks. It also counts entities by class and reads the animation a GeckoLib controller
 * currently picks.
 */
package prirato.defiledaddon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** The mod loaded as the game loads it, and a fresh flat world to put its entities in. */
public final class StandInWorld {
    private StandInWorld() {
    }

    /**
     * Checked load failures are rethrown unchecked, so a test fails at once. Each call returns a
     * new level, so tests share no entities.
     */
    public static ServerLevel load() {
        try {
            ModLoader.load(Dist.CLIENT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new ServerLevel();
    }

    public static ServerPlayer player(ServerLevel level, double x, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_7678_(x, 0.0, z, 0.0F, 0.0F);
        level.m_7967_(player);
        return player;
    }

    /**
     * Creates the entity from its registered type and adds it to the level at y 0 with zero
     * rotation.
     */
    public static <T extends Entity> T spawn(ServerLevel level, RegistryObject<EntityType<T>> type, double x, double z) {
        T entity = type.get().m_20615_(level);
        entity.m_7678_(x, 0.0, z, 0.0F, 0.0F);
        level.m_7967_(entity);
        return entity;
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /**
     * isInstance also counts subclasses of the given type.
     */
    public static long count(ServerLevel level, Class<?> type) {
        return level.getEntities().stream().filter(type::isInstance).count();
    }

    /** The animation that the animatable's controller picks now, standing still. */
    public static String animation(GeoAnimatable animatable) {
        var controller = animatable.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().get("controller");
        // The controller is processed before it is read, so the name reflects the entity's state
        // now. Only the first stage is read, which is the whole animation for single-stage ones
        // like IDLE, WALK and ATTACK.
        controller.process(false);
        return controller.getCurrentRawAnimation().getAnimationStages().get(0).animationName();
    }
}

/*
 * Declares every skeleton entity type and item as deferred registry entries, then supplies the
 * per-type data the game asks for through mod bus events. The static fields are filled when the
 * class loads, but each builder lambda runs only when the registry fires, so `get()` on any field
 * is valid only after registration. `registerEvents` must be called with the mod bus before
 * attribute and spawn-placement events fire, and `addToTab` feeds the finished items into a
 * creative tab output. The four mob types, the two projectile-like types and six items all share
 * this one class.
 */
package prirato.defiledaddon.content.skeleton;

import prirato.defiledaddon.content.skeleton.entity.BloodRuneEntity;
import prirato.defiledaddon.content.skeleton.entity.DefiledSkullEntity;
import prirato.defiledaddon.content.skeleton.entity.SkeletonArcherEntity;
import prirato.defiledaddon.content.skeleton.entity.SkeletonKingEntity;
import prirato.defiledaddon.content.skeleton.entity.SkeletonMageEntity;
import prirato.defiledaddon.content.skeleton.entity.SkeletonWarriorEntity;
import prirato.defiledaddon.content.skeleton.item.RoyalSkullItem;
import prirato.defiledaddon.content.skeleton.item.SkeletonKingBladeItem;
import prirato.defiledaddon.registry.ModRegistries;
import prirato.defiledlands.common.item.ModTiers;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

public final class SkeletonRegistry {

    /**
     * Warrior, archer and mage use identical builder arguments and `MONSTER`; the final builder
     * call repeats the registry name, so a rename must change both strings.
     */
    public static final RegistryObject<EntityType<SkeletonWarriorEntity>> SKELETON_WARRIOR = ModRegistries.ENTITIES.register("skeleton_warrior",
            () -> EntityType.Builder.m_20704_(SkeletonWarriorEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F)
                    .m_20702_(8).m_20712_("skeleton_warrior"));

    public static final RegistryObject<EntityType<SkeletonArcherEntity>> SKELETON_ARCHER = ModRegistries.ENTITIES.register("skeleton_archer",
            () -> EntityType.Builder.m_20704_(SkeletonArcherEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F)
                    .m_20702_(8).m_20712_("skeleton_archer"));

    public static final RegistryObject<EntityType<SkeletonMageEntity>> SKELETON_MAGE = ModRegistries.ENTITIES.register("skeleton_mage",
            () -> EntityType.Builder.m_20704_(SkeletonMageEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F)
                    .m_20702_(8).m_20712_("skeleton_mage"));

    /**
     * Unlike the other three mobs, the king uses different builder values and one extra builder
     * call; it is the only `MONSTER` type given no spawn placement below.
     */
    public static final RegistryObject<EntityType<SkeletonKingEntity>> SKELETON_KING = ModRegistries.ENTITIES.register("skeleton_king",
            () -> EntityType.Builder.m_20704_(SkeletonKingEntity::new, MobCategory.MONSTER).m_20699_(1.2F, 3.2F)
                    .m_20702_(10).m_20719_().m_20712_("skeleton_king"));

    /**
     * Blood rune and defiled skull are `MISC` types with an extra builder call not used by the
     * mobs, and neither gets an attribute set in `onAttributeCreation`.
     */
    public static final RegistryObject<EntityType<BloodRuneEntity>> BLOOD_RUNE = ModRegistries.ENTITIES.register("blood_rune",
            () -> EntityType.Builder.<BloodRuneEntity>m_20704_(BloodRuneEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.1F)
                    .m_20702_(10).m_20717_(20).m_20719_().m_20712_("blood_rune"));

    public static final RegistryObject<EntityType<DefiledSkullEntity>> DEFILED_SKULL = ModRegistries.ENTITIES.register("defiled_skull",
            () -> EntityType.Builder.<DefiledSkullEntity>m_20704_(DefiledSkullEntity::new, MobCategory.MISC).m_20699_(0.3125F, 0.3125F)
                    .m_20702_(4).m_20717_(10).m_20712_("defiled_skull"));


    /**
     * Built from the `RAVAGING` tier of the base mod's `ModTiers`, so changing that tier changes
     * this blade.
     */
    public static final RegistryObject<Item> SKELETON_KING_BLADE = ModRegistries.ITEMS.register("skeleton_king_blade",
            () -> new SkeletonKingBladeItem(ModTiers.RAVAGING, 9, -2.7F,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * Receives the `RegistryObject` itself rather than `SKELETON_KING.get()`, so the entity type
     * is not resolved while items are still being constructed.
     */
    public static final RegistryObject<Item> ROYAL_SKULL = ModRegistries.ITEMS.register("royal_skull",
            () -> new RoyalSkullItem(SKELETON_KING, new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * `ForgeSpawnEggItem` takes a supplier of the entity type plus two colour ints; the first
     * colour is shared by warrior, archer and mage eggs.
     */
    public static final RegistryObject<Item> SKELETON_WARRIOR_SPAWN_EGG = ModRegistries.ITEMS.register("skeleton_warrior_spawn_egg",
            () -> new ForgeSpawnEggItem(SKELETON_WARRIOR, 0xCFCFCF, 0x4A4A4A, new Item.Properties()));

    public static final RegistryObject<Item> SKELETON_ARCHER_SPAWN_EGG = ModRegistries.ITEMS.register("skeleton_archer_spawn_egg",
            () -> new ForgeSpawnEggItem(SKELETON_ARCHER, 0xCFCFCF, 0x5C4A2E, new Item.Properties()));

    public static final RegistryObject<Item> SKELETON_MAGE_SPAWN_EGG = ModRegistries.ITEMS.register("skeleton_mage_spawn_egg",
            () -> new ForgeSpawnEggItem(SKELETON_MAGE, 0xCFCFCF, 0x5A2D82, new Item.Properties()));

    public static final RegistryObject<Item> SKELETON_KING_SPAWN_EGG = ModRegistries.ITEMS.register("skeleton_king_spawn_egg",
            () -> new ForgeSpawnEggItem(SKELETON_KING, 0x2B2B33, 0x8C16AD, new Item.Properties()));

    private SkeletonRegistry() {}

    /**
     * Must receive the mod bus, not the Forge game bus, because both events are posted on the mod
     * bus.
     */
    public static void registerEvents(IEventBus modBus) {
        modBus.addListener(SkeletonRegistry::onAttributeCreation);
        modBus.addListener(SkeletonRegistry::onSpawnPlacementRegister);
    }

    /**
     * Gives each of the four mobs its default attribute set; building each builder with the final
     * call produces the map the event stores. A new mob type needs a line here, or it has no
     * attributes.
     */
    private static void onAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(SKELETON_WARRIOR.get(), SkeletonWarriorEntity.createAttributes().m_22265_());
        event.put(SKELETON_ARCHER.get(), SkeletonArcherEntity.createAttributes().m_22265_());
        event.put(SKELETON_MAGE.get(), SkeletonMageEntity.createAttributes().m_22265_());
        event.put(SKELETON_KING.get(), SkeletonKingEntity.createAttributes().m_22265_());
    }

    /**
     * Registers ground spawning on the heightmap that ignores leaves for warrior, archer and mage
     * only, using the spawn check referenced on `Monster`. `REPLACE` overrides any placement
     * another listener registered for these types.
     */
    private static void onSpawnPlacementRegister(SpawnPlacementRegisterEvent event) {
        event.register(SKELETON_WARRIOR.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::m_219013_, SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(SKELETON_ARCHER.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::m_219013_, SpawnPlacementRegisterEvent.Operation.REPLACE);
        event.register(SKELETON_MAGE.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::m_219013_, SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    /**
     * Passes the six items to `output` in this order, which is the order they are listed; entity
     * types without an item here do not appear.
     */
    public static void addToTab(CreativeModeTab.Output output) {
        output.m_246326_(SKELETON_KING_BLADE.get());
        output.m_246326_(ROYAL_SKULL.get());
        output.m_246326_(SKELETON_WARRIOR_SPAWN_EGG.get());
        output.m_246326_(SKELETON_ARCHER_SPAWN_EGG.get());
        output.m_246326_(SKELETON_MAGE_SPAWN_EGG.get());
        output.m_246326_(SKELETON_KING_SPAWN_EGG.get());
    }
}

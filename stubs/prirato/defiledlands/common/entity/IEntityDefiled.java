// Stand-in for the base mod's IEntityDefiled: marks its creatures.
package prirato.defiledlands.common.entity;

public interface IEntityDefiled {
}

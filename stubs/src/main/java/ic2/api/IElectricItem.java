// Stand-in for IndustrialCraft 2's electric item interface: the item id of the item when uncharged.
package ic2.api;

public interface IElectricItem {
    int getEmptyItemId();
}

/*
 * Adjusts recipe-viewer data and prepares a crafting screen before a recipe is moved into it.
 * sanitize rebuilds each shaped-looking recipe's 3x3 grid from ingredient pixel positions and
 * checks it against the game's own crafting recipes, narrowing, mirroring or dropping entries
 * whose layout does not craft the shown result. correctResultCount repairs the shown count of one
 * specific result in the same way. Both use craft, which returns the first matching registered
 * recipe's output, and sameOutput to compare outputs. prepare empties the crafting grid into the
 * player's inventory only after a simulation shows everything fits, and matches compares stacks
 * while treating uncharged electric items as their empty variants.
 */
package unnamed;

import codechicken.core.inventory.InventoryUtils;
import codechicken.nei.FastTransferManger;
import codechicken.nei.NEIClientUtils;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import ic2.api.IElectricItem;
import ic2.core.Ic2Items;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;

import java.util.ArrayList;
import java.util.List;

public final class TransferHooks {
    /**
     * Returns the same handler, possibly with recipes removed from arecipes or ingredient stacks
     * edited in place; null yields null.
     */
    public static TemplateRecipeHandler sanitize(TemplateRecipeHandler handler) {
        if (handler == null)
            return null;

        String name = handler.getClass().getName();
        // Only handlers whose class name contains one of these fragments are checked; all others
        // pass through untouched.
        if (!name.contains("Shaped") && !name.contains("Shapeless") && !name.contains("AdvRecipe") && !name.contains("MicroRecipe") && !name.contains("FZOExtraNEI"))
            return handler;

        // Walks backwards so removing recipe i from arecipes does not shift the indices still to
        // be visited.
        for (int i = handler.numRecipes() - 1; i >= 0; i--) {
            // Any runtime failure while checking a recipe is swallowed, leaving that recipe as it
            // was.
            try {
                List<PositionedStack> ingredients = handler.getIngredientStacks(i);
                PositionedStack result = handler.getResultStack(i);

                if (ingredients.isEmpty() || result == null || result.item == null)
                    continue;

                // A single slot with several alternatives: keep only the alternatives that craft the shown result
                if (ingredients.size() == 1) {
                    PositionedStack ingredient = ingredients.get(0);
                    // Grid cells sit 18 pixels apart starting at (25, 6), so relx 43 and rely 24
                    // give column 1, row 1, which is slot 1 + 3 * 1 = 4.
                    if (ingredient.items.length > 1 && ingredient.items.length <= 512
                        && ingredient.relx >= 25 && ingredient.rely >= 6 && (ingredient.relx - 25) % 18 == 0 && (ingredient.rely - 6) % 18 == 0 && (ingredient.relx - 25) / 18 < 3 && (ingredient.rely - 6) / 18 < 3) {
                        List<ItemStack> valid = new ArrayList<ItemStack>();
                        for (ItemStack stack : ingredient.items) {
                            // Null, empty and wildcard-damage alternatives cannot be tested on
                            // their own, so they are kept.
                            if (stack == null || stack.stackSize <= 0 || stack.getItemDamage() == 32767) {
                                valid.add(stack);
                                continue;
                            }

                            Container dummy = new Container() {
                                @Override
                                public boolean canInteractWith(EntityPlayer player) {
                                    return true;
                                }
                            };
                            InventoryCrafting inventory = new InventoryCrafting(dummy, 3, 3);
                            inventory.setInventorySlotContents((ingredient.relx - 25) / 18 + 3 * ((ingredient.rely - 6) / 18), stack.copy());

                            ItemStack crafted = craft(inventory);
                            ItemStack expected = result.item;
                            // A null craft means no recipe accepts this item alone, so it is kept
                            // rather than judged wrong.
                            if (crafted == null || sameOutput(crafted, expected))
                                valid.add(stack);
                        }

                        // When no alternative passes, the whole recipe is dropped.
                        if (valid.isEmpty()) {
                            handler.arecipes.remove(i);
                            continue;
                        }

                        if (valid.size() != ingredient.items.length) {
                            ingredient.items = valid.toArray(new ItemStack[valid.size()]);
                            // The permutation is reset because the previous rendered index may lie
                            // beyond the shortened array.
                            ingredient.setPermutationToRender(0);
                        }
                    }
                }

                // The container exists only because InventoryCrafting needs one; it accepts every
                // player.
                Container dummy = new Container() {
                    @Override
                    public boolean canInteractWith(EntityPlayer player) {
                        return true;
                    }
                };
                InventoryCrafting inventory = new InventoryCrafting(dummy, 3, 3);

                boolean complexValid = true;
                for (PositionedStack ingredient : ingredients) {
                    // The full-grid check needs exactly one concrete item per cell on the grid, so
                    // any multi-choice, wildcard or off-grid ingredient skips it. A single slot
                    // narrowed to one item above does qualify here.
                    if (ingredient.items.length != 1 || ingredient.items[0] == null || ingredient.items[0].stackSize <= 0 || ingredient.items[0].getItemDamage() == 32767
                        || ingredient.relx < 25 || ingredient.rely < 6 || (ingredient.relx - 25) % 18 != 0 || (ingredient.rely - 6) % 18 != 0) {
                        complexValid = false;
                        break;
                    }

                    int x = (ingredient.relx - 25) / 18;
                    int y = (ingredient.rely - 6) / 18;
                    if (x > 2 || y > 2) {
                        complexValid = false;
                        break;
                    }

                    inventory.setInventorySlotContents(x + y * 3, ingredient.items[0].copy());
                }

                if (!complexValid)
                    continue;

                ItemStack crafted = craft(inventory);
                ItemStack expected = result.item;
                // A null result is tolerated; only a recipe that crafts something different is
                // mirrored or removed.
                if (crafted != null && !sameOutput(crafted, expected)) {
                    // Try the horizontally mirrored layout; if it matches, mirror the displayed ingredients
                    InventoryCrafting mirrored = new InventoryCrafting(dummy, 3, 3);
                    for (int j = 0; j < 9; j++)
                        if (inventory.getStackInSlot(j) != null)
                            mirrored.setInventorySlotContents(2 - j % 3 + 3 * (j / 3), inventory.getStackInSlot(j).copy());

                    ItemStack mirroredCrafted = craft(mirrored);
                    if (mirroredCrafted != null && sameOutput(mirroredCrafted, expected)) {
                        for (PositionedStack ingredient : ingredients)
                            ingredient.relx = 86 - ingredient.relx;
                        continue;
                    }

                    // Neither the shown layout nor its mirror crafts the shown result, so the
                    // recipe is removed.
                    handler.arecipes.remove(i);
                }
            } catch (RuntimeException e) {
            }
        }

        return handler;
    }

    /**
     * Acts only on a result of two plant balls from the named handler whose eight ingredients are
     * rubber saplings. It returns a new stack carrying the count the game actually crafts, or the
     * given result unchanged.
     */
    public static PositionedStack correctResultCount(PositionedStack result, TemplateRecipeHandler handler, int recipe) {
        if (result != null && result.item != null && result.item.stackSize == 2 && Ic2Items.plantBall != null && result.item.itemID == Ic2Items.plantBall.itemID) {
            if (!handler.getClass().getName().equals("ic2.neiIntegration.core.AdvRecipeHandler"))
                return result;

            List<PositionedStack> ingredients = handler.getIngredientStacks(recipe);
            if (ingredients.size() != 8)
                return result;

            ItemStack sapling = Ic2Items.rubberSapling;
            Container dummy = new Container() {
                @Override
                public boolean canInteractWith(EntityPlayer player) {
                    return true;
                }
            };
            InventoryCrafting inventory = new InventoryCrafting(dummy, 3, 3);
            for (PositionedStack ingredient : ingredients) {
                ItemStack stack = ingredient.item;
                if (stack == null || stack.itemID != sapling.itemID || stack.getItemDamage() != sapling.getItemDamage())
                    return result;

                int x = ingredient.relx - 25;
                int y = ingredient.rely - 6;
                // Each sapling must sit on a grid cell other than the centre, so the eight fill
                // the ring around it.
                if (x < 0 || y < 0 || x % 18 != 0 || y % 18 != 0 || x / 18 > 2 || y / 18 > 2 || x == 18 && y == 18)
                    return result;

                inventory.setInventorySlotContents(x / 18 + 3 * (y / 18), stack.copy());
            }

            ItemStack crafted = craft(inventory);
            // Only the count may differ. A differing item or damage, or no craft at all, keeps the
            // shown result.
            if (crafted != null && crafted.itemID == result.item.itemID && crafted.getItemDamage() == result.item.getItemDamage() && crafted.stackSize != result.item.stackSize) {
                ItemStack stack = result.item.copy();
                stack.stackSize = crafted.stackSize;
                return new PositionedStack(stack, result.relx, result.rely);
            }
        }

        return result;
    }

    /**
     * Damage is compared only when the output item has subtypes, and an expected count of zero or
     * less matches any count.
     */
    private static boolean sameOutput(ItemStack output, ItemStack expected) {
        return output.itemID == expected.itemID && (!output.getHasSubtypes() || output.getItemDamage() == expected.getItemDamage()) && (expected.stackSize <= 0 || output.stackSize == expected.stackSize);
    }

    /**
     * Returns the output of the first recipe in registry order that accepts the grid, or null. It
     * is checked with a null world.
     */
    private static ItemStack craft(InventoryCrafting inventory) {
        for (Object recipe : CraftingManager.getInstance().getRecipeList())
            if (((IRecipe) recipe).matches(inventory, null))
                return ((IRecipe) recipe).getCraftingResult(inventory);

        return null;
    }

    /**
     * Returns true when the grid is empty or there is none. It returns false, after a chat message
     * where one applies, when there is no player inventory, the cursor holds an item, the grid
     * contents would not fit, or items remain after clicking.
     */
    public static boolean prepare(GuiContainer gui) {
        List<Slot> craftSlots = new ArrayList<Slot>();
        InventoryPlayer playerInventory = null;
        for (Slot slot : (List<Slot>) gui.inventorySlots.inventorySlots) {
            if (slot.inventory instanceof InventoryCrafting)
                craftSlots.add(slot);

            if (slot.inventory instanceof InventoryPlayer)
                playerInventory = (InventoryPlayer) slot.inventory;
        }

        if (craftSlots.isEmpty())
            return true;

        if (playerInventory == null)
            return false;

        if (playerInventory.getItemStack() != null) {
            NEIClientUtils.addChatMessage("§eУберите предмет с курсора перед переносом рецепта.");
            return false;
        }

        // Simulate moving the grid contents into a copy of the player's inventory
        ItemStack[] slots = new ItemStack[playerInventory.mainInventory.length];
        // Works on copies so the fit check never changes the real inventory. Space taken by one
        // grid slot is then no longer free for the next.
        for (int i = 0; i < slots.length; i++)
            if (playerInventory.mainInventory[i] != null)
                slots[i] = playerInventory.mainInventory[i].copy();

        for (Slot slot : craftSlots) {
            ItemStack stack = slot.getStack();
            if (stack == null)
                continue;

            int toStore = stack.stackSize;
            // The limit is capped at 64 even when the item allows larger stacks.
            int limit = Math.min(64, stack.getMaxStackSize());
            for (int i = 0; i < slots.length && toStore > 0; i++) {
                ItemStack other = slots[i];
                if (other == null || !InventoryUtils.canStack(other, stack))
                    continue;

                // A stack of 40 beside a matching stack of 50 with limit 64 adds 14, leaving 26
                // for an empty slot.
                int add = Math.min(toStore, Math.max(0, limit - other.stackSize));
                other.stackSize += add;
                toStore -= add;
            }

            // Leftovers fill empty slots, at most limit per slot.
            for (int i = 0; i < slots.length && toStore > 0; i++) {
                if (slots[i] == null) {
                    slots[i] = stack.copy();
                    slots[i].stackSize = Math.min(toStore, limit);
                    toStore -= slots[i].stackSize;
                }
            }

            if (toStore > 0) {
                NEIClientUtils.addChatMessage("§eОсвободите место в инвентаре для предметов из сетки крафта.");
                return false;
            }
        }

        // Clicks each occupied grid slot through the transfer manager to move its contents out.
        for (Slot slot : craftSlots)
            if (slot.getHasStack())
                FastTransferManger.clickSlot(gui, slot.slotNumber, 0, 1);

        // Rechecks the real slots because the clicks may not have moved everything the simulation
        // expected.
        for (Slot slot : craftSlots)
            if (slot.getHasStack()) {
                NEIClientUtils.addChatMessage("§eНе удалось освободить сетку крафта. Заберите оставшиеся предметы.");
                return false;
            }

        return true;
    }

    /**
     * Stackable stacks match first. Otherwise both must be electric items with the same empty-item
     * id and neither may carry a nonzero charge.
     */
    public static boolean matches(ItemStack stack1, ItemStack stack2) {
        if (InventoryUtils.canStack(stack1, stack2))
            return true;

        if (stack1 == null || stack2 == null || !(stack1.getItem() instanceof IElectricItem) || !(stack2.getItem() instanceof IElectricItem))
            return false;

        int id1 = ((IElectricItem) stack1.getItem()).getEmptyItemId();
        int id2 = ((IElectricItem) stack2.getItem()).getEmptyItemId();
        if (id1 != id2 || stack1.stackTagCompound != null && stack1.stackTagCompound.getInteger("charge") != 0 || stack2.stackTagCompound != null && stack2.stackTagCompound.getInteger("charge") != 0)
            return false;

        // Compare uncharged copies as their empty variants without the charge tag
        stack1 = stack1.copy();
        stack2 = stack2.copy();
        // Both copies take the empty-item id, and a tag left empty once the charge is removed is
        // dropped, so a bare empty-variant stack can still stack with an uncharged one.
        stack1.itemID = id1;
        stack2.itemID = id2;
        if (stack1.stackTagCompound != null) {
            stack1.stackTagCompound.removeTag("charge");
            if (stack1.stackTagCompound.hasNoTags())
                stack1.stackTagCompound = null;
        }
        if (stack2.stackTagCompound != null) {
            stack2.stackTagCompound.removeTag("charge");
            if (stack2.stackTagCompound.hasNoTags())
                stack2.stackTagCompound = null;
        }

        return InventoryUtils.canStack(stack1, stack2);
    }
}

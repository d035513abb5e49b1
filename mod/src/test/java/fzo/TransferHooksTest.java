/*
 * Checks the four TransferHooks entry points in a newly started game; each scene builds its own
 * recipes, recipe handlers or inventories. sanitize must drop shaped layouts and alternatives that
 * craft a different result from the one shown, and move ingredients into a layout that does craft
 * it. correctResultCount must replace a shown count with the crafted one for IC2's handler.
 * prepare must empty the crafting grid into the player's inventory only when all of it fits and
 * the cursor is empty. matches must let an electric item with zero charge stand in for its empty
 * form.
 */
package fzo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import codechicken.nei.NEIClientUtils;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.ShapedRecipeHandler;
import codechicken.nei.recipe.TemplateRecipeHandler;

import ic2.api.IElectricItem;
import ic2.core.Ic2Items;
import ic2.neiIntegration.core.AdvRecipeHandler;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.nbt.NBTTagCompound;

import unnamed.TransferHooks;

public class TransferHooksTest {
    /**
     * Plain numeric item ids; stack gives one item of that id with damage 0.
     */
    private static final int A = 1, B = 2, C = 3, D = 4, E = 5, X = 100, Y = 101;

    private static ItemStack stack(int id) {
        return new ItemStack(id, 1, 0);
    }

    /**
     * Each call appends one cached recipe, so recipe indexes follow call order.
     */
    private static void show(TemplateRecipeHandler handler, int result, PositionedStack... ingredients) {
        handler.arecipes.add(new TemplateRecipeHandler.CachedRecipe(Arrays.asList(ingredients),
                new PositionedStack(stack(result), 119, 24)));
    }

    /**
     * An otherwise empty handler type. It shows that sanitize keeps a recipe here that it drops
     * from a ShapedRecipeHandler.
     */
    public static class Furnace extends TemplateRecipeHandler {
    }

    public static class Sanitize implements Runnable {
        public void run() {
            CraftingManager crafting = CraftingManager.getInstance();
            // Single-cell recipes: A crafts X and B crafts Y, while C alone crafts nothing. The
            // two-cell ones depend on order: A then C gives Y, C then A gives X.
            crafting.addRecipe(stack(X), "a", 'a', stack(A));
            crafting.addRecipe(stack(Y), "b", 'b', stack(B));
            crafting.addRecipe(stack(Y), "ac", 'a', stack(A), 'c', stack(C));
            crafting.addRecipe(stack(X), "ca", 'a', stack(A), 'c', stack(C));
            crafting.addRecipe(stack(Y), "de", 'd', stack(D), 'e', stack(E));

            ShapedRecipeHandler handler = new ShapedRecipeHandler();
            PositionedStack alternatives = new PositionedStack(new ItemStack[] {stack(A), stack(B), stack(C)}, 25, 6);
            // B, which crafts Y, is rendered first, so the test also sees the rendered item move
            // when B is dropped.
            alternatives.setPermutationToRender(1);
            show(handler, X, alternatives);
            // Only B, which crafts Y, so this recipe is expected to go.
            show(handler, X, new PositionedStack(new ItemStack[] {stack(B), stack(B)}, 61, 42));
            PositionedStack left = new PositionedStack(stack(A), 25, 6), middle = new PositionedStack(stack(C), 43, 6);
            // A at x 25 and C at x 43 read as "ac", which crafts Y. sanitize is expected to move A
            // to 61 so the row reads C then A, which crafts X.
            show(handler, X, left, middle);
            // D then E crafts Y, so this recipe goes too, leaving the first and third.
            show(handler, X, new PositionedStack(stack(D), 25, 24), new PositionedStack(stack(E), 43, 24));
            assertSame(handler, TransferHooks.sanitize(handler));
            assertEquals(2, handler.numRecipes());
            // Of A, B and C only B is removed, and A becomes the rendered item.
            assertEquals(2, alternatives.items.length);
            assertEquals(C, alternatives.items[1].itemID);
            assertEquals(A, alternatives.item.itemID);
            assertEquals(61, left.relx);
            assertEquals(43, middle.relx);

            Furnace other = new Furnace();
            show(other, X, new PositionedStack(new ItemStack[] {stack(B), stack(B)}, 25, 6));
            assertSame(other, TransferHooks.sanitize(other));
            assertEquals(1, other.numRecipes());
        }
    }

    public static class ResultCount implements Runnable {
        public void run() {
            ItemStack sapling = Ic2Items.rubberSapling;
            // A ring of eight saplings with the centre empty crafts one plant ball.
            CraftingManager.getInstance().addRecipe(stack(Ic2Items.plantBall.itemID), "sss", "s s", "sss", 's', sapling);
            List<PositionedStack> ring = new ArrayList<PositionedStack>();
            for (int i = 0; i < 9; i++)
                if (i != 4)
                    ring.add(new PositionedStack(sapling.copy(), 25 + 18 * (i % 3), 6 + 18 * (i / 3)));
            // The shown result claims 2, unlike the 1 the registered recipe gives.
            PositionedStack shown = new PositionedStack(new ItemStack(Ic2Items.plantBall.itemID, 2, 0), 119, 24);
            AdvRecipeHandler ic2 = new AdvRecipeHandler();
            ic2.arecipes.add(new TemplateRecipeHandler.CachedRecipe(ring, shown));
            // The second recipe uses only the first seven saplings, which match no registered
            // recipe.
            ic2.arecipes.add(new TemplateRecipeHandler.CachedRecipe(ring.subList(0, 7), shown));
            // For recipe 0 a new stack is returned with count 1 at the same position, while the
            // shown stack keeps its 2.
            PositionedStack corrected = TransferHooks.correctResultCount(shown, ic2, 0);
            assertEquals(1, corrected.item.stackSize);
            assertEquals(2, shown.item.stackSize);
            assertEquals(119, corrected.relx);
            // Recipe 1 matches nothing, so the shown stack comes back as is. The same holds for a
            // ShapedRecipeHandler holding the full ring.
            assertSame(shown, TransferHooks.correctResultCount(shown, ic2, 1));
            ShapedRecipeHandler other = new ShapedRecipeHandler();
            other.arecipes.add(new TemplateRecipeHandler.CachedRecipe(ring, shown));
            assertSame(shown, TransferHooks.correctResultCount(shown, other, 0));
        }
    }

    public static class Prepare implements Runnable {
        public void run() {
            InventoryCrafting grid = new InventoryCrafting(null, 3, 3);
            InventoryPlayer player = new InventoryPlayer();
            // Grid slot 0 holds 40 of A and slot 4 one B; the player's slot 0 already has 30 of A.
            grid.setInventorySlotContents(0, new ItemStack(A, 40, 0));
            grid.setInventorySlotContents(4, stack(B));
            player.mainInventory[0] = new ItemStack(A, 30, 0);
            assertTrue(TransferHooks.prepare(screen(grid, player)));
            assertNull(grid.getStackInSlot(0));
            assertNull(grid.getStackInSlot(4));
            // 6 of the 40 reach player slot 1, so the other 34 joined the 30 in slot 0.
            assertEquals(6, player.mainInventory[1].stackSize);

            grid.setInventorySlotContents(4, stack(B));
            // An item held on the cursor makes prepare refuse.
            player.setItemStack(stack(C));
            assertFalse(TransferHooks.prepare(screen(grid, player)));
            player.setItemStack(null);
            // Every slot now holds the same full stack of C, leaving no room, so prepare refuses
            // and B stays in the grid.
            Arrays.fill(player.mainInventory, new ItemStack(C, 64, 0));
            assertFalse(TransferHooks.prepare(screen(grid, player)));
            assertEquals(B, grid.getStackInSlot(4).itemID);
            // Each refusal adds one chat message: the cursor one first, then the inventory space
            // one.
            assertEquals(Arrays.asList("§eУберите предмет с курсора перед переносом рецепта.",
                    "§eОсвободите место в инвентаре для предметов из сетки крафта."), NEIClientUtils.chatMessages);
        }

        private static GuiContainer screen(final InventoryCrafting grid, final InventoryPlayer player) {
            // Grid slots come first as container slots 0 to 8, then the 36 player slots as 9 to
            // 44.
            return new GuiContainer(new Container() {
                {
                    for (int i = 0; i < 9; i++)
                        addSlotToContainer(new Slot(grid, i));
                    for (int i = 0; i < 36; i++)
                        addSlotToContainer(new Slot(player, i));
                }

                public boolean canInteractWith(EntityPlayer entity) {
                    return true;
                }
            });
        }
    }

    /**
     * A minimal electric item that reports which item id is its empty form.
     */
    public static class Battery extends Item implements IElectricItem {
        private final int emptyItemId;

        public Battery(int id, int emptyItemId) {
            super(id);
            this.emptyItemId = emptyItemId;
        }

        public int getEmptyItemId() {
            return emptyItemId;
        }
    }

    public static class Matches implements Runnable {
        public void run() {
            // The first two share empty form 656; the third has 658.
            new Battery(400, 656);
            new Battery(401, 656);
            new Battery(402, 658);
            ItemStack charged = stack(657);
            // A stack of 657 with a charge tag of 0 matches 656 but not 658. Once its charge is
            // 100 it no longer matches 656, and two plain stacks of A still match.
            charged.stackTagCompound = new NBTTagCompound();
            charged.stackTagCompound.setInteger("charge", 0);
            assertTrue(TransferHooks.matches(charged, stack(656)));
            assertFalse(TransferHooks.matches(charged, stack(658)));
            charged.stackTagCompound.setInteger("charge", 100);
            assertFalse(TransferHooks.matches(charged, stack(656)));
            assertTrue(TransferHooks.matches(stack(A), stack(A)));
        }
    }

    @Test
    public void sanitizeKeepsOnlyLayoutsThatCraftTheShownResult() throws Exception {
        Game.play(Sanitize.class);
    }

    @Test
    public void correctResultCountShowsTheCraftedCount() throws Exception {
        Game.play(ResultCount.class);
    }

    @Test
    public void prepareEmptiesTheGridOnlyWhenAllOfItFits() throws Exception {
        Game.play(Prepare.class);
    }

    @Test
    public void matchesUnchargedElectricItemsToTheirEmptyForm() throws Exception {
        Game.play(Matches.class);
    }
}

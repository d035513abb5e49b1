/*
 * Checks the villager sounds patch. Trades runs in the game loader and records, through each qu's
 * sounds list, which sound names play when the three slots of a si are filled and g is called. The
 * list accumulates, so each assertion covers every sound that villager has made so far. The last
 * test feeds xt's bytes under the qu and si names and expects the transformer to refuse both.
 */
package fzo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import fzo.villagers.SoundsTransformer;

import unnamed.qu;
import unnamed.si;
import unnamed.ur;
import unnamed.xt;
import unnamed.yc;

public class VillagerSoundsTest {
    private static final ur EMERALD = new ur(388, 1, 0), BOOK = new ur(340, 1, 0);

    public static class Trades implements Runnable {
        public void run() {
            qu trader = new qu(new yc());
            trader.a(new xt());
            // Calling a with an xt alone already plays yes.
            assertEquals(asList("mob.villager.yes"), trader.sounds);
            assertEquals(asList("mob.villager.yes"), offer(trader, EMERALD, null, BOOK));

            // An emerald with nothing at index 2 plays no, and a book alone plays nothing.
            assertEquals(asList("mob.villager.no"), offer(new qu(new yc()), EMERALD, null, null));
            assertEquals(Collections.emptyList(), offer(new qu(new yc()), null, null, BOOK));

            qu haggler = new qu(new yc());
            assertEquals(asList("mob.villager.haggle"), offer(haggler, EMERALD, null, BOOK));
            try {
                Thread.sleep(850);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The same offer 850 ms later adds no second haggle, while a changed offer adds no.
            assertEquals(asList("mob.villager.haggle"), offer(haggler, EMERALD, null, BOOK));
            assertEquals(asList("mob.villager.haggle", "mob.villager.no"), offer(haggler, BOOK, EMERALD, null));

            yc client = new yc();
            client.I = true;
            qu remote = new qu(client);
            remote.a(new xt());
            assertEquals(Collections.emptyList(), offer(remote, EMERALD, null, BOOK));
        }

        private static List<String> offer(qu villager, ur first, ur second, ur third) {
            si inventory = new si(villager);
            inventory.a(0, first);
            inventory.a(1, second);
            inventory.a(2, third);
            // Returns the villager's own list, so sounds from earlier calls stay in it.
            inventory.g();
            return villager.sounds;
        }
    }

    @Test
    public void tradesAndChangedOffersPlayTheirSounds() throws Exception {
        Game.play(Trades.class);
    }

    @Test
    public void refusesAClassWithoutItsHookPoint() throws Exception {
        for (String name : new String[] {"qu", "si"})
            try {
                new SoundsTransformer().transform(name, Game.bytes("unnamed/xt.class"));
                fail(name + " without its method was patched");
            } catch (IllegalStateException expected) {
                // The message names the class and ends with /0.
                assertEquals("Unexpected villager hook layout: " + name + "/0", expected.getMessage());
            }
    }
}

/*
 * Plays sounds from the injected hooks and keeps state for each qu in a WeakHashMap. trade plays a
 * yes sound and stamps the time. offer plays a no or haggle sound only when the three-item
 * signature changes, and only past a throttle that shares its timestamp with trade.
 */
package unnamed;

import java.util.WeakHashMap;

public class FZOVillagerSoundsHooks {
    private static final WeakHashMap<qu, State> states = new WeakHashMap<qu, State>();

    private static class State {
        long last;
        String signature = "";
    }

    private static State state(qu villager) {
        State state = states.get(villager);
        if (state == null) {
            state = new State();
            states.put(villager, state);
        }
        return state;
    }

    private static String key(ur stack) {
        return stack == null ? "-" : stack.c + ":" + stack.j() + ":" + stack.a;
    }

    public static void trade(qu villager) {
        if (villager.p.I) return;
        state(villager).last = System.nanoTime();
        villager.a("mob.villager.yes", 0.8F, 1.0F);
    }

    public static void offer(xs entity, ur first, ur second, ur third) {
        if (!(entity instanceof qu)) return;
        qu villager = (qu) entity;
        if (villager.p.I) return;
        State state = state(villager);
        String signature = key(first) + '/' + key(second) + '/' + key(third);
        if (signature.equals(state.signature)) return;
        state.signature = signature;
        // The signature is stored before this check, so returning to an offer whose first two
        // items are null stays silent.
        if (first == null && second == null) return;
        long nanoTime = System.nanoTime();
        // Throttle offer sounds to at most one per 800 ms
        if (nanoTime - state.last < 800000000L) return;
        // Because trade also sets last, an offer that comes within 800 ms after a trade is
        // silenced.
        state.last = nanoTime;
        villager.a(third == null ? "mob.villager.no" : "mob.villager.haggle", 0.8F, 1.0F);
    }
}

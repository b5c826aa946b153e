/*
 * Checks /heal, /feed and /fly on oneself and on another player. It covers the messages to both
 * sides, the resulting health, food and flight read back through the info line, and the separate
 * .other permission needed to target someone else.
 */
package plugin.serveraddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NoobstuffTest extends ServerTestBase {

    @Test
    void healMaxesYourOwnOrAnotherPlayersHealth() {
        // hurt sets health and then food, so Steve starts at 4 health and Alex at 7, both with
        // full food.
        run("join Steve", "join Alex", "op Steve", "hurt Steve 4 20", "hurt Alex 7 20");
        assertEquals("[Steve] §7§lYou maxed your health!\n"
                + "[Steve] §7§lYou maxed §6§lAlex's §7§lhealth!\n[Alex] §6§lSteve §7§lmaxed your health!\n",
                run("@Steve heal", "@Steve heal Alex"));
        // (?s) lets .* run across the newline between the two info lines; both players end at
        // 20.0.
        assertTrue(run("info Steve", "info Alex").matches("(?s)Steve: .*health 20.0,.*\nAlex: .*health 20.0,.*"));
    }

    @Test
    void feedMaxesYourOwnOrAnotherPlayersFood() {
        run("join Steve", "join Alex", "op Steve", "hurt Steve 20 2", "hurt Alex 20 5");
        assertEquals("[Steve] §7§lYou maxed your apetite!\n"
                + "[Steve] §7§lYou maxed §6§lAlex's §7§lapetite!\n[Alex] §6§lSteve §7§lmaxed your apetite!\n",
                run("@Steve feed", "@Steve feed Alex"));
        assertTrue(run("info Steve", "info Alex").matches("(?s)Steve: .*food 20,.*\nAlex: .*food 20,.*"));
    }

    @Test
    void flyTogglesOnThenOff() {
        run("join Steve", "join Alex", "op Steve");
        assertEquals("[Steve] §7§lYou are now in flight mode!\n", run("@Steve fly"));
        // Each /fly call flips the flag that the info line reports last.
        assertTrue(run("info Steve").endsWith("flight true\n"));
        assertEquals("[Steve] §7§lYou are no longer in flight mode!\n", run("@Steve fly"));
        assertTrue(run("info Steve").endsWith("flight false\n"));
        assertEquals("[Steve] §7§lYou set §6§lAlex's §7§lflight mode on!\n[Alex] §6§lSteve §7§lset your flight mode on!\n",
                run("@Steve fly Alex"));
        assertTrue(run("info Alex").endsWith("flight true\n"));
        assertEquals("[Steve] §7§lYou set §6§lAlex's §7§lflight mode off!\n[Alex] §6§lSteve §7§lset your flight mode off!\n",
                run("@Steve fly Alex"));
        assertTrue(run("info Alex").endsWith("flight false\n"));
    }

    @Test
    void anotherPlayerNeedsTheOtherPermissionAndMustBeOnline() {
        // Alex has the base permissions only, so targeting Steve also needs the .other node.
        run("join Steve", "join Alex", "perm Alex serveraddons.heal", "perm Alex serveraddons.feed",
                "perm Alex serveraddons.fly", "op Steve", "hurt Steve 3 3");
        assertEquals("[Alex] §cYou do not have the permission §4serveraddons.heal.other\n"
                + "[Alex] §cYou do not have the permission §4serveraddons.feed.other\n"
                + "[Alex] §cYou do not have the permission §4serveraddons.fly.other\n",
                run("@Alex heal Steve", "@Alex feed Steve", "@Alex fly Steve"));
        // The refused commands left Steve's hurt values and flight untouched.
        assertTrue(run("info Steve").endsWith("health 3.0, food 3, flight false\n"));
        // Steve is op, so the refusals come from Bob being offline, with the same text three
        // times.
        assertEquals("[Steve] §4Bob §cis not online!\n".repeat(3), run("@Steve heal Bob", "@Steve feed Bob", "@Steve fly Bob"));
    }
}

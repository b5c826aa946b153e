/*
 * Checks /msg and /sc output: who receives each line, and the refusals for missing arguments, an
 * offline target and messaging oneself.
 */
package plugin.serveraddons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ChatTest extends ServerTestBase {

    @Test
    void msgReachesBothSides() {
        run("join Steve", "join Alex", "perm Steve serveraddons.msg");
        // The recipient's line is printed before the sender's copy.
        assertEquals("[Alex] §6§lSteve §8§l» §6§lAlex §7§l» §ehi there\n"
                + "[Steve] §6§lSteve §8§l» §6§lAlex §7§l» §ehi there\n", run("@Steve msg Alex hi there"));
    }

    @Test
    void msgNeedsAnotherOnlinePlayerAndAText() {
        run("join Steve", "join Alex", "perm Steve serveraddons.msg");
        assertEquals("[Steve] §cPlease specify a player!\n"
                + "[Steve] §4Bob §cis not online!\n"
                + "[Steve] §cYou cannot message yourself!\n"
                + "[Steve] §cPlease specify a message!\n",
                run("@Steve msg", "@Steve msg Bob hi", "@Steve msg Steve hi", "@Steve msg Alex"));
    }

    @Test
    void staffChatReachesTheConsoleAndReceiversOnly() {
        // Alex lacks serveraddons.sc.recieve and Steve only sends, so neither sees the line, while
        // the console gets it too.
        run("join Steve", "join Alex", "join Bob", "perm Steve serveraddons.sc", "perm Bob serveraddons.sc.recieve");
        // world is the sender's current world name.
        String line = "§7(world) §c§lSteve §8» §rmeet at spawn\n";
        assertEquals("[Console] " + line + "[Bob] " + line, run("@Steve sc meet at spawn"));
        assertEquals("[Steve] §cPlease specify a message!\n", run("@Steve sc"));
    }
}

/*
 * Runs the plugin end to end: run pipes a script of server lines into CraftServer.main and returns
 * everything printed, which each test compares with exact text. Scripts begin with JOIN, putting
 * Steve (playertracker.*) and Alex (playertracker.track only) online, and tick lines advance the
 * scheduler.
 */
package de.priredor.playertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import de.priredor.playertracker.core.Core;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.Test;

// Each test leaves nobody tracking and the static task ended.
public class PlayerTrackerTest {

    private static final String JOIN = "join Steve world 10.5 64 -4.5 playertracker.*\njoin Alex world_nether -1 70 2 playertracker.track\n";
    /**
     * Alex's coordinates are whole, so block flooring leaves them as joined.
     */
    private static final String ALEX = "§aAlex §8| §cworld_nether §8| §9X: -1 §8| §9Y: 70 §8| §9Z: 2\n";
    private static final String STEVE = "[Steve] " + Core.prefix;
    private static final String TRACKING = STEVE + "§aYou are now tracking §cAlex\n";

    /**
     * UTF-8 keeps the § codes intact, System.out comes back even if main throws, and the enable
     * notice is dropped.
     */
    private static String run(String lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(lines.getBytes("UTF-8")));
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            CraftServer.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        return bytes.toString("UTF-8").replace("[PlayerTracker] enabled\n", "");
    }

    @Test
    public void track() throws Exception {
        // Tracking gives two action-bar lines in 21 ticks, and after untracking there are none in
        // 20.
        assertEquals(TRACKING + "[Steve] [action bar] " + ALEX + "[Steve] [action bar] " + ALEX + STEVE + "§aYou are no longer tracking anyone\n",
                run(JOIN + "Steve /pt track Alex\ntick 21\nSteve /pt untrack\ntick 20\n"));
    }

    @Test
    public void untrack() throws Exception {
        assertEquals(STEVE + "§cYou are not tracking a player\n", run(JOIN + "Steve /pt untrack\n"));
    }

    @Test
    public void location() throws Exception {
        assertEquals("[Steve] " + ALEX + "[Alex] " + Core.prefix + "§cNo permissions!\n",
                run(JOIN + "Steve /PlayerTracker location Alex\nAlex /pt location Steve\n"));
    }

    @Test
    public void helpAndErrors() throws Exception {
        String help = run(JOIN + "Steve /pt\n");
        assertTrue(help.startsWith(STEVE + "\n   §8/§6pt track"));
        // After the error, the remaining two lines must print exactly the bare /pt help.
        assertEquals(STEVE + "§cThis player is not online or does not exist!\n" + help,
                run(JOIN + "Steve /pt track Nobody\nSteve /pt untrack Alex\nconsole /pt track Alex\n"));
    }

    @Test
    public void tabComplete() throws Exception {
        // Tab lines keep a trailing empty argument, so "/pt " lists all three subcommands; untrack
        // takes no name, giving [].
        assertEquals("[Steve tab] [track]\n[Steve tab] [track, untrack, location]\n[Steve tab] [Alex]\n[Steve tab] []\n",
                run(JOIN + "tab Steve /pt tr\ntab Steve /pt \ntab Steve /pt location a\ntab Steve /pt untrack a\n"));
    }

    @Test
    public void quitOfATrackerWhoIsTracked() throws Exception {
        // Alex is Steve's target and also tracks Sam; after Alex quits, only Steve hears of it.
        assertEquals(TRACKING + "[Alex] " + Core.prefix + "§aYou are now tracking §cSam\n"
                        + STEVE + "§cYour target player left. Removing the Actionbar.\n",
                run(JOIN + "join Sam world 0 0 0\nSteve /pt track Alex\nAlex /pt track Sam\nquit Alex\ntick 21\n"));
    }
}

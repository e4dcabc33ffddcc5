/*
 * Each test builds a ConsoleServer over a JUnit temporary plugins folder, which loads and enables
 * the plugin, then types console and player lines through handle and checks what they print. start
 * must come before run. A second start in the same test builds a new server over the same folder,
 * which keeps files already written but not the players who joined. Every server prints into one
 * shared buffer, which run clears first.
 */
package dev.renriren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.ConsoleServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plugin as the start command does and types the lines a user would.
 */
class RenriRenTest {

    // Each type with a line that triggers it and what that line prints when the type is denied.
    // Steve holds an ender pearl; the jump stays inside one block, and the move starts where it ended.
    private static final String[][] ACTIONS = {
        {"place_blocks", "Steve place", ": cancelled"},
        {"break_blocks", "Steve break", ": cancelled"},
        {"open_doors", "Steve use OAK_DOOR", ": cancelled"},
        {"eat", "Steve eat", ": cancelled"},
        {"use_bow", "Steve shoot", ": cancelled"},
        {"use_projectiles", "Steve use", ": cancelled"},
        {"pvp", "Steve hit Alex", ": cancelled"},
        {"jump", "Steve move 0 64.5 0", "at 0.0 64.0 0.0"},
        {"move", "Steve move 1 64 0", "at 0.0 64.5 0.0"},
        {"drop_items", "Steve drop", ": cancelled"},
        {"pickup_items", "Steve pickup", ": cancelled"},
        {"commands", "Steve /renriren", ": cancelled"},
        {"health_regen", "Steve regen", ": cancelled"},
        {"hunger", "Steve hunger", ": cancelled"},
    };

    /**
     * ConsoleServer hands the plugin new File(plugins, name), with the name taken from plugin.yml;
     * the paths below expect that name to be RenriRen.
     */
    @TempDir
    File plugins;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ConsoleServer server;

    /**
     * A null language writes no config.yml, so the plugin saves its defaults; otherwise the file
     * must exist first, since the ConsoleServer constructor already calls onEnable.
     */
    private void start(String language) throws Exception {
        if (language != null) {
            new File(plugins, "RenriRen").mkdirs();
            Files.writeString(new File(plugins, "RenriRen/config.yml").toPath(), "language: " + language + "\n");
        }
        this.server = new ConsoleServer(plugins, new PrintStream(this.out, true, StandardCharsets.UTF_8));
    }

    // Types the lines and returns what they printed.
    private String run(String... lines) {
        // Clearing first keeps earlier output, such as join lines, out of the result.
        this.out.reset();
        for (String line : lines) {
            this.server.handle(line);
        }
        return this.out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void enableSavesTheFilesAndReadsTheChosenLanguage() throws Exception {
        start(null);
        for (String path : new String[] {"config.yml", "lang/es_ES.yml", "lang/en_US.yml"}) {
            assertTrue(new File(plugins, "RenriRen/" + path).isFile(), path);
        }
        // With no language set, the usage text is the Spanish one, and the unknown fr_FR falls
        // back to that same text.
        assertTrue(run("/renriren").contains("Uso:"));
        start("en_US");
        assertTrue(run("/renriren").contains("Usage:"));
        start("fr_FR");
        assertTrue(run("/renriren").contains("Uso:"));
    }

    @Test
    void onlyAdminsRunTheCommand() throws Exception {
        start("en_US");
        // Steve joined with no permissions, so his chat false is refused and his chat still goes
        // through.
        String printed = run("join Steve", "Steve /renriren chat false", "Steve chat hi");
        assertTrue(printed.contains("to Steve: [RenriRen] You don't have permission"));
        assertTrue(printed.contains("<Steve> hi"));
        printed = run("join Ann renriren.admin", "Ann /renriren", "Ann /renriren foo");
        // With limit -1 the split keeps trailing empty pieces, so n matches give n + 1 pieces; two
        // usage lines are expected, one for the bare command and one for foo.
        assertEquals(2, printed.split("to Ann: \\[RenriRen] Usage: /renriren chat \\| interact \\| reload", -1).length - 1);
    }

    @Test
    void reloadSwitchesTheLanguageAndKeepsTheRules() throws Exception {
        start(null);
        run("join Steve", "/renriren chat false");
        Files.writeString(new File(plugins, "RenriRen/config.yml").toPath(), "language: en_US\n");
        // config.yml was rewritten to en_US after the rule was set, so the English reply shows the
        // language was reread, and the cancelled chat shows the rule lasted.
        String printed = run("/renriren reload", "Steve chat hi");
        assertTrue(printed.contains("to Console: [RenriRen] Config and messages reloaded."));
        assertTrue(printed.contains("to Steve: Chat is turned off.\nSteve chat: cancelled"));
    }

    @Test
    void chatRules() throws Exception {
        start("en_US");
        run("join Steve", "join Alex", "join Bea", "join Cid renriren.bypass", "/renriren chat false");
        // Only Steve has no way past the global false: Alex has his own true, Bea a bypass entry
        // and Cid the permission.
        String printed = run("/renriren chat true Alex", "/renriren chat bypass Bea true",
                "Steve chat a", "Alex chat b", "Bea chat c", "Cid chat d");
        assertTrue(printed.contains("to Steve: Chat is turned off.\nSteve chat: cancelled"));
        assertTrue(printed.contains("<Alex> b") && printed.contains("<Bea> c") && printed.contains("<Cid> d"));
        assertEquals("to Console: [RenriRen] That player is not online.\n"
                + "to Console: [RenriRen] Usage: /renriren chat true|false [player] or /renriren chat bypass player true|false\n",
                run("/renriren chat true Bob", "/renriren chat maybe"));
    }

    @Test
    void interactionRules() throws Exception {
        start("en_US");
        run("join Steve", "join Alex", "join Cid renriren.bypass");
        // Every type the tab completer offers is accepted, in any case.
        for (String type : run("tab renriren interact ").replaceAll("[\\[\\]\\s]", "").split(",")) {
            assertTrue(run("/renriren interact " + type.toUpperCase() + " true").contains("Global interaction rule updated"), type);
        }
        String printed = run("/renriren interact place_blocks false", "/renriren interact place_blocks true Alex",
                "Steve place", "Alex place");
        assertTrue(printed.contains("Steve place: cancelled") && printed.contains("Alex place: not cancelled"));
        printed = run("/renriren interact all false Alex", "Alex break", "Steve break");
        assertTrue(printed.contains("Alex break: cancelled") && printed.contains("Steve break: not cancelled"));
        // A global all true lifts both the global place_blocks denial and Alex's own all false.
        printed = run("/renriren interact all true", "Steve place", "Alex break");
        assertTrue(printed.contains("Steve place: not cancelled") && printed.contains("Alex break: not cancelled"));
        // A bypass player takes no rule, and an unknown type and a value other than true or false
        // each print usage.
        assertEquals("to Console: [RenriRen] That player has renriren.bypass: no rule applies to them.\n"
                + "to Console: [RenriRen] Usage: /renriren interact type|all true|false [player]\n".repeat(2),
                run("/renriren interact pvp false Cid", "/renriren interact fly false", "/renriren interact pvp maybe"));
    }

    @Test
    void eachDeniedTypeStopsItsOwnActionOnly() throws Exception {
        // Each row starts a new server and denies only its own type. The jump row goes from y 64
        // to 64.5 inside block 0, 64, 0, so only a jump denial keeps Steve at 64.0; the move row
        // then leaves for x 1, which a move denial stops at 64.5.
        for (String[] denied : ACTIONS) {
            start("en_US");
            run("join Steve", "join Alex", "Steve hold ENDER_PEARL", "/renriren interact " + denied[0] + " false");
            for (String[] action : ACTIONS) {
                String printed = run(action[1]);
                // The marker ": cancelled" does not match ": not cancelled", so the two results
                // stay apart.
                assertEquals(action == denied, printed.contains(action[2]), denied[0] + " denied: " + printed);
                // The denial message comes before the action's result line.
                assertEquals(action == denied, printed.startsWith("to Steve: "), denied[0] + " denied: " + printed);
            }
        }
    }

    @Test
    void enforcementLooksAtWhatWasDone() throws Exception {
        start("en_US");
        run("join Steve", "/renriren interact move false", "/renriren interact eat false", "/renriren interact pvp false");
        // A step that stays in block 0, 64, 0 passes despite the move denial, and hitting a cow
        // passes despite the pvp denial.
        assertTrue(run("Steve move 0.5 64 0.5").contains("not cancelled, at 0.5 64.0 0.5"));
        assertTrue(run("Steve hit COW").contains("not cancelled"));
        // The bucket stays in hand for the next line: with eat denied it passes on a pig but is
        // cancelled on a cow, while an egg on a cow passes.
        assertTrue(run("Steve hold BUCKET", "Steve click PIG").contains("not cancelled"));
        assertTrue(run("Steve click COW").contains(": cancelled"));
        assertTrue(run("Steve hold EGG", "Steve click COW").contains("not cancelled"));
    }

    @Test
    void tabCompletion() throws Exception {
        start(null);
        // A trailing space makes an empty last argument; after a bypass player name nothing more
        // is offered.
        assertEquals("[chat, interact, reload]\n[true, false, bypass]\n[true, false]\n[true, false]\n[]\n",
                run("tab renriren ", "tab renriren chat ", "tab renriren chat true ", "tab renriren interact pvp ",
                        "tab renriren chat bypass Steve "));
    }
}

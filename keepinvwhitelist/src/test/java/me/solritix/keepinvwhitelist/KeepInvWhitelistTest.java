/*
 * End-to-end tests that load the compiled plugin into a StubServer, drive it with console lines,
 * and check both the printed output and the YAML it writes. A local ProfileApi serves two
 * accounts, Alice and Bob, and the keepinv.profileApi property points UUIDFetcher at it once for
 * the whole class. Each test gets a fresh server and an empty temporary plugins folder, so stored
 * state starts empty.
 */
package me.solritix.keepinvwhitelist;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import stubserver.ProfileApi;
import stubserver.StubServer;

public class KeepInvWhitelistTest {

    static final String ALICE = "0a1b2c3d-1111-2222-3333-444455556666", BOB = "9f8e7d6c-aaaa-bbbb-cccc-ddddeeeeffff";

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    StubServer server;

    @BeforeClass
    public static void startProfileApi() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the bound address.
        int port = ProfileApi.start(0, Files.writeString(Files.createTempFile("accounts", ""), "Alice " + ALICE + "\nBob " + BOB)).getAddress().getPort();
        // UUIDFetcher reads this property on every fetch, so setting it once here covers every
        // test.
        System.setProperty("keepinv.profileApi", "http://127.0.0.1:" + port);
    }

    @Before
    public void startServer() throws Exception {
        server = new StubServer(new PrintStream(output, true, "UTF-8"));
        // Reads plugin.yml and the main class from target/classes, so the plugin must be compiled
        // before the tests run.
        server.load(new File("target/classes"), plugins.getRoot());
    }

    String run(String line) throws Exception {
        // Cleared first so the result holds only what this line printed.
        output.reset();
        server.run(line);
        return output.toString("UTF-8");
    }

    void expect(String line, String text) throws Exception {
        String answer = run(line);
        assertTrue(answer, answer.contains(text));
    }

    void stored(String uuids) throws Exception {
        // Compares the whole file, so nothing but the KeepInvPlayers list may be saved, and UUIDs
        // must appear in insertion order, joined with ", ".
        assertEquals("KeepInvPlayers: [" + uuids + "]\n", Files.readString(plugins.getRoot().toPath().resolve("KeepInvWhitelist/KeepInvWhitelist.yml")));
    }

    @Test
    public void startAndHelp() throws Exception {
        // The list is written, empty, as soon as the plugin is enabled.
        stored("");
        expect("keepinv", "[CONSOLE] §7-=-=-=- §aKeeInv Commands");
        expect("keepinv what", "§e/KeepInv list\n\n[CONSOLE] /keepinv add|remove|list [name]\n");
    }

    @Test
    public void add() throws Exception {
        // Lowercase alice resolves because ProfileApi matches names case-insensitively, and the
        // second add with a different case counts as the same player.
        expect("keepinv add alice", "§aSuccessfully added");
        expect("keepinv add Alice", "already added");
        stored(ALICE);
        expect("keepinv add Nobody", "§cThat player is not a valid");
        expect("keepinv add", "§cAlias: §e/KeepInv add");
    }

    @Test
    public void remove() throws Exception {
        run("keepinv add Alice");
        expect("keepinv remove alice", "Successfully removed");
        stored("");
        expect("keepinv remove Alice", "is not added");
        expect("keepinv remove Nobody", "not a valid player");
        expect("keepinv remove", "Alias: §e/KeepInv remove");
    }

    @Test
    public void list() throws Exception {
        run("keepinv add bob");
        run("keepinv add alice");
        // Names are looked up again from the stored UUIDs and keep insertion order, Bob before
        // Alice.
        expect("keepinv list", "Players §7-=-=-=-\n§f - §eBob\n§f - §eAlice\n");
    }

    @Test
    public void permission() throws Exception {
        for (String args : List.of("", " add Bob", " list")) {
            // StubServer refuses every permission to players, so each form gives the denial and
            // then the usage line PluginCommand prints when the executor returns false.
            assertEquals("[Bob] §cYou don't have access to this command!\n[Bob] /keepinv add|remove|list [name]\n", run("player Bob keepinv" + args));
        }
        stored("");
    }

    @Test
    public void death() throws Exception {
        run("keepinv add Alice");
        // A whitelisted death keeps items, level and experience, while Bob's death still has a
        // non-empty drop list.
        expect("die Alice " + ALICE, "keepInventory=true keepLevel=true drops=[] exp=0\n");
        expect("die Bob " + BOB, "keepInventory=false keepLevel=false drops=[I");
        run("gamerule keepInventory true");
        // With the gamerule on, the expected output shows the event left at its defaults even for
        // Alice.
        expect("die Alice " + ALICE, "keepInventory=false keepLevel=false drops=[I");
    }

    @Test
    public void staticCalls() throws Exception {
        // Static calls reach the plugin enabled by startServer and save at once, as each stored
        // check shows.
        KeepInvWhitelist.addKeepInvPlayer("Alice");
        stored(ALICE);
        KeepInvWhitelist.addKeepInvPlayer(UUID.fromString(BOB));
        assertEquals(List.of("Alice", "Bob"), KeepInvWhitelist.getKeepInvPlayersByName());
        KeepInvWhitelist.removeKeepInvPlayer("Alice");
        stored(BOB);
        assertEquals(List.of(UUID.fromString(BOB)), KeepInvWhitelist.getKeepInvPlayersByUUID());
        KeepInvWhitelist.removeKeepInvPlayer(UUID.fromString(BOB));
        stored("");
    }

    @Test
    public void persistence() throws Exception {
        run("keepinv add Alice");
        // A second startServer builds a new server and plugin over the same temporary folder, so
        // the list can only come from the saved file.
        startServer();
        expect("keepinv list", "§eAlice\n");
    }
}

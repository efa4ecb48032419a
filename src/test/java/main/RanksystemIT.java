/*
 * Runs the built RankSystem plug-in end to end, in a separate Java process started on the classes
 * that hold the Bukkit Server and SnakeYAML, and checks what it prints. Each test calls run once.
 * run copies the jar into a fresh plugins folder and writes three fixed pex lines followed by the
 * test's own lines to the process's input. It then closes that input, which makes the server
 * disable its plug-ins and exit. The full output is returned and checked line by line with
 * assertSays.
 */
package main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Starts the stand-in server with the built plug-in in plugins/ and types /rank as Steve, whom the
 * console first gives the group admin with ranksystem.use.
 */
class RanksystemIT {

	/**
	 * JUnit gives each test its own empty folder, so no config file and no group carry over from
	 * one test to the next.
	 */
	@TempDir
	Path dir;

	private String run(String... lines) throws Exception {
		Files.createDirectories(dir.resolve("plugins"));
		// The jar must already be built; if it is missing, Files.copy throws and the test fails
		// before the server starts.
		Files.copy(Path.of("target/RankSystem.jar"), dir.resolve("plugins/RankSystem.jar"));
		// Plug-in classes are loaded from plugins/ by the server itself, so the path only needs
		// the folders or jars that Server and Yaml came from.
		String classPath = location(Server.class) + File.pathSeparator + location(Yaml.class);
		// The working folder is the temp folder, so the server's relative "plugins" path resolves
		// there. Merged standard error puts any stack trace into the returned text.
		Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classPath,
				"org.bukkit.Server").directory(dir.toFile()).redirectErrorStream(true).start();
		// Before the test's own lines, the console creates admin with ranksystem.use and puts
		// Steve in it. Alex is never set, so Alex falls back to default, which has no nodes.
		String input = Stream.concat(Stream.of("pex group admin create", "pex group admin add ranksystem.use", "pex user Steve group set admin"),
				Stream.of(lines)).map(line -> line + "\n").reduce("", String::concat);
		server.getOutputStream().write(input.getBytes(UTF_8));
		// Without closing the input, the server's read loop never ends, and readAllBytes below
		// would block forever.
		server.getOutputStream().close();
		// The output is drained before waitFor, so the child process cannot stall on a full output
		// pipe.
		String out = new String(server.getInputStream().readAllBytes(), UTF_8);
		server.waitFor();
		return out;
	}

	private static String location(Class<?> type) throws Exception {
		// Going through a URI decodes escaped characters such as spaces before the path is built.
		return Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
	}

	private static void assertSays(String out, String... lines) {
		for (String line : lines) {
			// The appended newline means the message must end exactly where the expected text
			// ends, so a longer message that merely starts with it does not pass.
			assertTrue(out.contains(line + "\n"), () -> "missing \"" + line + "\" in:\n" + out);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	void startWritesEveryDefaultAndKeepsValuesSet() throws Exception {
		Path config = dir.resolve("plugins/RankSystem/config.yml");
		Files.createDirectories(config.getParent());
		Files.writeString(config, "Messages:\n  NoPerms: '&cNein!'\n");
		String out = run("Alex: rank list");
		assertSays(out, "§6RankSystem wurde §aaktiviert", "[Alex] §cNein!", "§6RankSystem wurde §cdeaktiviert");
		Map<String, Map<String, String>> cfg = new Yaml().load(Files.readString(config));
		assertEquals(13, cfg.get("Messages").size());
		assertEquals("&cNein!", cfg.get("Messages").get("NoPerms"));
		assertEquals("&7Liste alle &6Ränge:", cfg.get("Messages").get("List"));
		assertEquals("ranksystem.use", cfg.get("Perms").get("Use"));
	}

	@Test
	void consoleIsRefused() throws Exception {
		String out = run("rank list");
		assertSays(out, "Du bist kein Player!");
		assertFalse(out.contains("Liste alle"));
	}

	@Test
	void playerWithoutPermissionIsRefused() throws Exception {
		String out = run("Alex: rank list");
		assertSays(out, "[Alex] §cDazu hast du keine Rechte!");
		assertFalse(out.contains("[Alex] §7Liste"));
	}

	@Test
	void helpForNoOrUnknownSubcommand() throws Exception {
		String out = run("Steve: rank", "Steve: rank foo", "Steve: rank foo a", "Steve: rank foo a b", "Steve: rank set a b c");
		// The split limit -1 keeps trailing empty pieces, so the number of pieces minus one is the
		// header count. For example, two headers give three pieces.
		assertEquals(5, out.split("\\[Steve] §6RankSystem-Commands\n", -1).length - 1, out);
		assertSays(out, "[Steve] §f/rank removePerm <Rank> <Perm> | §6Remove <Rank> die Permission <Perm>");
	}

	@Test
	void listNumbersGroupsFromOne() throws Exception {
		assertTrue(run("Steve: rank list").contains(
				"[Steve] §7Liste alle §6Ränge:\n[Steve] §f(§61§f) §edefault\n[Steve] §f(§62§f) §eadmin\n"));
	}

	@Test
	void createAddsRankOnce() throws Exception {
		// Group lookup ignores letter case, so "VIP" hits the existing vip group. vip is numbered
		// 3, after default and admin.
		String out = run("Steve: rank create vip", "Steve: rank create VIP", "Steve: rank list");
		assertSays(out, "[Steve] §7Der Rang §6vip §7wurde §aerstellt!", "[Steve] §7Den §6Rang §cgibt es bereits!", "[Steve] §f(§63§f) §evip");
		assertFalse(out.contains("[Steve] /rank\n"), "no usage line after an answer");
	}

	@Test
	void deleteRemovesExistingRank() throws Exception {
		String out = run("Steve: rank create vip", "Steve: rank delete vip", "Steve: rank delete vip", "Steve: rank list");
		assertSays(out, "[Steve] §7Der Rang vip §7wurde §cgelöscht!", "[Steve] §7Den §6Rang §cgibt es nicht!");
		assertFalse(out.contains("§evip"));
	}

	@Test
	void getShowsFirstGroup() throws Exception {
		// Alex has no groups, so the lookup reports default.
		assertSays(run("Steve: rank get Steve", "Steve: rank get Alex"),
				"[Steve] §7Der Rank von §bSteve: §fadmin", "[Steve] §7Der Rank von §bAlex: §fdefault");
	}

	@Test
	void setMovesPlayerToExistingOtherRank() throws Exception {
		// Deleting vip drops it from Alex's groups, so Alex is back in default.
		String out = run("Steve: rank create vip", "Steve: rank set Alex vip", "Steve: rank get Alex", "Steve: rank set Alex VIP",
				"Steve: rank set Alex gold", "Steve: rank delete vip", "Steve: rank get Alex");
		assertSays(out, "[Steve] §7Der Neue Rang von §6Alex §7ist nun §bvip", "[Steve] §7Der Rank von §bAlex: §fvip",
				"[Steve] §7Der Spieler §6Alex §chat bereits den Rank!", "[Steve] §7Den §6Rang §cgibt es nicht!",
				"[Steve] §7Der Rank von §bAlex: §fdefault");
	}

	@Test
	void addPermGivesGroupTheNode() throws Exception {
		String out = run("Steve: rank addPerm default ranksystem.use", "Alex: rank list", "Steve: rank addPerm default ranksystem.use",
				"Steve: rank addPerm gold x");
		assertSays(out, "[Steve] §7Die Permission §6ranksystem.use §7wurde §fdefault §ahinzugefügt!", "[Alex] §7Liste alle §6Ränge:",
				"[Steve] §7Der §6Rank §chat die Permission bereits!", "[Steve] §7Den §6Rang §cgibt es nicht!");
	}

	@Test
	void removePermTakesNodeFromGroup() throws Exception {
		String out = run("Steve: rank removePerm gold x", "Steve: rank addPerm admin x", "Steve: rank removePerm admin x",
				"Steve: rank removePerm admin x");
		assertSays(out, "[Steve] §7Den §6Rang §cgibt es nicht!", "[Steve] §7Die Permission §6x §7wurde §fadmin §centfernt!",
				"[Steve] §7Der §6Rank §chat die Permission nicht!");
	}
}

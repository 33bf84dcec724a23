/*
 * Runs the plugin end to end by feeding console lines to StandInServer.main and checking both the
 * printed text and the YAML files the plugin writes. Each call to run is a full session of enable,
 * command loop and disable. Files written in one run stay for the next run in the same test, and
 * clean wipes them before each test. The update check is pointed at a local address through a
 * system property, and one test serves its own answers on that address.
 */
package de.mellera;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.*;

import com.sun.net.httpserver.HttpServer;

import de.mellera.File.FileBuilder;

/** Drives the stand-in server with console lines, as a user does. */
class BottleSpawnTest {
	final FileBuilder files = new FileBuilder();

	@BeforeEach
	void clean() throws IOException {
		// The property is reset before every test because updateCheckAtEnable points it at its own
		// server, which it stops at the end.
		System.setProperty("bottlespawn.updateUrl", "http://127.0.0.1:9/?resource=");
		// listFiles gives null when the folder is absent, so an empty array stands in for it.
		// Clearing the cache and both files makes the first run of each test write the defaults.
		for (File file : files.cache.listFiles() == null ? new File[0] : files.cache.listFiles()) {
			file.delete();
		}
		files.msg.delete();
		files.spawn.delete();
	}

	/**
	 * The lines, joined by newlines, become System.in, so the server loop ends when the input runs
	 * out. The real System.out is restored in finally even if main throws, and the captured text
	 * is echoed and returned.
	 */
	static String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			StandInServer.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		out.print(printed.toString("UTF-8"));
		return printed.toString("UTF-8");
	}

	static int count(String printed, String text) {
		// The limit of -1 keeps trailing empty pieces, so the piece count minus one is the number
		// of hits: "a x a" split on "a" gives "", " x ", "" and a count of 2.
		return printed.split(Pattern.quote(text), -1).length - 1;
	}

	/**
	 * quoteReplacement keeps $ and backslashes in the value literal, which the Prefix edit needs.
	 * Only the first "key: rest of line" match is replaced.
	 */
	static void edit(File file, String key, String value) throws IOException {
		String yaml = new String(Files.readAllBytes(file.toPath()), UTF_8);
		Files.write(file.toPath(), yaml.replaceFirst(key + ": .*", Matcher.quoteReplacement(key + ": " + value)).getBytes(UTF_8));
	}

	@Test
	void enableWritesDefaultsOnlyWhereMissing() throws Exception {
		assertTrue(run().contains("Version: §a1.0"));
		assertTrue(new String(Files.readAllBytes(files.msg.toPath()), UTF_8).startsWith("# Dieses Plugin wurde"));
		assertEquals(true, files.getValue(files.msg, "Messages.FirstJoin.Enable"));
		assertEquals(true, files.getValue(files.spawn, "Spawn.TeleportAtJoin"));
		assertEquals("None", files.getValue(files.spawn, "Spawn.World"));
		// After World is set by hand, a second run must keep it, which shows that defaults are
		// written only for keys that are missing.
		edit(files.spawn, "World", "world");
		run();
		assertEquals("world", files.getValue(files.spawn, "Spawn.World"));
	}

	@Test
	void updateCheckAtEnable() throws Exception {
		// A one-element array lets the handler see the later change to 1.1, since a captured local
		// must be effectively final.
		String[] latest = { "1.0" };
		HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		api.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, latest[0].length());
			exchange.getResponseBody().write(latest[0].getBytes(UTF_8));
			exchange.close();
		});
		api.start();
		System.setProperty("bottlespawn.updateUrl", "http://127.0.0.1:" + api.getAddress().getPort() + "/?resource=");
		try {
			// An answer of 1.0 equals the version printed at enable, so no update is reported; the
			// answer 1.1 differs and is reported.
			assertTrue(run().contains("auf §7der §6neusten §7Version"));
			latest[0] = "1.1";
			assertTrue(run().contains("Update §cverfuegbar"));
		} finally {
			api.stop(0);
		}
		// With the server stopped, the check cannot connect and the no-connection message is
		// printed.
		assertTrue(run().contains("keine §cVerbindung"));
	}

	@Test
	void spawnWithOneArgumentSetsTheSpawn() throws Exception {
		String out = run("op Alex", "move Alex 10 70 -5 90 45", "Alex /spawn x", "Steve /spawn x");
		assertTrue(out.contains("[Alex] §8┃ §6§lBottle§e§lSpawn §8× §7 Du hast den §6Spawn §7gesetzt!"));
		assertTrue(out.contains("[Steve] §8┃ §6§lBottle§e§lSpawn §8× §7 Dazu hast du §ckeine §7Berechtigung!"));
		assertEquals("world", files.getValue(files.spawn, "Spawn.World"));
		assertEquals(-5.0, files.getValue(files.spawn, "Spawn.Z"));
		assertEquals(90.0, files.getValue(files.spawn, "Spawn.Yaw"));
		// No "/spawn" usage line appears, so every call returned true.
		assertFalse(out.contains("] /spawn"));
	}

	@Test
	void spawnTeleportsOrSendsSpawnError() throws Exception {
		String error = "[Steve] §8┃ §6§lBottle§e§lSpawn §8× §7 Bitte §6kontaktiere §7einen §cAdmin§7!";
		// Before any spawn is set, a bare /spawn and one with two arguments each give the admin
		// error once.
		assertEquals(2, count(run("Steve /spawn", "Steve /spawn a b"), error));
		// Alex is first seen at 0 64 0 and has not moved, so that place becomes the spawn Steve is
		// sent to.
		assertTrue(run("op Alex", "Alex /spawn x", "Steve /spawn").contains("[teleport] Steve -> world 0.0 64.0"));
		// A world name the server does not know makes the saved spawn unusable again.
		edit(files.spawn, "World", "nether");
		assertEquals(2, count(run("Steve /spawn", "Steve /spawn a b"), error));
		edit(files.spawn, "World", "world");
		assertTrue(run("Steve /spawn a b").contains("[teleport] Steve -> world"));
		// The $ and the backslash must come out literally, with the & codes turned into §.
		edit(files.msg, "Prefix", "'&6$ &7Sh\\op'");
		assertTrue(run("Steve /spawn x").contains("[Steve] §6$ §7Sh\\op Dazu hast du"));
	}

	@Test
	void consoleSpawnNeedsAPlayer() throws Exception {
		assertTrue(run("spawn").contains("[CONSOLE] §8┃ §6§lB§e§lo§6§lt§e§lt§6§ll§e§le§6§lS§e§lp§6§la§e§lw§6§ln"
				+ " §8× §7§7Du musst dazu ein §6Spieler §7sein!"));
	}

	@Test
	void firstJoinGreetsAndEveryJoinTeleports() throws Exception {
		assertFalse(run("join Eve", "join Eve").contains("Admin"));
		run("op Alex", "move Alex 3 65 4", "Alex /spawn x");
		// Steve is greeted as new only on his first join but is taken to 3 65 4 on both joins,
		// even after moving in between.
		String out = run("join Steve", "move Steve 1 64 1", "join Steve");
		assertEquals(1, count(out, "Neuling"));
		assertEquals(2, count(out, "Steve -> world 3.0 65.0 4.0"));
		// Eve and Steve joined, so there are two cache files; Alex never joins.
		assertEquals(2, files.cache.list().length);
	}
}

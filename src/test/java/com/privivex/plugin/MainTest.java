/*
 * Drives the plugin end to end by running Server.main on scripted console lines and checking the
 * text it prints. The checks cover the enable and disable logs, join and quit broadcasts with
 * firework output, and the welcomer command's denial, help, reload and bad-argument replies. They
 * also cover the plain game messages once the toggles are off. Each test keeps its data folder
 * under a fresh temporary directory, so a test that calls start more than once sees the config.yml
 * left by its earlier run.
 */
package com.privivex.plugin;

import static org.junit.Assert.assertTrue;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	static final String PREFIX = "§8[§bWelcomer§8] ";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Input is swapped in before Server.main because main builds its Scanner over System.in. Main
	 * returns once the input ends, after onDisable. The capture is decoded as UTF-8 to keep
	 * section signs and accented letters intact.
	 */
	private String start(InputStream in) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(in);
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Server.main(new String[] {folder.getRoot()+"/plugins/Welcomer"});
		System.setOut(console);
		return out.toString("UTF-8");
	}

	private String start(String lines) throws Exception {
		return start(new ByteArrayInputStream(lines.getBytes()));
	}

	/**
	 * A from string that is not in the file leaves it unchanged, with no error.
	 */
	private void edit(String from, String to) throws IOException {
		Path config = Path.of(folder.getRoot()+"/plugins/Welcomer/config.yml");
		Files.writeString(config, Files.readString(config).replace(from, to));
	}

	@Test
	public void enableAndDisable() throws Exception {
		assertTrue(start("").equals("[Welcomer] The plugin and files have been uploaded successfully.\n[Welcomer] The plugin and files have been saved.\n"));
	}

	@Test
	public void join() throws Exception {
		String out = start("join Steve");
		assertTrue(out.contains("[to Steve] "+PREFIX+"§6¡Bienvenido, §eSteve§6!\n[to Steve] "+PREFIX+"§7Jugadores en línea: 1/20\nFirework"));
		// Four firework effects in total are expected: four occurrences of the record name split
		// the output into five pieces.
		assertTrue(out.contains("fadeColors=[ORANGE], type=STAR]], power 2\n"+PREFIX+"§aSteve se ha unido §7(1/20)\n") && out.split("FireworkEffect").length == 5);
	}

	@Test
	public void quit() throws Exception {
		// Server fires the quit event before removing Alex, so the count still includes him and
		// shows 2/20 rather than 1/20.
		assertTrue(start("join Steve\njoin Alex\nquit Alex").contains("\n"+PREFIX+"§cAlex ha salido §7(2/20)\n"));
	}

	@Test
	public void welcomer() throws Exception {
		// This first run writes config.yml, which edit needs to read later.
		start("");
		// The second stream rewrites config.yml on each read, so the file already says Hola before
		// /welcomer reload is read. The expected lines keep the old prefix through Recargando...
		// and show Hola only after the reload.
		String out = start(new SequenceInputStream(new ByteArrayInputStream("join Steve\nSteve /welcomer\n/welcomer\n".getBytes()),
				new FilterInputStream(new ByteArrayInputStream("/welcomer reload\n/welcomer a\n".getBytes())) {
			@Override
			public int read(byte[] bytes, int offset, int length) throws IOException {
				// Repeated calls are harmless: once bWelcomer is gone, the replace leaves the text
				// unchanged.
				edit("bWelcomer", "bHola");
				return super.read(bytes, offset, length);
			}
		}));
		assertTrue(out.contains("[to Steve] "+PREFIX+"§cSteve, no tienes permiso.\n[to CONSOLE] §l§3Comandos disponibles:\n[to CONSOLE] §l§b/welcomer reload\n"
				+"[to CONSOLE] "+PREFIX+"§eRecargando...\n[to CONSOLE] §8[§bHola§8] §aConfiguración recargada.\n[to CONSOLE] §8[§bHola§8] §cArgumentos no válidos.\n"));
	}

	@Test
	public void togglesKeptOff() throws Exception {
		start("");
		edit("messagesToggle: 'true'", "messagesToggle: false");
		assertTrue(start("join Steve").contains("successfully.\n"+PREFIX+"§aSteve"));
		// This matches every toggle still written as 'true' and turns all of them off, so the
		// plain joined and left lines come through.
		edit("Toggle: 'true'", "Toggle: false");
		assertTrue(start("join Steve\nquit Steve").contains("successfully.\nSteve joined the game\nSteve left the game\n"));
	}
}

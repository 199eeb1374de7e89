/*
 * Tests script definitions decoded from one fixed byte array, loaded from a scripts archive index
 * backed by a temporary folder, and cached between loads. setUp and tearDown swap the shared
 * archive index and random source statics and clear the definition cache, so each test starts
 * uncached and leaves the shared state as it found it. Archive files are named by the decimal id
 * they are loaded under. Further tests cover random byte creation, file deletion, script state
 * reset and a certificate check wrapper.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScriptDefinitionTest {

	// The hand-checked script: name "ab", four instructions, a 20-byte trailer with one table.
	static final byte[] SCRIPT = bytes("616200 000368690 0 00151234 00070102 0304 006400FF 00000004"
			+ " 0001000200030004 0001 0002 0000000A000000050000001400000006 0014");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	ArchiveIndex savedScripts;
	RandomSource savedRandom;

	/**
	 * Strips spaces, then turns each pair of hex digits into one byte; the length is halved
	 * downward, so an odd trailing digit would be dropped.
	 */
	static byte[] bytes(String hex) {
		hex = hex.replace(" ", "");
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	@Before
	public void setUp() {
		savedScripts = ArchiveIndexes.scripts;
		savedRandom = RandomSource.instance;
		// The cache is cleared before the index is swapped so no definition from another test is
		// served.
		ScriptDefinition.clearCache();
		ArchiveIndexes.scripts = new ArchiveIndex(tmp.getRoot());
	}

	@After
	public void tearDown() {
		ArchiveIndexes.scripts = savedScripts;
		RandomSource.instance = savedRandom;
		ScriptDefinition.clearCache();
	}

	/**
	 * Writes the bytes to a file named after the archive id, where the index under test reads
	 * them.
	 */
	File archive(String name, byte[] data) throws IOException {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), data);
		return f;
	}

	@Test
	public void decodeReadsNameInstructionsOperandsCountsAndSwitchTable() {
		ScriptDefinition def = ScriptDefinition.decode(SCRIPT);
		assertEquals("ab", def.name);
		assertArrayEquals(new int[] {3, 21, 7, 100}, def.getInstructions());
		assertArrayEquals(new int[] {0, 0x1234, 0x01020304, 0xFF}, def.getIntOperands());
		assertArrayEquals(new String[] {"hi", null, null, null}, def.stringOperands);
		// Both counts are stored multiplied by a constant; these multipliers give the plain
		// values.
		assertEquals(1, def.intLocalCount * 1797357531);
		assertEquals(2, def.stringLocalCount * 814391737);
		assertEquals(3, def.getIntArgCount());
		assertEquals(4, def.getStringArgCount());
		assertEquals(1, def.switchTables.length);
		Map<Integer, Integer> table = new HashMap<>();
		table.put(5, 10);
		table.put(6, 20);
		// The single switch table maps 5 to 10 and 6 to 20.
		assertEquals(table, def.switchTables[0].entries);
	}

	@Test
	public void alternateDecodersReadTheSameScript() {
		for (ScriptDefinition def : new ScriptDefinition[] {ScriptDefinition.decodeAlt(SCRIPT),
				ScriptDefinition.decodeLegacy(SCRIPT)}) {
			assertEquals("ab", def.name);
			assertArrayEquals(new int[] {0, 0x1234, 0x01020304, 0xFF}, def.getIntOperands());
			assertEquals(1, def.intLocalCount * 1797357531);
			assertEquals(2, def.stringLocalCount * 814391737);
			assertEquals(3, def.getIntArgCount());
			assertEquals(4, def.getStringArgCount());
		}
	}

	@Test
	public void loadReadsArchiveCachesAndRereadsAfterClearCache() throws IOException {
		File f = archive("5", SCRIPT);
		ScriptDefinition def = ScriptDefinition.load(5);
		assertEquals("ab", def.name);
		assertEquals(4, def.instructions.length);
		assertTrue(f.delete());
		// The file is gone but the cached definition is still returned; after clearCache the
		// reload finds nothing and gives null.
		assertSame(def, ScriptDefinition.load(5));
		ScriptDefinition.clearCache();
		assertNull(ScriptDefinition.load(5));
	}

	@Test
	public void loadFromArchiveTreatsOneByteAsAbsentAndCachesNothing() throws IOException {
		// A one-byte archive counts as no script, and the later read of the rewritten file shows
		// nothing was cached.
		archive("7", new byte[] {0});
		assertNull(ScriptDefinition.loadFromArchive(7, 0));
		archive("7", SCRIPT);
		assertEquals("ab", ScriptDefinition.loadFromArchive(7, 0).name);
		assertNull(ScriptDefinition.loadFromArchive(9, 0));
	}

	@Test
	public void findScriptTriesSourceKeyThenFallsBackToIdMinus512() throws IOException {
		archive("88", SCRIPT);
		// Nothing sits under the source key for 600, so the lookup falls back to archive 600 - 512
		// = 88.
		assertEquals("ab", ScriptDefinition.findScript(600, 1, 2).name);
		assertEquals("ab", ScriptDefinition.findScriptThird(600, 1, 2).name);
		assertEquals("ab", ScriptDefinition.findScriptFourth(600, 1, 2).name);
		assertNull(ScriptDefinition.findScript(100, 0, 0));

		// A script under the source key wins over the fallback.
		byte[] other = SCRIPT.clone();
		other[0] = 'c';
		// The altered first byte turns the name into "cb", proving the source-key file was read
		// rather than archive 601 - 512 = 89.
		archive(String.valueOf(KeyResolver.resolve(1, 601, 0)), other);
		archive("89", SCRIPT);
		assertEquals("cb", ScriptDefinition.findScript(601, 1, 2).name);
	}

	@Test
	public void createRandomBytesFillsFromSecureSourceOrAllMinusOne() {
		// Two calls give different 24-byte arrays.
		byte[] first = ScriptDefinition.createRandomBytes((short) 0);
		assertEquals(24, first.length);
		assertFalse(java.util.Arrays.equals(first, ScriptDefinition.createRandomBytes((short) 0)));

		// A source that writes nothing shows the array is prefilled with -1 before the random
		// source fills it.
		RandomSource.instance = new RandomSource() {
			@Override
			void nextBytes(byte[] bytes, int guard) {
			}
		};
		byte[] expected = new byte[24];
		java.util.Arrays.fill(expected, (byte) -1);
		assertArrayEquals(expected, ScriptDefinition.createRandomBytes((short) 0));

		try {
			// Argument 1170 makes the call throw a RuntimeException wrapping an
			// IllegalStateException.
			ScriptDefinition.createRandomBytes((short) 1170);
			fail();
		} catch (RuntimeException e) {
			assertEquals("cg.aq()", e.getMessage());
			assertTrue(e.getCause() instanceof IllegalStateException);
		}
	}

	@Test
	public void deleteFileRemovesNameWithSuffix() throws IOException {
		File f = tmp.newFile("x.dat");
		// The ".dat" suffix is appended to the given path before deleting.
		ScriptDefinition.deleteFile(new File(tmp.getRoot(), "x").getPath(), 0);
		assertFalse(f.exists());
	}

	@Test
	public void resetStateResetsOrSkipsNullAndPeerCheckRunsOrRefusesNull() throws Exception {
		boolean[] reset = new boolean[1];
		ScriptState state = new ScriptState() {
			@Override
			void reset() {
				reset[0] = true;
			}
		};
		state.stackPointer = 5;
		// The state's own reset runs and the stack pointer drops to 0; a null state is skipped
		// without error.
		ScriptDefinition.resetState(state);
		assertTrue(reset[0]);
		assertEquals(0, state.stackPointer);
		ScriptDefinition.resetState(null);

		// A check that passes yields null; a failing check's exception propagates, and a null
		// holder also throws SSLPeerUnverifiedException.
		assertNull(ScriptDefinition.getPeerCertificates(new CertificateHolder()));
		try {
			ScriptDefinition.getPeerCertificates(new CertificateHolder() {
				@Override
				void check() throws SSLPeerUnverifiedException {
					throw new SSLPeerUnverifiedException("unverified");
				}
			});
			fail();
		} catch (SSLPeerUnverifiedException expected) {
		}
		try {
			ScriptDefinition.getPeerCertificates(null);
			fail();
		} catch (SSLPeerUnverifiedException expected) {
		}
	}
}

/*
 * Loads compiled scripts from the scripts archive, decodes them into parallel instruction and
 * operand arrays, and keeps them in one shared ReferenceCache. The load methods check the cache
 * first, read archive bytes only on a miss, and cache the decoded result. Numeric ids use the id
 * as the cache key, while name-based archive lookups use id << 16. The findScript methods try
 * three lookup keys in a fixed order. Decoding reads a trailer at the end of the bytes before
 * returning to the start for the name and instruction stream.
 */
package unnamed;

import java.io.IOException;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.cert.X509Certificate;

import net.runelite.api.Script;

public class ScriptDefinition extends ScriptBase implements Script {

	static boolean initialized;
	/**
	 * One table per switch section in the trailer, indexed in the order they were read; stays null
	 * when the trailer declares no tables.
	 */
	SwitchTable[] switchTables;
	String name;
	/**
	 * Parallel to intOperands and stringOperands: slot i of each belongs to instruction i.
	 */
	int[] instructions;
	int stringLocalCount;
	String[] stringOperands;
	int intLocalCount;
	/**
	 * Shared by every load path and emptied by both clear methods; ids and shifted ids share this
	 * one key space.
	 */
	static ReferenceCache cache = new ReferenceCache(128);
	int[] intOperands;
	int intArgCount;
	static final int DEFAULT_VALUE = 1;
	int stringArgCount;

	/**
	 * The field is stored scaled at decode time, so this multiplies it by another constant instead
	 * of returning it directly.
	 */
	public int getIntArgCount() {
		return intArgCount * -1207287197;
	}

	/**
	 * A cache hit returns at once, and a null read from the archive returns null.
	 */
	static ScriptDefinition load(int id) {
		ScriptDefinition def = (ScriptDefinition) cache.get(id);
		if (null != def)
			return def;

		byte[] bytes = ArchiveLoader.load(ArchiveIndexes.scripts, id, 0, (byte) 0);
		if (null == bytes)
			return null;

		ScriptDefinition decoded = ScriptDecoder.decode(bytes, -1041799221);
		cache.put(decoded, id);
		return decoded;
	}

	/**
	 * Tries three keys in order and returns the first hit: the KeyResolver key from source and id,
	 * then the KeyMapper key from secondaryId and id, then id - 512 (id 600 gives key 88). Later
	 * keys are tried only when earlier lookups return null.
	 */
	static ScriptDefinition findScript(int id, int source, int secondaryId) {
		ScriptDefinition def = ScriptLookup.lookup(KeyResolver.resolve(source, id, 2136752668), id, (byte) 50);

		if (null != def)
			return def;

		ScriptDefinition mapped = ScriptLookup.lookup(KeyMapper.map(secondaryId, id, 1901978652), id, (byte) -64);
		if (mapped != null)
			return mapped;

		return ScriptLookup.lookup(-512 + id, id, (byte) 30);
	}

	/**
	 * Caches under id << 16 (id 5 gives key 327680) so entries do not collide with numeric-id
	 * entries. The archive is looked up by the id's decimal text.
	 */
	static ScriptDefinition loadFromArchive(int id, int source) {
		ScriptDefinition def = (ScriptDefinition) cache.get(id << 16);
		if (def != null)
			return def;

		String name = String.valueOf(id);

		int archiveId = ArchiveIndexes.scripts.indexOf(name, -1022700798);
		if (archiveId == -1)
			return null;

		byte[] bytes = ArchiveIndexes.scripts.readArchive(archiveId, 1557908280);

		// A null read falls through to return null. Data of one byte or less returns null without
		// caching, so every later call reads the archive again.
		if (null != bytes) {
			if (bytes.length <= 1)
				return null;

			ScriptDefinition decoded = ScriptDecoder.decode(bytes, -1396631595);
			if (decoded != null) {
				cache.put(decoded, id << 16);
				return decoded;
			}
		}

		return null;
	}

	/**
	 * Same cache, archive and size checks as loadFromArchive; only the constant passed to the
	 * decoder differs.
	 */
	static ScriptDefinition loadFromArchiveAlt(int id, int source) {
		ScriptDefinition def = (ScriptDefinition) cache.get(id << 16);
		if (def != null)
			return def;

		String name = String.valueOf(id);
		int archiveId = ArchiveIndexes.scripts.indexOf(name, -1022700798);
		if (archiveId == -1)
			return null;

		byte[] bytes = ArchiveIndexes.scripts.readArchive(archiveId, 1557908280);
		if (null != bytes) {
			if (bytes.length <= 1)
				return null;

			ScriptDefinition decoded = ScriptDecoder.decode(bytes, 1588850466);
			if (decoded != null) {
				cache.put(decoded, id << 16);
				return decoded;
			}
		}

		return null;
	}

		ScriptDefinition() {
	}

	/**
	 * Same three-key fallback order as findScript.
	 */
	static ScriptDefinition findScriptAlt(int id, int source, int secondaryId) {
		ScriptDefinition def = ScriptLookup.lookup(KeyResolver.resolve(source, id, 1401365066), id, (byte) 3);

		if (null != def)
			return def;

		ScriptDefinition mapped = ScriptLookup.lookup(KeyMapper.map(secondaryId, id, 1901978652), id, (byte) 1);
		if (mapped != null)
			return mapped;

		return ScriptLookup.lookup(-512 + id, id, (byte) 71);
	}

	/**
	 * Same three-key fallback order as findScript.
	 */
	static ScriptDefinition findScriptSecond(int id, int source, int secondaryId) {
		ScriptDefinition def = ScriptLookup.lookup(KeyResolver.resolve(source, id, 1329560212), id, (byte) 81);

		if (null != def)
			return def;

		ScriptDefinition mapped = ScriptLookup.lookup(KeyMapper.map(secondaryId, id, 1901978652), id, (byte) -76);
		if (mapped != null)
			return mapped;

		return ScriptLookup.lookup(-512 + id, id, (byte) 38);
	}

	/**
	 * Same cache-then-archive flow and id << 16 key as loadFromArchive.
	 */
	static ScriptDefinition loadFromArchiveLegacy(int id, int source) {
		ScriptDefinition def = (ScriptDefinition) cache.get(id << 16);
		if (def != null)
			return def;

		String name = String.valueOf(id);

		int archiveId = ArchiveIndexes.scripts.indexOf(name, -1022700798);
		if (archiveId == -1)
			return null;

		byte[] bytes = ArchiveIndexes.scripts.readArchive(archiveId, 1557908280);

		if (null != bytes) {
			if (bytes.length <= 1)
				return null;

			ScriptDefinition decoded = ScriptDecoder.decode(bytes, -1787832085);
			if (decoded != null) {
				cache.put(decoded, id << 16);
				return decoded;
			}
		}

		return null;
	}

	/**
	 * Same three-key fallback order as findScript.
	 */
	static ScriptDefinition findScriptThird(int id, int source, int secondaryId) {
		ScriptDefinition def = ScriptLookup.lookup(KeyResolver.resolve(source, id, -232365885), id, (byte) 36);

		if (null != def)
			return def;

		ScriptDefinition mapped = ScriptLookup.lookup(KeyMapper.map(secondaryId, id, 1901978652), id, (byte) 26);
		if (mapped != null)
			return mapped;

		return ScriptLookup.lookup(-512 + id, id, (byte) -2);
	}

	/**
	 * Same three-key fallback order as findScript.
	 */
	static ScriptDefinition findScriptFourth(int id, int source, int secondaryId) {
		ScriptDefinition def = ScriptLookup.lookup(KeyResolver.resolve(source, id, 515237614), id, (byte) 89);

		if (null != def)
			return def;

		ScriptDefinition mapped = ScriptLookup.lookup(KeyMapper.map(secondaryId, id, 1901978652), id, (byte) 5);
		if (mapped != null)
			return mapped;

		return ScriptLookup.lookup(-512 + id, id, (byte) 94);
	}

	/**
	 * The bytes lay out as name and instructions, then a 12-byte header, then the switch section,
	 * then a trailing length.
	 */
	static ScriptDefinition decode(byte[] bytes) {
		ScriptDefinition def = new ScriptDefinition();

		Buffer2 buffer = new Buffer2(bytes);
		// The trailer at the end of the data holds the counts and switch tables
		buffer.position = -290410379 * (buffer.data.length - 2);
		// The value at data.length - 2 gives the byte length of the switch-table section.
		int trailerLength = buffer.readVarInt(-1910730033);
		// The 12 bytes are the instruction count and the four local and argument counts read next.
		// With 100 bytes and a section length of 6, end is 100 - 2 - 6 - 12 = 80, so instructions
		// occupy bytes 0 to 79.
		int end = buffer.data.length - 2 - trailerLength - 12;

		buffer.position = -290410379 * end;
		int instructionCount = Buffer2.readInt(buffer, 1358414633);
		def.intLocalCount = buffer.readVarInt(-895751699) * -2110364589;
		def.stringLocalCount = buffer.readVarInt(-605092872) * -720038775;
		def.intArgCount = buffer.readVarInt(-1447753745) * -770289845;
		def.stringArgCount = buffer.readVarInt(348500391) * -2103010307;

		// The switch section starts right after the four counts; with a count of 0 the table array
		// is never allocated.
		int switchTableCount = buffer.readUnsignedShort((byte) -101);
		if (switchTableCount > 0) {
			def.switchTables = createSwitchTables(def, switchTableCount, (byte) 32);
			for (int index = 0; index < switchTableCount; index++) {
				int entryCount = buffer.readVarInt(-2082729177);
				// An empty table still gets capacity 1, so the constructor never receives 0.
				SwitchTable table = new SwitchTable(entryCount > 0 ? BitUtils.nextPowerOfTwo(entryCount, (byte) -77) : 1);
				def.switchTables[index] = table;
				while (entryCount-- > 0) {
					// In each entry the jump value comes before the key, and both are four-byte
					// ints.
					int value = Buffer2.readInt(buffer, 1358414633);
					int key = Buffer2.readInt(buffer, 1358414633);
					table.put(new SwitchKey(key), value);
				}
			}
		}

		// Rewinds to the start, because the name and instructions come before the header that was
		// just parsed.
		buffer.position = 0;
		def.name = buffer.readCString(-1121981743);
		def.instructions = new int[instructionCount];
		def.intOperands = new int[instructionCount];
		def.stringOperands = new String[instructionCount];
		int index = 0;

		// Stops at end, so the header and trailer are never read as opcodes. If the stream holds
		// more opcodes than instructionCount, index runs past the arrays and throws.
		while (1216585693 * buffer.position < end) {
			int opcode = buffer.readVarInt(-1621251517);
			switch (opcode) {
			// Only opcode 3 carries a string; its intOperands slot keeps 0, and every other opcode
			// leaves its stringOperands slot null.
			case 3:
				def.stringOperands[index] = buffer.readString((byte) -32);
				break;
			case 21:
			case 38:
			case 39:
			case 63:
				def.intOperands[index] = buffer.readUnsignedShort((byte) -73);
				break;
			// Other opcodes choose operand width by value: up to 99 reads a four-byte int, and
			// above 99 reads an unsigned short.
			default:
				if (opcode <= 99)
					def.intOperands[index] = Buffer2.readInt(buffer, 1358414633);
				else
					def.intOperands[index] = buffer.readUnsignedShort((byte) -5);
			}

			def.instructions[index++] = opcode;
		}
		return def;
	}

	/**
	 * Reads the same layout with the same opcode-to-operand rules as decode.
	 */
	static ScriptDefinition decodeAlt(byte[] bytes) {
		ScriptDefinition def = new ScriptDefinition();

		Buffer2 buffer = new Buffer2(bytes);
		// The trailer at the end of the data holds the counts and switch tables
		buffer.position = -290410379 * (buffer.data.length - 2);
		int trailerLength = buffer.readVarInt(-1635121282);
		int end = buffer.data.length - 2 - trailerLength - 12;

		buffer.position = -290410379 * end;
		int instructionCount = Buffer2.readInt(buffer, 1358414633);
		def.intLocalCount = buffer.readVarInt(-574924693) * -2110364589;
		def.stringLocalCount = buffer.readVarInt(-252263270) * -720038775;
		def.intArgCount = buffer.readVarInt(-655101631) * -770289845;
		def.stringArgCount = buffer.readVarInt(369519790) * -2103010307;

		int switchTableCount = buffer.readUnsignedShort((byte) -67);
		if (switchTableCount > 0) {
			def.switchTables = createSwitchTables(def, switchTableCount, (byte) 32);
			for (int index = 0; index < switchTableCount; index++) {
				int entryCount = buffer.readVarInt(-1891797060);
				SwitchTable table = new SwitchTable(entryCount > 0 ? BitUtils.nextPowerOfTwo(entryCount, (byte) -103) : 1);

				def.switchTables[index] = table;
				while (entryCount-- > 0) {
					int value = Buffer2.readInt(buffer, 1358414633);
					int key = Buffer2.readInt(buffer, 1358414633);
					table.put(new SwitchKey(key), value);
				}
			}
		}

		buffer.position = 0;
		def.name = buffer.readCString(-1256938812);
		def.instructions = new int[instructionCount];
		def.intOperands = new int[instructionCount];
		def.stringOperands = new String[instructionCount];

		int index = 0;
		while (1216585693 * buffer.position < end) {
			int opcode = buffer.readVarInt(1862000715);
			switch (opcode) {
			case 3:
				def.stringOperands[index] = buffer.readString((byte) -108);
				break;
			case 21:
			case 38:
			case 39:
			case 63:
				def.intOperands[index] = buffer.readUnsignedShort((byte) -88);
				break;
			default:
				if (opcode <= 99)
					def.intOperands[index] = Buffer2.readInt(buffer, 1358414633);
				else
					def.intOperands[index] = buffer.readUnsignedShort((byte) -93);
			}

			def.instructions[index++] = opcode;
		}

		return def;
	}

	/**
	 * Reads the same layout with the same opcode-to-operand rules as decode.
	 */
	static ScriptDefinition decodeLegacy(byte[] bytes) {
		ScriptDefinition def = new ScriptDefinition();

		Buffer2 buffer = new Buffer2(bytes);
		// The trailer at the end of the data holds the counts and switch tables
		buffer.position = -290410379 * (buffer.data.length - 2);
		int trailerLength = buffer.readVarInt(-705059592);
		int end = buffer.data.length - 2 - trailerLength - 12;

		buffer.position = -290410379 * end;
		int instructionCount = Buffer2.readInt(buffer, 1358414633);
		def.intLocalCount = buffer.readVarInt(-1526388950) * -2110364589;
		def.stringLocalCount = buffer.readVarInt(-2040199800) * -720038775;
		def.intArgCount = buffer.readVarInt(305370633) * -770289845;
		def.stringArgCount = buffer.readVarInt(-1428644929) * -2103010307;

		int switchTableCount = buffer.readUnsignedShort((byte) -39);
		if (switchTableCount > 0) {
			def.switchTables = createSwitchTables(def, switchTableCount, (byte) 32);
			for (int index = 0; index < switchTableCount; index++) {
				int entryCount = buffer.readVarInt(-4292244);
				SwitchTable table = new SwitchTable(entryCount > 0 ? BitUtils.nextPowerOfTwo(entryCount, (byte) -118) : 1);

				def.switchTables[index] = table;
				while (entryCount-- > 0) {
					int value = Buffer2.readInt(buffer, 1358414633);
					int key = Buffer2.readInt(buffer, 1358414633);
					table.put(new SwitchKey(key), value);
				}
			}
		}

		buffer.position = 0;
		def.name = buffer.readCString(-1220238624);
		def.instructions = new int[instructionCount];
		def.intOperands = new int[instructionCount];
		def.stringOperands = new String[instructionCount];
		int index = 0;

		while (1216585693 * buffer.position < end) {
			int opcode = buffer.readVarInt(-249473268);
			switch (opcode) {
			case 3:
				def.stringOperands[index] = buffer.readString((byte) -43);
				break;
			case 21:
			case 38:
			case 39:
			case 63:
				def.intOperands[index] = buffer.readUnsignedShort((byte) -68);
				break;
			default:
				if (opcode <= 99)
					def.intOperands[index] = Buffer2.readInt(buffer, 1358414633);
				else
					def.intOperands[index] = buffer.readUnsignedShort((byte) -120);
			}

			def.instructions[index++] = opcode;
		}

		return def;
	}

	/**
	 * A null state is ignored. stackPointer is cleared after reset(), so it ends at 0 whatever
	 * reset() leaves there.
	 */
	public static void resetState(ScriptState state) {
		if (state != null) {
			state.reset();

			state.stackPointer = 0;
		}
	}

	/**
	 * Drops every entry under both key forms, so the next load of any script reads the archive
	 * again.
	 */
	static void clearCache() {
		cache.clear();
	}

	/**
	 * A null holder throws SSLPeerUnverifiedException, and holder.check() may throw as well; if
	 * check returns normally, the result is null rather than an array.
	 */
	public static X509Certificate[] getPeerCertificates(CertificateHolder holder) throws SSLPeerUnverifiedException {
		if (holder == null)
			throw new SSLPeerUnverifiedException("no peer");
		holder.check();
		return null;
	}

	@Override
	public int[] getIntOperands() {
		// Returns the internal array itself, so changes by a caller change this definition.
		return intOperands;
	}

	public int getStringArgCount() {
		return stringArgCount * 562338133;
	}

	static void clearCacheAlt() {
		cache.clear();
	}

	/**
	 * All count slots start null; callers fill them.
	 */
	SwitchTable[] newSwitchTableArray(int count) {
		return new SwitchTable[count];
	}

	SwitchTable[] newSwitchTableArrayAlt(int count) {
		return new SwitchTable[count];
	}

	@Override
	public int[] getInstructions() {
		return instructions;
	}

	/**
	 * A negative count makes the allocation throw NegativeArraySizeException, which is caught and
	 * rethrown through ErrorWrapper.
	 */
	public static SwitchTable[] createSwitchTables(ScriptDefinition def, int count, byte b) {
		if (def == null)
			def.createSwitchTablesAlt(count, b);
		try {
			return new SwitchTable[count];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cg.aq(")
					.append(')').toString());
		}
	}


	/**
	 * Returns 24 random bytes, or 24 bytes of -1 when the read fails or yields only zeros. With s
	 * of 1170 or more, the first loop throws IllegalStateException, the inner catch runs its own
	 * loop, throws again, and the outer catch wraps that exception.
	 */
	public static byte[] createRandomBytes(short s) {
		try {
			byte[] bytes = new byte[24];
			try {
				// Seeding adds to the secure source's own seed; it does not replace it.
				RandomSource.instance.seed(0L);
				RandomSource.instance.nextBytes(bytes, 1152036084);
				int i = 0;
				// Scans only until the first nonzero byte; reaching i == 24 means every byte was
				// zero.
				for (; i < 24; i++) {
					if (s >= 1170)
						throw new IllegalStateException();
					if (0 != bytes[i])
						break;
				}
				// All zero bytes count as a failed read
				if (i >= 24)
					throw new IOException();
			} catch (Exception e) {
				// Any failure in the block above, including the all-zero IOException, replaces the
				// whole buffer with -1 bytes instead of returning partial data.
				for (int i = 0; i < 24; i++) {
					if (s >= 1170)
						throw new IllegalStateException();
					bytes[i] = (byte) -1;
				}
			}
			return bytes;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cg.aq(").append(')').toString());
		}
	}


	/**
	 * Removes the file named by name plus FileSuffixes.fileSuffix, and rethrows any runtime
	 * failure through ErrorWrapper with a fixed tag.
	 */
	static final void deleteFile(String name, int i) {
		try {
			Filesystem.remove(name + FileSuffixes.fileSuffix, 2062687786);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder()
					.append("cg.ac(").append(')').toString());
		}
	}


	/**
	 * Instance form of createSwitchTables: it allocates count empty slots and wraps a
	 * negative-size failure the same way.
	 */
	SwitchTable[] createSwitchTablesAlt(int count, byte b) {
		try {
			return new SwitchTable[count];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cg.aq(")
					.append(')').toString());
		}
	}
}

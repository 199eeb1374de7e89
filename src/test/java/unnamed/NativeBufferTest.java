/*
 * Exercises NativeBuffer: an off-heap byte store, a direct buffer, flag lookup for interface
 * components, and decoding one NPC's update block from hex into the ClientNpc at index 5 of a
 * fresh view. setUp puts in client and SequenceDefinitions the static state the decoder reads,
 * including the cycle 1000 that new hitsplats and health bars carry. tearDown clears those static
 * tables so no test sees another's entries. decode requires each packet to be consumed exactly to
 * its end.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NativeBufferTest {

   SceneWorldView view;
   ClientNpc npc;

   @Before
   public void setUp() {
      // Kept multiplied; one NPC, at index 5, is listed for update.
      client.cycle = 1000 * -616212187;
      client.npcUpdateCount = 1 * -1914519409;
      client.npcUpdateIndices = new int[] {5};
      view = new SceneWorldView(-1, 104, 104, 0, new SceneOptions());
      npc = new ClientNpc();
      view.npcs.entries[5] = npc;
      // Sequence 300 has replay mode 1 and priority 5; 301 has the lower priority 1, which the
      // priority check uses.
      SequenceDefinition walk = new SequenceDefinition();
      walk.replayMode = 1 * -1549733953;
      walk.priority = 5 * 553761279;
      SequenceDefinitions.definitions.put(300, walk);
      SequenceDefinition wave = new SequenceDefinition();
      wave.priority = 1 * 553761279;
      SequenceDefinitions.definitions.put(301, wave);
   }

   @After
   public void tearDown() {
      client.flagTable.clear();
      client.extraFlagEnabled = false;
      SequenceDefinitions.definitions.clear();
      NpcDefinitions.definitions.clear();
   }

   static byte[] bytes(String hex) {
      // Spaces only group the bytes; pairs above 7F become negative bytes.
      hex = hex.replace(" ", "");
      byte[] data = new byte[hex.length() / 2];
      for(int i = 0; i < data.length; ++i) {
         data[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
      }
      return data;
   }

   // Decodes one NPC's update and checks that exactly the given bytes were read.
   void decode(String hex) {
      PacketReader reader = new PacketReader(bytes(hex));
      NativeBuffer.decodeEntityUpdates(view, reader, 0);
      // The position is stored multiplied; its plain value must equal the length, so no byte is
      // left unread.
      assertEquals(reader.data.length, reader.position * 1216585693);
   }

   @Test
   public void storesBytesOffHeapAndReadsThemBack() {
      // Off-heap storage needs the Unsafe instance.
      assertNotNull(NativeBuffer.unsafe);
      NativeBuffer storage = new NativeBuffer();
      storage.allocateFrom(new byte[] {1, 2, 3, (byte)250});
      // 250 does not fit a signed byte and reads back as -6.
      assertArrayEquals(new byte[] {1, 2, 3, -6}, storage.readBytes(0));
      storage.freeMemory();
      // freeMemory resets both address and size to 0.
      assertEquals(0L, storage.address);
      assertEquals(0, storage.size);
      // A second block after freeMemory passes the no-block-held assertion.
      storage.allocateFrom(new byte[] {4});
      assertArrayEquals(new byte[] {4}, storage.readBytes(0));
      storage.freeMemory();
   }

   @Test
   public void writesDirectBufferAndReadsItBackFromTheStart() {
      NativeBuffer storage = new NativeBuffer();
      storage.writeDirectBuffer(new byte[] {9, 8, 7});
      assertArrayEquals(new byte[] {9, 8, 7}, storage.toByteArray());
      assertArrayEquals(new byte[] {9, 8, 7}, storage.copyBufferBytes());
      // Neither read leaves the buffer past its start: the second toByteArray still returns all
      // three bytes.
      assertArrayEquals(new byte[] {9, 8, 7}, storage.toByteArray());
   }

   @Test
   public void resolvesFlagsFromEntryOrDefaultWithExtraBit() {
      InterfaceComponent component = new InterfaceComponent();
      // Component id 1234 keys the table; child index 7 picks the entry within that key's chain.
      component.id = 1234 * 620615911;
      component.childIndex = 7 * -1618486649;
      component.defaultFlags = 0x40 * -2044402473;
      // With no table entry the default flags 0x40 apply.
      assertEquals(0x40, NativeBuffer.resolveFlags(component, 0));
      // An entry for another child of the component does not apply.
      FlagEntry other = new FlagEntry();
      other.childIndex = 3;
      other.flags = 0x11;
      client.flagTable.put(1234, other);
      assertEquals(0x40, NativeBuffer.resolveFlags(component, 0));
      FlagEntry entry = new FlagEntry();
      entry.childIndex = 7;
      entry.flags = 0x22;
      // Entries for one id chain through next; the second one, for child 7, gives 0x22.
      other.next = entry;
      assertEquals(0x22, NativeBuffer.resolveFlags(component, 0));
      client.extraFlagEnabled = true;
      // extraFlagEnabled adds bit 0x200000: 0x22 becomes 0x200022.
      assertEquals(0x200022, NativeBuffer.resolveFlags(component, 0));
   }

   @Test
   public void decodesNameSequenceHitsplatsAndHealthBarsInOneUpdate() {
      // The sequence is mid-frame before the update, so the frame reset to 0 can be seen.
      npc.healthBars.put(1, new int[5]);
      npc.sequence.frame = 4;
      decode("07 88 00  42 6F 62 00  01 2C 7B  7D  01 80 C8 00  FF FF 03 0A 04 07 1E  FF FE 02"
            + "  02  00 14 00 9E 8F  01 FF FF");
      assertEquals("Bob", npc.name);
      assertEquals(300, npc.sequence.id);
      assertEquals(0, npc.sequence.frame);
      assertEquals(5, npc.sequenceDelay * 1029683027);
      assertEquals(0, npc.pathIndex);
      assertEquals(3, npc.hitsplats.size());
      // Each hitsplat is six ints with the current cycle 1000 fifth; the third has -1 in all of
      // its first four.
      assertArrayEquals(new int[] {1, 200, -1, -1, 1000, 0}, npc.hitsplats.get(0));
      assertArrayEquals(new int[] {3, 10, 4, 7, 1000, 30}, npc.hitsplats.get(1));
      assertArrayEquals(new int[] {-1, -1, -1, -1, 1000, 2}, npc.hitsplats.get(2));
      assertEquals(1, npc.healthBars.size());
      // The health bar also starts with the cycle 1000.
      assertArrayEquals(new int[] {1000, 20, 0, 30, 15}, npc.healthBars.get(0));
   }

   @Test
   public void appliesSequenceReplayPriorityAndStop() {
      // Starts sequence 300 as the baseline for the replay and priority checks.
      decode("01 01 2C 7B");
      npc.sequence.frame = 4;
      // The same sequence again restarts it (replay mode 1) with the new delay.
      decode("01 01 2C 77");
      assertEquals(300, npc.sequence.id);
      assertEquals(0, npc.sequence.frame);
      assertEquals(9, npc.sequenceDelay * 1029683027);
      // A sequence of lower priority than the running one is ignored.
      npc.sequence.frame = 4;
      decode("01 01 2D 7B");
      assertEquals(300, npc.sequence.id);
      // Frame still 4: the lower-priority sequence neither replaced nor restarted the running one.
      assertEquals(4, npc.sequence.frame);
      // Id 65535 stops the sequence.
      decode("01 FF FF 80");
      assertEquals(-1, npc.sequence.id);
      assertEquals(0, npc.sequenceDelay * 1029683027);
   }

   @Test
   public void mapsMarkerColourAndModelIdToMinusOne() {
      decode("20 FF FF 7F");
      // This colour comes out as -1, while an ordinary colour such as 0x123456 is kept.
      assertEquals(-1, npc.overrideColor * 1358362101);
      decode("20 34 56 92");
      assertEquals(0x123456, npc.overrideColor * 1358362101);
      // Resetting the counter makes override ids start at 0, so the next two decodes get ids 0 and
      // 1.
      NpcEntity.overrideCounter = 0;
      decode("02 04 02 82 34 12 FF FF");
      assertEquals(0L, npc.modelOverride.id);
      // A model id may come out as -1 in its place in the array.
      assertArrayEquals(new int[] {0x1234, -1}, npc.modelOverride.modelIds);
      decode("02 04 02 80");
      assertEquals(1L, npc.modelOverride.id);
      // An override with no model ids gets an empty array and the next id.
      assertArrayEquals(new int[0], npc.modelOverride.modelIds);
   }

   @Test
   public void changesDefinitionAndTakesUnsentAnimationsFromIt() {
      NpcDefinition guard = new NpcDefinition();
      // Definition 77 carries stand 808 and walk 819, stored multiplied.
      guard.standAnimation = 808 * -2075436045;
      guard.walkAnimation = 819 * 607336027;
      NpcDefinitions.definitions.put(77, guard);
      // Switching to the definition takes both animations from it.
      decode("12 08 00  4D 00");
      assertEquals(guard, npc.definition);
      assertEquals(808, npc.standAnimation * 825481483);
      assertEquals(819, npc.walkAnimation * -819852111);
      // Walk is cleared so the next update can be seen refilling it from the definition.
      npc.walkAnimation = 0;
      // Only the stand animation (bit 0) is sent; walk falls back to the definition.
      decode("02 08 01  00 81  02 01");
      assertEquals(0x0102, npc.standAnimation * 825481483);
      assertEquals(819, npc.walkAnimation * -819852111);
   }

   @Test
   public void forwardsPlaneAndPlaceToAmbientSounds() {
      // Only here is on plane 2 at (3200, 3201); otherPlane differs in plane and elsewhere in x.
      ClientAmbientSound here = new ClientAmbientSound(-1, 2, 3200, 3201, 0, new LocDefinition());
      here.playing = false;
      ClientAmbientSound otherPlane = new ClientAmbientSound(-1, 1, 3200, 3201, 0, new LocDefinition());
      ClientAmbientSound elsewhere = new ClientAmbientSound(-1, 2, 3100, 3201, 0, new LocDefinition());
      view.soundEffects.add(here);
      view.soundEffects.add(otherPlane);
      view.soundEffects.add(elsewhere);
      view.plane = 2 * -2129981951;
      // The plane comes from the view, stored multiplied, and the position from the arguments.
      NativeBuffer.applyEntityState(view, 3200, 3201, (byte)0);
      assertTrue(here.playing);
      assertFalse(otherPlane.playing);
      assertFalse(elsewhere.playing);
   }

   @Test
   public void wrapsFailureUnderGuard() {
      try {
         // With this guard argument, a decode failure on this two-byte packet comes back wrapped
         // with a fixed message.
         NativeBuffer.decodeEntityUpdates(view, new PacketReader(bytes("02 00")), -1513951120);
         fail();
      } catch (RuntimeException e) {
         assertEquals("og.ly()", e.getMessage());
         assertTrue(e.getCause() instanceof IllegalStateException);
      }
   }
}

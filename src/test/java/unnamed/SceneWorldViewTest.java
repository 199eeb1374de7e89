/*
 * Exercises a world view that owns entity tables, tile item lists, pending locs, ambient sound
 * nodes, a scene and collision maps, and posts events through its host client. Each test builds a
 * fresh 104 by 104 top-level view and a host whose callbacks record what is posted, so assertions
 * can check both view state and events. Several view fields are stored multiplied by constants, so
 * tests write and read them through matching multipliers. Some methods take a trailing int or byte
 * that, at the values shown, makes them throw a RuntimeException; those tests check the message
 * and cause as given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.events.AmbientSoundEffectCreated;
import net.runelite.api.events.ItemSpawned;
import org.junit.Before;
import org.junit.Test;

public class SceneWorldViewTest {

   /**
    * Keeps every posted event in posting order instead of dispatching it, so tests can count and
    * inspect them.
    */
   static class Recorder extends Callbacks {
      final List<Object> events = new ArrayList<>();

      @Override
      public void post(Object event) {
         events.add(event);
      }
   }

   Recorder recorder;
   client host;
   SceneWorldView v;

   @Before
   public void setUp() {
      recorder = new Recorder();
      host = new client(recorder);
      // The host is stored in a shared static, so each test replaces the previous test's host and
      // recorder before building its view.
      ClientAccess.client = host;
      // Id -1 is the one that yields a top-level view, as the first test shows.
      v = new SceneWorldView(-1, 104, 104, 0, null);
   }

   /**
    * Each field is written multiplied by its own constant; the assertions show the view reading
    * these back as the plain size, sound id and delays.
    */
   static LocDefinition loc(int sizeX, int sizeY, int sound, int min, int max) {
      LocDefinition loc = new LocDefinition();
      loc.sizeX = sizeX * 1109874875;
      loc.sizeY = sizeY * -1467899541;
      loc.ambientSoundId = sound * -1190800777;
      loc.soundMin = min * 1564433353;
      loc.soundMax = max * 1833031539;
      return loc;
   }

   /**
    * Walks the list with its first/next cursor and counts the nodes.
    */
   static int count(NodeList list) {
      int n = 0;
      for(Node node = list.first(); node != null; node = list.next()) {
         n++;
      }
      return n;
   }

   int sounds() {
      return count(v.soundEffects);
   }

   @Test
   public void buildsTopLevelAndOtherViews() {
      assertEquals(-1, v.getId());
      assertEquals(906873077, v.worldId);
      assertTrue(v.isTopLevel());
      assertEquals(104, v.getSizeX());
      assertEquals(104, v.getSizeY());
      // Heights are one wider than the view in each direction: size 104 gives 105 by 105 per
      // level, with four levels.
      assertEquals(105, v.getTileHeights()[3].length);
      assertEquals(105, v.getTileHeights()[3][104].length);
      // Table sizes seen here: 512 players, 128 NPCs and 32 world entities for the top-level view;
      // the 8 by 8 view below gets 8, 8 and 1.
      assertEquals(512, v.players.entries.length);
      assertEquals(128, v.npcs.entries.length);
      assertEquals(32, v.worldEntities.entries.length);
      assertSame(v, v.getScene().worldView);
      // The scene shares the view's height array itself, not a copy.
      assertSame(v.tileHeights, v.scene.tileHeights);
      assertEquals(4, v.getCollisionMaps().length);

      SceneWorldView other = new SceneWorldView(3, 8, 8, 0, null);
      assertEquals(3, other.getId());
      assertFalse(other.isTopLevel());
      assertEquals(8, other.players.entries.length);
      assertEquals(8, other.npcs.entries.length);
      assertEquals(1, other.worldEntities.entries.length);
      assertEquals(9, other.getTileHeights()[0].length);
   }

   @Test
   public void hostGettersLookupsAndProjectile() {
      // Values are written multiplied so the getters return plain 3200, 3456 and 2.
      v.baseX = 3200 * -668053121;
      v.baseY = 3456 * 2137414501;
      v.plane = 2 * -2129981951;
      assertEquals(3200, v.getBaseX());
      assertEquals(3456, v.getBaseY());
      assertEquals(2, v.getPlane());
      // After this call the saved plane equals the current plane, 2.
      v.savePlane(0);
      assertEquals(2, v.savedPlane);

      WorldState.topLevel = v;
      SceneWorldView other = new SceneWorldView(3, 8, 8, 0, null);
      // forId returns the top-level view for -1 and finds other ids in the host's world view list,
      // so both are registered before the lookups.
      client.worldViews.add(other);
      assertSame(v, SceneWorldView.forId(-1));
      assertSame(other, SceneWorldView.forId(3));

      // The first argument becomes the projectile id and the last its targetY.
      ClientProjectile p = (ClientProjectile)v.createProjectile(7, 1, 2, 3, 4, 5, 6, 8, 9, 10, null, 11, 12);
      assertEquals(7, p.id);
      assertEquals(12, p.targetY);
   }

   @Test
   public void addLocCreatesThenUpdatesInPlace() {
      String[] actions = {"Open"};
      // With a trailing -1 this creates one pending loc carrying every argument, including the
      // actions array itself and the owning view.
      SceneWorldView.addLoc(v, 0, 10, 20, 2, 10, 4, 7, 9, actions, 55, 3, (byte)-1);
      assertEquals(1, count(v.pendingLocs));
      PendingLoc p = (PendingLoc)v.pendingLocs.first();
      assertEquals(0, p.level * -1807644487);
      assertEquals(10, p.x * -1300241925);
      assertEquals(20, p.y * 1520132353);
      assertEquals(2, p.classType * 173220327);
      assertEquals(-1, p.state * -1354974779);
      assertEquals(10, p.shape * -1768533279);
      assertEquals(4, p.category * -857369257);
      assertEquals(7, p.red * 954740903);
      assertEquals(55, p.ambientSoundId * 594717283);
      assertEquals(3, p.type * 316804587);
      assertEquals(9, p.green);
      assertSame(actions, p.actions);
      assertSame(v, p.worldView);

      // Same level, x, y and class type as before, so the existing node is updated in place: still
      // one node, shape now 11.
      SceneWorldView.addLoc(v, 0, 10, 20, 2, 11, 4, 7, 9, actions, 55, 3, (byte)-1);
      assertEquals(1, count(v.pendingLocs));
      assertSame(p, v.pendingLocs.first());
      assertEquals(11, p.shape * -1768533279);

      // A different class type (1) is a different key, so a second node is appended at the end.
      SceneWorldView.addLoc(v, 0, 10, 20, 1, 11, 4, 7, 9, actions, 55, 3, (byte)-1);
      assertEquals(2, count(v.pendingLocs));
      assertEquals(1, ((PendingLoc)v.pendingLocs.last()).classType * 173220327);

      // A trailing 0 makes addLoc throw a RuntimeException wrapping an IllegalStateException.
      RuntimeException e = assertThrows(RuntimeException.class, () -> SceneWorldView.addLoc(v, 0, 10, 20, 2, 10, 4, 7, 9, actions, 55, 3, (byte)0));
      assertEquals("dr.ky()", e.getMessage());
      assertTrue(e.getCause() instanceof IllegalStateException);
   }

   @Test
   public void soundRemovedOnlyByMatchingLocAndRotation() {
      LocDefinition l = loc(2, 1, 5, 10, 20);
      // A 2 by 1 loc at rotation 1 has its sides swapped: maxX = 10 + 1 = 11 and maxY = 20 + 2 =
      // 22.
      v.addSoundEffect(1, 10, 20, l, 1);
      ClientAmbientSound s = (ClientAmbientSound)v.soundEffects.last();
      assertEquals(1, s.plane);
      assertEquals(10, s.minX);
      assertEquals(20, s.minY);
      assertEquals(11, s.maxX);
      assertEquals(22, s.maxY);
      assertEquals(5, s.soundId);
      assertEquals(10, s.minDelay);
      assertEquals(20, s.maxDelay);

      // Each of these differs in one thing (rotation 0, plane 0, sound id 6, max delay 21), and
      // none removes the sound.
      v.removeObject(1, 10, 20, l, 0);
      v.removeObject(0, 10, 20, l, 1);
      v.removeObject(1, 10, 20, loc(2, 1, 6, 10, 20), 1);
      v.removeObject(1, 10, 20, loc(2, 1, 5, 10, 21), 1);
      assertEquals(1, sounds());
      // Rotation 3 matches the sound added at rotation 1, where rotation 0 did not.
      v.removeObject(1, 10, 20, l, 3);
      assertEquals(0, sounds());
   }

   @Test
   public void soundOfTransformTargetAndLocsWithoutSound() {
      LocDefinition t = loc(2, 1, -1, 0, 0);
      t.transforms = new int[] {9};
      t.transformTarget = loc(1, 1, 77, 3, 4);
      // The footprint comes from the base loc (2 by 1 at rotation 0, so 5 + 2 = 7 and 5 + 1 = 6)
      // while sound id and delays come from the transform target.
      v.addSoundEffect(1, 5, 5, t, 0);
      ClientAmbientSound s = (ClientAmbientSound)v.soundEffects.last();
      assertEquals(7, s.maxX);
      assertEquals(6, s.maxY);
      assertEquals(77, s.soundId);
      assertEquals(3, s.minDelay);
      assertEquals(4, s.maxDelay);
      v.removeObject(1, 5, 5, t, 0);
      assertEquals(0, sounds());

      // A transform that yields nothing keeps the base loc's sound.
      LocDefinition base = loc(1, 1, 5, 10, 20);
      base.transforms = new int[] {9};
      v.addSoundEffect(0, 1, 1, base, 0);
      v.removeObject(0, 1, 1, base, 0);
      assertEquals(0, sounds());

      // A loc without a sound, or no loc, removes nothing, even a sound made from that loc.
      LocDefinition silent = loc(2, 1, -1, 10, 20);
      v.addSoundEffect(1, 10, 20, silent, 0);
      v.removeObject(1, 10, 20, silent, 0);
      v.removeObject(1, 10, 20, null, 0);
      assertEquals(1, sounds());
   }

   @Test
   public void removalVariantsMatchLikeRemoveObject() {
      LocDefinition l = loc(2, 1, 5, 10, 20);
      v.addSoundEffect(1, 10, 20, l, 1);
      v.addSoundEffect(1, 10, 20, l, 1);
      // Two identical sounds exist; one removal takes away only one of them.
      v.removeLocSound(1, 10, 20, l, 1);
      assertEquals(1, sounds());

      // With trailing byte 3 nothing is removed; with 2 the matching sound goes.
      v.removeObjectFromSound(1, 10, 20, l, 1, (byte)3);
      assertEquals(1, sounds());
      v.removeObjectFromSound(1, 10, 20, l, 1, (byte)2);
      assertEquals(0, sounds());

      v.addSoundEffect(1, 10, 20, l, 3);
      // A sound added at rotation 3 is removed by the same rotation.
      v.removeObjectFromSound(1, 10, 20, l, 3, (byte)2);
      assertEquals(0, sounds());

      v.addSoundEffect(1, 10, 20, l, 1);
      SceneWorldView.removeEffectFor(v, 1, 10, 20, l, 1);
      assertEquals(0, sounds());
   }

   @Test
   public void clearingSoundsRemovesAll() {
      LocDefinition l = loc(1, 1, 5, 10, 20);
      for(int i = 0; i < 3; i++) {
         v.addSoundEffect(0, i, 0, l, 0);
      }
      // With this argument clearEffects leaves all three sounds in place.
      SceneWorldView.clearEffects(v, 604677190);
      assertEquals(3, sounds());
      // This value also leaves the first sound marked playing.
      v.clearEffectsFrom(604677190);
      assertTrue(((ClientAmbientSound)v.soundEffects.first()).playing);
      // With 0 every sound is marked not playing but stays in the list, as the count below shows.
      v.clearEffectsFrom(0);
      for(Node n = v.soundEffects.first(); n != null; n = v.soundEffects.next()) {
         assertFalse(((ClientAmbientSound)n).playing);
      }
      assertEquals(3, sounds());
      // With 0, clearEffects empties the list; a null view throws NullPointerException.
      SceneWorldView.clearEffects(v, 0);
      assertEquals(0, sounds());
      assertThrows(NullPointerException.class, () -> SceneWorldView.clearEffects(null, 0));

      v.addSoundEffect(0, 1, 1, l, 0);
      v.addSoundEffect(0, 2, 2, l, 0);
      v.clearSounds();
      assertEquals(0, sounds());
      v.addSoundEffect(0, 1, 1, l, 0);
      v.addSoundEffect(0, 2, 2, l, 0);
      v.removeAllSounds();
      assertEquals(0, sounds());
   }

   @Test
   public void queueSoundEffectPostsCreatedEvent() {
      LocDefinition l = loc(2, 1, 5, 10, 20);
      // The queued sound is added to the list and a created event is posted whose payload is that
      // same node.
      v.queueSoundEffect(0, 1, 1, l, 0, 0);
      assertEquals(1, recorder.events.size());
      AmbientSoundEffectCreated created = (AmbientSoundEffectCreated)recorder.events.get(0);
      assertSame(v.soundEffects.last(), created.ambientSoundEffect);

      // This variant adds the sound but posts nothing, so the event count stays 1.
      v.queueObjectSpawnSound(0, 2, 2, l, 0);
      assertEquals(2, sounds());
      assertEquals(1, recorder.events.size());
   }

   @Test
   public void postsItemSpawnedForEachItemOnCurrentPlane() {
      NodeList items = new NodeList();
      ClientTileItem a = new ClientTileItem();
      ClientTileItem b = new ClientTileItem();
      items.add(a);
      items.add(b);
      v.tileEntities[0][3][4] = items;
      ClientTile tile = new ClientTile();
      v.scene.getTiles()[0][3][4] = tile;

      // No local player is set yet, so nothing is posted.
      v.postItemSpawns();
      assertEquals(0, recorder.events.size());

      host.localPlayer = new ClientPlayer();
      // One ItemSpawned per item on the current plane, in list order, each paired with the scene
      // tile at the same indices; the item is also given that tile's x, y and the view id.
      v.postItemSpawns();
      assertEquals(2, recorder.events.size());
      ItemSpawned first = (ItemSpawned)recorder.events.get(0);
      ItemSpawned second = (ItemSpawned)recorder.events.get(1);
      assertSame(tile, first.tile);
      assertSame(a, first.item);
      assertSame(tile, second.tile);
      assertSame(b, second.item);
      assertEquals(3, b.x);
      assertEquals(4, b.y);
      assertEquals(-1, b.worldViewId);

      recorder.events.clear();
      v.plane = 1 * -2129981951;
      // The items sit on plane 0, so with plane 1 nothing is posted.
      v.postItemSpawns();
      assertEquals(0, recorder.events.size());
   }

   @Test
   public void resetAllClearsEntitiesTilesSceneAndCollision() {
      NodeList pendingLocs = v.pendingLocs;
      v.tileEntities[0][0][0] = new NodeList();
      v.tileEntities[3][103][103] = new NodeList();
      v.players.entries[7] = new ClientPlayer();
      v.npcs.entries[2] = new ClientNpc();
      v.worldEntities.entries[0] = new Object();
      v.graphicsObjects.add(new Node());
      v.pendingSpawns.buckets[5].add(new Node());
      v.scene.sceneTiles[2][50][60] = new ClientTile();
      for(ClientCollisionMap map : v.collisionMaps) {
         map.flags[1][2] = 256;
      }

      // Integer.MIN_VALUE lets the reset run: corner tile lists, entity slots, graphics objects,
      // spawn buckets, scene tiles and collision flags are all cleared, and pendingLocs is
      // replaced by a new list.
      v.resetAll(Integer.MIN_VALUE);
      assertNull(v.tileEntities[0][0][0]);
      assertNull(v.tileEntities[3][103][103]);
      assertNull(v.findPlayer(7));
      assertNull(EntitySet.entryAt(v.npcs, 2));
      assertNull(EntitySet.entryAt(v.worldEntities, 0));
      assertNull(v.graphicsObjects.last());
      assertNull(v.pendingSpawns.buckets[5].last());
      assertNotSame(pendingLocs, v.pendingLocs);
      assertNull(v.scene.sceneTiles[2][50][60]);
      for(ClientCollisionMap map : v.collisionMaps) {
         assertEquals(0, map.flags[1][2]);
      }

      NodeList kept = new NodeList();
      v.tileEntities[0][0][0] = kept;
      // A 0 argument throws before clearing, so the list just stored survives.
      RuntimeException e = assertThrows(RuntimeException.class, () -> v.resetAll(0));
      assertEquals("dr.aw()", e.getMessage());
      assertSame(kept, v.tileEntities[0][0][0]);
   }

   @Test
   public void resetStateAndResetSceneClearEveryTileList() {
      // Both reset methods go through the same checks; each pass sets up the lists and flags again
      // first.
      for(Runnable reset : new Runnable[] {v::resetState, v::resetScene}) {
         v.tileEntities[0][0][0] = new NodeList();
         v.tileEntities[3][103][103] = new NodeList();
         v.collisionMaps[3].flags[1][2] = 256;
         reset.run();
         assertNull(v.tileEntities[0][0][0]);
         assertNull(v.tileEntities[3][103][103]);
         assertEquals(0, v.collisionMaps[3].flags[1][2]);
      }
   }

   @Test
   public void selectedSceneTileFollowsMenuOrHover() {
      ClientScene s = v.scene;
      s.hoveredX = 5;
      s.hoveredY = 6;
      s.menuSelectedX = 7;
      s.menuSelectedY = 8;
      s.tileOffset = 1;
      s.maxVisibleX = 104;
      s.maxVisibleY = 104;
      ClientTile hovered = new ClientTile();
      ClientTile selected = new ClientTile();
      // Hovered 5, 6 plus tileOffset 1 gives indices [6][7]; the menu selection 7, 8 gives [8][9].
      s.sceneTiles[0][6][7] = hovered;
      s.sceneTiles[0][8][9] = selected;

      assertSame(hovered, v.getSelectedSceneTile());
      // While the menu is open the menu selection wins over the hover.
      host.menuOpen = true;
      assertSame(selected, v.getSelectedSceneTile());
      host.menuOpen = false;
      s.hoveredX = 104;
      // A hovered x of 104 against maxVisibleX 104 gives no tile.
      assertNull(v.getSelectedSceneTile());
   }

   @Test
   public void playersAndNpcsByIndex() {
      ClientPlayer p = new ClientPlayer();
      v.players.entries[7] = p;
      assertSame(p, v.findPlayer(7));
      assertSame(p, v.getPlayer(7, (byte)0));
      assertSame(p, SceneWorldView.playerFor(v, 7));
      assertNull(v.findPlayer(8));

      ClientNpc npc = new ClientNpc();
      npc.active = true;
      npc.setState(5);
      v.npcs.entries[3] = npc;
      // resetNpcFlags sets the marker, keeps the NPC state 5, clears active and also empties
      // player slot 7.
      v.resetNpcFlags();
      assertEquals(537463667, npc.cycleMarker);
      assertEquals(5, npc.state);
      assertFalse(npc.active);
      assertNull(v.findPlayer(7));

      v.players.entries[7] = p;
      npc.active = true;
      // resetNpcs(0) differs by setting the state to -1 and a different marker, while the NPC
      // stays in its slot and the player slot is emptied again.
      v.resetNpcs(0);
      assertEquals(1963438499, npc.cycleMarker);
      assertEquals(-1, npc.state);
      assertFalse(npc.active);
      assertSame(npc, EntitySet.entryAt(v.npcs, 3));
      assertNull(v.findPlayer(7));

      RuntimeException e = assertThrows(RuntimeException.class, () -> v.resetNpcs(-167772540));
      assertEquals("dr.at()", e.getMessage());
   }
}

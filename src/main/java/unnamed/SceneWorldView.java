/*
 * Holds the state of one scene-backed world view: four levels of tile heights, settings and entity
 * lists, one collision map per level, sets of players, NPCs and world entities, and lists of
 * pending locs, graphics objects and ambient sound effects. The constructor sizes every per-tile
 * array from sizeX and sizeY, builds a ClientScene over the same tileHeights array, and links that
 * scene back to this view. Ambient sounds are appended to soundEffects per loc. The removal
 * methods rebuild a loc's footprint, sound id and delay range and delete the first entry that
 * matches all of them. The reset methods empty every container, null each tile list, then reset
 * the scene and each collision map.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Actor;
import net.runelite.api.Deque;
import net.runelite.api.IndexedObjectSet;
import net.runelite.api.Projectile;
import net.runelite.api.Tile;
import net.runelite.api.WorldView;
import net.runelite.api.events.AmbientSoundEffectCreated;
import net.runelite.api.events.ItemSpawned;

/**
 * Serves the WorldView interface by returning its own arrays and sets directly, so callers work on
 * the same objects this view mutates.
 */
public class SceneWorldView extends WorldViewBase implements WorldView {
   // Int fields are stored multiplied by fixed constants and decoded on read.
   int baseX;
   int baseY;
   /**
    * Returned as-is by isInstance; unlike the int fields it is not stored in a scaled form.
    */
   public boolean instance;
   public int plane;
   /**
    * Written by savePlane with the decoded plane, so it is read without any factor, unlike plane.
    */
   public int savedPlane;
   /**
    * Decodes to -1 for the top-level view; the constructor's set sizes, isTopLevel, isRoot and
    * forId all key on that value.
    */
   public int worldId;
   public int sizeX;
   public int sizeY;
   public ClientScene scene;
   ClientCollisionMap[] collisionMaps;
   /**
    * Per level this array is one entry larger than the tile grid in each direction, and the
    * ClientScene receives this same array.
    */
   int[][][] tileHeights;
   byte[][][] tileSettings;
   /**
    * Only two-dimensional, so it is shared by all four levels.
    */
   int[][] tileFlags;
   /**
    * A null entry means a tile has no list; postItemSpawns skips such tiles and reads ground items
    * from the others.
    */
   NodeList[][][] tileEntities;
   /**
    * Final and sized in the constructor; no shown method clears or replaces it.
    */
   public final NodeList[][][] templateTiles;
   public int[][][] instanceTemplateChunks;
   EntitySet npcs;
   public EntitySet players;
   WorldEntitySet worldEntities;
   NodeList graphicsObjects;
   NodeHashTable localNpcs;
   NodeHashTable pendingSpawns;
   public NodeList pendingEffects;
   /**
    * addLoc looks entries up by level, x, y and classType, so each key is meant to appear once.
    */
   NodeList pendingLocs;
   /**
    * Holds ClientAmbientSound entries; postAmbientSound always reads the last one, so additions go
    * to the end.
    */
   NodeList soundEffects;
   public int[] mapRegions;
   public static final int RESERVED_SIZE = 84;
   static final int RESERVED_LIMIT = 30;

   @Override
   public ClientScene getScene() {
      return this.scene;
   }

   /**
    * Finds or creates the pending loc for level, x, y and classType, then overwrites its shape,
    * category, red, sound id, type, green and actions. Each guard test checks guard >= 0 and then
    * throws or returns. With a non-empty list the first loop pass hits that test, and with an
    * empty list the test before creation does. Only a negative guard lets the method do its work.
    */
   static void addLoc(SceneWorldView worldView, int level, int x, int y, int classType, int shape, int category, int red, int green, String[] actions, int ambientSoundId, int type, byte guard) {
      try {
         NodeList pendingLocs = worldView.pendingLocs;
         PendingLoc found = null;

         // Linear scan from the head. The first entry with the same key wins, so a later duplicate
         // would never be updated.
         for(PendingLoc candidate = (PendingLoc)pendingLocs.first(); candidate != null; candidate = (PendingLoc)pendingLocs.next()) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            // Stored fields are multiplied by the read factor before comparing. Each read factor
            // pairs with the write factor used when a new entry is filled in below.
            if(-1807644487 * candidate.level == level) {
               if(guard >= 0) {
                  return;
               }

               if(-1300241925 * candidate.x == x) {
                  if(guard >= 0) {
                     throw new IllegalStateException();
                  }

                  if(y == candidate.y * 1520132353) {
                     if(guard >= 0) {
                        throw new IllegalStateException();
                     }

                     if(classType == candidate.classType * 173220327) {
                        if(guard >= 0) {
                           throw new IllegalStateException();
                        }

                        found = candidate;
                        break;
                     }
                  }
               }
            }
         }

         if(found == null) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            // A new entry takes only the four key fields and a fixed stored state here. The
            // attributes set after this block cover both new and reused entries.
            found = new PendingLoc();
            found.level = level * 96992649;
            found.classType = classType * -365272617;
            found.x = x * -1800666829;
            found.y = y * 522559233;
            found.state = -2107006221;
            // Attached before it joins the list, so no iteration over pendingLocs sees an unattached
            // entry.
            PendingLocHelper.attach(worldView, found, (byte)62);
            pendingLocs.add(found);
         }

         // These run for found and new entries alike, so a repeat call with the same key updates
         // the entry in place instead of adding a second one.
         found.shape = shape * 659190049;
         found.category = category * 813311591;
         found.red = red * 1107982103;
         found.ambientSoundId = ambientSoundId * 2108761931;
         found.type = type * 233222851;
         found.setGreen(green, 2059192484);
         found.setActions(actions, 449920500);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dr.ky(" + ')');
      }
   }

   /**
    * Calls remove on every ambient sound in the view's list. A guard equal to 604677190 breaks out
    * before the first removal, leaving the list untouched.
    */
   public static void clearEffects(SceneWorldView worldView, int guard) {
      if(worldView == null) {
         worldView.clearEffectsFrom(guard);
      } else {
         try {
            for(ClientAmbientSound effect = (ClientAmbientSound)worldView.soundEffects.first(); null != effect; effect = (ClientAmbientSound)worldView.soundEffects.next()) {
               if(guard == 604677190) {
                  break;
               }

               effect.remove((byte)52);
            }

         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dr.ao(" + ')');
         }
      }
   }

   /**
    * Walks the list with iterateFirst and iterateNext and calls release on each entry instead of
    * remove. It uses the same guard value to stop before any entry is released.
    */
   void clearEffectsFrom(int guard) {
      try {
         for(ClientAmbientSound effect = (ClientAmbientSound)this.soundEffects.iterateFirst(); null != effect; effect = (ClientAmbientSound)this.soundEffects.iterateNext()) {
            if(guard == 604677190) {
               break;
            }

            effect.release((byte)52);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dr.ao(" + ')');
      }
   }

   /**
    * The parameters are plain values; each is multiplied by its write factor only when it is
    * stored in a field. worldId -1 selects the top-level capacities: 512 players, 128 NPCs and 32
    * world entities. Any other id gets 8, 8 and 1.
    */
   SceneWorldView(int worldId, int sizeX, int sizeY, int classType, SceneOptions options) {
      this.pendingEffects = new NodeList();
      this.soundEffects = null;
      this.templateTiles = new NodeList[4][sizeX][sizeY];
      this.soundEffects = new NodeList();
      this.collisionMaps = new ClientCollisionMap[4];
      this.pendingLocs = new NodeList();
      this.graphicsObjects = new NodeList();
      this.pendingSpawns = new NodeHashTable(149);
      this.localNpcs = new NodeHashTable(25);
      this.worldId = worldId * -906873077;
      this.sizeX = sizeX * 877389485;
      this.sizeY = sizeY * -2004866131;
      this.players = new EntitySet(worldId == -1?512:8);
      this.npcs = new EntitySet(worldId == -1?128:8);
      this.worldEntities = new WorldEntitySet(worldId == -1?32:1);
      this.tileEntities = new NodeList[4][sizeX][sizeY];
      // Sized sizeX+1 by sizeY+1, so for a 104 by 104 view each level holds 105 by 105 heights.
      this.tileHeights = new int[4][sizeX + 1][sizeY + 1];
      this.tileSettings = new byte[4][sizeX][sizeY];
      this.tileFlags = new int[sizeX][sizeY];
      // Any world view other than the top-level one passes true to every collision map it creates.
      boolean isloaded = worldId != -1;

      for(int level = 0; level < 4; ++level) {
         this.collisionMaps[level] = new ClientCollisionMap(sizeX, sizeY, isloaded);
      }

      // The scene is given this view's tileHeights array itself, so height edits made through
      // either object are seen by both.
      this.scene = new ClientScene(worldId, 4, sizeX, sizeY, classType, options, this.tileHeights);
      // Must run after the scene is assigned, because linkScene writes into this.scene and would
      // fail on null.
      this.linkScene();
   }

   public void linkScene() {
      this.scene.worldView = this;
   }

   @Override
   public int[][][] getTileHeights() {
      return this.tileHeights;
   }

   @Override
   public byte[][][] getTileSettings() {
      return this.tileSettings;
   }

   @Override
   public ClientCollisionMap[] getCollisionMaps() {
      return this.collisionMaps;
   }

   @Override
   public int getBaseX() {
      return this.baseX * -1803587969;
   }

   @Override
   public int getBaseY() {
      return this.baseY * 1957453421;
   }

   @Override
   public int getPlane() {
      return this.plane * -71765503;
   }

   /**
    * The guard is unused. The plane is decoded before it is stored, so savedPlane always holds the
    * plain level number.
    */
   public void savePlane(int guard) {
      this.savedPlane = this.plane * -71765503;
   }

   @Override
   public boolean isTopLevel() {
      // Compares the decoded id with -1, the value forId maps to WorldState.topLevel.
      return this.worldId * 542989475 == -1;
   }

   @Override
   public boolean isInstance() {
      return this.instance;
   }

   @Override
   public int[][][] getInstanceTemplateChunks() {
      return this.instanceTemplateChunks;
   }

   @Override
   public int[] getMapRegions() {
      return this.mapRegions;
   }

   boolean isRoot() {
      return 542989475 * this.worldId == -1;
   }

   boolean isRootLevel() {
      return 542989475 * this.worldId == -1;
   }

   /**
    * Replaces target.spawnData with whatever the reader returns. It does not merge with the
    * earlier value.
    */
   public static void assignSpawnData(SpawnTarget target, SpawnReader reader) {
      // A null target is dereferenced to throw a NullPointerException.
      if(target == null) {
         target.getId();
      }

      target.spawnData = reader.readSpawnData((byte)-17);
   }

   /**
    * Removes at most one ambient sound that matches a loc at (x, y) on level. The footprint swaps
    * its sides for rotation 1 or 3. For example, a 2 by 3 loc at rotation 1 gives newSizeX 3 and
    * newSizeY 2, so the far corner comes from x+3 and y+2. Rotations 0 and 2 keep 2 by 3.
    */
   void removeObject(int level, int x, int y, LocDefinition loc, int rotation) {
      if(null != loc && loc.hasSound((byte) -46)) {
         int newSizeX = loc.sizeX * 193539187;
         int newSizeY = loc.sizeY * -1163164861;
         if(1 == rotation || 3 == rotation) {
            newSizeX = loc.sizeY * -1163164861;
            newSizeY = 193539187 * loc.sizeX;
         }

         int zoneX = SceneMath.convert(newSizeX + x, 1407584657);
         int zoneY = SceneMath.convert(newSizeY + y, -970203733);
         int originX = SceneMath.convert(x, 1205781888);
         int originY = SceneMath.convert(y, -1403259284);
         int soundId = -60709049 * loc.ambientSoundId;
         int minDelay = SceneMath.convert(loc.soundMin * -2032947591, 971556147);
         int maxDelay = SceneMath.convert(loc.soundMax * -2027149893, -1129601017);
         // If the loc transforms to a non-null target, the target's sound id and delays are used
         // for matching. The footprint still comes from the untransformed loc.
         if(loc.transforms != null) {
            LocDefinition target = loc.transform(1018141127);
            if(null != target) {
               soundId = -60709049 * target.ambientSoundId;
               minDelay = SceneMath.convert(-2032947591 * target.soundMin, 1875752668);
               maxDelay = SceneMath.convert(-2027149893 * target.soundMax, -1043274355);
            }
         }

         for(ClientAmbientSound effect = (ClientAmbientSound)this.soundEffects.first(); null != effect; effect = (ClientAmbientSound)this.soundEffects.next()) {
            // All eight values must match, including plane and both corners. The method returns
            // after the first removal, so an identical duplicate stays in the list.
            if(ClientAmbientSound.planeOf(effect, -393305721) == level && ClientAmbientSound.minXOf(effect, (byte)49) == originX && ClientAmbientSound.minYOf(effect, (byte)15) == originY && ClientAmbientSound.maxXOf(effect, -821499586) == zoneX && ClientAmbientSound.maxYOf(effect, (byte)8) == zoneY && effect.soundIdValue(974304056) == soundId && effect.minDelayValue((byte)0) == minDelay && effect.maxDelayValue((byte)50) == maxDelay) {
               effect.remove((byte)73);
               return;
            }
         }

      }
   }

   /**
    * Has the same matching and single removal as removeObject, but only with guard 2. Any other
    * guard returns or throws at the first check it reaches, and a null loc does nothing for any
    * guard.
    */
   void removeObjectFromSound(int level, int x, int y, LocDefinition loc, int rotation, byte guard) {
      try {
         if(null != loc) {
            if(guard != 2) {
               return;
            }

            if(loc.hasSound((byte) -99)) {
               if(guard != 2) {
                  throw new IllegalStateException();
               }

               int newSizeX = loc.sizeX * 193539187;
               int newSizeY = loc.sizeY * -1163164861;
               // Rotation 1 swaps the footprint in the else branch, and rotation 3 swaps it in the
               // nested test. Every other rotation keeps sizeX by sizeY, as in removeObject.
               if(1 != rotation) {
                  if(guard != 2) {
                     throw new IllegalStateException();
                  }

                  if(3 == rotation) {
                     if(guard != 2) {
                        return;
                     }

                     newSizeX = loc.sizeY * -1163164861;
                     newSizeY = 193539187 * loc.sizeX;
                  }
               } else {
                  newSizeX = loc.sizeY * -1163164861;
                  newSizeY = 193539187 * loc.sizeX;
               }

               int zoneX = SceneMath.convert(newSizeX + x, -743161658);
               int zoneY = SceneMath.convert(newSizeY + y, -251869338);
               int originX = SceneMath.convert(x, 255401735);
               int originY = SceneMath.convert(y, -924884220);
               int soundId = -60709049 * loc.ambientSoundId;
               int minDelay = SceneMath.convert(loc.soundMin * -2032947591, 1837573486);
               int maxDelay = SceneMath.convert(loc.soundMax * -2027149893, 914450195);
               if(loc.transforms != null) {
                  if(guard != 2) {
                     throw new IllegalStateException();
                  }

                  LocDefinition target = loc.transform(1018141127);
                  if(null != target) {
                     if(guard != 2) {
                        throw new IllegalStateException();
                     }

                     soundId = -60709049 * target.ambientSoundId;
                     minDelay = SceneMath.convert(-2032947591 * target.soundMin, 459399686);
                     maxDelay = SceneMath.convert(-2027149893 * target.soundMax, -795769943);
                  }
               }

               // With guard 2 every nested check passes, so this loop behaves like the single
               // combined condition in removeObject.
               for(ClientAmbientSound effect = (ClientAmbientSound)this.soundEffects.first(); null != effect; effect = (ClientAmbientSound)this.soundEffects.next()) {
                  if(guard != 2) {
                     return;
                  }

                  if(ClientAmbientSound.planeOf(effect, -393305721) == level) {
                     if(guard != 2) {
                        throw new IllegalStateException();
                     }

                     if(ClientAmbientSound.minXOf(effect, (byte) -60) == originX) {
                        if(guard != 2) {
                           throw new IllegalStateException();
                        }

                        if(ClientAmbientSound.minYOf(effect, (byte)47) == originY && ClientAmbientSound.maxXOf(effect, -1392783122) == zoneX) {
                           if(guard != 2) {
                              throw new IllegalStateException();
                           }

                           if(ClientAmbientSound.maxYOf(effect, (byte)8) == zoneY) {
                              if(guard != 2) {
                                 throw new IllegalStateException();
                              }

                              if(effect.soundIdValue(-828185534) == soundId) {
                                 if(guard != 2) {
                                    throw new IllegalStateException();
                                 }

                                 if(effect.minDelayValue((byte)0) == minDelay) {
                                    if(guard != 2) {
                                       return;
                                    }

                                    if(effect.maxDelayValue((byte)72) == maxDelay) {
                                       effect.remove((byte)75);
                                       return;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dr.as(" + ')');
      }
   }

   /**
    * Applies the same footprint, transform and eight-field match as removeObject to this view's
    * list, removing only the first match.
    */
   void removeLocSound(int level, int x, int y, LocDefinition loc, int rotation) {
      if(null != loc && loc.hasSound((byte) 29)) {
         int newSizeX = loc.sizeX * 193539187;
         int newSizeY = loc.sizeY * -1163164861;
         if(1 == rotation || 3 == rotation) {
            newSizeX = loc.sizeY * -1163164861;
            newSizeY = 193539187 * loc.sizeX;
         }

         int zoneX = SceneMath.convert(newSizeX + x, 612878768);
         int zoneY = SceneMath.convert(newSizeY + y, -900264295);
         int originX = SceneMath.convert(x, -973924421);
         int originY = SceneMath.convert(y, 313980998);
         int soundId = -60709049 * loc.ambientSoundId;
         int minDelay = SceneMath.convert(loc.soundMin * -2032947591, 1114610636);
         int maxDelay = SceneMath.convert(loc.soundMax * -2027149893, 356738341);
         if(loc.transforms != null) {
            LocDefinition target = loc.transform(1018141127);
            if(null != target) {
               soundId = -60709049 * target.ambientSoundId;
               minDelay = SceneMath.convert(-2032947591 * target.soundMin, 306102170);
               maxDelay = SceneMath.convert(-2027149893 * target.soundMax, 73252544);
            }
         }

         for(ClientAmbientSound effect = (ClientAmbientSound)this.soundEffects.first(); null != effect; effect = (ClientAmbientSound)this.soundEffects.next()) {
            if(ClientAmbientSound.planeOf(effect, -393305721) == level && ClientAmbientSound.minXOf(effect, (byte)24) == originX && ClientAmbientSound.minYOf(effect, (byte)34) == originY && ClientAmbientSound.maxXOf(effect, -506993941) == zoneX && ClientAmbientSound.maxYOf(effect, (byte)8) == zoneY && effect.soundIdValue(642692519) == soundId && effect.minDelayValue((byte)0) == minDelay && effect.maxDelayValue((byte)119) == maxDelay) {
               effect.remove((byte)46);
               return;
            }
         }

      }
   }

   /**
    * The guard is unused. It performs the isRoot test, and any runtime exception is wrapped with a
    * label.
    */
   boolean isRootChecked(int guard) {
      try {
         return 542989475 * this.worldId == -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dr.af(" + ')');
      }
   }

   /**
    * Ignores every parameter and posts the event for the last entry in soundEffects. It must run
    * right after an add, or the event reports the wrong sound. On an empty list the event is built
    * from null.
    */
   public void postAmbientSound(int level, int x, int y, LocDefinition loc, int rotation) {
      ClientAmbientSound effect = (ClientAmbientSound)this.soundEffects.last();
      AmbientSoundEffectCreated created = new AmbientSoundEffectCreated(effect);
      ClientAccess.client.getCallbacks().post(created);
   }

   /**
    * Does nothing until a local player exists. It walks a fixed 104 by 104 grid on the current
    * plane whatever sizeX and sizeY are. Before each item's ItemSpawned event it writes the tile
    * coordinates and this view's id onto the item. For example, an item in
    * tileEntities[plane][10][20] is posted with x 10, y 20 and the scene tile at [plane][10][20].
    */
   public void postItemSpawns() {
      if(ClientAccess.client.getLocalPlayer() != null) {
         ClientTile[][][] tiles = this.scene.getTiles();
         // Decodes the plane once per use. The tiles array is indexed with the same plane below,
         // so items and tiles come from the same level.
         NodeList[][] groundItems = this.tileEntities[this.plane * -71765503];

         for(int x = 0; x < 104; ++x) {
            for(int y = 0; y < 104; ++y) {
               NodeList items = groundItems[x][y];
               if(items != null) {
                  ClientTile tile = tiles[this.plane * -71765503][x][y];

                  for(ClientTileItem item = (ClientTileItem)items.firstItem(); item != null; item = (ClientTileItem)items.nextItem()) {
                     item.setX(x);
                     item.setY(y);
                     item.worldViewId = this.getId();
                     ItemSpawned itemSpawned = new ItemSpawned(tile, item);
                     ClientAccess.client.getCallbacks().post(itemSpawned);
                  }
               }
            }
         }

      }
   }

   /**
    * Appends the sound and then posts its creation event. This order is required because
    * postAmbientSound reads the last list entry.
    */
   void queueSoundEffect(int level, int x, int y, LocDefinition loc, int rotation, int guard) {
      try {
         ClientAmbientSound effect = new ClientAmbientSound(542989475 * this.worldId, level, x, y, rotation, loc);
         this.soundEffects.add(effect);
         this.postAmbientSound(level, x, y, loc, rotation);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dr.aq(" + ')');
      }
   }

   @Override
   public int getId() {
      return this.worldId * 542989475;
   }

   /**
    * -1 maps to the shared top-level view. Any other id is looked up in the client's world view
    * collection.
    */
   public static SceneWorldView forId(int worldId) {
      return worldId == -1?WorldState.topLevel:client.worldViews.getWorldView(worldId);
   }

   /**
    * Same matching and single removal as removeObject, on the given world view.
    */
   public static void removeEffectFor(SceneWorldView worldView, int level, int x, int y, LocDefinition loc, int rotation) {
      if(worldView == null) {
         worldView.getBaseX();
      }

      if(null != loc && loc.hasSound((byte) -18)) {
         int newSizeX = loc.sizeX * 193539187;
         int newSizeY = loc.sizeY * -1163164861;
         if(1 == rotation || 3 == rotation) {
            newSizeX = loc.sizeY * -1163164861;
            newSizeY = 193539187 * loc.sizeX;
         }

         int zoneX = SceneMath.convert(newSizeX + x, 1086325063);
         int zoneY = SceneMath.convert(newSizeY + y, -1647298000);
         int originX = SceneMath.convert(x, -412581098);
         int originY = SceneMath.convert(y, -597615277);
         int soundId = -60709049 * loc.ambientSoundId;
         int minDelay = SceneMath.convert(loc.soundMin * -2032947591, 944758721);
         int maxDelay = SceneMath.convert(loc.soundMax * -2027149893, -447610701);
         if(loc.transforms != null) {
            LocDefinition target = loc.transform(1018141127);
            if(null != target) {
               soundId = -60709049 * target.ambientSoundId;
               minDelay = SceneMath.convert(-2032947591 * target.soundMin, -750922151);
               maxDelay = SceneMath.convert(-2027149893 * target.soundMax, 2036274495);
            }
         }

         // Unlike the instance variants, this one scans the list of the world view passed in.
         for(ClientAmbientSound effect = (ClientAmbientSound)worldView.soundEffects.first(); null != effect; effect = (ClientAmbientSound)worldView.soundEffects.next()) {
            if(ClientAmbientSound.planeOf(effect, -393305721) == level && ClientAmbientSound.minXOf(effect, (byte)1) == originX && ClientAmbientSound.minYOf(effect, (byte) 123) == originY && ClientAmbientSound.maxXOf(effect, -699283697) == zoneX && ClientAmbientSound.maxYOf(effect, (byte)8) == zoneY && effect.soundIdValue(843102721) == soundId && effect.minDelayValue((byte)0) == minDelay && effect.maxDelayValue((byte)107) == maxDelay) {
               effect.remove((byte)56);
               return;
            }
         }

      }
   }

   /**
    * Clears the player set. NPCs stay in their set, and each one gets a fixed cycle marker, state
    * -1 and active false. A guard at or below -167772540 throws on the first NPC, so an empty NPC
    * set never reaches that check.
    */
   void resetNpcs(int guard) {
      try {
         this.players.clearAll();
         Iterator iterator = this.npcs.iterator();

         while(iterator.hasNext()) {
            if(guard <= -167772540) {
               throw new IllegalStateException();
            }

            ClientNpc npc = (ClientNpc)iterator.next();
            npc.cycleMarker = 1963438499;
            npc.setState(-1);
            npc.active = false;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dr.at(" + ')');
      }
   }

   /**
    * Like resetNpcs without a guard, but it writes a different cycle marker value and leaves each
    * NPC's state unchanged.
    */
   void resetNpcFlags() {
      this.players.clearAll();
      Iterator iterator = this.npcs.iterator();

      while(iterator.hasNext()) {
         ClientNpc npc = (ClientNpc)iterator.next();
         npc.cycleMarker = 537463667;
         npc.active = false;
      }

   }

   /**
    * Looks the player up by index in this view's player set. Any out-of-range or empty slot is
    * handled by EntitySet.entryAt.
    */
   ClientPlayer findPlayer(int index) {
      return (ClientPlayer)EntitySet.entryAt(this.players, index);
   }

   ClientPlayer getPlayer(int index, byte guard) {
      try {
         return (ClientPlayer)EntitySet.entryAt(this.players, index);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dr.ac(" + ')');
      }
   }

   /**
    * Static form of findPlayer for a given view.
    */
   public static ClientPlayer playerFor(SceneWorldView worldView, int index) {
      if(worldView == null) {
         worldView.getId();
      }

      return (ClientPlayer)EntitySet.entryAt(worldView.players, index);
   }

   /**
    * Returns the live list, so anything the caller adds or removes changes this view's sounds. The
    * guard is unused.
    */
   NodeList getSoundEffects(byte guard) {
      try {
         return this.soundEffects;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dr.ap(" + ')');
      }
   }

   /**
    * Resolves GlobalState.current through ValueSource and does not read any field of this class.
    */
   protected static final int resolveCurrent(int guard) {
      try {
         return ValueSource.resolve(GlobalState.current, 1713261876);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dr.ap(" + ')');
      }
   }

   /**
    * Appends the sound without posting an AmbientSoundEffectCreated event, unlike
    * queueSoundEffect.
    */
   void queueObjectSpawnSound(int level, int x, int y, LocDefinition loc, int rotation) {
      ClientAmbientSound effect = new ClientAmbientSound(542989475 * this.worldId, level, x, y, rotation, loc);
      this.soundEffects.add(effect);
   }

   void addSoundEffect(int level, int x, int y, LocDefinition loc, int rotation) {
      ClientAmbientSound effect = new ClientAmbientSound(542989475 * this.worldId, level, x, y, rotation, loc);
      this.soundEffects.add(effect);
   }

   /**
    * Calls remove on every entry while walking with first and next. The walk continues with the
    * entry after each removed one.
    */
   void removeAllSounds() {
      for(ClientAmbientSound effect = (ClientAmbientSound)this.soundEffects.first(); null != effect; effect = (ClientAmbientSound)this.soundEffects.next()) {
         effect.remove((byte)12);
      }

   }

   void clearSounds() {
      for(ClientAmbientSound effect = (ClientAmbientSound)this.soundEffects.first(); null != effect; effect = (ClientAmbientSound)this.soundEffects.next()) {
         effect.remove((byte)12);
      }

   }

   /**
    * Runs the full reset only for a guard below -1522932900. Every other guard value reaches a
    * check that throws or returns. Entity containers are cleared first, then each tile list up to
    * the decoded sizeX and sizeY on all four levels is nulled. The scene and collision maps are
    * reset last.
    */
   void resetAll(int guard) {
      try {
         this.pendingSpawns.clearAll(-397086878);
         this.localNpcs.clearAll(-854826497);
         this.players.clearAll();
         this.npcs.clearAll();
         WorldEntitySet.clearSet(this.worldEntities);
         this.graphicsObjects.clearAll();
         // pendingLocs gets a new list instead of being cleared, so anyone still holding the
         // old list keeps its entries.
         this.pendingLocs = new NodeList();

         for(int level = 0; level < 4; ++level) {
            if(guard >= -1522932900) {
               throw new IllegalStateException();
            }

            for(int x = 0; x < 688942373 * this.sizeX; ++x) {
               if(guard >= -1522932900) {
                  return;
               }

               for(int y = 0; y < this.sizeY * 1737912357; ++y) {
                  this.tileEntities[level][x][y] = null;
               }
            }
         }

         ClientScene.reset(this.scene);

         for(int level = 0; level < 4; ++level) {
            if(guard >= -1522932900) {
               throw new IllegalStateException();
            }

            ClientCollisionMap.reset(this.collisionMaps[level], 772558493);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dr.aw(" + ')');
      }
   }

   /**
    * Performs the same reset steps in the same order as resetAll, with no guard checks.
    */
   void resetState() {
      this.pendingSpawns.clearAll(-1388004056);
      this.localNpcs.clearAll(-1343632367);
      this.players.clearAll();
      this.npcs.clearAll();
      WorldEntitySet.clearSet(this.worldEntities);
      this.graphicsObjects.clearAll();
      this.pendingLocs = new NodeList();

      for(int level = 0; level < 4; ++level) {
         for(int x = 0; x < 688942373 * this.sizeX; ++x) {
            for(int y = 0; y < this.sizeY * 1737912357; ++y) {
               this.tileEntities[level][x][y] = null;
            }
         }
      }

      ClientScene.reset(this.scene);

      for(int level = 0; level < 4; ++level) {
         ClientCollisionMap.reset(this.collisionMaps[level], 674229859);
      }

   }

   @Override
   public int getSizeX() {
      return 688942373 * this.sizeX;
   }

   @Override
   public int getSizeY() {
      return 1737912357 * this.sizeY;
   }

   /**
    * Repeats resetState step for step: it clears the containers, replaces pendingLocs, nulls the
    * tile lists, then resets the scene and the collision maps.
    */
   void resetScene() {
      this.pendingSpawns.clearAll(-1085690890);
      this.localNpcs.clearAll(1103557675);
      this.players.clearAll();
      this.npcs.clearAll();
      WorldEntitySet.clearSet(this.worldEntities);
      this.graphicsObjects.clearAll();
      this.pendingLocs = new NodeList();

      for(int level = 0; level < 4; ++level) {
         for(int x = 0; x < 688942373 * this.sizeX; ++x) {
            for(int y = 0; y < this.sizeY * 1737912357; ++y) {
               this.tileEntities[level][x][y] = null;
            }
         }
      }

      ClientScene.reset(this.scene);

      for(int level = 0; level < 4; ++level) {
         ClientCollisionMap.reset(this.collisionMaps[level], 72539889);
      }

   }

   @Override
   public Tile getSelectedSceneTile() {
      // While a menu is open the tile chosen from the menu is used; otherwise the hovered tile is
      // used. The x and y sources are picked the same way, so they never mix.
      int x = ClientAccess.client.isMenuOpen() ? this.scene.menuSelectedX : this.scene.hoveredX;
      int y = ClientAccess.client.isMenuOpen() ? this.scene.menuSelectedY : this.scene.hoveredY;
      // The coordinates are checked against the scene's visible window before indexing. A point
      // outside it returns null instead of reading sceneTiles.
      if(x >= this.scene.minVisibleX && y >= this.scene.minVisibleY && x < this.scene.maxVisibleX && y < this.scene.maxVisibleY) {
         // Scene tiles are shifted by tileOffset. For example, with tileOffset 1, visible
         // coordinate (5, 7) reads sceneTiles[plane][6][8].
         return this.scene.sceneTiles[this.getPlane()][x + this.scene.tileOffset][y + this.scene.tileOffset];
      }

      return null;
   }

   @Override
   public Projectile createProjectile(int id, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight, Actor target, int targetX, int targetY) {
      return ClientAccess.client.createProjectile(id, plane, startX, startY, startZ, startCycle, endCycle, slope, startHeight, endHeight, target, targetX, targetY);
   }

   @Override
   public IndexedObjectSet worldEntities() {
      return this.worldEntities;
   }

   @Override
   public IndexedObjectSet players() {
      return this.players;
   }

   @Override
   public IndexedObjectSet npcs() {
      return this.npcs;
   }

   @Override
   public Deque getGraphicsObjects() {
      return this.graphicsObjects;
   }
}

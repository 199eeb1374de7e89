/*
 * Stores a byte image either in native memory obtained through sun.misc.Unsafe, tracked as a raw
 * address and size, or in a direct ByteBuffer. The static initializer decides once whether Unsafe
 * is available, and that choice steers allocateAndCopy, readBytes and freeMemory for every
 * instance. The remaining overrides and the two array readers go through the direct buffer
 * whichever mode is active. The class also carries three static helpers: one resolves interface
 * component flags from a lookup table, one decodes per-NPC update blocks from a packet reader, and
 * one passes a scene position to the sound-effect update.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

/**
 * Byte storage whose backing depends on the static unsafe field: when it is non-null,
 * allocateAndCopy fills native memory and readBytes reads it back through address and size;
 * otherwise both use the direct buffer field.
 */
public class NativeBuffer extends BufferStorage {

   /**
    * Raw native address from Unsafe.allocateMemory; 0 means no block is held, which
    * allocateAndCopy asserts before allocating and freeMemory restores after releasing.
    */
   public long address;
   /**
    * Direct buffer sized exactly to the last array written, so its capacity equals the data length
    * that the readers copy out.
    */
   ByteBuffer buffer;
   /**
    * Assigned once in the static initializer; null selects the direct-buffer path in readBytes,
    * allocateAndCopy and freeMemory.
    */
   public static final Unsafe unsafe;
   /**
    * Byte length of the native block at address; readBytes uses it as the copy length.
    */
   public int size;
   static final int ELEMENT_SIZE = 1;
   static final int WORD_SIZE = 8;
   public static final int TYPE_ID = 38;

   static {
      // getUnsafe catches every exception and returns null, so a missing or inaccessible Unsafe
      // only logs a message and the class falls back to direct buffers.
      unsafe = getUnsafe();
      if(unsafe == null) {
         client.logger.info("unable to find Unsafe, using direct buffer");
      }

   }

   @Override
   void fillDirectBuffer(byte[] image) {
      // Each call allocates a fresh buffer instead of reusing the old one, so capacity always
      // matches the new array, e.g. a 10-byte image gives capacity 10 and a later read returns
      // exactly those 10 bytes.
      this.buffer = ByteBuffer.allocateDirect(image.length);
      this.buffer.position(0);
      this.buffer.put(image);
   }

   @Override
   byte[] readBytes(int unused) {
      // The native path copies size bytes from address into a new array, so the result matches the
      // most recent allocateAndCopy; after freeMemory size is 0 and the array is empty.
      if(unsafe != null) {
         byte[] bytes = new byte[this.size];
         unsafe.copyMemory(null, this.address, bytes, Unsafe.ARRAY_BYTE_BASE_OFFSET, this.size);
         return bytes;
      } else {
         byte[] bytes = new byte[this.buffer.capacity()];
         // put left the position at the end, so without rewinding get would find no remaining
         // bytes and throw BufferUnderflowException.
         this.buffer.position(0);
         this.buffer.get(bytes);
         return bytes;
      }
   }

   @Override
   void refillDirectBuffer(byte[] input) {
      // Same allocate-and-copy as fillDirectBuffer; the previous buffer is replaced, not appended
      // to.
      this.buffer = ByteBuffer.allocateDirect(input.length);
      this.buffer.position(0);
      this.buffer.put(input);
   }

   @Override
   byte[] toByteArray() {
      // Always reads the direct buffer, even when Unsafe is present; while buffer is still null
      // this throws NullPointerException.
      byte[] bytes = new byte[this.buffer.capacity()];
      this.buffer.position(0);
      this.buffer.get(bytes);
      return bytes;
   }

   @Override
   byte[] copyBufferBytes() {
      // Same copy as toByteArray: rewind, then copy the full capacity into a new array.
      byte[] data = new byte[this.buffer.capacity()];
      this.buffer.position(0);
      this.buffer.get(data);
      return data;
   }

   /**
    * Public entry point to allocateAndCopy; the byte argument passed has no effect on the copy.
    */
   public void allocateFrom(byte[] bytes) {
      this.allocateAndCopy(bytes, (byte)0);
   }

   @Override
   void allocateAndCopy(byte[] input, byte unused) {
      if(unsafe != null) {
         // Guards against overwriting a held block, whose memory could then never be freed; the
         // check only runs when assertions are enabled, so freeMemory must be called before
         // reallocating.
         assert this.address == 0L;

         // Copies from the array's base offset to the new native block, and only after the copy
         // are address and size published, e.g. a 4-byte input yields size 4 and a 4-byte block.
         long allocated = unsafe.allocateMemory(input.length);
         unsafe.copyMemory(input, Unsafe.ARRAY_BYTE_BASE_OFFSET, null, allocated, input.length);
         this.address = allocated;
         this.size = input.length;
      } else {
         // Fallback when Unsafe is missing: the data goes into a direct buffer and address and
         // size stay untouched.
         this.buffer = ByteBuffer.allocateDirect(input.length);
         this.buffer.position(0);
         this.buffer.put(input);
      }

   }

   @Override
   void replaceDirectBuffer(byte[] data) {
      // Same allocate-and-copy as fillDirectBuffer.
      this.buffer = ByteBuffer.allocateDirect(data.length);
      this.buffer.position(0);
      this.buffer.put(data);
   }

   // Reflectively obtains sun.misc.Unsafe, or null when it is not available.
   public static Unsafe getUnsafe() {
      try {
         // The singleton is stored in a private static field of Unsafe; its type and static final
         // modifiers are checked before setAccessible so that no other field is read.
         Field field = Unsafe.class.getDeclaredField("theUnsafe");
         if(!field.getType().equals(Unsafe.class)) {
            return null;
         } else {
            int modifiers = field.getModifiers();
            if(!Modifier.isStatic(modifiers) || !Modifier.isFinal(modifiers)) {
               return null;
            } else {
               field.setAccessible(true);
               // get(null) works because the field is static; any reflection or access failure
               // lands in the catch below and yields null.
               return (Unsafe)field.get(null);
            }
         }
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Looks up a flag entry for the component's id and child index in client.flagTable; when one
    * exists its flags are used, otherwise the component's defaultFlags. The marker comparison
    * below always matches, so the throw there is never reached.
    */
   static int resolveFlags(InterfaceComponent component, int check) {
      int marker = 924285280;
      int flags;
      try {
         FlagEntry entry = FlagLookup.find((FlagEntry)TableLookup.get(client.flagTable, -852378921 * component.id), component.childIndex * -217986249, (byte)-63);
         if(null != entry) {
            if(marker != 924285280) {
               throw new IllegalStateException();
            }
            flags = entry.getFlags(-1197403593);
         } else {
            flags = component.defaultFlags * -446411033;
         }
      } catch (RuntimeException e) {
         // Wraps any lookup failure with a tag naming this method before rethrowing.
         throw ErrorWrapper.wrap(e, "og.or(" + ')');
      }

      // Bit 21 (2097152) is forced on when client.extraFlagEnabled is set, e.g. flags 5 become 5 |
      // 2097152 = 2097157.
      if(client.extraFlagEnabled) {
         flags |= 2097152;
      }

      return flags;
   }

   @Override
   void copyIntoDirectBuffer(byte[] input) {
      this.buffer = ByteBuffer.allocateDirect(input.length);
      this.buffer.position(0);
      this.buffer.put(input);
   }

   NativeBuffer() {}

   /**
    * Only the Unsafe path holds native memory; resetting address and size lets allocateAndCopy
    * pass its assertion again, and in direct-buffer mode nothing is released here.
    */
   public void freeMemory() {
      if(unsafe != null) {
         unsafe.freeMemory(this.address);
         this.address = 0L;
         this.size = 0;
      }
   }

   // Reads the masked update blocks for every NPC listed in the current update.
   static final void decodeEntityUpdates(SceneWorldView sceneWorldView, PacketReader buffer, int i) {
      try {
         // Blocks are read back to back from one buffer in the order of client.npcUpdateIndices,
         // and within a block the mask bits are tested in a fixed order that defines the wire
         // layout, so reordering any branch misreads every later field. Whenever i equals
         // -1513951120 the checks scattered below end decoding, by return or
         // IllegalStateException; for any other i they do nothing.
         for(int k = 0; k < client.npcUpdateCount * 291921519; ++k) {
            int npcIndex = client.npcUpdateIndices[k];
            NpcEntity npc = (NpcEntity)EntityLookup.get(sceneWorldView.npcs, npcIndex);
            // The mask can span three bytes: bit 2 of the first brings in a second byte at bits 8
            // to 15, and bit 0x800 of that second byte brings in a third at bits 16 to 23. For
            // example, 0x22 then 0x08 gives mask 0x822, which pulls in a third byte. The shifted
            // bytes never overlap, so += acts like |.
            int mask = buffer.readUnsignedByte((byte)-114);
            if(0 != (mask & 2)) {
               if(i == -1513951120) {
                  throw new IllegalStateException();
               }
               mask += buffer.readUnsignedByte((byte)-3) << 8;
            }

            if(0 != (mask & 0x800)) {
               if(i == -1513951120) {
                  throw new IllegalStateException();
               }
               mask += buffer.readUnsignedByte((byte)-38) << 16;
            }

            if((mask & 32) != 0) {
               if(i == -1513951120) {
                  return;
               }
               // The colour is built as a 24-bit value from an unsigned short plus an
               // Add-transformed byte shifted by 16, with the change hook called after each write;
               // the all-ones value 16777215 is then replaced by a fixed stored constant.
               npc.overrideColor = buffer.readUnsignedShort(316139359) * -1963438499;
               npc.onOverrideColorChanged(-1);
               npc.overrideColor += (buffer.readUnsignedByteAdd(1042100603) << 16) * -1963438499;
               npc.onOverrideColorChanged(-1);
               if(16777215 == npc.overrideColor * 1358362101) {
                  if(i == -1513951120) {
                     return;
                  }
                  npc.overrideColor = 1963438499;
                  npc.onOverrideColorChanged(-1);
               }
            }

            if(0 != (mask & 1024)) {
               // Model override block: bit 1 of s clears the override; otherwise bits 2, 4, 8 and
               // 16 each add an optional part (model list, recolors, retextures, flag), and they
               // are read in that order.
               int s = buffer.readUnsignedByte((byte)-122);
               if(1 == (s & 1)) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  npc.resetModelOverride(1553793305);
               } else {
                  int[] modelIds = null;
                  if(2 == (s & 2)) {
                     // The model count is sent, but each id is a little-endian short in which
                     // 65535 becomes -1.
                     int count = buffer.readUnsignedByteAdd(1042100603);
                     modelIds = new int[count];

                     for(int n = 0; n < count; ++n) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        int modelId = buffer.readUnsignedShortLE(1651222593);
                        if(65535 == modelId) {
                           if(i == -1513951120) {
                              return;
                           }
                           modelId = -1;
                        }

                        modelIds[n] = modelId;
                     }
                  }

                  short[] recolors = null;
                  if(4 == (s & 4)) {
                     if(i == -1513951120) {
                        return;
                     }
                     // No recolor count is sent: it is the length of the current definition's
                     // recolorTargets, or 0 when that is null, in which case no shorts are read.
                     // Bit 16, which can change the definition, is processed after this block, so
                     // the old definition sets the length here.
                     int length = 0;
                     if(null != npc.definition.recolorTargets) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        length = npc.definition.recolorTargets.length;
                     }

                     recolors = new short[length];

                     for(int n = 0; n < length; ++n) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        recolors[n] = (short)buffer.readUnsignedShortLE(-1754623878);
                     }
                  }

                  short[] retextures = null;
                  if((s & 8) == 8) {
                     if(i == -1513951120) {
                        throw new IllegalStateException();
                     }
                     // Retexture length comes from retextureTargets under the same rule as
                     // recolors.
                     int length = 0;
                     if(npc.definition.retextureTargets != null) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        length = npc.definition.retextureTargets.length;
                     }

                     retextures = new short[length];

                     for(int n = 0; n < length; ++n) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        retextures[n] = (short)buffer.readUnsignedShort(-2004635819);
                     }
                  }

                  boolean flag = false;
                  if(0 != (s & 16)) {
                     if(i == -1513951120) {
                        throw new IllegalStateException();
                     }
                     if(buffer.readUnsignedByteNeg(-1091756981) == 1) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        flag = true;
                     } else {
                        flag = false;
                     }
                  }

                  // The shared static counter changes on every override, and the ModelOverride id
                  // is derived from its new value.
                  long id = (NpcEntity.overrideCounter -= 114430311) * -1401387607 - 1;
                  NpcEntity.setModelOverride(npc, new ModelOverride(id, modelIds, recolors, retextures, flag), -2089731197);
               }
            }

            if((mask & 8) != 0) {
               if(i == -1513951120) {
                  throw new IllegalStateException();
               }
               // These three values are read only to move past them, keeping the buffer aligned
               // for the fields that follow.
               buffer.readSignedShort(-400204744);
               buffer.readUnsignedShortLEAdd(497268800);
               buffer.readUnsignedByte((byte)-76);
            }

            if((mask & 16) != 0) {
               if(i == -1513951120) {
                  throw new IllegalStateException();
               }
               // onDefinitionChanged runs before the field is reassigned, so it still sees the old
               // definition in npc.definition; NpcUpdater.refresh then runs with the new one.
               NpcDefinition definition = NpcDefinitions.get(buffer.readUnsignedShortLE(612260469), -339402687);
               npc.onDefinitionChanged(definition);
               npc.definition = definition;
               NpcUpdater.refresh(npc, (byte)39);
            }

            if((mask & 8192) != 0) {
               if(i == -1513951120) {
                  return;
               }
               // Forced movement: start and end offsets are signed bytes relative to pathX[0] and
               // pathY[0], and the start and end cycles are delays added to client.cycle. The path
               // counters are cleared before the offsets are rebased, and pathX[0] and pathY[0]
               // are read afterwards because only the counters are reset.
               npc.moveStartX = buffer.readSignedByte(1085703812) * -1608586979;
               npc.moveStartY = PacketReads.readByteNegated(buffer, -1144328631) * 76919667;
               npc.moveEndX = buffer.readSignedByte(1002351526) * -343707267;
               npc.moveEndY = PacketReads.readByteAdded(buffer, 1944792466) * 1915653609;
               npc.moveStartCycle = (buffer.readUnsignedShort(-1958450227) + client.cycle * -1422845267) * -1916523787;
               npc.moveEndCycle = (buffer.readUnsignedShortLEAdd(223745485) + client.cycle * -1422845267) * 2091899381;
               npc.moveDirection = buffer.readUnsignedShortLEAdd(-1449564414) * 1353025925;
               npc.pathLength = 0;
               npc.pathIndex = 0;
               npc.moveStartX += npc.pathX[0] * -1608586979;
               npc.moveStartY += npc.pathY[0] * 76919667;
               npc.moveEndX += npc.pathX[0] * -343707267;
               npc.moveEndY += 1915653609 * npc.pathY[0];
            }

            if((mask & '\u8000') != 0) {
               if(i == -1513951120) {
                  throw new IllegalStateException();
               }
               npc.setDisplayName(buffer.readString((byte)-48), 1895784021);
            }

            sequenceUpdate: {
               if((mask & 1) != 0) {
                  // 65535 encodes no sequence (-1). When the id matches the current one and is not
                  // -1, replayMode decides: 1 restarts with the new delay, 2 resets, any other
                  // value leaves it running; the labelled break then skips the assignment below.
                  int sequenceId = buffer.readUnsignedShort(229276803);
                  if(65535 == sequenceId) {
                     if(i == -1513951120) {
                        throw new IllegalStateException();
                     }
                     sequenceId = -1;
                  }

                  int delay = buffer.readUnsignedByteSub(1646172070);
                  SequenceDefinition current = npc.sequence.getDefinition(-1813894053);
                  if(sequenceId == Npc.getSequenceId(npc, (byte)65)) {
                     if(i == -1513951120) {
                        return;
                     }
                     if(sequenceId != -1) {
                        int replayMode = current.replayMode * 500891711;
                        if(replayMode == 1) {
                           npc.sequence.restart(675336533);
                           npc.sequenceDelay = delay * -419453733;
                        }

                        if(2 == replayMode) {
                           if(i == -1513951120) {
                              throw new IllegalStateException();
                           }
                           npc.sequence.reset((byte)76);
                        }
                        break sequenceUpdate;
                     }
                  }

                  // A new id is refused only when a sequence is active and the new one ranks below
                  // it. Sending -1 while the NPC already has -1 still falls through to setId(-1)
                  // and a restart.
                  if(sequenceId != -1) {
                     if(i == -1513951120) {
                        return;
                     }
                     if(npc.sequence.isActive(216669730)) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        // a running sequence of higher priority is not replaced
                        if(SequenceDefinitions.get(sequenceId, 38424617).priority * -1143323137 < -1143323137 * current.priority) {
                           break sequenceUpdate;
                        }
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                     }
                  }

                  npc.sequence.setId(sequenceId, -1115184601);
                  npc.sequence.restart(1487907682);
                  npc.sequenceDelay = delay * -419453733;
                  // Setting pathIndex from pathLength ties the sequence start to the NPC's current
                  // path progress.
                  npc.pathIndex = npc.pathLength * 105677597;
               }
            }

            if(0 != (mask & 256)) {
               NpcEntity.setHeadIcon(npc, buffer.readUnsignedByteAdd(1042100603), (byte)-75);
            }

            if((mask & 16384) != 0) {
               if(i == -1513951120) {
                  throw new IllegalStateException();
               }
               // Secondary override has the same layout as the bit-1024 block but other read
               // transforms: big-endian model ids, signed recolor shorts and an Add-transformed
               // flag byte, so the two blocks cannot share code unchanged.
               int s = buffer.readUnsignedByte((byte)-31);
               if((s & 1) == 1) {
                  npc.resetSecondaryOverride(609621424);
               } else {
                  int[] modelIds = null;
                  if((s & 2) == 2) {
                     if(i == -1513951120) {
                        throw new IllegalStateException();
                     }
                     int count = buffer.readUnsignedByteAdd(1042100603);
                     modelIds = new int[count];

                     for(int n = 0; n < count; ++n) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        int modelId = buffer.readUnsignedShort(-550613785);
                        if(modelId == 65535) {
                           if(i == -1513951120) {
                              return;
                           }
                           modelId = -1;
                        }

                        modelIds[n] = modelId;
                     }
                  }

                  short[] recolors = null;
                  if((s & 4) == 4) {
                     if(i == -1513951120) {
                        throw new IllegalStateException();
                     }
                     int length = 0;
                     if(null != npc.definition.recolorTargets) {
                        if(i == -1513951120) {
                           return;
                        }
                        length = npc.definition.recolorTargets.length;
                     }

                     recolors = new short[length];

                     for(int n = 0; n < length; ++n) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        recolors[n] = (short)buffer.readSignedShort(-2017268129);
                     }
                  }

                  short[] retextures = null;
                  if((s & 8) == 8) {
                     if(i == -1513951120) {
                        throw new IllegalStateException();
                     }
                     int length = 0;
                     if(null != npc.definition.retextureTargets) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        length = npc.definition.retextureTargets.length;
                     }

                     retextures = new short[length];

                     for(int n = 0; n < length; ++n) {
                        if(i == -1513951120) {
                           return;
                        }
                        retextures[n] = (short)buffer.readUnsignedShort(-386583579);
                     }
                  }

                  boolean flag = false;
                  if(0 != (s & 16)) {
                     if(i == -1513951120) {
                        return;
                     }
                     if(buffer.readUnsignedByteAdd(1042100603) == 1) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        flag = true;
                     } else {
                        flag = false;
                     }
                  }

                  // The secondary counter is changed on each call in the same way as
                  // overrideCounter, and the id is derived from its new value.
                  npc.setSecondaryOverride(new ModelOverride((NpcEntity.secondaryOverrideCounter -= 2020893743) * 976788785 - 1, modelIds, recolors, retextures, flag), (byte)4);
               }
            }

            if((mask & 128) != 0) {
               if(i == -1513951120) {
                  throw new IllegalStateException();
               }
               // The change hook runs right after the text is set, and overheadTextCycles is then
               // set to a fixed constant.
               npc.overheadText = buffer.readString((byte)-50);
               npc.onOverheadTextChanged(-1);
               npc.overheadTextCycles = -1375866292;
            }

            if((mask & 4096) != 0) {
               if(i == -1513951120) {
                  throw new IllegalStateException();
               }
               // The tint runs from now plus the first delay until now plus the second. Hue and
               // luminance are read with the Add transform, saturation and amount with the Sub one.
               npc.tintStartCycle = (client.cycle * -1422845267 + buffer.readUnsignedShortLEAdd(-1472594993)) * -1115093027;
               npc.tintEndCycle = (client.cycle * -1422845267 + buffer.readUnsignedShort(99592875)) * 2104574365;
               byte hue = PacketReads.readByteAdded(buffer, 1309574200);
               byte saturation = PacketReads.readByteSubtracted(buffer, (byte)110);
               byte luminance = PacketReads.readByteAdded(buffer, 636168989);
               byte amount = (byte)buffer.readUnsignedByteSub(1357855085);
               // The four tint components are stored as bytes, so values outside the signed byte
               // range wrap.
               npc.tint.set(hue, saturation, luminance, amount);
            }

            if((mask & 65536) != 0) {
               if(i == -1513951120) {
                  return;
               }
               // Each of bits 0 to 14 in overrides selects one movement animation to read from the
               // packet, in the order stand, turn left, turn right, walk, walk back, walk left,
               // walk right, run, run back, run left, run right, crawl, crawl back, crawl left,
               // crawl right; each clear bit copies the definition's value. For example, overrides
               // 5 reads stand and turn right and keeps the other thirteen. Read transforms differ
               // per animation and must stay matched to the sender.
               int overrides = buffer.readUnsignedShortAdd((byte)49);
               int animation;
               if(0 != (overrides & 1)) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  animation = buffer.readUnsignedShortLE(1965082313);
               } else {
                  animation = -307907269 * npc.definition.standAnimation;
               }

               npc.standAnimation = -440194397 * animation;
               if(0 != (overrides & 2)) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  animation = buffer.readUnsignedShortLEAdd(-1791057809);
               } else {
                  animation = 1125217851 * npc.definition.turnLeftAnimation;
               }

               npc.turnLeftAnimation = animation * 911860399;
               if(0 != (overrides & 4)) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  animation = buffer.readUnsignedShort(318975455);
               } else {
                  animation = 1911806965 * npc.definition.turnRightAnimation;
               }

               npc.turnRightAnimation = animation * -801134807;
               if(0 != (overrides & 8)) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  animation = buffer.readUnsignedShortLEAdd(971260209);
               } else {
                  animation = npc.definition.walkAnimation * 1987250643;
               }

               npc.walkAnimation = animation * 1567145041;
               if(0 != (overrides & 16)) {
                  if(i == -1513951120) {
                     return;
                  }
                  animation = buffer.readUnsignedShortLEAdd(1885968745);
               } else {
                  animation = npc.definition.walkBackAnimation * -1208682885;
               }

               npc.walkBackAnimation = animation * -2036391827;
               if((overrides & 32) != 0) {
                  if(i == -1513951120) {
                     return;
                  }
                  animation = buffer.readSignedShort(-1125176290);
               } else {
                  animation = 1589007681 * npc.definition.walkLeftAnimation;
               }

               npc.walkLeftAnimation = animation * -774231107;
               if(0 != (overrides & 64)) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  animation = buffer.readSignedShort(880123962);
               } else {
                  animation = npc.definition.walkRightAnimation * 1109846521;
               }

               npc.walkRightAnimation = animation * 87696147;
               if((overrides & 128) != 0) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  animation = buffer.readSignedShort(-491078888);
               } else {
                  animation = -21535545 * npc.definition.runAnimation;
               }

               npc.runAnimation = animation * 1134410757;
               if(0 != (overrides & 256)) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  animation = buffer.readUnsignedShortLE(2122871209);
               } else {
                  animation = -1977186269 * npc.definition.runBackAnimation;
               }

               npc.runBackAnimation = animation * 1655366295;
               if((overrides & 512) != 0) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  animation = buffer.readUnsignedShort(29690579);
               } else {
                  animation = 1589084177 * npc.definition.runLeftAnimation;
               }

               npc.runLeftAnimation = animation * 177005523;
               if(0 != (overrides & 1024)) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  animation = buffer.readUnsignedShortLEAdd(2099217080);
               } else {
                  animation = 1616932641 * npc.definition.runRightAnimation;
               }

               npc.runRightAnimation = animation * 988366241;
               if((overrides & 2048) != 0) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  animation = buffer.readSignedShort(-1929422386);
               } else {
                  animation = npc.definition.crawlAnimation * 1744925333;
               }

               npc.crawlAnimation = animation * -588817437;
               if((overrides & 4096) != 0) {
                  if(i == -1513951120) {
                     return;
                  }
                  animation = buffer.readUnsignedShortLE(449068943);
               } else {
                  animation = npc.definition.crawlBackAnimation * 130377331;
               }

               npc.crawlBackAnimation = animation * 1596646301;
               if((overrides & 8192) != 0) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  animation = buffer.readUnsignedShortLE(-521578065);
               } else {
                  animation = npc.definition.crawlLeftAnimation * -869539761;
               }

               npc.crawlLeftAnimation = animation * -644224845;
               if(0 != (overrides & 16384)) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  animation = buffer.readUnsignedShortLEAdd(-295547190);
               } else {
                  animation = npc.definition.crawlRightAnimation * -511527785;
               }

               npc.crawlRightAnimation = animation * -375298005;
            }

            if((mask & 4) != 0) {
               // Hitsplats come first: type 32767 marks an extended entry with type, value,
               // secondary type and secondary value; 32766 marks an entry with no type or value
               // (-1); any other type is followed by its value alone. Each entry ends with a
               // delay, and all are timed from the current client.cycle.
               int hitCount = buffer.readUnsignedByteSub(2146491840);
               if(hitCount > 0) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  for(int n = 0; n < hitCount; ++n) {
                     if(i == -1513951120) {
                        throw new IllegalStateException();
                     }
                     int secondaryType = -1;
                     int hitValue = -1;
                     int secondaryValue = -1;
                     int hitType = PacketReads.readSmart(buffer, (byte)44);
                     if(hitType == 32767) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        hitType = PacketReads.readSmart(buffer, (byte)-77);
                        hitValue = PacketReads.readSmart(buffer, (byte)-55);
                        secondaryType = PacketReads.readSmart(buffer, (byte)-30);
                        secondaryValue = PacketReads.readSmart(buffer, (byte)-106);
                     } else if(hitType != 32766) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        hitValue = PacketReads.readSmart(buffer, (byte)69);
                     } else {
                        hitType = -1;
                     }

                     int delay = PacketReads.readSmart(buffer, (byte)-12);
                     npc.addHitsplat(hitType, hitValue, secondaryType, secondaryValue, client.cycle * -1422845267, delay, 991931135);
                  }
               }

               // Health bars follow: a duration of 32767 removes the bar of that type; otherwise
               // delay and start width are read, and the end width only when duration is above 0,
               // so a duration of 0 gives equal start and end widths.
               int barCount = buffer.readUnsignedByte((byte)-125);
               if(barCount > 0) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  for(int n = 0; n < barCount; ++n) {
                     if(i == -1513951120) {
                        throw new IllegalStateException();
                     }
                     int barType = PacketReads.readSmart(buffer, (byte)-30);
                     int duration = PacketReads.readSmart(buffer, (byte)-74);
                     if(32767 != duration) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        int delay = PacketReads.readSmart(buffer, (byte)52);
                        int startWidth = buffer.readUnsignedByteAdd(1042100603);
                        int endWidth;
                        if(duration > 0) {
                           if(i == -1513951120) {
                              return;
                           }
                           endWidth = buffer.readUnsignedByteAdd(1042100603);
                        } else {
                           endWidth = startWidth;
                        }

                        npc.addHealthBar(barType, -1422845267 * client.cycle, duration, delay, startWidth, endWidth, -1543431796);
                     } else {
                        Npc.removeHealthBar(npc, barType, -1946793930);
                     }
                  }
               }
            }

            if(0 != (mask & 512)) {
               if(i == -1513951120) {
                  throw new IllegalStateException();
               }
               // Stored as read from the packet, with no range check against the NPC table.
               npc.interactingIndex = buffer.readUnsignedShortAdd((byte)-28) * 1083981195;
            }

            if(0 != (mask & 524288)) {
               if(i == -1513951120) {
                  throw new IllegalStateException();
               }
               // Each spot animation carries a slot byte, a graphic id and one int split by an
               // arithmetic shift into its high and low 16 bits, e.g. 0x00050064 gives 5 and 100;
               // a negative int gives a negative high part.
               int count = buffer.readUnsignedByteNeg(-698724229);

               for(int n = 0; n < count; ++n) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  int slot = buffer.readUnsignedByteNeg(-1927369068);
                  int graphicId = buffer.readUnsignedShortLEAdd(1745941158);
                  int packed = buffer.readInt((byte)58);
                  npc.addSpotAnimation(slot, graphicId, packed >> 16, packed & '\uffff', -1382062736);
               }
            }

            if(0 != (mask & 64)) {
               if(i == -1513951120) {
                  throw new IllegalStateException();
               }
               // Read only to advance past a short and a large smart, keeping later fields
               // aligned.
               buffer.readSignedShort(671721274);
               PacketReads.readLargeSmart(buffer, 2126220195);
            }

            if(0 != (mask & 262144)) {
               if(i == -1513951120) {
                  throw new IllegalStateException();
               }
               // slots is a bitmask over 8 positions: 0 clears all overrides, otherwise each set
               // bit reads an int id and a short colour, and each clear bit stores -1. For
               // example, slots 0x05 reads data for positions 0 and 2 only.
               int slots = buffer.readUnsignedByteNeg(-514619642);
               if(slots == 0) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  NpcEntity.clearOverrideSlots(npc, 1731560641);
               } else {
                  int[] ids = new int[8];
                  short[] colors = new short[8];

                  for(int b = 0; b < 8; ++b) {
                     if(0 != (slots & 1 << b)) {
                        if(i == -1513951120) {
                           throw new IllegalStateException();
                        }
                        ids[b] = buffer.readIntInverse((byte)42);
                        colors[b] = (short)buffer.readShortAdd(1987050920);
                     } else {
                        ids[b] = -1;
                        colors[b] = -1;
                     }
                  }

                  npc.setOverrideSlots(ids, colors, (byte)-53);
               }
            }

            if((mask & 131072) != 0) {
               // Visibility is true only when the byte equals exactly 1; any other value hides.
               npc.levelOverride = buffer.readUnsignedShortLE(50098277) * -185909887;
               boolean visible;
               if(buffer.readUnsignedByte((byte)-38) == 1) {
                  if(i == -1513951120) {
                     throw new IllegalStateException();
                  }
                  visible = true;
               } else {
                  visible = false;
               }
               npc.levelVisible = visible;
            }
         }

      } catch (RuntimeException e) {
         // Any runtime failure stops decoding, with a tag naming this method; NPCs decoded before
         // the failure keep their applied changes.
         throw ErrorWrapper.wrap(e, "og.ly(" + ')');
      }
   }

   /**
    * Passes the scene, its current plane and the given x and y to SoundEffect.update; failures are
    * rethrown with a tag naming this method.
    */
   static final void applyEntityState(SceneWorldView sceneWorldView, int x, int y, byte flag) {
      try {
         SoundEffect.update(sceneWorldView, sceneWorldView.plane * -71765503, x, y, (byte)14);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "og.kt(" + ')');
      }
   }

   @Override
   void writeDirectBuffer(byte[] data) {
      // Same allocate-and-copy as fillDirectBuffer; each call swaps in a new buffer.
      this.buffer = ByteBuffer.allocateDirect(data.length);
      this.buffer.position(0);
      this.buffer.put(data);
   }

}

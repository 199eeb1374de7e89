/*
 * Implements Codec for Long values: each read asks Buffer2.readTagged for tag 5, and each write
 * ends in Buffer2.writeLong, with writeAt, writeNew and writeOld passing through writeChecked. The
 * static updateCells draws a Grid through a Renderer by draining grid.queue. Each dequeued cell
 * may wait for neighbours, draw its own content once, draw a deferred sprite, draw multi-cell
 * regions in priority order, and finally retire and queue its neighbours. Cells share progress
 * through needsUpdate, state, dirtyRegions, mask and active, and grid.pass marks regions already
 * drawn.
 */
package unnamed;

final class LongCodec implements Codec {

    /**
     * read, readAt and readLong all make the same readTagged call with tag 5, so they return the
     * same kind of value.
     */
    @Override
    public Object read(Buffer2 buf) {
        return buf.readTagged((byte) 5);
    }

    @Override
    public Object readAt(Buffer2 buf, int pos) {
        try {
            // Any RuntimeException from the read is rethrown through ErrorWrapper.wrap with a
            // short label naming the method.
            return buf.readTagged((byte) 5);
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "wo.aw(" + ')'); }
    }

    @Override
    public void writeAt(Object value, Buffer2 buf, int pos) {
        try {
            // The cast sits inside the try, so a ClassCastException for a value that is not a Long
            // is wrapped with the label like any write failure. A null value passes the cast.
            writeChecked(this, (Long) value, buf, (short) 16896);
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "wo.af(" + ')'); }
    }

    @Override
    public void writeNew(Object value, Buffer2 buf) {
        // Unlike writeAt, a ClassCastException from the cast here is not caught, so it reaches the
        // caller unwrapped. writeNew and writeOld differ from writeAt only in the short passed on.
        writeChecked(this, (Long) value, buf, (short) 19971);
    }

    @Override
    public void writeOld(Object value, Buffer2 buf) {
        writeChecked(this, (Long) value, buf, (short) 16195);
    }

    @Override
    public Object readLong(Buffer2 buf) {
        return buf.readTagged((byte) 5);
    }

    /**
     * Writes straight through Buffer2.writeLong with no wrapping of failures; putLongPadded below
     * makes the same call.
     */
    void putLong(Long value, Buffer2 buf) {
        Buffer2.writeLong(buf, value);
    }

    void putLongPadded(Long value, Buffer2 buf) {
        Buffer2.writeLong(buf, value);
    }

    // Walks the grid outward from the focus cell, drawing each cell once the neighbours nearer the centre are done.
    public static void updateCells(Grid grid, Renderer renderer, Cell focus, boolean allowFallback) {
        if (grid == null) { grid.finish(allowFallback); return; }
        // The focus cell seeds the queue. The loop ends only when poll returns null, so every cell
        // queued during the walk, including repeats, is taken out once per time it was added.
        grid.queue.add(focus);
        // The label lets the region pass jump straight to the next queued cell, skipping this
        // cell's retirement step.
        outer:
        while (true) {
            Cell active = (Cell) grid.queue.poll();
            if (active == null) { return; }
            // Several neighbours can queue the same cell. Once a cell has retired it is skipped on
            // any later dequeue.
            if (!active.active) { continue; }
            // cell_x and cell_z index the 2-D array of one level, cell_level picks that level in
            // grid.cells, and drawLevel is the level handed to the blocked, hidden and covered
            // checks.
            int cell_x = active.x * -2022624537;
            int cell_z = active.y * -1465657841;
            int cell_level = active.level * -1781448617;
            int drawLevel = active.layer * -1474143877;
            Cell[][] levelCells = grid.cells[cell_level];
            // The cell's own content is drawn on its first successful visit only, because
            // needsUpdate is cleared once the waiting checks pass.
            if (active.needsUpdate) {
                // With allowFallback the cell gives up this visit (continue) while the cell below
                // it, or a side neighbour, is still active. For a side neighbour it waits only if
                // that neighbour is still undrawn or this cell lacks the edge bit for that side.
                // The cell gets another chance when a neighbour's processing queues it again.
                if (allowFallback) {
                    if (cell_level > 0) {
                        Cell other = grid.cells[cell_level - 1][cell_x][cell_z];
                        if (other != null && other.active) { continue; }
                    }
                    // When cell_x is at or below centerX and above minX, the x-1 neighbour is
                    // checked with edge bit 0x1. The three checks below pair x+1 with 0x4, z-1
                    // with 0x8 and z+1 with 0x2. Example: centerX 8, minX 0, cell_x 5 checks the
                    // cell at x 4.
                    if (cell_x <= grid.centerX && cell_x > grid.minX) {
                        Cell other = levelCells[cell_x - 1][cell_z];
                        if (other != null && other.active && (other.needsUpdate || (active.edges * -1325311709 & 0x1) == 0)) { continue; }
                    }
                    if (cell_x >= grid.centerX && cell_x < grid.maxX - 1) {
                        Cell other = levelCells[cell_x + 1][cell_z];
                        if (other != null && other.active && (other.needsUpdate || (active.edges * -1325311709 & 0x4) == 0)) { continue; }
                    }
                    if (cell_z <= grid.centerY && cell_z > grid.minY) {
                        Cell other = levelCells[cell_x][cell_z - 1];
                        if (other != null && other.active && (other.needsUpdate || (active.edges * -1325311709 & 0x8) == 0)) { continue; }
                    }
                    if (cell_z >= grid.centerY && cell_z < grid.maxY - 1) {
                        Cell other = levelCells[cell_x][cell_z + 1];
                        if (other != null && other.active && (other.needsUpdate || (active.edges * -1325311709 & 0x2) == 0)) { continue; }
                    }
                } else {
                    // Without allowFallback the cell is drawn without waiting. The flag is then
                    // set, so every cell handled later in this call goes through the waiting
                    // checks.
                    allowFallback = true;
                }
                // Clearing needsUpdate before drawing means this block never repeats for the cell,
                // even if it is queued again.
                active.needsUpdate = false;
                // The base cell's floor or wall, sprite and regions are drawn at level 0, ahead of
                // this cell's own layers.
                if (active.base != null) {
                    Cell base = active.base;
                    if (base.floor != null) {
                        if (!grid.isBlocked(0, cell_x, cell_z)) { renderer.drawTile(grid, base.floor, 0, cell_x, cell_z, (byte) 1); }
                    } else if (base.wall != null) {
                        if (!grid.isBlocked(0, cell_x, cell_z)) { renderer.drawWall(grid, base.wall, cell_x, cell_z, 1465982338); }
                    }
                    Sprite sprite = base.sprite;
                    if (sprite != null) {
                        renderer.drawSprite(sprite.model, 0, sprite.x * -1222861919, sprite.y * 1390673375, sprite.z * -658078459, sprite.key * 9027675054958033925L);
                    }
                    // Every non-null region of the base cell is drawn here directly, with none of
                    // the priority ordering used for the cell's own regions below.
                    for (int i = 0; i < base.regionCount * 422153801; i++) {
                        Region region = base.regions[i];
                        if (region != null) { renderer.drawSprite(region.model, region.offset * 70477995, region.x * 1128675683, region.y * 783967417, region.z * -1044397321, region.key * -3451756420657839043L); }
                    }
                }
                // groundVisible is set only when the floor or wall was not blocked, even if
                // drawTile itself is skipped for the floor's decor. Decor and phase-0 effects are
                // drawn only then.
                boolean groundVisible = false;
                if (active.floor != null) {
                    if (!grid.isBlocked(drawLevel, cell_x, cell_z)) {
                        groundVisible = true;
                        // The floor tile is skipped only when its decor value matches the fixed
                        // value and cell_level is above grid.levelLimit. groundVisible stays true
                        // either way.
                        if (active.floor.decor * -1385678561 != 614925169 || cell_level <= grid.levelLimit) { renderer.drawTile(grid, active.floor, drawLevel, cell_x, cell_z, (byte) 1); }
                    }
                } else if (active.wall != null) {
                    if (!grid.isBlocked(drawLevel, cell_x, cell_z)) {
                        groundVisible = true;
                        renderer.drawWall(grid, active.wall, cell_x, cell_z, -574344848);
                    }
                }
                int placeIndex = 0;
                int outerSides = 0;
                Sprite sprite = active.sprite;
                Overlay overlay = active.overlay;
                if (sprite != null || overlay != null) {
                    // Index 0..8 of the cell's position relative to the centre
                    if (grid.centerX == cell_x) { placeIndex++; }
                    else if (grid.centerX < cell_x) { placeIndex += 2; }
                    // Example: centerX 10 and cell_x 12 add 2. centerY 10 and cell_z 7 (centre
                    // greater) add 6, giving placeIndex 8. A cell exactly at the centre gets 1 + 3
                    // = 4.
                    if (grid.centerY == cell_z) { placeIndex += 3; }
                    else if (grid.centerY > cell_z) { placeIndex += 6; }
                    // outerSides selects the sprite and overlay flags drawn now. The mask kept on
                    // the cell selects the rest, drawn when the cell retires.
                    outerSides = Grid.outerSides[placeIndex];
                    active.mask = Grid.innerSides[placeIndex] * 236303279;
                }
                if (sprite != null) {
                    // If the sprite's flags share a bit with Grid.diagonalTypes for this position,
                    // the sprite is deferred. state, stateIndex and stateOffset are then chosen
                    // from the table for flag value 0x10, 0x20, 0x40 or any other value. Otherwise
                    // state is zero and nothing is deferred.
                    if ((sprite.flags * 900647447 & Grid.diagonalTypes[placeIndex]) != 0) {
                        if (sprite.flags * 900647447 == 0x10) {
                            active.state = 2001019393;
                            active.stateIndex = Grid.outerStateSides10[placeIndex] * 437355205;
                            active.stateOffset = -1468434901 - active.stateIndex * 1411031397;
                        } else if (sprite.flags * 900647447 == 0x20) {
                            active.state = -292928510;
                            active.stateIndex = Grid.outerStateSides20[placeIndex] * 437355205;
                            active.stateOffset = 1358097494 - active.stateIndex * 1411031397;
                        } else if (sprite.flags * 900647447 == 0x40) {
                            active.state = -585857020;
                            active.stateIndex = Grid.outerStateSides40[placeIndex] * 437355205;
                            active.stateOffset = -1578772308 - active.stateIndex * 1411031397;
                        } else {
                            active.state = 1708090883;
                            active.stateIndex = Grid.outerStateSidesOther[placeIndex] * 437355205;
                            active.stateOffset = -110337407 - active.stateIndex * 1411031397;
                        }
                    } else { active.state = 0; }
                    // Only the sprite's model sides that face outward for this position are drawn
                    // now, each unless isHidden reports it hidden. The altModel is tested
                    // separately with altFlags.
                    if ((sprite.flags * 900647447 & outerSides) != 0) {
                        if (!grid.isHidden(drawLevel, cell_x, cell_z, sprite.flags * 900647447)) { renderer.drawSprite(sprite.model, 0, sprite.x * -1222861919, sprite.y * 1390673375, sprite.z * -658078459, sprite.key * 9027675054958033925L); }
                    }
                    if ((sprite.altFlags * -1447138463 & outerSides) != 0) {
                        if (!grid.isHidden(drawLevel, cell_x, cell_z, sprite.altFlags * -1447138463)) { renderer.drawSprite(sprite.altModel, 0, sprite.x * -1222861919, sprite.y * 1390673375, sprite.z * -658078459, sprite.key * 9027675054958033925L); }
                    }
                }
                if (overlay != null) {
                    // isCovered gates the whole overlay. If its flags meet outerSides, the model
                    // is drawn shifted by dx and dy. For one fixed flag value, it instead picks
                    // the model or altModel by which side of the diagonal the overlay lies,
                    // relative to grid.offsetX and grid.offsetY.
                    if (!grid.isCovered(drawLevel, cell_x, cell_z, overlay.model.code * 1493606971)) {
                        if ((overlay.flags * -310888395 & outerSides) != 0) { renderer.drawSprite(overlay.model, 0, overlay.x * -1302913785 + overlay.dx * 512076447, overlay.y * -1386950097, overlay.z * 1309587407 + overlay.dy * -1572389463, overlay.key * 1018809780381384529L); }
                        else if (overlay.flags * -310888395 == -374536890) {
                            int pos_x = overlay.x * -1302913785 - grid.offsetX;
                            int pos_z = overlay.z * 1309587407 - grid.offsetY;
                            int rotation = overlay.rot * -264803905;
                            // Rotation 1 or 2 negates pos_x and rotation 2 or 3 negates pos_z.
                            // Example: pos_x 3, pos_z -1, rotation 1 gives pos_x -3. Since -1 < -3
                            // is false, the altModel is drawn if present.
                            if (rotation == 1 || rotation == 2) { pos_x = -pos_x; }
                            if (rotation == 2 || rotation == 3) { pos_z = -pos_z; }
                            if (pos_z < pos_x) { renderer.drawSprite(overlay.model, 0, overlay.x * -1302913785 + overlay.dx * 512076447, overlay.y * -1386950097, overlay.z * 1309587407 + overlay.dy * -1572389463, overlay.key * 1018809780381384529L); }
                            else if (overlay.altModel != null) { renderer.drawSprite(overlay.altModel, 0, overlay.x * -1302913785, overlay.y * -1386950097, overlay.z * 1309587407, overlay.key * 1018809780381384529L); }
                        }
                    }
                }
                if (groundVisible) {
                    Decor decor = active.decor;
                    if (decor != null) { renderer.drawSprite(decor.model, 0, decor.x * 2098674451, decor.y * -1574344037, decor.z * 1597463225, decor.key * 7455486665087214275L); }
                    Effect effect = active.effect;
                    if (effect != null && effect.phase * 683028921 == 0) {
                        if (effect.model != null) {
                            renderer.drawSprite(effect.model, 0, effect.x * -1662479507, effect.y * 1742420161, effect.z * 671669857, effect.key * 907455366364395703L);
                        }
                        if (effect.altModel != null) {
                            renderer.drawSprite(effect.altModel, 0, effect.x * -1662479507, effect.y * 1742420161, effect.z * 671669857, effect.key * 907455366364395703L);
                        }
                        if (effect.thirdModel != null) {
                            renderer.drawSprite(effect.thirdModel, 0, effect.x * -1662479507, effect.y * 1742420161, effect.z * 671669857, effect.key * 907455366364395703L);
                        }
                    }
                }
                // Edge bits queue neighbours lying away from the centre. 0x4 queues x+1 when
                // cell_x is below centerX, 0x2 queues z+1 when cell_z is below centerY, 0x1 queues
                // x-1 when cell_x is above centerX, and 0x8 queues z-1 when cell_z is above
                // centerY.
                int edges = active.edges * -1325311709;
                if (edges != 0) {
                    Cell other;
                    if (cell_x < grid.centerX && cell_x >= grid.minX && cell_x < grid.maxX - 1 && (edges & 0x4) != 0) {
                        other = levelCells[cell_x + 1][cell_z];
                        if (other != null && other.active) { grid.queue.add(other); }
                    }
                    if (cell_z < grid.centerY && cell_z >= grid.minY && cell_z < grid.maxY - 1 && (edges & 0x2) != 0) {
                        other = levelCells[cell_x][cell_z + 1];
                        if (other != null && other.active) { grid.queue.add(other); }
                    }
                    if (cell_x > grid.centerX && cell_x > grid.minX && cell_x < grid.maxX && (edges & 0x1) != 0) {
                        other = levelCells[cell_x - 1][cell_z];
                        if (other != null && other.active) { grid.queue.add(other); }
                    }
                    if (cell_z > grid.centerY && cell_z > grid.minY && cell_z < grid.maxY && (edges & 0x8) != 0) {
                        other = levelCells[cell_x][cell_z - 1];
                        if (other != null && other.active) { grid.queue.add(other); }
                    }
                }
            }
            // A deferred sprite is drawn only once none of this cell's regions not yet stamped
            // with grid.pass has a mask that, masked by state, equals stateIndex. Drawing clears
            // state, so the sprite is not drawn twice.
            if (active.state * 196909571 != 0) {
                int drawDeferred = 1;
                for (int i = 0; i < active.regionCount * 422153801; i++) {
                    if (active.regions[i].pass * -251231821 != grid.pass
                        && (active.regionMasks[i] & active.state * 196909571) == active.stateIndex * -666850291) {
                        drawDeferred = 0;
                        break;
                    }
                }
                if (drawDeferred != 0) {
                    Sprite sprite = active.sprite;
                    if (!grid.isHidden(drawLevel, cell_x, cell_z, sprite.flags * 900647447)) {
                        renderer.drawSprite(sprite.model, 0, sprite.x * -1222861919, sprite.y * 1390673375, sprite.z * -658078459, sprite.key * 9027675054958033925L);
                    }
                    active.state = 0;
                }
            }
            // dirtyRegions is cleared first and set again whenever a region must wait, so a cell
            // whose regions all go out ends this pass clean.
            if (active.dirtyRegions) {
                // Any exception thrown in the region pass is caught and clears dirtyRegions, so
                // the cell stops retrying its regions and can go on to retire.
                try {
                    int rcount = active.regionCount * 422153801;
                    active.dirtyRegions = false;
                    int buffered = 0;
                    regions:
                    for (int i = 0; i < rcount; i++) {
                        Region region = active.regions[i];
                        // A region stamped with the current pass was already drawn, possibly from
                        // another cell it covers, and is left out.
                        if (region.pass * -251231821 == grid.pass) { continue; }
                        for (int occ_x = region.minX * -1193957357; occ_x <= region.maxX * -158811479; occ_x++) {
                            for (int occ_z = region.minY * 1581408207; occ_z <= region.maxY * -499861321; occ_z++) {
                                Cell occ = levelCells[occ_x][occ_z];
                                // A region waits, and keeps this cell dirty, while any cell it
                                // covers is undrawn, or holds a deferred sprite whose
                                // interior-side flags, masked by its state, equal this cell's
                                // stateOffset.
                                if (occ.needsUpdate) { active.dirtyRegions = true; continue regions; }
                                if (occ.state * 196909571 != 0) {
                                    // flags marks which sides of occ lie inside the region: 1 for
                                    // x above minX, 4 for x below maxX, 8 for z above minY, 2 for
                                    // z below maxY. Example: minX 3, maxX 5, minY = maxY = 2 and
                                    // occ (4, 2) give 1 + 4 = 5.
                                    int flags = 0;
                                    if (occ_x > region.minX * -1193957357) { flags++; }
                                    if (occ_x < region.maxX * -158811479) { flags = flags + 4; }
                                    if (occ_z > region.minY * 1581408207) { flags = flags + 8; }
                                    if (occ_z < region.maxY * -499861321) { flags = flags + 2; }
                                    if ((flags & occ.state * 196909571) == active.stateOffset * 1202243977) {
                                        active.dirtyRegions = true;
                                        continue regions;
                                    }
                                }
                            }
                        }
                        // Only regions that passed every covered-cell check reach the buffer and
                        // get a priority. buffered counts them for the selection loop.
                        grid.regionBuffer[buffered++] = region;
                        // The priority is the larger x reach from the centre plus the larger z
                        // reach. Example: centreX 10, minX 7, maxX 12 gives reachX 3. centreY 10,
                        // minY 9, maxY 14 gives reachZ 4. Priority is then 3 + 4 = 7.
                        int reachX = grid.centerX - region.minX * -1193957357;
                        int reach = region.maxX * -158811479 - grid.centerX;
                        if (reach > reachX) { reachX = reach; }
                        int reachZ = grid.centerY - region.minY * 1581408207;
                        reach = region.maxY * -499861321 - grid.centerY;
                        if (reach > reachZ) { region.priority = (reachX + reach) * 336465503; }
                        else { region.priority = (reachX + reachZ) * 336465503; }
                    }
                    // Each round picks the highest-priority region not yet drawn. Ties go to the
                    // region whose origin lies farther from offsetX/offsetY by squared distance.
                    // Stamping its pass removes it from later rounds.
                    while (true) {
                        // Selection starts from a fixed value, so a region must beat it to become
                        // best. best stays -1 when no unstamped buffered region is left.
                        int priority = -142775197;
                        int best = -1;
                        for (int i = 0; i < buffered; i++) {
                            Region region = grid.regionBuffer[i];
                            if (region.pass * -251231821 == grid.pass) { continue; }
                            if (region.priority * -149041761 > priority) {
                                priority = region.priority * -149041761;
                                best = i;
                            } else if (region.priority * -149041761 == priority) {
                                int dx = region.x * 1128675683 - grid.offsetX;
                                int dz = region.z * -1044397321 - grid.offsetY;
                                int bestDx = grid.regionBuffer[best].x * 1128675683 - grid.offsetX;
                                int bestDz = grid.regionBuffer[best].z * -1044397321 - grid.offsetY;
                                if (dx * dx + dz * dz > bestDx * bestDx + bestDz * bestDz) { best = i; }
                            }
                        }
                        // With nothing left to draw, a postponed region sends control to the next
                        // queued cell, skipping retirement for now. Otherwise the cell goes on to
                        // the retirement step.
                        if (best == -1) { if (active.dirtyRegions) { continue outer; } break; }
                        Region region = grid.regionBuffer[best];
                        // Stamping the pass both drops the region from later rounds of this loop
                        // and stops other cells from drawing it again.
                        region.pass = grid.pass * 1003754875;
                        // isRegionBlocked is asked over the region's full x and z span, and a
                        // blocked region is stamped but not drawn.
                        if (!grid.isRegionBlocked(drawLevel, region.minX * -1193957357, region.maxX * -158811479, region.minY * 1581408207, region.maxY * -499861321, region.model.code * 1493606971)) {
                            renderer.drawSprite(region.model, region.offset * 70477995, region.x * 1128675683, region.y * 783967417, region.z * -1044397321, region.key * -3451756420657839043L);
                        }
                        // After a region is handled, each covered cell with a deferred sprite, and
                        // each other active covered cell apart from this one, is queued so it can
                        // retry its waiting or deferred drawing.
                        for (int occ_x = region.minX * -1193957357; occ_x <= region.maxX * -158811479; occ_x++) {
                            for (int occ_z = region.minY * 1581408207; occ_z <= region.maxY * -499861321; occ_z++) {
                                Cell occ = levelCells[occ_x][occ_z];
                                if (occ.state * 196909571 != 0) { grid.queue.add(occ); }
                                else if ((occ_x != cell_x || occ_z != cell_z) && occ.active) { grid.queue.add(occ); }
                            }
                        }
                    }
                } catch (Exception e) { active.dirtyRegions = false; }
            }
            // A cell retires only when it is still active with nothing deferred, and no active
            // neighbour remains on the sides checked below. These are the same four sides as the
            // waiting checks above, but here any active neighbour causes a wait, whatever its edge
            // bits.
            if (active.active && active.state * 196909571 == 0) {
                if (cell_x <= grid.centerX && cell_x > grid.minX) {
                    Cell other = levelCells[cell_x - 1][cell_z];
                    if (other != null && other.active) { continue; }
                }
                if (cell_x >= grid.centerX && cell_x < grid.maxX - 1) {
                    Cell other = levelCells[cell_x + 1][cell_z];
                    if (other != null && other.active) { continue; }
                }
                if (cell_z <= grid.centerY && cell_z > grid.minY) {
                    Cell other = levelCells[cell_x][cell_z - 1];
                    if (other != null && other.active) { continue; }
                }
                if (cell_z >= grid.centerY && cell_z < grid.maxY - 1) {
                    Cell other = levelCells[cell_x][cell_z + 1];
                    if (other != null && other.active) { continue; }
                }
                active.active = false;
                // Retiring clears active and lowers grid.activeCount by one, so the count tracks
                // cells not yet finished.
                grid.activeCount--;
                Effect effect = active.effect;
                // Effects with a non-zero phase are drawn only at retirement, with y lowered by
                // the phase. Example: y 100 and phase 20 draw at y 80.
                if (effect != null && effect.phase * 683028921 != 0) {
                    if (effect.model != null) {
                        renderer.drawSprite(effect.model, 0, effect.x * -1662479507, effect.y * 1742420161 - effect.phase * 683028921, effect.z * 671669857, effect.key * 907455366364395703L);
                    }
                    if (effect.altModel != null) {
                        renderer.drawSprite(effect.altModel, 0, effect.x * -1662479507, effect.y * 1742420161 - effect.phase * 683028921, effect.z * 671669857, effect.key * 907455366364395703L);
                    }
                    if (effect.thirdModel != null) {
                        renderer.drawSprite(effect.thirdModel, 0, effect.x * -1662479507, effect.y * 1742420161 - effect.phase * 683028921, effect.z * 671669857, effect.key * 907455366364395703L);
                    }
                }
                // mask holds the inner sides saved on the first visit. The overlay and sprite
                // parts facing the centre are drawn here, after the neighbours beyond them have
                // retired.
                if (active.mask * -518683825 != 0) {
                    Overlay overlay = active.overlay;
                    if (overlay != null && !grid.isCovered(drawLevel, cell_x, cell_z, overlay.model.code * 1493606971)) {
                        if ((overlay.flags * -310888395 & active.mask * -518683825) != 0) { renderer.drawSprite(overlay.model, 0, overlay.x * -1302913785 + overlay.dx * 512076447, overlay.y * -1386950097, overlay.z * 1309587407 + overlay.dy * -1572389463, overlay.key * 1018809780381384529L); }
                        else if (overlay.flags * -310888395 == -767431988) {
                            int pos_x = overlay.x * -1302913785 - grid.offsetX;
                            int pos_z = overlay.z * 1309587407 - grid.offsetY;
                            int rotation = overlay.rot * -264803905;
                            if (rotation == 1 || rotation == 2) { pos_x = -pos_x; }
                            if (rotation == 2 || rotation == 3) { pos_z = -pos_z; }
                            // This tests pos_z >= pos_x, the opposite half from the first-visit
                            // test, and is used with a different fixed flag value.
                            if (pos_z >= pos_x) { renderer.drawSprite(overlay.model, 0, overlay.x * -1302913785 + overlay.dx * 512076447, overlay.y * -1386950097, overlay.z * 1309587407 + overlay.dy * -1572389463, overlay.key * 1018809780381384529L); }
                            else if (overlay.altModel != null) { renderer.drawSprite(overlay.altModel, 0, overlay.x * -1302913785, overlay.y * -1386950097, overlay.z * 1309587407, overlay.key * 1018809780381384529L); }
                        }
                    }
                    Sprite sprite = active.sprite;
                    if (sprite != null) {
                        if ((sprite.altFlags * -1447138463 & active.mask * -518683825) != 0) {
                            if (!grid.isHidden(drawLevel, cell_x, cell_z, sprite.altFlags * -1447138463)) {
                                renderer.drawSprite(sprite.altModel, 0, sprite.x * -1222861919, sprite.y * 1390673375, sprite.z * -658078459, sprite.key * 9027675054958033925L);
                            }
                        }
                        if ((sprite.flags * 900647447 & active.mask * -518683825) != 0) {
                            if (!grid.isHidden(drawLevel, cell_x, cell_z, sprite.flags * 900647447)) {
                                renderer.drawSprite(sprite.model, 0, sprite.x * -1222861919, sprite.y * 1390673375, sprite.z * -658078459, sprite.key * 9027675054958033925L);
                            }
                        }
                    }
                }
                // Retiring a cell queues the active cell directly above it, when cell_level is
                // below the top level.
                if (cell_level < grid.levelCount - 1) {
                    Cell other = grid.cells[cell_level + 1][cell_x][cell_z];
                    if (other != null && other.active) { grid.queue.add(other); }
                }
                Cell other;
                // Unlike the edge-driven queueing on the first visit, retirement queues the
                // outward side neighbours whatever the edge bits, provided they are still active.
                if (cell_x < grid.centerX && cell_x >= grid.minX && cell_x < grid.maxX - 1) {
                    other = levelCells[cell_x + 1][cell_z];
                    if (other != null && other.active) { grid.queue.add(other); }
                }
                if (cell_z < grid.centerY && cell_z >= grid.minY && cell_z < grid.maxY - 1) {
                    other = levelCells[cell_x][cell_z + 1];
                    if (other != null && other.active) { grid.queue.add(other); }
                }
                if (cell_x > grid.centerX && cell_x > grid.minX && cell_x < grid.maxX) {
                    other = levelCells[cell_x - 1][cell_z];
                    if (other != null && other.active) { grid.queue.add(other); }
                }
                if (cell_z > grid.centerY && cell_z > grid.minY && cell_z < grid.maxY) {
                    other = levelCells[cell_x][cell_z - 1];
                    if (other != null && other.active) { grid.queue.add(other); }
                }
            }
        }
    }

    public static void writeChecked(LongCodec codec, Long value, Buffer2 buf, short flags) {
        if (codec == null) { codec.writeSafe(value, buf, flags); }
        // Any RuntimeException from writeLong is rethrown through ErrorWrapper.wrap with a label.
        // writeAt, writeNew and writeOld all reach the buffer through this method.
        try {
            Buffer2.writeLong(buf, value);
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "wo.ao(" + ')'); }
    }

    void writeSafe(Long value, Buffer2 buf, short state) {
        // Performs the same writeLong call and the same labelled wrapping as writeChecked.
        try {
            Buffer2.writeLong(buf, value);
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "wo.ao(" + ')'); }
    }
}

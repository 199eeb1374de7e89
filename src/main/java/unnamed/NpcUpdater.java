/*
 * Copies the fifteen stand, turn, walk, run and crawl animation ids from an NPC's definition onto
 * the NPC. It reads npc.definition once and overwrites each field without checks, so it must be
 * called after definition is replaced, or the NPC keeps stale values.
 */
package unnamed;

/**
 * Brings an NPC's values taken from its definition up to date after the definition changed.
 */
public class NpcUpdater {

   static void refresh(NpcEntity npc, byte unused) {
      NpcDefinition definition = npc.definition;
      // Each field is multiplied by two constants in a row, and Java int products wrap modulo
      // 2^32. The two constants of a line only work as a pair, so changing either one changes
      // every later read of that animation.
      npc.standAnimation = definition.standAnimation * -307907269 * -440194397;
      npc.turnLeftAnimation = definition.turnLeftAnimation * 1125217851 * 911860399;
      npc.turnRightAnimation = definition.turnRightAnimation * 1911806965 * -801134807;
      npc.walkAnimation = definition.walkAnimation * 1987250643 * 1567145041;
      npc.walkBackAnimation = definition.walkBackAnimation * -1208682885 * -2036391827;
      npc.walkLeftAnimation = definition.walkLeftAnimation * 1589007681 * -774231107;
      npc.walkRightAnimation = definition.walkRightAnimation * 1109846521 * 87696147;
      npc.runAnimation = definition.runAnimation * -21535545 * 1134410757;
      npc.runBackAnimation = definition.runBackAnimation * -1977186269 * 1655366295;
      npc.runLeftAnimation = definition.runLeftAnimation * 1589084177 * 177005523;
      npc.runRightAnimation = definition.runRightAnimation * 1616932641 * 988366241;
      npc.crawlAnimation = definition.crawlAnimation * 1744925333 * -588817437;
      npc.crawlBackAnimation = definition.crawlBackAnimation * 130377331 * 1596646301;
      npc.crawlLeftAnimation = definition.crawlLeftAnimation * -869539761 * -644224845;
      npc.crawlRightAnimation = definition.crawlRightAnimation * -511527785 * -375298005;
   }
}
